/*
 * Pairs a properties file resource with the service that reloads it, so a change listener can find
 * both together. Both values are given to the constructor and can be replaced later through the
 * setters.
 */
package cn.com.torvevio.cp.common.cpconfig.bean;

import cn.com.torvevio.cp.common.cpconfig.core.ReloadService;

import org.springframework.core.io.Resource;

/**
 * 属性文件加载时注册监听
 */
public class ReloadBean {

	/**
	 * 属性文件资源
	 */
	private Resource resource;

	/**
	 * 文件加载业务实现类
	 */
	private ReloadService reloadService;

	public ReloadBean(Resource resource, ReloadService reloadService) {
		super();
		this.resource = resource;
		this.reloadService = reloadService;
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public ReloadService getReloadService() {
		return reloadService;
	}

	public void setReloadService(ReloadService reloadService) {
		this.reloadService = reloadService;
	}

}
