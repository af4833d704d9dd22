/*
 * Hands out a new file store processor on each call; nothing is cached.
 */
package cn.com.torvevio.cp.common.cpconfig.store;

import cn.com.torvevio.cp.common.cpconfig.store.impl.StoreFileProcessorImpl;

/**
 * 存放中心实现工厂
 */
public class StorageProcessorFactory {
	
	/** 获取存放实现 */
	public static StorageProcessorService getStoreFileProcessor() {
		return new StoreFileProcessorImpl();
	}


}
