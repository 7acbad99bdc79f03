/*
 * Checks a set of runtime permissions and, if any are missing, requests only those in one request
 * under REQUEST_CODE.
 */
package com.module.tools.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * The activity's onRequestPermissionsResult receives this code for the request made here.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Whether all are granted; asks for the ones that are not
     */
    public static boolean haveAllPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array returns true without making any request.
        if (missing.isEmpty()) {
            return true;
        }
        // False means the request is under way; the user's answer arrives later through the
        // activity's result callback, not from this call.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }
}
