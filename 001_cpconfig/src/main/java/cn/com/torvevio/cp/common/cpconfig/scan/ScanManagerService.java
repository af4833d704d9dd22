package cn.com.torvevio.cp.common.cpconfig.scan;

/**
 * 
 * 扫描管理
 */
public interface ScanManagerService {

	// 调用扫描策略进行扫描 ，然后使用 store进行存储 ( 需要结果 )
	void scan(String... packagePaths);

	
}
