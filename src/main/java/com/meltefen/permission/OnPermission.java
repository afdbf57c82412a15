package com.meltefen.permission;

import java.util.List;

/**
 * Granted permissions arrive through hasPermission, and isAll tells whether every requested one
 * was granted. Denied permissions arrive through noPermission.
 */
public interface OnPermission {

    /**
     * 成功：权限被授予。
     *
     * @param permissions       授予许可。
     * @param isAll             是否授予所有权限。
     */
    void hasPermission(List<String> permissions, boolean isAll);

    /**
     * 失败：权限被拒绝。
     *
     * @param permissions      拒绝权限。
     * @param isNoFeedback     是否在不提示用户的情况下进行了否定反馈。
     */
    void noPermission(List<String> permissions, boolean isNoFeedback);

}
