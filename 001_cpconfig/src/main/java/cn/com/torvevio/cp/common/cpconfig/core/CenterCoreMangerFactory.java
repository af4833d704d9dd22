/*
 * Builds the core manager: each getCenterManger call gets a watcher manager from
 * WatcherMangerServiceFactory and wraps it in a new CenterCoreMangerServiceImpl, which creates the
 * processor that does the checking.
 */
package cn.com.torvevio.cp.common.cpconfig.core;

import cn.com.torvevio.cp.common.cpconfig.core.impl.CenterCoreMangerServiceImpl;
import cn.com.torvevio.cp.common.cpconfig.watcher.WatcherMangerService;
import cn.com.torvevio.cp.common.cpconfig.watcher.WatcherMangerServiceFactory;

/**
 * Description centerCore 工厂方法
 *
 */
public class CenterCoreMangerFactory {
    public CenterCoreMangerFactory() {
    }

    public static CenterCoreMangerService getCenterManger() throws Exception {
        WatcherMangerService watcherMangerService = WatcherMangerServiceFactory.getWatcherManger();
        CenterCoreMangerService centerCoreMangerService = new CenterCoreMangerServiceImpl(watcherMangerService);
        return centerCoreMangerService;
    }
}
