package cn.com.torvevio.cp.common.cpconfig.scan;

/**
 * 
 *  扫描中心 
 */ 
public interface  ScanPackageToStoreService {

}
