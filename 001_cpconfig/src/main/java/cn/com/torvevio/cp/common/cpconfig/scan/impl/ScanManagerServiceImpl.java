/*
 * Runs the reflection scan strategy over the given packages and hands the result to each
 * registered store service in list order. The constructor registers the annotation store as the
 * only store. The latest result is kept in a volatile field that each scan call overwrites.
 */
package cn.com.torvevio.cp.common.cpconfig.scan.impl;

import cn.com.torvevio.cp.common.cpconfig.bean.ScanResultBean;
import cn.com.torvevio.cp.common.cpconfig.scan.ScanManagerService;
import cn.com.torvevio.cp.common.cpconfig.scan.ScanStrategyService;
import cn.com.torvevio.cp.common.cpconfig.store.StoreManagerService;
import cn.com.torvevio.cp.common.cpconfig.store.impl.AnnotationStoreManagerServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 *  扫描管理类
 */
public class ScanManagerServiceImpl implements ScanManagerService { 
	
	private List<StoreManagerService> storeManagerServices = new ArrayList<StoreManagerService>();
	private ScanStrategyService scanStaticStrategy = new ReflectionScanStrategyImpl();
	private final static Logger LOGGER = Logger.getLogger(ScanManagerServiceImpl.class);
	
	private volatile ScanResultBean scanResultBean;
	
	public ScanManagerServiceImpl() {
		storeManagerServices.add(new AnnotationStoreManagerServiceImpl());
	}
	
	@Override
	public void scan(String... packagePaths) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("start to scan package: " + Arrays.toString(packagePaths));
		}
		// 1 扫描配置
		scanResultBean = scanStaticStrategy.scan(packagePaths);  
		// 2 存储模块
		for (StoreManagerService storeManagerService : storeManagerServices) {
			// A store that throws ends the loop, so later stores in the list do not run.
			storeManagerService.store(scanResultBean);
		}
	}

}
