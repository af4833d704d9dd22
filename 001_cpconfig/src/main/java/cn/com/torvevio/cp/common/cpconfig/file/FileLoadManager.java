/*
 * Turns fetched configuration bytes into stored key-value data. load decodes the bytes, saves the
 * text through FileExecuteServiceImpl, parses the saved file with FileProcessorManager, and
 * injects the map into StoreFileProcessorImpl under the file name. reload runs load as a watch
 * update (isInit false), then calls the configured callback class for files that are not
 * properties files. Both service fields are static, so every call shares the same two instances.
 */
package cn.com.torvevio.cp.common.cpconfig.file;

import cn.com.torvevio.cp.common.cpconfig.bean.ConfigBean;
import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;
import cn.com.torvevio.cp.common.cpconfig.config.Constants;
import cn.com.torvevio.cp.common.cpconfig.file.impl.FileExecuteServiceImpl;
import cn.com.torvevio.cp.common.cpconfig.fileType.FileProcessorManager;
import cn.com.torvevio.cp.common.cpconfig.store.StorageProcessorService;
import cn.com.torvevio.cp.common.cpconfig.store.impl.StoreFileProcessorImpl;
import cn.com.torvevio.cp.common.utils.CodeUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description 文件加载管理器
 *
 */
public final class FileLoadManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(FileLoadManager.class);

    private static FileExecuteService fileExecuteService = new FileExecuteServiceImpl();

    private static StorageProcessorService storageProcessorService = new StoreFileProcessorImpl();

    public static void load(FileConfigBean fileConfigBean, byte[] bytes, Boolean isInit) {
        try {
            // Null or empty input becomes an empty array, so the decoded text is blank and the
            // save step treats the remote side as having no value.
            bytes = bytes==null||bytes.length==0?new byte[0]:bytes;
            String values = new String(bytes, Constants.DEFAULT_CHARSET);
            if(fileConfigBean.getIsProperties()){
               // 当资源为properties文件 ，需要处理value值的 utf-8 to unicode 转换
                values = CodeUtils.utf8ToUnicode(values);
            }
            // If saving throws, FileExecuteServiceImpl wraps the IOException in an
            // IllegalStateException; the generic catch below then skips parsing and injection, so
            // nothing is stored for this call.
            String saveFilePath = fileExecuteService.saveFile(fileConfigBean,values,isInit);
            LOGGER.info("fileName:"+fileConfigBean.getFileName()+" , has saved to :"+saveFilePath);
            // The map is read back from the saved file rather than from values, so when the save
            // step keeps an existing local file, that file's contents are injected.
            Map<String, Object> data = FileProcessorManager.getKvMap(saveFilePath);
            storageProcessorService.injectToStore(fileConfigBean.getFileName(), new ConfigBean(data));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void reload(FileConfigBean fileConfigBean,byte[] bytes) {
        try {
            // Does nothing unless the bean is marked for callback. The callback class needs a
            // public reload(byte[]) method and an accessible no-argument constructor, because a
            // fresh instance is created on each reload.
            if(fileConfigBean.getIsCallBack()) {
                load(fileConfigBean,bytes,Boolean.FALSE);
                // 当不为properties ,支持调用服务加载
                if(!fileConfigBean.getIsProperties()) {
                    Class<?> classBackClass = fileConfigBean.getCallBackClazz();
                    Method method = classBackClass.getMethod("reload", byte[].class);
                    // The callback receives the original bytes, which may be null, not the empty
                    // array that load substituted; reflection failures are only printed.
                    method.invoke(classBackClass.newInstance(), bytes);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

}
