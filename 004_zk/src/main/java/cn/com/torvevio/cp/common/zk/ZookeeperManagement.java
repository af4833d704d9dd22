/*
 * Declares the ZooKeeper operations callers use, each addressed by path: write bytes to a node,
 * read a node, watch a parent's children and list child names.
 */
package cn.com.torvevio.cp.common.zk;

import java.util.List;

import org.apache.curator.framework.recipes.cache.PathChildrenCacheListener;

/**
 * Zookeeper 客户端统一管理接口定义 用于封装对Zookeeper的操作
 *
 */
public interface ZookeeperManagement {
    public void setBytesData(String nodePath, byte[] bytes);

    public byte[] getData(String nodePath);

    public void watchNodeChangeData(String parentPath, String nodePath, PathChildrenCacheListener pathChildrenCacheListener) throws Exception;

    public List<String> getChildsByParentPath(String nodePath);
}
