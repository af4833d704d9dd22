/*
 * Carries the results of a class scan as plain fields with setters and, for some of them, getters,
 * and no logic of its own. The fields are the Reflections instance, the classes carrying
 * CpConfigFile, the callback classes, a map from class to methods, a file name and an ignored file
 * name.
 */
package cn.com.torvevio.cp.common.cpconfig.bean;

import cn.com.torvevio.cp.common.cpconfig.client.CpConfigCallBackService;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import org.reflections.Reflections;

/**
 * 扫描结果
 */
public class ScanResultBean {

	/**
	 * Stored through setReflections; this class offers no getter for it.
	 */
	private Reflections reflections;

	/**
	 * 携带 CpConfigFile 注解的类 集合
	 */
	private Set<Class<?>> cpconfFileClassSet;

	/**
	 * 回调类集合
	 */
	private Set<Class<? extends CpConfigCallBackService>> callBackService;

	/**
	 * key : file val: 该文件下所有的字段
	 */
	private Map<Class<?>, Set<Method>> disconfFileItemMap;

	/**
	 * 属性文件名
	 */
	private String fileName;

	/**
	 * 被忽略重新加载的属性文件名
	 */
	private String ignoreFileName;

	public void setReflections(Reflections reflections) {
		this.reflections = reflections;
	}

	public Set<Class<?>> getCpconfFileClassSet() {
		return cpconfFileClassSet;
	}

	public void setCpconfFileClassSet(Set<Class<?>> cpconfFileClassSet) {
		this.cpconfFileClassSet = cpconfFileClassSet;
	}

	public void setCallBackService(Set<Class<? extends CpConfigCallBackService>> callBackService) {
		this.callBackService = callBackService;
	}

	/**
	 * Each key is a class and each value is the set of Method objects recorded for it; the map is
	 * stored as passed.
	 */
	public void setDisconfFileItemMap(Map<Class<?>, Set<Method>> disconfFileItemMap) {
		this.disconfFileItemMap = disconfFileItemMap;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getIgnoreFileName() {
		return ignoreFileName;
	}

	public void setIgnoreFileName(String ignoreFileName) {
		this.ignoreFileName = ignoreFileName;
	}

}
