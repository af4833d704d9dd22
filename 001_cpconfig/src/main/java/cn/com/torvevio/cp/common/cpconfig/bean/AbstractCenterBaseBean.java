/*
 * Abstract holder that pairs an arbitrary object with a shared-config bean and a callback bean.
 * Both beans are created when the instance is built, so their getters return non-null values
 * unless a setter has been given null.
 */
package cn.com.torvevio.cp.common.cpconfig.bean;

/**
 * base bean 包含了对象信息
 */
public abstract class AbstractCenterBaseBean {
	private Object object;

	private CommonConfigBean commonConfigBean = new CommonConfigBean();

	private CallBackBean callBackBean = new CallBackBean();

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public CommonConfigBean getCommonConfigBean() {
		return commonConfigBean;
	}

	public void setCommonConfigBean(CommonConfigBean commonConfigBean) {
		this.commonConfigBean = commonConfigBean;
	}

	public CallBackBean getCallBackBean() {
		return callBackBean;
	}

	public void setCallBackBean(CallBackBean callBackBean) {
		this.callBackBean = callBackBean;
	}

}
