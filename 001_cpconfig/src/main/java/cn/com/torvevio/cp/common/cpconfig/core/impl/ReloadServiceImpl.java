/*
 * Spring PropertyPlaceholderConfigurer subclass that also implements ReloadService, so
 * ReloadListenerManger can pair one with each registered resource.
 */
package cn.com.torvevio.cp.common.cpconfig.core.impl;

import cn.com.torvevio.cp.common.cpconfig.core.ReloadService;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.core.io.Resource;

public class ReloadServiceImpl extends PropertyPlaceholderConfigurer implements ReloadService {
    
    @Override
    public void reload(Resource resource) {
    }
}
