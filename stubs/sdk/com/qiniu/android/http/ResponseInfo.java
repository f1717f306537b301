/*
 * Stand-in for the Qiniu Android SDK's com.qiniu.android.http.ResponseInfo (the real client dials
 * fixed public hosts): the outcome of one upload to the stand-in server.
 */
package com.qiniu.android.http;

public class ResponseInfo {

	/** 网络错误（连不上、读写失败） */
	public static final int NetworkError = -1;
	/** 参数错误（没有数据） */
	public static final int InvalidArgument = -4;
	/** 没有上传凭证 */
	public static final int InvalidToken = -5;

	/** HTTP 状态码，或上面的负数错误码 */
	public final int statusCode;
	/** 出错说明；成功时为 null */
	public final String error;

	public ResponseInfo(int statusCode, String error) {
		this.statusCode = statusCode;
		this.error = error;
	}

	public boolean isOK() {
		return statusCode == 200 && error == null;
	}

	@Override
	public String toString() {
		return "ResponseInfo[status=" + statusCode + ", error=" + error + "]";
	}
}
