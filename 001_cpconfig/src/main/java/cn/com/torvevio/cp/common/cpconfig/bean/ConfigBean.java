/*
 * Holds the key/value map parsed from one configuration file; the getter returns the same map the
 * constructor received.
 */
package cn.com.torvevio.cp.common.cpconfig.bean;

import java.util.Map;

/**
 * 解析后的配置文件数据
 */
public class ConfigBean {

	/**
	 * 文件的键值对
	 */
	private Map<String, Object> fileData;

	public ConfigBean(Map<String, Object> fileData) {
		this.fileData = fileData;
	}

	public Map<String, Object> getFileData() {
		return fileData;
	}

}
