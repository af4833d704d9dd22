/*
 * Process-wide registry of loaded configuration files, keyed by file name and created lazily by a
 * holder class on the first getInstance call. storeFile rejects a second bean with the same name,
 * so a file must be deleted before it is stored again.
 */
package cn.com.torvevio.cp.common.cpconfig.store;

import cn.com.torvevio.cp.common.cpconfig.bean.AbstractCenterBaseBean;
import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 *  存放配置文件的中心
 */
public class CenterStoreManager {
 
	private ConcurrentHashMap<String, FileConfigBean> configFileMap = new ConcurrentHashMap<>();  

	private CenterStoreManager() {
	}
	
	private static class SingletonHolder{
		private static CenterStoreManager instance = new CenterStoreManager(); 
	}
	
	public static CenterStoreManager getInstance(){
		return SingletonHolder.instance;
	}
 
	/**
	 * 
	 *  存放一个文件
	 */
	public void storeFile(AbstractCenterBaseBean centerBaseModel) {
		// The cast throws ClassCastException for any bean that is not a FileConfigBean.
		FileConfigBean cpConfigCenterFile = (FileConfigBean) centerBaseModel;
		String fileName = cpConfigCenterFile.getFileName();
		if(configFileMap.containsKey(fileName)){
			throw new RuntimeException(fileName+" has existing ~~");
		}
		configFileMap.put(fileName, cpConfigCenterFile);
	}
	
	/**
	 * 
	 *	 删除一个文件
	 */
	public void deleteFile(String fileName) {
		if(configFileMap.containsKey(fileName)){
			configFileMap.remove(fileName);
		}
	}

  
	 
	/**
	 * Returns the live map, so any change a caller makes acts on the store itself.
	 */
	public ConcurrentHashMap<String, FileConfigBean> getConfFileMap() { 
		return configFileMap;
	}
 

	
	 
	public FileConfigBean getConfFile(  String fileName) {
		 return configFileMap.get(fileName);
	} 
	
 
}
