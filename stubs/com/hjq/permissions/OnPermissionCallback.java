/*
 * Small replacement for XXPermissions (com.hjq.permissions), which the registry does not serve:
 * the answer to a request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param all true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param never true when a permission can only be given on the system page now
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
