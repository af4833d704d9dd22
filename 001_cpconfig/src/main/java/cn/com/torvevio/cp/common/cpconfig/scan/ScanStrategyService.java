package cn.com.torvevio.cp.common.cpconfig.scan;

import cn.com.torvevio.cp.common.cpconfig.bean.ScanResultBean;

/**
 * 
 *  扫描策略
 */
public interface ScanStrategyService {

	/**
	 * 扫描
	 */
	ScanResultBean scan(String... packagePath);
}
