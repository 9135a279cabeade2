/*
 * Generic envelope for list responses: data holds the items as List<T>, and the other fields carry
 * status, messages, paging and token values whose names match the keys of the sample JSON above.
 * Every accessor stores or returns its field directly, with no validation or defaults.
 */
package cn.mimenix.android.lib_common.bean;

import java.util.List;

/**
 * 用于列表数据
 *
 * {
 "aopMsg": "",
 "code": 1,
 "data": [
 ],
 "fileNameList": "",
 "ftpPrefix": "http://203.0.113.10/ftp/",
 "ids": "",
 "message": "登录成功！",
 "messageEX": "登录成功！",
 "page": 0,
 "pathRole": "",
 "roleValue": "",
 "rows": 0,
 "searchRole": "",
 "token": ""
 }

 */


public class BaseResultList<T> {

    /**
     * aopMsg :
     * code : 1
     * data : [{"announcement":[],"cn_teacher":{},"count":0,"ctid":0,"currentTime":0,"customers":{},"end":"","item":"","message":"","monday":"","page":0,"plan":"","registerDate":"","rows":0,"tuid":0,"truancy":0,"truant":0,"u_cn_teacher":{},"u_ctid":0,"u_name":"","u_username":"","user":{}}]
     * fileNameList :
     * ftpPrefix : http://203.0.113.10/ftp/
     * ids :
     * message : 登录成功！
     * messageEX : 登录成功！
     * page : 0
     * pathRole :
     * roleValue :
     * rows : 0
     * searchRole :
     * token :
     */


    private String ftpPrefix;
    /**
     * Not in the sample JSON; as a long it stays 0 when never set.
     */
    private long currentTime;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<T> data;
    private String aopMsg;
    /**
     * The sample pairs code 1 with a login-success message; no code value is interpreted here.
     */
    private int code;
    private String fileNameList;
    private String ids;
    private String message;
    /**
     * In the sample this holds the same text as message.
     */
    private String messageEX;
    /**
     * page and rows are plain ints, both 0 in the sample; nothing here checks or derives them.
     */
    private int page;
    private String pathRole;
    private String roleValue;
    private int rows;
    private String searchRole;
    private String token;


    /**
     * Returns the prefix as given; nothing here adds or checks a trailing slash.
     */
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

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public String getAopMsg() {
        return aopMsg;
    }

    public void setAopMsg(String aopMsg) {
        this.aopMsg = aopMsg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getFileNameList() {
        return fileNameList;
    }

    public void setFileNameList(String fileNameList) {
        this.fileNameList = fileNameList;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageEX() {
        return messageEX;
    }

    public void setMessageEX(String messageEX) {
        this.messageEX = messageEX;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPathRole() {
        return pathRole;
    }

    public void setPathRole(String pathRole) {
        this.pathRole = pathRole;
    }

    public String getRoleValue() {
        return roleValue;
    }

    public void setRoleValue(String roleValue) {
        this.roleValue = roleValue;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getSearchRole() {
        return searchRole;
    }

    public void setSearchRole(String searchRole) {
        this.searchRole = searchRole;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
