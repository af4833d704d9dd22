/*
 * Builds a new Curator client from the settings a subclass returns from zkConfiguration. getClient
 * reads the configuration on each call and returns an unstarted client, so each caller must start
 * it and close it.
 */
package cn.com.torvevio.cp.common.zk;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;

/**
 * Zookeeper 客户端工厂抽象类
 *
 */
public abstract class AbstractZookeeperFactory {

    /**
     * 获取链接zookeeper的客户端
     */
    public CuratorFramework getClient() {
        ZookeeperConfiguration zookeeperConfiguration = zkConfiguration();
        // The retry policy waits with exponential backoff, taking both the base sleep and the
        // retry limit from the configuration.
        CuratorFramework curatorFramework = CuratorFrameworkFactory.builder().connectString(zookeeperConfiguration.getUrl()) //zookeeper地址
                .sessionTimeoutMs(zookeeperConfiguration.getSessionTimeOutMs())     //设置会话超时
                .connectionTimeoutMs(zookeeperConfiguration.getConnectionTimeOutMs())   //设置链接超时
                .retryPolicy(new ExponentialBackoffRetry(zookeeperConfiguration.getBaseSleepTimeMs(), zookeeperConfiguration.getMaxRetries()))    //链接失败重试机制
                .build();
        return curatorFramework;
    }

    /**
     * 获取zookeeper配置信息
     */
    public abstract ZookeeperConfiguration zkConfiguration();


}
