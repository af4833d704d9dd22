/*
 * Core manager that passes each call on to a CenterCoreProcessorServiceImpl built around the given
 * watcher manager.
 */
package cn.com.torvevio.cp.common.cpconfig.core.impl;

import cn.com.torvevio.cp.common.cpconfig.core.CenterCoreMangerService;
import cn.com.torvevio.cp.common.cpconfig.core.CenterCoreProcessorService;
import cn.com.torvevio.cp.common.cpconfig.watcher.WatcherMangerService;

/**
 * Description 核心管理类的实现
 * @see cn.com.torvevio.cp.common.cpconfig.core.CenterCoreMangerService
 *
 */
public class CenterCoreMangerServiceImpl implements CenterCoreMangerService {
    private WatcherMangerService watcherManger;
    private CenterCoreProcessorService centerCoreProcessorService;

    public CenterCoreMangerServiceImpl(WatcherMangerService watcherManger) {
        this.watcherManger = watcherManger;
        // The processor gets the same watcher manager instance, so the manager and its processor
        // share one watcher.
        this.centerCoreProcessorService = new CenterCoreProcessorServiceImpl(watcherManger);
    }

    @Override
    /**
     * 定时检测所有监听的配置项任务函数
     */
    public void process() {
        this.centerCoreProcessorService.processAllItems();
    }

    /**
     * Single-key check, passed unchanged to processOneItem.
     */
    @Override public void processFile(String fileKey) {
        this.centerCoreProcessorService.processOneItem(fileKey);
    }
}
