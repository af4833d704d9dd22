/*
 * Turns the classes found by the annotation scan into file config beans and hands them to the
 * store processor. For each scanned class, transformFile reads its CpConfigFile annotation into
 * one bean. readFilesByZk then keeps that bean as it is or, for a wildcard name, replaces it with
 * one copy per matching ZooKeeper child. store passes the whole list on in a single call. A class
 * that implements the callback interface is recorded as its own callback.
 */
package cn.com.torvevio.cp.common.cpconfig.store.impl;

import cn.com.torvevio.cp.common.cpconfig.annotation.CpConfigFile;
import cn.com.torvevio.cp.common.cpconfig.bean.AbstractCenterBaseBean;
import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;
import cn.com.torvevio.cp.common.cpconfig.bean.ScanResultBean;
import cn.com.torvevio.cp.common.cpconfig.client.CpConfigCallBackService;
import cn.com.torvevio.cp.common.cpconfig.store.BaseStoreManger;
import cn.com.torvevio.cp.common.cpconfig.store.StorageProcessorFactory;
import cn.com.torvevio.cp.common.cpconfig.store.StoreManagerService;
import cn.com.torvevio.cp.common.cpconfig.watcher.WatcherMangerServiceFactory;
import cn.com.torvevio.cp.common.utils.CpCollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 解析注解方式 存储类
 */
public class AnnotationStoreManagerServiceImpl extends BaseStoreManger implements StoreManagerService {

	protected static final Logger LOGGER = Logger.getLogger(AnnotationStoreManagerServiceImpl.class);

	@Override
	public void store(ScanResultBean storeBean) {
		// An empty class set yields an empty list, which is still passed to the processor and
		// stores nothing.
		List<AbstractCenterBaseBean> abstractCenterBaseBeans = getFileConfigBean(storeBean);
		StorageProcessorFactory.getStoreFileProcessor().transformScanData(abstractCenterBaseBeans);
	}

	/**
	 * 解析注解Bean
	 * 通过ScanResultBean 构造AbstractCenterBaseBean
	 *
	 * @param storeBean
	 * @return
	 */
	private List<AbstractCenterBaseBean> getFileConfigBean(ScanResultBean storeBean) {
		List<AbstractCenterBaseBean> abstractCenterBaseBeans = new ArrayList<>();
		Set<Class<?>> classSet = storeBean.getCpconfFileClassSet();
		// Beans are appended in the set's iteration order. A wildcard class may add no beans if no
		// child matches, or several if many do.
		for (Class<?> clazz : classSet) {
			FileConfigBean fileConfigBean = transformFile(clazz);
			abstractCenterBaseBeans.addAll(readFilesByZk(fileConfigBean));
		}
		return abstractCenterBaseBeans;
	}

	/**
	 * zk集群拉取配置文件
	 * 返回FileConfigBean
	 *
	 * @param fileConfigBean
	 * @return
	 */
	private List<FileConfigBean> readFilesByZk(FileConfigBean fileConfigBean) {
		// A wildcard name is expanded into one bean per matching child node. If the lookup fails,
		// the scan fails with it.
		if (fileConfigBean.getIsWildcard()) {
			try {
				return WatcherMangerServiceFactory.getWatcherManger().copyAndFindChilds(fileConfigBean);
			} catch (Exception e) {
				throw new IllegalStateException("cannot list the files matching " + fileConfigBean.getFileName(), e);
			}
		}
		return CpCollectionUtils.asList(fileConfigBean);
	}

	/**
	 * 解析注解Bean
	 * 通过ScanResultBean 构造FileConfigBean
	 *
	 * @param clazz
	 * @return
	 */
	private FileConfigBean transformFile(Class<?> clazz) {
		FileConfigBean fileConfigBean = new FileConfigBean();
		// Each scanned class is expected to carry CpConfigFile, because appMark, filename and
		// targetPath are read straight from the annotation.
		CpConfigFile cpConfigFile = clazz.getAnnotation(CpConfigFile.class);
		String appMark = cpConfigFile.appMark();
		String fileName = cpConfigFile.filename();
		String targetPath = cpConfigFile.targetPath();
		//判断是否是通配添加
		fileConfigBean.setIsWildcard(false);
		// Any asterisk marks a wildcard: "app-*.properties" is one, while "app.properties" is not.
		// A null name gives -1 and stays non-wildcard.
		if (StringUtils.indexOf(fileName, "*") != -1) {
			fileConfigBean.setIsWildcard(true);
		}
		fileConfigBean.setFileClazz(clazz);
		fileConfigBean.setIsCallBack(false);
		//判断回调类
		if (CpConfigCallBackService.class.isAssignableFrom(clazz)) {
			fileConfigBean.setCallBackClazz(clazz);
			fileConfigBean.setIsCallBack(true);
		}
		fileConfigBean.setFileName(fileName);
		fileConfigBean.setIsProperties(false);
		// Annotation files are never treated as properties files. Their shared settings come from
		// the base class, built from appMark and targetPath.
		fileConfigBean.setCommonConfigBean(getCommonConfigBen(appMark, targetPath));
		return fileConfigBean;
	}
}
