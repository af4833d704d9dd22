/*
 * Registers plain.properties with no callback, so only fetching, saving and parsing apply.
 */
package cn.com.torvevio.cp.common.demo.scan;

import cn.com.torvevio.cp.common.cpconfig.annotation.CpConfigFile;

@CpConfigFile(filename = "plain.properties")
public class PlainConfig {
}
