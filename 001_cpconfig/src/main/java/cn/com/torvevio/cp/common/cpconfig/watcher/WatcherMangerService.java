package cn.com.torvevio.cp.common.cpconfig.watcher;

import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;

import java.util.List;

/**
 * Reads config node data, watches a node for changes, and expands a wildcard file name into the
 * matching child nodes.
 */
public interface WatcherMangerService {

    /**
     * 根据配置文件读取数据
     * @param fileConfigBean
     * @return
     */
    String readData(FileConfigBean fileConfigBean);

    /**
     * 根据配置文件读取数据
     * @param fileConfigBean
     * @return
     */
    byte[] readBytesData(FileConfigBean fileConfigBean);

    /**
     * 给当前配置增加一个回调方法 Bean
     * @param fileConfigBean
     */
    void watchNodeData(final FileConfigBean fileConfigBean);
    /**
     * 给一个配置复制并寻找所有子节点
     * @param fileConfigBean
     */
    List<FileConfigBean> copyAndFindChilds(FileConfigBean fileConfigBean);
}
