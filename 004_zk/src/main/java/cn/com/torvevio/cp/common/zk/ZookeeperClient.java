/*
 * Carries out ZooKeeper writes, reads, child listings and child watches, feeding the configuration
 * given at construction to the inherited getClient. Each operation gets a new client, starts it if
 * it is still LATENT, checks whether the node exists and then acts. The write, read and list
 * operations close their client in a finally block, and wrap any failure in an
 * IllegalStateException naming the path. The watch keeps its client open so the cache can keep
 * delivering events.
 */
package cn.com.torvevio.cp.common.zk;

import java.util.ArrayList;
import java.util.List;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.imps.CuratorFrameworkState;
import org.apache.curator.framework.recipes.cache.PathChildrenCache;
import org.apache.curator.framework.recipes.cache.PathChildrenCacheListener;
import org.apache.log4j.Logger;
import org.apache.zookeeper.data.Stat;

/**
 * Zookeeper 客户端
 *
 */
public class ZookeeperClient extends AbstractZookeeperFactory implements ZookeeperManagement {

    private Logger logger = Logger.getLogger(ZookeeperClient.class);

    private ZookeeperConfiguration zookeeperConfiguration;

    /**
     * Builds the configuration from the connection string alone.
     */
    public ZookeeperClient(String url) {
        this.zookeeperConfiguration = new ZookeeperConfiguration(url);
    }

    public ZookeeperClient(ZookeeperConfiguration zookeeperConfiguration) {
        this.zookeeperConfiguration = zookeeperConfiguration;
    }

    /**
     * 设值数据到节点
     */
    @Override
    public void setBytesData(String nodePath, byte[] bytes) {

        // Makes the existence check and the create-or-update one step, but only for calls on this
        // same object, not for writers in other processes.
        synchronized (this) {
            if (logger.isDebugEnabled()) {
                logger.debug("Start node into..");
            }
            CuratorFramework curatorFramework = getClient();
            // A new client is LATENT and is started here; a STOPPED client is not started again.
            if (curatorFramework.getState() != CuratorFrameworkState.STOPPED) {
                if (curatorFramework.getState() == CuratorFrameworkState.LATENT) {
                    curatorFramework.start();
                }
            }
            try {
                //验证是否存在
                Stat stat = curatorFramework.checkExists().forPath(nodePath);
                //不存在则创建节点，存在则更新数据
                if (stat == null) {
                    // Missing parents are created as well, so writing /a/b/c succeeds even when /a
                    // does not exist yet.
                    curatorFramework.create().creatingParentsIfNeeded().forPath(nodePath, bytes);
                } else {
                    curatorFramework.setData().forPath(nodePath, bytes);
                }
            } catch (Exception e) {
                // A failed write is reported to the caller.
                throw new IllegalStateException("write " + nodePath + " failed", e);
            } finally {
                // Runs on both success and failure, so each write releases its connection.
                curatorFramework.close();
            }
        }
    }

    /**
     * 获取数据，节点不存在时创建空节点
     */
    @Override
    public byte[] getData(String nodePath) {
        CuratorFramework curatorFramework = getClient();
        try {
            if (curatorFramework.getState() != CuratorFrameworkState.STOPPED) {
                if (curatorFramework.getState() == CuratorFrameworkState.LATENT) {
                    curatorFramework.start();
                }
            }
            Stat stat = curatorFramework.checkExists().forPath(nodePath);
            if (stat != null) {
                byte[] bytes = curatorFramework.getData().forPath(nodePath);
                return bytes;
            }
            // A missing node is created empty, so a later read of the same path takes the
            // existing-node branch and returns its stored bytes.
            curatorFramework.create().creatingParentsIfNeeded().forPath(nodePath, new byte[0]);
        } catch (Exception e) {
            throw new IllegalStateException("read " + nodePath + " failed", e);
        } finally {
            curatorFramework.close();
        }
        // Reached only after creating a missing node; a failed read throws above.
        return new byte[0];
    }

    /**
     * 监听父路径下子节点的改变事件
     */
    @Override
    public void watchNodeChangeData(String parentPath, String nodePath, PathChildrenCacheListener pathChildrenCacheListener) throws Exception {
        // This client stays open once the watch runs, because the cache needs it to deliver events.
        CuratorFramework curatorFramework = getClient();
        if (curatorFramework.getState() != CuratorFrameworkState.STOPPED) {
            if (curatorFramework.getState() == CuratorFrameworkState.LATENT) {
                curatorFramework.start();
            }
        }
        try {
            // The node checked and created here is nodePath, while the cache below watches
            // parentPath; the two arguments are handled separately.
            Stat stat = curatorFramework.checkExists().forPath(nodePath);
            //节点不存在时创建空节点
            if (stat == null) {
                curatorFramework.create().creatingParentsIfNeeded().forPath(nodePath, new byte[0]);
            }
            // Passing true makes the cache keep each child's data, so events handed to the
            // listener include the node bytes.
            PathChildrenCache pathChildrenCache = new PathChildrenCache(curatorFramework, parentPath, true);
            // This start mode loads the existing children first and then sends one INITIALIZED
            // event once loading is done.
            pathChildrenCache.start(PathChildrenCache.StartMode.POST_INITIALIZED_EVENT);
            pathChildrenCache.getListenable().addListener(pathChildrenCacheListener);
        } catch (Exception e) {
            // A watch that cannot start releases its client.
            curatorFramework.close();
            // Rethrows the original exception unchanged, which is why this method declares throws
            // Exception.
            throw e;
        }
    }

    /**
     * 获取子节点名称列表
     */
    @Override
    public List<String> getChildsByParentPath(String nodePath) {
        CuratorFramework curatorFramework = getClient();
        try {
            if (curatorFramework.getState() != CuratorFrameworkState.STOPPED) {
                if (curatorFramework.getState() == CuratorFrameworkState.LATENT) {
                    curatorFramework.start();
                }
            }
            //验证是否存在
            Stat stat = curatorFramework.checkExists().forPath(nodePath);
            // Only an existing node is listed; a missing path falls through to the empty list
            // below.
            if (stat != null) {
                List<String> result = curatorFramework.getChildren().forPath(nodePath);
                return result;
            }
        } catch (Exception e) {
            throw new IllegalStateException("list " + nodePath + " failed", e);
        } finally {
            curatorFramework.close();
        }
        // Empty when the node does not exist; a failed lookup throws above.
        return new ArrayList<String>();
    }

    /**
     * Feeds the inherited getClient the configuration passed to the constructor.
     */
    @Override
    public ZookeeperConfiguration zkConfiguration() {
        return this.zookeeperConfiguration;
    }
}
