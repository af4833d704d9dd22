/*
 * Reads a properties file from a filesystem path, decoding it with Constants.DEFAULT_CHARSET. It
 * returns the entries as a new HashMap whose values are all Strings.
 */
package cn.com.torvevio.cp.common.cpconfig.fileType.impl;

import cn.com.torvevio.cp.common.cpconfig.config.Constants;
import cn.com.torvevio.cp.common.cpconfig.fileType.FileTypeProcessorService;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * properties 文件的处理
 */
public class PropertiesFileProcessorServiceImpl implements FileTypeProcessorService {

    /**
     * 按 UTF-8 读取，转义的 \\uXXXX 与原样的文字都能正确还原
     */
    @Override
    public Map<String, Object> getKvMap(String fileName) throws Exception {
        Properties properties = new Properties();
        // try-with-resources closes the reader even when load fails; a path that does not exist
        // makes FileInputStream throw FileNotFoundException.
        try (Reader reader = new InputStreamReader(new FileInputStream(fileName), Constants.DEFAULT_CHARSET)) {
            properties.load(reader);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // When a key appears twice in the file, Properties.load keeps the last value, so the map
        // holds only that one.
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }
}
