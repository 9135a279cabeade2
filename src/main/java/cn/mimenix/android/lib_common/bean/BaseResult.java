/*
 * Wraps one payload of any type T together with an int code, a message string, a prefix string and
 * a long time, all mutable through plain getters and setters with no checks.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * The server's envelope around one object: data with the message, the file prefix and the server time.
 */
public class BaseResult<T> {
    private String message;
    /**
     * code is a primitive int that starts at 0 when never set, so a zero here cannot be told apart
     * from an absent code.
     */
    private int code;
    private T data;
    private String ftpPrefix;
    private long currentTime;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getFtpPrefix() {
        return ftpPrefix;
    }

    public void setFtpPrefix(String ftpPrefix) {
        this.ftpPrefix = ftpPrefix;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
