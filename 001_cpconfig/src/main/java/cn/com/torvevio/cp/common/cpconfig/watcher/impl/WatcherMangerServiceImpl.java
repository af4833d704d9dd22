/*
 * Reads config files from ZooKeeper nodes, watches them for changes and expands wildcard names,
 * using the client in the base class. readData decodes the bytes that readBytesData fetches from
 * the bean's node path. watchNodeData starts the client, caches the node and reloads the file
 * through FileLoadManager whenever the node changes, with listener work run on the shared watch
 * thread pool. copyAndFindChilds lists the children of the parent node and makes one copy of the
 * bean for each child name that matches the wildcard.
 */
package cn.com.torvevio.cp.common.cpconfig.watcher.impl;

import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;
import cn.com.torvevio.cp.common.cpconfig.config.Constants;
import cn.com.torvevio.cp.common.cpconfig.config.NodeWatchPool;
import cn.com.torvevio.cp.common.cpconfig.file.FileLoadManager;
import cn.com.torvevio.cp.common.cpconfig.watcher.WatcherMangerService;
import cn.com.torvevio.cp.common.utils.CpCollectionUtils;
import cn.com.torvevio.cp.common.zk.ZookeeperClient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.recipes.cache.ChildData;
import org.apache.curator.framework.recipes.cache.NodeCache;
import org.apache.curator.framework.recipes.cache.NodeCacheListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.util.AntPathMatcher;

/**
 *  实际操作Zookeeper 方法类
 */
public class WatcherMangerServiceImpl extends ZookeeperClient implements WatcherMangerService {

    private static final Logger LOGGER = LoggerFactory.getLogger(WatcherMangerServiceImpl.class);

    public WatcherMangerServiceImpl(String url) {
        super(url);
    }


    @Override
    public String readData(FileConfigBean fileConfigBean) {
        try {
            // Bytes are decoded with the project's default charset. If that charset is
            // unsupported, the stack trace is printed and null is returned.
            return new String(readBytesData(fileConfigBean), Constants.DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] readBytesData(FileConfigBean fileConfigBean) {
        String zkFilePath = fileConfigBean.readZkPathByFile();
        return getData(zkFilePath);
    }



    @Override
    public void watchNodeData(final FileConfigBean fileConfigBean) {
        final CuratorFramework curatorFramework = super.getClient();
        try {
            // The client is started here and, on success, left open so the node cache keeps
            // receiving events.
            curatorFramework.start();
            // 作为事件监听的目标节点
            final NodeCache nodeCache = new NodeCache(curatorFramework, fileConfigBean.readZkPathByFile());
            // The initial data is loaded before the listener is added, so only later changes
            // reach it.
            nodeCache.start(true);
            NodeCacheListener nodeCacheListener = new NodeCacheListener() {
                @Override
                public void nodeChanged() throws Exception {
                    // Reloads the file from the node's latest bytes each time the node changes; a
                    // deleted node has no data and reloads as empty.
                    ChildData currentData = nodeCache.getCurrentData();
                    changeData(currentData == null ? new byte[0] : currentData.getData(), fileConfigBean);
                }
            };

            // Listener calls run on the shared watch pool rather than on the client's own event
            // thread.
            nodeCache.getListenable().addListener(
                    nodeCacheListener,
                    NodeWatchPool.threadPoolExecutor
            );
        } catch (Exception e) {
            // A watch that cannot start releases its client, and the caller is told.
            curatorFramework.close();
            throw new IllegalStateException("cannot watch " + fileConfigBean.readZkPathByFile(), e);
        }
    }

    /**
     * 用于配置文件同步
     * @param fileConfigBean
     * @return FileConfigBeans
     */
    @Override
    public List<FileConfigBean> copyAndFindChilds(FileConfigBean fileConfigBean) {
        String fileName = fileConfigBean.getFileName();
        // Children are read from the parent of the bean's own node path.
        List<String> childPaths = super.getChildsByParentPath(fileConfigBean.readZkParentPathByFile());
        AntPathMatcher antPathMatcher = new AntPathMatcher();
        List<FileConfigBean> fileConfigBeans = new ArrayList<>();
        if (CpCollectionUtils.isNotEmpty(childPaths)) {
            for (String filePath : childPaths) {
                // The stored file name is the Ant-style pattern: "app-*.properties" matches
                // "app-db.properties" but not "log.xml". A null or empty child list gives an empty
                // result.
                Boolean isMatch = antPathMatcher.match(fileName, filePath);
                if (isMatch) {
                    FileConfigBean descFileConfigBean = new FileConfigBean();
                    // Spring's copy is shallow, so each copy shares the original's nested objects,
                    // such as its common config. Only the wildcard flag and the file name are then
                    // reset on each copy.
                    BeanUtils.copyProperties(fileConfigBean, descFileConfigBean);
                    descFileConfigBean.setIsWildcard(false);
                    descFileConfigBean.setFileName(filePath);
                    fileConfigBeans.add(descFileConfigBean);
                }
            }
        }
        return fileConfigBeans;
    }


    /**
     * Passes the raw node bytes, empty for a deleted node, to FileLoadManager to reload the file
     * for this bean.
     */
    public void changeData(byte[] bytes, FileConfigBean fileConfigBean) {
        FileLoadManager.reload(fileConfigBean, bytes);
    }

}
