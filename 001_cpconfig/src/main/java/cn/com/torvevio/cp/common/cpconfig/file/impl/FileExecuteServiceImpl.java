/*
 * Writes a configuration's text to a file under the class path. With override on, it weighs
 * startup load against watch update and local content against remote content to decide whether to
 * replace the file; without override, it writes only a file that did not yet exist. The path is
 * returned even when nothing was written, and the caller parses that file.
 */
package cn.com.torvevio.cp.common.cpconfig.file.impl;

import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;
import cn.com.torvevio.cp.common.cpconfig.config.Constants;
import cn.com.torvevio.cp.common.cpconfig.file.FileExecuteService;
import cn.com.torvevio.cp.common.utils.ClassLoaderUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Description 文件处理工具类
 *
 */
public class FileExecuteServiceImpl implements FileExecuteService {

    @Override
    public String saveFile(FileConfigBean fileConfigBean,String values, Boolean isInit) {
        String tagetPath = fileConfigBean.getCommonConfigBean().getTagetPath();
        String systemPath = ClassLoaderUtils.getClassPath();
        // 保存文件至资源目录下
        String saveDirPath = systemPath;
        String fileName = fileConfigBean.getFileName();
        if(StringUtils.isNotBlank(tagetPath)) {
            saveDirPath=saveDirPath.concat("/").concat(tagetPath);
        }
        // Example: class path "/app/classes", target path "conf" and file "a.properties" give
        // "/app/classes/conf/a.properties"; a blank target path places the file directly under the
        // class path.
        String savePath = saveDirPath.concat("/").concat(fileName);
        try {
            // Runs before localHasValue is read, so a file created empty here counts as having no
            // local value; isExists is false only when this call created the file.
            Boolean isExists =  ifExists2Create(saveDirPath,savePath);
            Boolean remoteHasValue = StringUtils.isNotBlank(values);
            Boolean localHasValue = !(new File(savePath).length()==0);
            // 是否允许文件被覆盖
            if(fileConfigBean.getCommonConfigBean().getIsOverride()) {
                // With override on, every watch update writes, even blank text, through the first
                // or last branch. At startup, a local file and a remote value together match no
                // branch, so the local file is kept.
                if (!isInit && remoteHasValue) {
                    // 当为监听触发且远程有值时，写入
                    FileUtils.writeStringToFile(new File(savePath),values, Constants.DEFAULT_CHARSET);
                } else if (isInit && localHasValue && !remoteHasValue){
                    // 当本地有值，而远程无值，不做处理
                } else if (isInit && !localHasValue && remoteHasValue){
                    // 当本地无值而远程有值，存值
                    FileUtils.writeStringToFile(new File(savePath),values, Constants.DEFAULT_CHARSET);
                } else if(isInit && !localHasValue && !remoteHasValue) {
                    // 当本地无值与连接无值时，不处理，不存值
                }else if (!isInit){
                    // 当为监听触发时，需写入
                    FileUtils.writeStringToFile(new File(savePath),values, Constants.DEFAULT_CHARSET);
                }
            } else if(!isExists){
                // 当本地不存在时，保存到本地，本地存在时不操作
                FileUtils.writeStringToFile(new File(savePath),values, Constants.DEFAULT_CHARSET);
            }
        } catch (IOException e) {
            // 保存失败时不返回路径，调用方不会解析旧文件
            throw new IllegalStateException("save " + savePath + " failed", e);
        }
        return savePath;
    }

    /**
     * mkdir creates only the last directory level. Returns false only when createNewFile ran
     * without throwing.
     */
    public Boolean ifExists2Create(String saveDirPath, String savePath) {
        File file = new File(saveDirPath);
        File saveFile = new File(savePath);
        // 目录不存在创建
        if (!file.exists()) {
            file.mkdir();
        }
        // 文件不存在创建
        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
