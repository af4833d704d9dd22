/*
 * Receives child-change events from a path children cache and takes the data bytes of the child
 * each event carries.
 */
package cn.com.torvevio.cp.common.zk;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.recipes.cache.ChildData;
import org.apache.curator.framework.recipes.cache.PathChildrenCacheEvent;
import org.apache.curator.framework.recipes.cache.PathChildrenCacheListener;

/**
 * 监听子路径的事件
 */

public class WatchPathChildrenCacheListener implements PathChildrenCacheListener {


    private volatile byte[] bytes;

    @Override
    public void childEvent(CuratorFramework client, PathChildrenCacheEvent event) throws Exception {
        //监听子路径变化
        ChildData data = event.getData();
        // Starts empty so that events carrying no child data, such as the cache's initialized
        // event, still leave a non-null array.
        byte[] bytes = new byte[0];
        if (data != null) {
            bytes = data.getData();
        }
        // Every event type reaches the default branch, so no type gets separate handling.
        switch (event.getType()) {
            default:
        }

    }
}
