package cn.com.torvevio.cp.common.cpconfig.store;

import cn.com.torvevio.cp.common.cpconfig.bean.ScanResultBean;

/**
 * 
 *  存放配置文件中心服务 
 *
 */
public interface StoreManagerService {
 
	/**
	 *  实现具体的存放方法
	 */
	void store(ScanResultBean scanResultBean);
	
	
	
}
