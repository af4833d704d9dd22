/*
 * Contract for writing a configuration's text to a local file and returning its path.
 */
package cn.com.torvevio.cp.common.cpconfig.file;

import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;

/**
 * Description    文件处理服务接口
 *
 */
public interface FileExecuteService {

    String saveFile(FileConfigBean fileConfigBean, String values, Boolean isInit);
}
