/*
 * Holds the change-callback services for one config entry. The list starts empty, and the getter
 * returns the live list, so services added to it are seen by every other holder of this bean.
 */
package cn.com.torvevio.cp.common.cpconfig.bean;

import cn.com.torvevio.cp.common.cpconfig.client.CpConfigCallBackService;

import java.util.ArrayList;
import java.util.List;

/**
 * 回调信息
 */
public class CallBackBean {
	/**
	 * 回调Services
	 */
	private List<CpConfigCallBackService> cpConfigCallBackServices = new ArrayList<CpConfigCallBackService>();

	public List<CpConfigCallBackService> getCpConfigCallBackServices() {
		return cpConfigCallBackServices;
	}

	public void setCpConfigCallBackServices(List<CpConfigCallBackService> cpConfigCallBackServices) {
		this.cpConfigCallBackServices = cpConfigCallBackServices;
	}

}
