/*
 * Bean-definition registry post-processor that starts the scanning setup. Spring first injects the
 * context and basePackage and runs afterPropertiesSet, then calls the registry hook. That hook
 * loads the shared settings from cpConfig.properties before it starts ScanFactory with the split
 * package list, so scanning can use those settings.
 */
package cn.com.torvevio.cp.common.cpconfig.client;

import cn.com.torvevio.cp.common.cpconfig.config.ConfigurationManager;
import cn.com.torvevio.cp.common.cpconfig.scan.ScanFactory;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.Ordered;
import org.springframework.core.PriorityOrdered;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * 文件扫描所在。
 */
public class CpConfigScannerConfigurer implements ApplicationContextAware, BeanDefinitionRegistryPostProcessor, PriorityOrdered, InitializingBean {

	/**
	 * spring 的上下文
	 */
	private ApplicationContext applicationContext;

	/**
	 * base package如：a.b.c,多个以","分割
	 */
	private String basePackage;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

	/**
	 * Splits on commas, semicolons, spaces, tabs and newlines and drops empty tokens, so "a.b,
	 * c.d" gives ["a.b", "c.d"]. initValue must run before ScanFactory.init, and it throws a
	 * RuntimeException if the properties file cannot be read.
	 */
	@Override
	public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry beanDefinitionRegistry) throws BeansException {
		// 分割包目录
		String[] packagePaths = StringUtils.tokenizeToStringArray(this.basePackage, ",; \t\n");
		// 加载属性配置文件
		ConfigurationManager.getInstance().initValue();
		// 初始化扫描架构
		ScanFactory.getInstance().init(packagePaths);
	}

	@Override// 实现 属性配置接口
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
	}

	/**
	 * 校验basePackage已设置
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		// Fails at startup with a clear message when basePackage was not configured, before the
		// registry hook runs.
		Assert.notNull(this.basePackage, "Property 'basePackage' is required");
	}

	public String getBasePackage() {
		return basePackage;
	}

	/**
	 * 为basePackage赋值
	 * 
	 * @param basePackage
	 */
	public void setBasePackage(String basePackage) {
		this.basePackage = basePackage;
	}

	@Override
	public int getOrder() {
		// Integer.MIN_VALUE + 1 places this processor ahead of almost all other PriorityOrdered
		// processors. Only those at HIGHEST_PRECEDENCE itself run before it.
		return Ordered.HIGHEST_PRECEDENCE + 1;
	}
}
