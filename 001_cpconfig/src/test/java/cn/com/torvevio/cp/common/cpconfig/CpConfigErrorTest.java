/*
 * Exercises three edge paths: initialization with no cpConfig.properties at the class-path root,
 * registering one file name twice with the storage processor, and loading a property file that has
 * no node yet. The tests share the class-path directory and the ConfigurationManager and
 * PropertyStoreExecuteHandler singletons. Because of that, a file written or deleted by one test
 * is still there, or still missing, for the next. The third test starts its own ZooKeeper test
 * server and writes a cpConfig.properties that points at it.
 */
package cn.com.torvevio.cp.common.cpconfig;

import static cn.com.torvevio.cp.common.cpconfig.CpConfigTestSupport.classPathFile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.torvevio.cp.common.cpconfig.bean.FileConfigBean;
import cn.com.torvevio.cp.common.cpconfig.config.ConfigurationManager;
import cn.com.torvevio.cp.common.cpconfig.store.PropertyStoreExecuteHandler;
import cn.com.torvevio.cp.common.cpconfig.store.StorageProcessorFactory;
import cn.com.torvevio.cp.common.cpconfig.utils.CpConfigUtils;
import cn.com.torvevio.cp.common.zk.ZookeeperClient;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import org.apache.curator.test.TestingServer;
import org.junit.Test;

/**
 * Job 5: the error paths and the override rules.
 */
public class CpConfigErrorTest {

	@Test
	public void missingCpConfigPropertiesThrows() {
		// Deleting the file first makes initValue find no configuration; the assertion requires
		// the exception message to name the file.
		classPathFile("cpConfig.properties").delete();
		try {
			ConfigurationManager.getInstance().initValue();
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("cpConfig.properties"));
		}
	}

	@Test
	public void fileRegisteredTwiceThrows() {
		FileConfigBean bean = new FileConfigBean();
		bean.setFileName("twice.properties");
		// The first registration must succeed; the second, with the same file name, must throw
		// with exactly this message.
		StorageProcessorFactory.getStoreFileProcessor().transformScanData(bean);
		try {
			StorageProcessorFactory.getStoreFileProcessor().transformScanData(bean);
			fail();
		} catch (RuntimeException e) {
			assertEquals("twice.properties has existing ~~", e.getMessage());
		}
	}

	@Test
	public void missingNodeIsCreatedEmptyAndLocalFileKept() throws Exception {
		try (TestingServer server = new TestingServer()) {
			// Writes the appMark "errors" and an empty targetPath, so files land in the class-path
			// root.
			CpConfigTestSupport.writeCpConfig(server.getConnectString(), "errors", "");
			ConfigurationManager.getInstance().initValue();
			FileUtils.writeStringToFile(classPathFile("keep.properties"), "k=local\n", StandardCharsets.UTF_8);

			// No node exists at /cpconfig/errors/keep.properties; the asserts below expect it to
			// be created empty while the local text survives and is parsed.
			PropertyStoreExecuteHandler.getInstance().loadProperty("keep.properties", Collections.<String>emptyList());

			ZookeeperClient zk = new ZookeeperClient(server.getConnectString());
			// The child list must be exactly this one name, so no other node was created under the
			// application path.
			assertEquals(Collections.singletonList("keep.properties"), zk.getChildsByParentPath("/cpconfig/errors"));
			assertArrayEquals(new byte[0], zk.getData("/cpconfig/errors/keep.properties"));
			assertEquals("k=local\n", FileUtils.readFileToString(classPathFile("keep.properties"), StandardCharsets.UTF_8));
			assertEquals("local", CpConfigUtils.getValue("keep.properties", "k"));
		}
	}
}
