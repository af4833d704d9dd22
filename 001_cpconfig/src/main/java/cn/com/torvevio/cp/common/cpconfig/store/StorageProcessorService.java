/*
 * Contract for the store that holds configuration data by key, the update callbacks for each key,
 * and the conversion of scanned beans into stored entries.
 */
package cn.com.torvevio.cp.common.cpconfig.store;

import cn.com.torvevio.cp.common.cpconfig.bean.AbstractCenterBaseBean;
import cn.com.torvevio.cp.common.cpconfig.bean.ConfigBean;
import cn.com.torvevio.cp.common.cpconfig.client.CpConfigCallBackService;

import java.util.List;
import java.util.Set;

/**
 * 
 *  存放的核心接口
 */
public interface StorageProcessorService {
	
	/**
	 * 获取配置数据
	 */
	public AbstractCenterBaseBean getConfData(String configKey);

	public Set<String>getConfKeySet();
	
	/**
	 * 
	 *  添加更新时调用的 callBack 列表
	 */
	public void addUpdateCallbackList(String confKey, List<CpConfigCallBackService> callBackList);
 
	/**
	 * Gives the callback list held for this key, as added through addUpdateCallbackList.
	 */
	public List<CpConfigCallBackService> getCallbackList( String confKey) ;



	/**
	 * 是否存放有该文件
	 */
	public boolean hasThisConf(String configKey);


	public void injectToStore(String configKey, ConfigBean configBean);

	/**
	 * 转换扫描数据
	 */
	public void transformScanData(List<AbstractCenterBaseBean> centerBaseModels);
	
	/**
	 * Single-bean form of the list conversion above.
	 */
	public void transformScanData(AbstractCenterBaseBean centerBaseModel);

	
    /**
     * 排除callback方法的执行
     */
    public void exclude(Set<String> excludeKeys);

}
