/*
 * Finds configuration classes on the classpath with the Reflections library and checks their
 * declared file names. scan builds a Reflections index over the given packages plus this library's
 * own package. It records the classes carrying CpConfigFile and the CpConfigCallBackService
 * subtypes in a new ScanResultBean, then maps each annotated class to its declared methods. While
 * mapping, it throws on a file name with no extension, with no base name, or with a one-character
 * base name plus a wildcard; any other extension only logs a warning.
 */
package cn.com.torvevio.cp.common.cpconfig.scan.impl;

import cn.com.torvevio.cp.common.cpconfig.annotation.CpConfigFile;
import cn.com.torvevio.cp.common.cpconfig.bean.ScanResultBean;
import cn.com.torvevio.cp.common.cpconfig.client.CpConfigCallBackService;
import cn.com.torvevio.cp.common.cpconfig.config.Constants;
import cn.com.torvevio.cp.common.cpconfig.scan.ScanStrategyService;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.reflections.Reflections;
import org.reflections.scanners.FieldAnnotationsScanner;
import org.reflections.scanners.MethodAnnotationsScanner;
import org.reflections.scanners.MethodParameterScanner;
import org.reflections.scanners.SubTypesScanner;
import org.reflections.scanners.TypeAnnotationsScanner;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;
import org.reflections.util.FilterBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *  使用反射扫描配置文件
 */
public class ReflectionScanStrategyImpl implements ScanStrategyService  {

	protected final static Logger LOGGER = LoggerFactory.getLogger(ReflectionScanStrategyImpl.class);
	
	// 扫描携带注解的类
	@Override
	public ScanResultBean scan(String... packagePath) {

		// The analysis step reads the annotated class set that scanBasicInfo stored, so it must
		// run second.
		ScanResultBean scanModel = scanBasicInfo(packagePath);
		analysis(scanModel);
		return scanModel;
	}

	private Reflections getReflection( String... packagePath) { 
		// The library's own package is always in the filter, but URLs come only from packagePath,
		// so with an empty packagePath nothing is scanned.
		FilterBuilder filterBuilder = new FilterBuilder().includePackage("cn.com.torvevio.cp.common.cpconfig");
		for (String packName : packagePath) {
			filterBuilder = filterBuilder.includePackage(packName);
		}
		Collection<URL> urlTotals = new ArrayList<URL>();
		for (String packName : packagePath) {
			// No explicit class loaders are passed, so the library's default loaders are used.
			Collection<URL> urls = ClasspathHelper.forPackage(packName);
			urlTotals.addAll(urls);
		}

		// Only the subtype and type-annotation results are filtered; the field, method and
		// parameter scanners keep all results.
		Reflections reflections = new Reflections(new ConfigurationBuilder().filterInputsBy(filterBuilder)
				.setScanners(new SubTypesScanner().filterResultsBy(filterBuilder),
						new TypeAnnotationsScanner().filterResultsBy(filterBuilder), new FieldAnnotationsScanner(),
						new MethodAnnotationsScanner(), new MethodParameterScanner())
				.setUrls(urlTotals));
		return reflections;
	}

	/**
	 * 基本扫描信息
	 */
	private ScanResultBean scanBasicInfo(String... packagePath) {

		ScanResultBean scanModel = new ScanResultBean();
		Reflections reflections = getReflection( packagePath);
		scanModel.setReflections(reflections);
		// 。 携带 CpConfigFile 注解的类 集合
		Set<Class<?>> classdata = reflections.getTypesAnnotatedWith(CpConfigFile.class); 
		scanModel.setCpconfFileClassSet(classdata);

		// 。 借助于fileCallBack 实现 更新
		Set<Class<? extends CpConfigCallBackService>> classCallBack = reflections
				.getSubTypesOf(CpConfigCallBackService.class);
		scanModel.setCallBackService(classCallBack);
		return scanModel;
	}

	/**
	 * 解析 结果
	 */
	private void analysis(ScanResultBean scanModel) {

		// 1. Disconf 文件 解析 ：分头解析
		analysis4DisconfFile(scanModel);
	}

	
	/**
	 * 解析后的结果为 ：
	 *  key : file  val: 该文件下所有的字段
	 */ 
	private void analysis4DisconfFile(ScanResultBean scanModel) { 
		
		// Maps each annotated class to its set of items, the methods the class declares.
		Map<Class<?>, Set<Method>> disconfFileItemMap = new HashMap<>();
		Set<Class<?>> classdata = scanModel.getCpconfFileClassSet();
 
		for (Class<?> classFile : classdata) {
			// getDeclaredMethods returns only methods the class itself declares, private ones
			// included and inherited ones not; a class with none gets an empty set.
			disconfFileItemMap.put(classFile, new HashSet<Method>(Arrays.asList(classFile.getDeclaredMethods())));
		}
		
		Iterator<Class<?> > iterator = disconfFileItemMap.keySet().iterator();
		while (iterator.hasNext()) {
			Class<?> classFile = iterator.next();
			// Classes with no methods are logged and skip validation, but they stay in the map.
			if (disconfFileItemMap.get(classFile).isEmpty()) {
				LOGGER.info("cpConf file hasn't any items: " + classFile.getName());
				continue;
			}

			CpConfigFile disconfFile = classFile.getAnnotation(CpConfigFile.class);

			// For "app.properties" the extension is "properties" and the base name "app"; for
			// "app" the extension is blank, so this throws.
			String extensionName = FilenameUtils.getExtension(disconfFile.filename());
			if (StringUtils.isBlank(extensionName)) {
				throw new RuntimeException(classFile.getName().concat(" not has file extension ! "));
			}
			
			String filename = FilenameUtils.getBaseName(disconfFile.filename());
			if (StringUtils.isBlank(filename)) {
				throw new RuntimeException(classFile.getName().concat(" not has file name ! "));
			}
			
			// 文件名只有一个字符且含通配符时不支持
			if(filename.length() == 1 && StringUtils.indexOf(disconfFile.filename(), "*") != -1){
				throw new RuntimeException(" not support this wildcard * ");
			}
			
			// Case is ignored when comparing; a class with another extension is only warned about
			// and still stays in the map.
			if(  !StringUtils.equalsIgnoreCase(extensionName, Constants.PROPERTIES_EXTENSION) ){
				LOGGER.warn("now do not support this file type" +   disconfFile.toString());
			}

		}
		// If any check above throws, the map is never attached to the result.
		scanModel.setDisconfFileItemMap(disconfFileItemMap);
	} 
}
