/*
 * Result object with a code, a message and optional data; the success constructor fixes code 200
 * and the message success.
 */
package cn.com.torvevio.cp.api.swagger.provider.result;

/**
 * 接口返回的JSON：结果码、提示信息与数据
 */
public class ResponseJson {

	private int code;

	private String message;

	private Object data;

	/**
	 * 成功的结果
	 */
	public ResponseJson(Object data) {
		this.code = 200;
		this.message = "success";
		this.data = data;
	}

	/**
	 * 失败的结果：只带结果码与提示信息，异常由调用方记录日志，不返回给客户端
	 */
	public ResponseJson(int code, Exception e, String message) {
		this.code = code;
		// data stays null here, and the exception argument is not stored.
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}
}
