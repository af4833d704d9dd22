/*
 * Keeps one process-wide map from file name to a ReloadBean, which pairs that file's Spring
 * Resource with its own new ReloadServiceImpl.
 */
package cn.com.torvevio.cp.common.cpconfig.core;

import cn.com.torvevio.cp.common.cpconfig.bean.ReloadBean;
import cn.com.torvevio.cp.common.cpconfig.core.impl.ReloadServiceImpl;

import java.util.concurrent.ConcurrentHashMap;

import org.springframework.core.io.Resource;

/**
 * Description    配置重加载监听管理器
 *
 */
public class ReloadListenerManger {

    private static ConcurrentHashMap<String, ReloadBean> concurrentHashMap = new ConcurrentHashMap<>();

    public static void addListener(String fileName, Resource resource) {
        // putIfAbsent keeps the first registration for a name and ignores later ones, even with a
        // different resource; a null name throws NullPointerException.
        concurrentHashMap.putIfAbsent(fileName, new ReloadBean(resource, new ReloadServiceImpl()));
    }

    /**
     * Only looks the bean up and returns it, or null for an unregistered name; no reload runs
     * here.
     */
    public static ReloadBean reload(String fileName) {
        if (concurrentHashMap.containsKey(fileName)) {
            return concurrentHashMap.get(fileName);
        }
        return null;
    }

}
