/*
 * Holds a ZooKeeper connection url with fixed defaults: session 60000 ms, connection 15000 ms,
 * retry base sleep 1000 ms and 3 retries. There are no setters, so only subclasses overriding the
 * getters change them, as ZookeeperClientTest does.
 */
package cn.com.torvevio.cp.common.zk;

/**
 * Zookeeper 连接配置信息
 *
 */
public class ZookeeperConfiguration {

    /**
     * zookeeper地址，如 127.0.0.1:2181
     */
    private String url;

    /**
     * 会话超时毫秒数
     */
    private int sessionTimeOutMs = 60000;

    /**
     * 链接超时毫秒数
     */
    private int connectionTimeOutMs = 15000;

    /**
     * 重试初始等待毫秒数
     */
    private int baseSleepTimeMs = 1000;

    /**
     * 最大重试次数
     */
    private int maxRetries = 3;

    public ZookeeperConfiguration(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getSessionTimeOutMs() {
        return sessionTimeOutMs;
    }

    public int getConnectionTimeOutMs() {
        return connectionTimeOutMs;
    }

    public int getBaseSleepTimeMs() {
        return baseSleepTimeMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
