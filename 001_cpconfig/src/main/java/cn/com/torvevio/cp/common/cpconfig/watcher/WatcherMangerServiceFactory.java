/*
 * Hands out ZooKeeper operation objects, each built from the ZooKeeper URL that the common config
 * held when this class was loaded.
 */
package cn.com.torvevio.cp.common.cpconfig.watcher;

import cn.com.torvevio.cp.common.cpconfig.bean.CommonConfigBean;
import cn.com.torvevio.cp.common.cpconfig.config.ConfigurationManager;
import cn.com.torvevio.cp.common.cpconfig.watcher.impl.WatcherMangerServiceImpl;

/**
 * Zookeeper操作实例工厂类
 */
public class WatcherMangerServiceFactory {

	private static final Object hostsSync = new Object();

	private static CommonConfigBean commonConfigBean;


	static {
		commonConfigBean = ConfigurationManager.getInstance().getCommonConfigBean();
	}


	public static WatcherMangerService getWatcherManger() throws Exception {
		// Each call creates a new client-backed instance rather than reusing one.
		return new WatcherMangerServiceImpl(commonConfigBean.getZookeeperUrl());
	}


}
