/*
 * Builds a single properties-file bean from a scan result and stores it through the store
 * processor.
 */
package cn.com.torvevio.cp.common.cpconfig.store.impl;

import cn.com.torvevio.cp.common.cpconfig.bean.AbstractCenterBaseBean;
import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;
import cn.com.torvevio.cp.common.cpconfig.bean.ScanResultBean;
import cn.com.torvevio.cp.common.cpconfig.store.BaseStoreManger;
import cn.com.torvevio.cp.common.cpconfig.store.StorageProcessorFactory;
import cn.com.torvevio.cp.common.cpconfig.store.StoreManagerService;

import org.apache.commons.lang.StringUtils;

/**
 * property 方式 存储类
 *
 */
public class PropertyStoreManagerServiceImpl extends BaseStoreManger implements StoreManagerService {

	@Override
	public void store(ScanResultBean storeBean) {
		AbstractCenterBaseBean abstractCenterBaseBean = transformFile(storeBean);
		StorageProcessorFactory.getStoreFileProcessor().transformScanData(abstractCenterBaseBean);
	}
	
	/**
	 * 通过ScanResultBean 构造FileConfigBean
	 * @param storeBean
	 * @return
	 */
	private FileConfigBean transformFile(ScanResultBean storeBean) {
		FileConfigBean fileConfigBean = new FileConfigBean();
		fileConfigBean.setFileName(storeBean.getFileName());
		fileConfigBean.setIsProperties(true);
		// The callback flag is true only when there is no ignore name: a null or blank ignore file
		// name gives true, while "x" gives false.
		fileConfigBean.setIsCallBack(StringUtils.isBlank(storeBean.getIgnoreFileName()));
		// Uses the base class's no-argument common config, unlike the annotation path, which
		// passes appMark and targetPath.
		fileConfigBean.setCommonConfigBean(getCommonConfigBen());
		return fileConfigBean;
	}
	
	
}
