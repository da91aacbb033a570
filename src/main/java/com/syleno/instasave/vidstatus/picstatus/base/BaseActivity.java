package com.syleno.instasave.vidstatus.picstatus.base;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helper for the activities that extend it.
 */
public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSION = 1;
    private PermissionCallback mPermissionCallback;

    /**
     * Answers hasPermission at once when every permission is already granted. Otherwise it asks
     * for the missing ones and answers in onRequestPermissionsResult: hasPermission when all were
     * granted, noPermission when any was refused.
     */
    public void performCodeWithPermission(String permissionDesc, PermissionCallback callback, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.hasPermission();
            return;
        }
        mPermissionCallback = callback;
        ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || mPermissionCallback == null) {
            return;
        }
        PermissionCallback callback = mPermissionCallback;
        mPermissionCallback = null;
        // An interrupted request comes back with no results and counts as refused.
        if (grantResults.length == 0) {
            callback.noPermission();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.noPermission();
                return;
            }
        }
        callback.hasPermission();
    }

    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }
}
