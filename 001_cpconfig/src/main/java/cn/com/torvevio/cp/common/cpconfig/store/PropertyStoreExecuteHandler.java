/*
 * Loads a single configuration file: it stores the file through a new property store service, then
 * asks the central manager to process that file by name. The file is marked as ignored in the scan
 * result only when the ignore list holds its exact name. Both service fields belong to the one
 * shared instance and are overwritten on each call.
 */
package cn.com.torvevio.cp.common.cpconfig.store;

import cn.com.torvevio.cp.common.cpconfig.bean.ScanResultBean;
import cn.com.torvevio.cp.common.cpconfig.core.CenterCoreMangerFactory;
import cn.com.torvevio.cp.common.cpconfig.core.CenterCoreMangerService;
import cn.com.torvevio.cp.common.cpconfig.store.impl.PropertyStoreManagerServiceImpl;

import java.util.List;

/**
 * 
 *  配置文件存储执行器 ：管理变更的文件
 */ 
public class PropertyStoreExecuteHandler {

	private StoreManagerService storeManagerService;
	private CenterCoreMangerService centerCoreMangerService;
 
	private PropertyStoreExecuteHandler() {}

	private static class SingletonHolder {
		private static PropertyStoreExecuteHandler instance = new PropertyStoreExecuteHandler();
	}

	public static PropertyStoreExecuteHandler getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * ignoreReloadProperties must not be null. Any exception, including one from this list, is
	 * passed on to the caller.
	 */
	public void loadProperty(String fileName, List<String> ignoreReloadProperties) {
		
		try {
			// 1 存储
			storeManagerService = new PropertyStoreManagerServiceImpl();
			ScanResultBean scanResultBean = new ScanResultBean();
			scanResultBean.setFileName(fileName);
			// 标记被忽略重新加载的配置文件
			if(ignoreReloadProperties.contains(fileName)) {
				scanResultBean.setIgnoreFileName( fileName );
			}
			storeManagerService.store(scanResultBean);
			// 2 管理
			centerCoreMangerService = CenterCoreMangerFactory.getCenterManger();
			centerCoreMangerService.processFile(fileName );
		} catch (Exception e) {
			// Wrapping adds the file name to the message.
			throw new IllegalStateException("load " + fileName + " failed", e);
		} 
	}
}
