/*
 * Small replacement for XXPermissions (com.hjq.permissions), which the registry does not serve.
 * Runtime permissions go through the system request dialog; MANAGE_EXTERNAL_STORAGE through
 * Environment.isExternalStorageManager() and its settings page. From Android 11 on, the old
 * storage permissions are covered by MANAGE_EXTERNAL_STORAGE, as they no longer give file access.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    /**
     * Request code of the system permission page that startPermissionActivity opens.
     */
    public static final int REQUEST_CODE = 1025;

    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        // This stub needs a ComponentActivity because it asks through that activity's result
        // registry, so any other Activity makes this cast throw ClassCastException, whereas
        // XXPermissions works with any Activity.
        this.activity = (ComponentActivity) activity;
    }

    /**
     * The app keeps to scoped storage; this replacement asks for each permission as it is named,
     * so the flag changes nothing here.
     */
    public static void setScopedStorage(boolean scopedStorage) {
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> asked = normalize(permissions);
        if (asked.contains(Permission.MANAGE_EXTERNAL_STORAGE) && !isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE)) {
            launch(new ActivityResultContracts.StartActivityForResult(), manageIntent(activity),
                    result -> requestRuntime(asked, callback));
        } else {
            requestRuntime(asked, callback);
        }
    }

    private void requestRuntime(List<String> asked, OnPermissionCallback callback) {
        List<String> runtime = new ArrayList<>();
        for (String permission : asked) {
            if (!permission.equals(Permission.MANAGE_EXTERNAL_STORAGE) && !isGranted(activity, permission)) {
                runtime.add(permission);
            }
        }
        if (runtime.isEmpty()) {
            deliver(asked, callback);
        } else {
            launch(new ActivityResultContracts.RequestMultiplePermissions(), runtime.toArray(new String[0]),
                    result -> deliver(asked, callback));
        }
    }

    private void deliver(List<String> asked, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : asked) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // a special permission has no dialog, and a refused one without rationale won't show it again
                never |= permission.equals(Permission.MANAGE_EXTERNAL_STORAGE)
                        || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    private <I, O> void launch(androidx.activity.result.contract.ActivityResultContract<I, O> contract, I input,
                               androidx.activity.result.ActivityResultCallback<O> callback) {
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<I> launcher = activity.getActivityResultRegistry().register(
                "XXPermissions#" + sNextKey.getAndIncrement(), contract, result -> {
                    holder[0].unregister();
                    callback.onActivityResult(result);
                });
        holder[0] = launcher;
        launcher.launch(input);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : normalize(Arrays.asList(permissions))) {
            boolean granted = permission.equals(Permission.MANAGE_EXTERNAL_STORAGE)
                    ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                    : ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    public static void startPermissionActivity(Activity activity, String... permissions) {
        Intent intent = normalize(Arrays.asList(permissions)).contains(Permission.MANAGE_EXTERNAL_STORAGE)
                ? manageIntent(activity)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private static Intent manageIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * Before Android 11 MANAGE_EXTERNAL_STORAGE means the two storage permissions; from 11 on those
     * two mean MANAGE_EXTERNAL_STORAGE.
     */
    private static List<String> normalize(List<String> permissions) {
        LinkedHashSet<String> result = new LinkedHashSet<>();
        boolean scoped = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        for (String permission : permissions) {
            boolean storage = Arrays.asList(Permission.Group.STORAGE).contains(permission);
            if (scoped && storage) {
                result.add(Permission.MANAGE_EXTERNAL_STORAGE);
            } else if (!scoped && permission.equals(Permission.MANAGE_EXTERNAL_STORAGE)) {
                result.addAll(Arrays.asList(Permission.Group.STORAGE));
            } else {
                result.add(permission);
            }
        }
        return new ArrayList<>(result);
    }
}
