package cn.com.torvevio.cp.common.cpconfig.config;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * NodeWatche线程池
 */
public final class NodeWatchPool {

	/**
	 * 私有化构造器，禁止实例化
	 */
	private NodeWatchPool() {

	}

	/**
	 * 初始化节点线程池
	 */
	public static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 100, 6000, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

}
