/*
 * Acts as the store processor by reading and changing the config file map held by the
 * CenterStoreManager instance. For an unknown key, lookups return null, false or an empty list.
 * Writes add beans through storeFile, remove them through deleteFile, or replace a stored bean's
 * key map with newly read data.
 */
package cn.com.torvevio.cp.common.cpconfig.store.impl;

import cn.com.torvevio.cp.common.cpconfig.bean.AbstractCenterBaseBean;
import cn.com.torvevio.cp.common.cpconfig.bean.ConfigBean;
import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;
import cn.com.torvevio.cp.common.cpconfig.client.CpConfigCallBackService;
import cn.com.torvevio.cp.common.cpconfig.store.CenterStoreManager;
import cn.com.torvevio.cp.common.cpconfig.store.StorageProcessorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 存储上下文处理类
 */
public class StoreFileProcessorImpl implements StorageProcessorService {

	protected static final Logger LOGGER = LoggerFactory.getLogger(StoreFileProcessorImpl.class);

	@Override
	public AbstractCenterBaseBean getConfData(String key) {
		// Returns null for an unknown key; CpConfigDataUtils turns that null into an empty map.
		if (CenterStoreManager.getInstance().getConfFileMap().containsKey(key))
			return CenterStoreManager.getInstance().getConfFileMap().get(key);
		return null;
	}

	@Override
	public Set<String> getConfKeySet() {
		return CenterStoreManager.getInstance().getConfFileMap().keySet();
	}

	@Override
	public void addUpdateCallbackList(String keyName, List<CpConfigCallBackService> callBackServiceList) {
		// Unknown keys are silently ignored. Duplicates are not checked, so repeated calls append
		// the same services again.
		if (CenterStoreManager.getInstance().getConfFileMap().containsKey(keyName))
			CenterStoreManager.getInstance().getConfFileMap().get(keyName).getCallBackBean().getCpConfigCallBackServices().addAll(callBackServiceList);
	}

	@Override
	public List<CpConfigCallBackService> getCallbackList(String keyName) {
		// For a known key the stored list itself is returned, so changes to it reach the bean. For
		// an unknown key a new empty list is returned, and changes to it are lost.
		if (CenterStoreManager.getInstance().getConfFileMap().containsKey(keyName))
			return CenterStoreManager.getInstance().getConfFileMap().get(keyName).getCallBackBean().getCpConfigCallBackServices();
		return new ArrayList<CpConfigCallBackService>();
	}

	@Override
	public boolean hasThisConf(String keyName) {
		if (!CenterStoreManager.getInstance().getConfFileMap().containsKey(keyName))
			return false;
		return true;
	}

	@Override
	public void injectToStore(String fileName, ConfigBean configBean) {
		FileConfigBean fileConfigBean = CenterStoreManager.getInstance().getConfFileMap().get(fileName);
		if (fileConfigBean == null) {
			LOGGER.error("cannot find " + fileName + " in store....");
			return;
		}
		// A missing bean or missing file data leaves the current key map untouched, so a failed
		// read keeps the last values.
		if (configBean == null || configBean.getFileData() == null) {
			LOGGER.error("value is null for {}", fileName);
			return;
		}
		// The key map is replaced as a whole, not merged, so keys absent from the new data
		// disappear.
		fileConfigBean.setAdditionalKeyMaps(configBean.getFileData());
	}

	@Override
	public void transformScanData(List<AbstractCenterBaseBean> centerBaseModels) {
		for (AbstractCenterBaseBean centerBaseModel : centerBaseModels) {
			transformScanData(centerBaseModel);
		}
	}

	@Override
	public void transformScanData(AbstractCenterBaseBean centerBaseModel) {
		CenterStoreManager.getInstance().storeFile(centerBaseModel);
	}

	@Override
	public void exclude(Set<String> keySet) {
		for (String key : keySet) {
			CenterStoreManager.getInstance().deleteFile(key);
		}
	}
}
