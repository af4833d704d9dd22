/*
 * Describes one config file: its name, its class, its callback class, flags for properties type,
 * callback and wildcard matching, and extra keys. It inherits the shared-config bean, and its two
 * path methods join the app mark and the file name under the fixed "/cpconfig" prefix to give the
 * zookeeper node for the file.
 */
package cn.com.torvevio.cp.common.cpconfig.bean;

import cn.com.torvevio.cp.common.cpconfig.config.Constants;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * 配置文件信息bean
 */
public class FileConfigBean extends AbstractCenterBaseBean {

	private Class<?> callBackClazz;

	private Class<?> fileClazz;

	/**
	 * 文件名称
	 */
	private String fileName;

	/**
	 * 文件是不是属性类型
	 */
	private Boolean isProperties;

	/**
	 * 是否是回调的对象
	 */
	private Boolean isCallBack;

	/**
	 * 是否需要通配符匹配
	 */
	private Boolean isWildcard;

	/**
	 * 额外key 集合
	 */
	private Map<String, Object> additionalKeyMaps = new HashMap<String, Object>();

	public Class<?> getCallBackClazz() {
		return callBackClazz;
	}

	public void setCallBackClazz(Class<?> callBackClazz) {
		this.callBackClazz = callBackClazz;
	}

	public Class<?> getFileClazz() {
		return fileClazz;
	}

	public void setFileClazz(Class<?> fileClazz) {
		this.fileClazz = fileClazz;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Boolean getIsProperties() {
		return isProperties;
	}

	public void setIsProperties(Boolean isProperties) {
		this.isProperties = isProperties;
	}

	public Boolean getIsCallBack() {
		return isCallBack;
	}

	public void setIsCallBack(Boolean isCallBack) {
		this.isCallBack = isCallBack;
	}

	public Map<String, Object> getAdditionalKeyMaps() {
		return additionalKeyMaps;
	}

	public void setAdditionalKeyMaps(Map<String, Object> additionalKeyMaps) {
		this.additionalKeyMaps = additionalKeyMaps;
	}

	/**
	 * Builds the full node path by appending "/" and the file name to the parent path. For
	 * example, app mark "demo" and file "a.properties" give "/cpconfig/demo/a.properties". Each
	 * Assert.notNull throws IllegalArgumentException on null, so the app mark and the file name
	 * must both be set first.
	 */
	public String readZkPathByFile() {
		CommonConfigBean commonConfigBean = getCommonConfigBean();
		Assert.notNull(commonConfigBean);
		Assert.notNull(commonConfigBean.getAppMark());
		Assert.notNull(getFileName());
		StringBuffer stringBuffer = new StringBuffer(readZkParentPathByFile());
		stringBuffer.append(Constants.DEFAULT_CHAR);
		stringBuffer.append(getFileName());
		return stringBuffer.toString();
	}

	/**
	 * Returns "/cpconfig/" followed by the app mark, for example "/cpconfig/demo". The file name
	 * is not used here, but it is still asserted non-null, so it must be set before this method is
	 * called.
	 */
	public String readZkParentPathByFile() {

		CommonConfigBean commonConfigBean = getCommonConfigBean();
		Assert.notNull(commonConfigBean);
		Assert.notNull(commonConfigBean.getAppMark());
		Assert.notNull(getFileName());

		StringBuffer stringBuffer = new StringBuffer(Constants.DEFAULT_ZK_PARENT_PREX);
		stringBuffer.append(Constants.DEFAULT_CHAR).append(commonConfigBean.getAppMark());
		return stringBuffer.toString();
	}

	public Boolean getIsWildcard() {
		return isWildcard;
	}

	public void setIsWildcard(Boolean isWildcard) {
		this.isWildcard = isWildcard;
	}

}
