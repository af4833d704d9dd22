/*
 * Contract for reloading configuration from a Spring Resource.
 */
package cn.com.torvevio.cp.common.cpconfig.core;

import org.springframework.core.io.Resource;

/**
 * Description    重加载远程服务接口定义
 *
 */
public interface ReloadService {

    void reload(Resource resource);
}
