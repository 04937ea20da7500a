/*
 * Immutable holder for one upload's outcome: the flag, the HTTP status and the body are fixed at
 * construction, and only the flag is exposed apart from toString.
 */
package norrira.com.cn.util;

/**
 * 一次上报请求的结果：是否成功（HTTP 200）、状态码与返回内容。
 */
public class ResponseResult {
	private final boolean success;
	private final int status;
	private final String body;

	public ResponseResult(boolean success, int status, String body) {
		this.success = success;
		this.status = status;
		this.body = body;
	}

	public boolean isSuccess() {
		return success;
	}

	@Override
	public String toString() {
		return "ResponseResult [success=" + success + ", status=" + status + ", body=" + body + "]";
	}
}
