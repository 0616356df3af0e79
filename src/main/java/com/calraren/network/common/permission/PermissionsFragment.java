/*
 * Sends the system permission request from a retained headless fragment and turns the
 * per-permission results into exactly one of three listener calls. Permissions adds this fragment
 * and sets its listener. The framework's onRequestPermissionsResult collects a rationale flag for
 * each permission and passes everything to the package-private overload, which classifies the
 * outcome.
 */
package com.calraren.network.common.permission;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionsFragment extends Fragment {

    /**
     * Results that carry any other request code are ignored.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private Permissions.IPermissionsRequest mPermissionRequest;

    public void setPermissionRequest(Permissions.IPermissionsRequest permissionRequest) {
        this.mPermissionRequest = permissionRequest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the listener field across configuration changes while the
        // system dialog is open.
        setRetainInstance(true);
    }

    void requestPermissions(String[] permissions) {
        Log.e("Permissions", "requestPermissions");
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("Permissions", "onRequestPermissionsResult");
        if (requestCode != PERMISSIONS_REQUEST_CODE) return;

        // Flags are read after the dialog closes, so each one reflects the user's latest answer. A
        // permission just granted reports false.
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        onRequestPermissionsResult(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

    /**
     * Example: for permissions [A, B], results [granted, denied] and flags [false, true], one flag
     * is set, so onPermissionsAskApply gets the full [A, B], including A. With flags [false,
     * false], onPermissionsDenied gets only [B]. Only when every result is granted does
     * onPermissionsGranted run.
     */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults,
                                    boolean[] shouldShowRequestPermissionRationale) {
        List<String> deniedList = new ArrayList<>();
        List<String> grantedList = new ArrayList<>();
        int shouldShowRequestPermissionRationaleCount = 0;

        // Assumes grantResults and the flags match permissions in length. An interrupted request
        // arrives as empty arrays, which ends in onPermissionsDenied with an empty array.
        for (int i = 0, size = permissions.length; i < size; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(permissions[i]);
            } else {
                deniedList.add(permissions[i]);
            }
            if (shouldShowRequestPermissionRationale[i]) {
                shouldShowRequestPermissionRationaleCount++;
            }
        }

        if (mPermissionRequest != null) {
            if (deniedList.isEmpty() && !grantedList.isEmpty()) {
                mPermissionRequest.onPermissionsGranted(grantedList.toArray(new String[grantedList.size()]));
            } else {
                if (shouldShowRequestPermissionRationaleCount == 0) {
                    mPermissionRequest.onPermissionsDenied(deniedList.toArray(new String[deniedList.size()]));
                } else {
                    mPermissionRequest.onPermissionsAskApply(permissions);
                }
            }
        }
    }

    @TargetApi(23)
    boolean isGranted(String permission) {
        // getActivity must be non-null, so the fragment has to be attached; Permissions does this
        // before any check.
        return getActivity().checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(23)
    boolean isRevoked(String permission) {
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

}
