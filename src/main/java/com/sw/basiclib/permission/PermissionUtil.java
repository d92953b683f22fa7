package com.sw.basiclib.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sw.basiclib.R;

/** Checks a runtime permission; when it is missing, explains why (dialog_permission_alert) and asks for it. */
public class PermissionUtil {
    public static final int REQUEST_CODE = 0x5301;

    /** True when granted; otherwise shows the explanation, whose confirm asks the system, and returns false. */
    public boolean checkPermission(Activity activity, String permission, String tip) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_permission_alert);
        ((TextView) dialog.findViewById(R.id.tv_tip)).setText(tip);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        });
        dialog.show();
        return false;
    }

    /** Asks for the location permissions unless already granted. */
    public void checkLocationPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
        }
    }
}
