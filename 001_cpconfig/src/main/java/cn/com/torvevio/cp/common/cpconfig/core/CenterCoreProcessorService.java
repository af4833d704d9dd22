/*
 * Contract for checking all watched items or one by key, and for updating one item with its
 * callback.
 */
package cn.com.torvevio.cp.common.cpconfig.core;

/**
 * Description    centerCore 对外提供的功能接口定义
 *
 */
public interface CenterCoreProcessorService {

    void processAllItems();

    void processOneItem(String fileKey);

    void updateOneConfAndCallback(String fileKey) throws Exception;
}
