package cn.com.torvevio.cp.common.cpconfig.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * cpconfig文件的注解，用在返回类型是properties的文件上 filename 文件名 appMark 应用要加载的配置的标志类型
 */
@Target( { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CpConfigFile {
	/**
	 * filename 文件名
	 * 
	 * @return
	 */
	String filename();

	/**
	 * appMark 应用要加载的配置的标志类型
	 * 
	 * @return
	 */
	String appMark() default "";

	/**
	 * 放到zk上的路径
	 * 
	 * @return
	 */
	String targetPath() default "";

}
