// Replacement for the media picker library, which is not served: asks for permissions through
// the activity's result registry, after telling the user why.
package com.quexin.pickmedialib.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

public class PermissionUtils {
    private static int requests;

    public interface OnPermissionListener {
        void onGranted();

        void onDenied();

        final class DefaultImpls {
            /** Nothing happens by default when a permission is refused. */
            public static void onDenied(OnPermissionListener listener) {
            }
        }
    }

    public static void requestPermission(Activity activity, String message, OnPermissionListener listener,
                                         String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> listener.onDenied())
                .setPositiveButton("确定", (dialog, which) -> {
                    ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
                    launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                            "permission#" + requests++, new ActivityResultContracts.RequestMultiplePermissions(),
                            (Map<String, Boolean> result) -> {
                                launcher[0].unregister();
                                if (!result.isEmpty() && !result.containsValue(false)) {
                                    listener.onGranted();
                                } else {
                                    listener.onDenied();
                                }
                            });
                    launcher[0].launch(permissions);
                })
                .show();
    }
}
