/*
 * Serializable holder for the shared settings: zookeeper URL, target path, app mark and override
 * flag. ConfigurationManager fills it from cpConfig.properties, and FileConfigBean reads its app
 * mark to build zookeeper paths.
 */
package cn.com.torvevio.cp.common.cpconfig.bean;

import java.io.Serializable;

/**
 * 公共配置信息bean
 */
public class CommonConfigBean implements Serializable {

	private String zookeeperUrl;

	private String tagetPath;

	private String appMark;

	/**
	 * 是否覆盖
	 */
	private Boolean isOverride = Boolean.TRUE;

	public String getZookeeperUrl() {
		return zookeeperUrl;
	}

	public void setZookeeperUrl(String zookeeperUrl) {
		this.zookeeperUrl = zookeeperUrl;
	}

	public String getTagetPath() {
		return tagetPath;
	}

	public void setTagetPath(String tagetPath) {
		this.tagetPath = tagetPath;
	}

	public String getAppMark() {
		return appMark;
	}

	public void setAppMark(String appMark) {
		this.appMark = appMark;
	}

	public Boolean getIsOverride() {
		return isOverride;
	}

	public void setIsOverride(Boolean isOverride) {
		this.isOverride = isOverride;
	}

}
