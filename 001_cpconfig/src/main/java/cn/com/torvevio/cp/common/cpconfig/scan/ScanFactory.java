/*
 * Starts configuration loading in two steps on one call: scan the given packages and store what is
 * found, then have the central manager process it. The scan and store step runs before the
 * manager's process step. A single eager instance is shared, and each init call reassigns both
 * service fields.
 */
package cn.com.torvevio.cp.common.cpconfig.scan;

import cn.com.torvevio.cp.common.cpconfig.core.CenterCoreMangerFactory;
import cn.com.torvevio.cp.common.cpconfig.core.CenterCoreMangerService;
import cn.com.torvevio.cp.common.cpconfig.scan.impl.ScanManagerServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScanFactory {

    /**
     * Created when the class loads; the constructor is not private, so other instances can still
     * be made.
     */
    private static final ScanFactory INSTANCE = new ScanFactory();

    private static final Logger LOGGER = LoggerFactory.getLogger(ScanFactory.class);


    public static ScanFactory getInstance() {
        return INSTANCE;
    }

    private ScanManagerService scanManagerService;

    private CenterCoreMangerService centerCoreMangerService;

    public void init(String... packagePath) {
        // Any exception from either step is logged and passed on, so a failed load stops the start.
        try {
            // 1 扫描
            scanManagerService = new ScanManagerServiceImpl();
            scanManagerService.scan(packagePath);
            // 2 管理
            centerCoreMangerService = CenterCoreMangerFactory.getCenterManger();
            centerCoreMangerService.process();
        } catch (Exception e) {
            LOGGER.error("配置文件初始化失败,请检查配置是否正确!", e);
            throw new IllegalStateException("配置文件初始化失败,请检查配置是否正确!", e);
        }

    }
}
