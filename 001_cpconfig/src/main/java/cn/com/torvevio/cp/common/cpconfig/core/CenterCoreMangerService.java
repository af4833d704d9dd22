package cn.com.torvevio.cp.common.cpconfig.core;

/**
 * Description centerCore 对外提供的核心功能接口定义
 * @see cn.com.torvevio.cp.common.cpconfig.core.impl.CenterCoreMangerServiceImpl
 *
 */
public interface CenterCoreMangerService {
    /**
     * 定时检测所有监听的配置项任务函数
     */
    void process();
    /**
     * 检测某单个监听的配置项任务函数
     */
    void processFile(String fileKey);
}
