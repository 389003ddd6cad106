package com.viterbi.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Arrays;

/** Stand-in for the com.viterbi.common permission helper. */
public class PermissionManager {
    private static PermissionListener pending;

    public interface PermissionListener {
        void requestResult(boolean allPermissionsGranted);
    }

    public static void requestPermissions(Activity activity, PermissionListener listener, String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                pending = listener;
                activity.requestPermissions(permissions, 1);
                return;
            }
        }
        listener.requestResult(true);
    }

    public static void onRequestPermissionsResult(int[] grantResults) {
        if (pending != null) {
            pending.requestResult(grantResults.length > 0 && Arrays.stream(grantResults).allMatch(result -> result == PackageManager.PERMISSION_GRANTED));
        }
        pending = null;
    }
}
