/*
 * Contract for turning a named file into a map of its keys to values.
 */
package cn.com.torvevio.cp.common.cpconfig.fileType;

import java.util.Map;

/**
 * 处理文件的类型接口
 */
public interface FileTypeProcessorService {

    Map<String, Object> getKvMap(final String fileName) throws Exception;
}
