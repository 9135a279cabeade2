/*
 * Holds the int id and the account string of one login through plain getters and setters; the same
 * two fields also exist on User.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * The account that logged in.
 */
public class Login {
    private int userId;
    private String account;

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
}
