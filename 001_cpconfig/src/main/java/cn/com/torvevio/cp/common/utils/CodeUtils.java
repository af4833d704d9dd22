package cn.com.torvevio.cp.common.utils;

/**
 * 编码工具类
 */
public final class CodeUtils {

	private CodeUtils() {
	}

	/**
	 * 把非ASCII字符转为 \\uXXXX，properties 解析时可还原，如 "名a" 转为 "\\u540da"
	 * 
	 * @param value
	 * @return
	 */
	public static String utf8ToUnicode(String value) {
		StringBuilder builder = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (c < 128) {
				builder.append(c);
			} else {
				builder.append(String.format("\\u%04x", (int) c));
			}
		}
		return builder.toString();
	}
}
