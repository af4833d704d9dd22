/*
 * Brings stored configuration files up to date with their nodes. processAllItems walks every key
 * the storage processor holds and hands each to processOneItem. processOneItem contains any
 * failure to that one file. For each file, updateOneConfAndCallback reads the node bytes through
 * the watcher manager and loads them into the local copy. It then registers a watch on the node
 * and gives the same bytes to every callback stored for that key. The storage processor comes from
 * StorageProcessorFactory when the object is built, and the watcher manager comes from the
 * constructor.
 */
package cn.com.torvevio.cp.common.cpconfig.core.impl;

import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;
import cn.com.torvevio.cp.common.cpconfig.client.CpConfigCallBackService;
import cn.com.torvevio.cp.common.cpconfig.core.CenterCoreProcessorService;
import cn.com.torvevio.cp.common.cpconfig.file.FileLoadManager;
import cn.com.torvevio.cp.common.cpconfig.store.StorageProcessorFactory;
import cn.com.torvevio.cp.common.cpconfig.store.StorageProcessorService;
import cn.com.torvevio.cp.common.cpconfig.watcher.WatcherMangerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description centerCore 功能实现：拉取、保存、监听配置文件并回调
 * @see cn.com.torvevio.cp.common.cpconfig.core.CenterCoreProcessorService
 *
 */
public class CenterCoreProcessorServiceImpl implements CenterCoreProcessorService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CenterCoreProcessorServiceImpl.class);

    private WatcherMangerService watcherManger;

    private StorageProcessorService storageProcessorService = StorageProcessorFactory.getStoreFileProcessor();

    public CenterCoreProcessorServiceImpl(WatcherMangerService watcherManger) {
        this.watcherManger = watcherManger;
    }

    /**
     * 处理存放中心的全部配置文件
     */
    @Override
    public void processAllItems() {
        for (String fileKey : storageProcessorService.getConfKeySet()) {
            processOneItem(fileKey);
        }
    }

    @Override
    public void processOneItem(String fileKey) {
        // Exceptions are caught and logged here, so one bad file does not stop processAllItems
        // from reaching the remaining keys.
        try {
            updateOneConfAndCallback(fileKey);
        } catch (Exception e) {
            LOGGER.error("process " + fileKey + " failed", e);
        }
    }

    /**
     * 读取节点数据，保存解析后监听节点，再调用该文件注册的回调
     */
    @Override
    public void updateOneConfAndCallback(String fileKey) throws Exception {
        // The cast requires the stored value to be a FileConfigBean; any other type throws
        // ClassCastException, which processOneItem logs.
        FileConfigBean fileConfigBean = (FileConfigBean) storageProcessorService.getConfData(fileKey);
        byte[] bytes = watcherManger.readBytesData(fileConfigBean);
        FileLoadManager.load(fileConfigBean, bytes, Boolean.TRUE);
        watcherManger.watchNodeData(fileConfigBean);
        // Every callback receives the same byte array; if one reload throws, the later callbacks
        // are skipped and the exception propagates to the caller.
        for (CpConfigCallBackService cpConfigCallBackService : storageProcessorService.getCallbackList(fileKey)) {
            cpConfigCallBackService.reload(bytes);
        }
    }
}
