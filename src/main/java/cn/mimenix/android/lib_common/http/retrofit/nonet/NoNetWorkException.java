/*
 * Unchecked exception raised for a missing network connection, with an optional detail message.
 */
package cn.mimenix.android.lib_common.http.retrofit.nonet;

/**
 * 
 * 无网络异常
 *
 */
public class NoNetWorkException extends RuntimeException{
    public NoNetWorkException() {
    }

	public NoNetWorkException(String detailMessage) {
		super(detailMessage);
	}

}
