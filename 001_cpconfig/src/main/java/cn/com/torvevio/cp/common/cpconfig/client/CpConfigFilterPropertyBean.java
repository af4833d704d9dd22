/*
 * Spring properties factory bean whose "load" property takes a list of file paths. Each path is
 * trimmed and cut down to a bare file name, and the file is first loaded into the property store
 * with the current ignore list. Files ending in "properties" are also resolved as Spring
 * resources, registered with the reload listener, and passed on as the parent's locations.
 */
package cn.com.torvevio.cp.common.cpconfig.client;

import cn.com.torvevio.cp.common.cpconfig.config.Constants;
import cn.com.torvevio.cp.common.cpconfig.core.ReloadListenerManger;
import cn.com.torvevio.cp.common.cpconfig.store.PropertyStoreExecuteHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * 实现填充数据，加载配置的属性文件并注册监听
 * 
 */
public class CpConfigFilterPropertyBean extends AbstractCpConfigReload implements DisposableBean, ApplicationContextAware {

	/**
	 * spring 上下文环境
	 */
	private ApplicationContext applicationContext;

	/**
	 * spring cpconfig属性文件
	 */
	private Resource[] load;

	/**
	 * 忽略属性文件
	 */
	private List<String> ignoreReload = new ArrayList<String>();

	/**
	 * If the list is empty, nothing is loaded and the parent's locations stay as they were. The
	 * ignore list is read when this method runs, so setIgnoreReload must be called first for the
	 * store to see it; otherwise loadProperty gets the initial empty list.
	 */
	public void setLoad(List<String> load) {

		if (load.isEmpty() != true) {

			List<Resource> resources = new ArrayList<Resource>();

			for (String filePath : load) {

				String tempFileName = StringUtils.trim(filePath);

				String fileName = getFileName(tempFileName);

				// 首先加载到指定位置
				PropertyStoreExecuteHandler.getInstance().loadProperty(fileName, getIgnoreReload());

				// 判断属性文件是否是properties结尾的
				String ext = FilenameUtils.getExtension(fileName);

				// The check ignores case, so "A.PROPERTIES" counts. Files with any other extension
				// are only put into the store and are not watched.
				if (StringUtils.equalsIgnoreCase(ext, Constants.PROPERTIES_EXTENSION)) {
					PathMatchingResourcePatternResolver pathMatchingResourcePatternResolver = new PathMatchingResourcePatternResolver();

					// The resource is resolved from the trimmed full path, which keeps any prefix
					// such as "classpath:", not from the bare file name.
					Resource resource = pathMatchingResourcePatternResolver.getResource(tempFileName);

					// 加入父类
					resources.add(resource);

					// 加入监听线程中
					ReloadListenerManger.addListener(fileName, resource);
				}
			}

			// 加入父类
			super.setLocations(resources.toArray(new Resource[] {}));

		}

	}

	/**
	 * 从文件路径上获取文件名
	 * 
	 * @param filePath
	 * @return
	 */
	private String getFileName(String filePath) {

		// Reduces a path to a file name. A slash after index 0 wins: "classpath:conf/a.properties"
		// gives "a.properties". With no such slash, a colon is used: "classpath:a.properties"
		// gives "a.properties". Otherwise the path is returned unchanged, and so is
		// "/a.properties", whose only slash is at index 0.
		int colonIndex = filePath.indexOf(Constants.DEFAULT_SPLIT.charAt(0));
		
		int slashIndex = filePath.indexOf(Constants.DEFAULT_CHAR.charAt(0));

		String fileName = "";

		if (slashIndex > 0) {
			fileName = StringUtils.substringAfterLast(filePath, Constants.DEFAULT_CHAR);
		} else if (colonIndex > 0) {
			fileName = StringUtils.substringAfterLast(filePath, Constants.DEFAULT_SPLIT);
		} else {
			fileName = filePath;
		}

		return fileName;
	}

	/**
	 * 获得忽略的list
	 * 
	 * @param ignoreReload
	 */
	public void setIgnoreReload(List<String> ignoreReload) {

		// Each entry is reduced to a file name in the same way as the load paths, so names match
		// what setLoad passes to the store. An empty input leaves the list empty.
		List<String> temIgnoreReload = new ArrayList<String>();

		if (ignoreReload.isEmpty() != true) {

			for (String string : ignoreReload) {

				String tempFileName = StringUtils.trim(string);

				String fileName = getFileName(tempFileName);

				temIgnoreReload.add(fileName);

			}
		}

		// 设置为成员变量
		this.ignoreReload = temIgnoreReload;

	}

	public List<String> getIgnoreReload() {
		return ignoreReload;
	}

	@Override
	public void destroy() throws Exception {

	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

}
