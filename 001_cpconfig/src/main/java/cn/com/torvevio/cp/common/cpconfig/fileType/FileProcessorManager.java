/*
 * Reads a file's key/value pairs, always through the properties-file processor, whatever the
 * file's extension.
 */
package cn.com.torvevio.cp.common.cpconfig.fileType;

import cn.com.torvevio.cp.common.cpconfig.fileType.impl.PropertiesFileProcessorServiceImpl;

import java.util.Map;

public final class FileProcessorManager {

    private FileProcessorManager() {
    }

    /**
     * 获取文件的键值对（目前只按 properties 文件处理）
     */
    public static Map<String, Object> getKvMap(String fileName) throws Exception {
        // A new processor is made on every call; none is cached.
        FileTypeProcessorService fileTypeProcessorService = new PropertiesFileProcessorServiceImpl();
        return fileTypeProcessorService.getKvMap(fileName);
    }
}
