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
	 * 初始化节点线程池：队列不设上限，所以核心线程数即为可同时运行的任务数
	 */
	public static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(100, 100, 6000, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

}
