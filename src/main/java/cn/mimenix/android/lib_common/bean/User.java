/*
 * Holds one user's profile: an int id, account, name, two phone strings, an image string, int sex
 * and type codes, a long birth value, a login date string and a nested consultant User. Every
 * field goes through a plain getter and setter, with no checks.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * A student (or the student's consultant): profile, type and avatar.
 */
public class User {
    private int userId;
    private String account;
    private String name;
    private String userPhone;
    private String parentPhone;
    private String headImgUrl;
    /**
     * sex and type are raw int codes that read 0 when never set; nothing here restricts their
     * range.
     */
    private int sex;
    private long birth;
    private int type;
    /**
     * loginDate is a String while birth is a long, so the two times need different handling.
     */
    private String loginDate;
    /**
     * consultant is itself a User, so profiles can nest; a chain ends where consultant is null.
     */
    private User consultant;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public User getConsultant() {
        return consultant;
    }

    public void setConsultant(User consultant) {
        this.consultant = consultant;
    }
}
