/*
 * Reads the key map of one stored properties file through the store processor. A blank name or an
 * unknown file gives an empty map.
 */
package cn.com.torvevio.cp.common.cpconfig.utils;

import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;
import cn.com.torvevio.cp.common.cpconfig.store.StorageProcessorFactory;
import cn.com.torvevio.cp.common.cpconfig.store.StorageProcessorService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 配置文件操作方法
 *     目前使用于读取配置值
 *
 */
public final class CpConfigDataUtils {

	private CpConfigDataUtils() {
	}

	/**
	 * 根据文件取得该文件Properties key 以及value
	 * 读取不到返回空map
	 *
	 * @param propertyName
	 * @return
	 */
	public static Map<String, Object> getByProperty(String propertyName) {
		if (StringUtils.isBlank(propertyName))
			return new HashMap<>();
		StorageProcessorService storageProcessorService = StorageProcessorFactory.getStoreFileProcessor();
		FileConfigBean disconfCenterFile = (FileConfigBean) storageProcessorService.getConfData(propertyName);
		if (disconfCenterFile == null)
			return new HashMap<>();
		// This is the map that injectToStore replaces. The cast expects the stored entry for this
		// name to be a file config bean.
		return disconfCenterFile.getAdditionalKeyMaps();
	}
}
