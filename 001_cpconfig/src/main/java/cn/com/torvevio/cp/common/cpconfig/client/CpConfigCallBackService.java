package cn.com.torvevio.cp.common.cpconfig.client;

/**
 * 动态文件变更回调
 */
public interface CpConfigCallBackService {
	/**
	 * 文件回调
	 * 
	 * @param data
	 */
	void reload(byte[] data);
}
