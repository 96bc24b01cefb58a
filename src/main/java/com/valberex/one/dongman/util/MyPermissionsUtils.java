/*
 * Wraps one XXPermissions request for an activity. The grant callback forwards to the listener
 * only on a full grant. The denial callback either shows a toast or, for a permanent refusal,
 * shows a QMUI dialog whose second action opens the settings page for the refused permissions.
 */
package com.valberex.one.dongman.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class MyPermissionsUtils {

    /**
     * The listener hears only about success and is never told of a refusal.
     */
    public interface HavePermissionListener {
        void havePermission();
    }

    /**
     * Calls havePermission() once all permissions are granted. A refusal is told in a toast; one
     * refused for good offers the system permission page.
     */
    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant does nothing here.
                        if (all) {
                            listener.havePermission();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // Unless the library reports the refusal as permanent, a short toast is
                        // all the user gets and the request ends.
                        if (!never) {
                            Toast.makeText(activity, "权限被拒绝，无法继续", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new QMUIDialog.MessageDialogBuilder(activity)
                                .setMessage("权限已被拒绝，请到系统设置中手动开启")
                                .addAction("取消", (dialog, index) -> dialog.dismiss())
                                .addAction("去设置", (dialog, index) -> {
                                    dialog.dismiss();
                                    // Opens settings for just the denied permissions, not the full
                                    // requested set. Nothing re-checks them when the user comes
                                    // back.
                                    XXPermissions.startPermissionActivity(activity, denied.toArray(new String[0]));
                                })
                                .show();
                    }
                });
    }
}
