package cn.com.torvevio.cp.common.cpconfig.client;

import org.springframework.beans.factory.config.PropertiesFactoryBean;

/**
 * 处理那些再classpath路径下所有属性文件的抽象类
 *
 */
public abstract class AbstractCpConfigReload extends PropertiesFactoryBean {
}
