/*
 * Lazy singleton that holds the shared CommonConfigBean and fills it from cpConfig.properties when
 * initValue is called. Until then, the bean's fields keep their defaults.
 */
package cn.com.torvevio.cp.common.cpconfig.config;

import cn.com.torvevio.cp.common.cpconfig.bean.CommonConfigBean;
import cn.com.torvevio.cp.common.utils.PropertyLoadUtils;

import java.util.Properties;

import org.apache.commons.lang.BooleanUtils;

/**
 * 配置的轻量级属性操作类，
 */
public class ConfigurationManager {

	/**
	 * 对象
	 */
	private static ConfigurationManager configurationManager = null;

	/**
	 * commonConfigBean
	 */
	private CommonConfigBean commonConfigBean;

	/**
	 * 私有化构造方法
	 */
	private ConfigurationManager() {
		// 加载初始公共变量;
		if (commonConfigBean == null) {
			// Always creates a fresh empty bean here, since the field is null at construction;
			// initValue then fills this same object in place.
			commonConfigBean = new CommonConfigBean();
		}

	}

	/**
	 * 获得单例
	 * 
	 * @return
	 */
	public synchronized static ConfigurationManager getInstance() {
		// The method is synchronized, so concurrent first calls still create only one instance.
		if (configurationManager == null) {
			configurationManager = new ConfigurationManager();
		}
		return configurationManager;
	}

	public CommonConfigBean getCommonConfigBean() {
		return commonConfigBean;
	}

	/**
	 * 从属性文件上加载
	 */
	public void initValue() {
		// Any failure, including the "not found" exception thrown just below, is printed and
		// replaced by one generic RuntimeException. A missing key is not a failure: it only leaves
		// that field null.
		try {

			// 加载配置文件
			Properties properties = PropertyLoadUtils.loadConfig(Constants.LOAD_PROPERTIES);

			if (properties == null) {
				throw new RuntimeException("not found cpConfig.properties");
			}

			// 获得配置项
			this.commonConfigBean.setIsOverride(BooleanUtils.toBoolean(properties.getProperty(Constants.IS_OVERRIDE, Boolean.TRUE.toString())));
			// A missing isOverride defaults to "true". BooleanUtils.toBoolean reads "true", "on"
			// and "yes", ignoring case, as true, and any other value as false.
			this.commonConfigBean.setAppMark(properties.getProperty(Constants.APP_MARK));
			this.commonConfigBean.setZookeeperUrl(properties.getProperty(Constants.ZK_URL));
			this.commonConfigBean.setTagetPath(properties.getProperty(Constants.TARGET_PATH));

		} catch (Exception e) {

			e.printStackTrace();

			throw new RuntimeException("not found zkUrl,appMark,targetPath by cpConfig.properties");
		}

	}

}
