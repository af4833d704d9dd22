/*
 * Builds a per-file configuration bean. Its target path and app mark fall back to the global
 * configuration when blank, while the ZooKeeper URL and override flag always come from the global
 * configuration.
 */
package cn.com.torvevio.cp.common.cpconfig.store;

import cn.com.torvevio.cp.common.cpconfig.bean.CommonConfigBean;
import cn.com.torvevio.cp.common.cpconfig.config.ConfigurationManager;

import org.apache.commons.lang.StringUtils;

public class BaseStoreManger {


    protected static CommonConfigBean getCommonConfigBen(String appMark, String targetPath) {
        CommonConfigBean commonConfigBean = new CommonConfigBean();
        CommonConfigBean globleConfig = ConfigurationManager.getInstance().getCommonConfigBean();
        // isNotBlank treats null, "" and whitespace alike, so a target path of "  " takes the
        // global value.
        if (StringUtils.isNotBlank(targetPath)) {
            commonConfigBean.setTagetPath(targetPath);
        } else {
            commonConfigBean.setTagetPath(globleConfig.getTagetPath());
        }
        if (StringUtils.isNotBlank(appMark)) {
            commonConfigBean.setAppMark(appMark);
        } else {
            commonConfigBean.setAppMark(globleConfig.getAppMark());
        }

        commonConfigBean.setZookeeperUrl(globleConfig.getZookeeperUrl());
        commonConfigBean.setIsOverride(globleConfig.getIsOverride());
        return commonConfigBean;
    }

    protected static CommonConfigBean getCommonConfigBen() {
        // Passing two blanks copies all four settings from the global configuration.
        return getCommonConfigBen("", "");
    }
}
