package cn.com.torvevio.cp.common.cpconfig.config;

/**
 * cpconfig的常量配置
 */
public class Constants {
	/**
	 * 忽略包路径
	 */
	public static final String INGORE_PACKAGE_PATH = "cn.com.torvevio.cp.common.cpconfig";

	/**
	 * properties extension
	 */
	public static final String PROPERTIES_EXTENSION = "properties";

	/**
	 * 默认的斜线
	 */
	public static final String DEFAULT_CHAR = "/";

	/**
	 * 默认冒号
	 */
	public static final String DEFAULT_SPLIT = ":";

	/**
	 * zk 默认的父路径前缀
	 */
	public static final String DEFAULT_ZK_PARENT_PREX = "/cpconfig";

	/**
	 * 默认字符集
	 */
	public static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * 默认空字符串
	 */
	public static final String DEFAUTL_EMPTY = "";

	/**
	 * 要加载的属性常量
	 */
	public static final String LOAD_PROPERTIES = "cpConfig.properties";

	/**
	 * appMark key 常量
	 */
	public static final String APP_MARK = "appMark";

	/**
	 * zookeeper url key 常量
	 */
	public static final String ZK_URL = "zkUrl";

	/**
	 * targetPath key 常量
	 */
	public static final String TARGET_PATH = "targetPath";

	/**
	 * isOverride key 常量
	 */
	public static final String IS_OVERRIDE = "isOverride";

}
