package cn.mimenix.android.lib_common.permission;

/**
 * 权限请求的回调
 *
 */

public interface PermissionCallBack {

    /**
     * 允许权限
     */
    void granted();

    /**
     * 拒绝权限后不再询问
     */
    void noAgain();

    /**
     * 拒绝权限
     */
    void refuse();
}
