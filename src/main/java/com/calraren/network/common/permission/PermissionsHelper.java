/*
 * Static entry point that runs a Permissions request for an activity and maps its three-way result
 * onto the two-method IApplyPermissionCallback. It also offers alert dialogs that list permission
 * labels. Every result records the current time in a static map keyed by activity.toString(), and
 * checkPermission returns without acting if a result arrived less than 500 ms earlier. onDestroy
 * removes that entry. getApplyPermissions joins permission groups into one array for the varargs
 * methods.
 */
package com.calraren.network.common.permission;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.calraren.network.common.base.widget.dialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionsHelper {

    private PermissionsHelper() {
    }

    /**
     * Static, so entries outlive the activity until onDestroy removes them.
     */
    private static Map<String, Long> sRequestTimerMap = new HashMap<>();

    /**
     * 是否是权限申请返回
     *
     * @param activity
     * @return
     */
    public static boolean isRequestPermissionResume(Activity activity) {
        // Example: a result recorded at 1000 ms and a call at 1300 ms give a difference of 300,
        // which returns true; a call at 1600 ms returns false. With no entry the result is false.
        Long request = sRequestTimerMap.get(activity.toString());
        if (request == null) return false;
        long diffTime = System.currentTimeMillis() - request;
        return diffTime < 500;
    }

    /**
     * 校验权限
     *
     * @param activity
     * @param applyPermissionCallback
     * @param permissions
     */
    public static void checkPermission(final Activity activity, final IApplyPermissionCallback applyPermissionCallback, final boolean checkOnce, String... permissions) {
        // A new Permissions is built on each call, but it reuses the activity's fragment and
        // replaces that fragment's listener.
        if (isRequestPermissionResume(activity)) return;
        Permissions permission = new Permissions(activity);
        permission.setPermissionRequest(new Permissions.IPermissionsRequest() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                if (applyPermissionCallback != null) {
                    applyPermissionCallback.onPermissionsGranted();
                }
                // Recorded after the callback in all three branches. A synchronous all-held result
                // stamps the time too.
                sRequestTimerMap.put(activity.toString(), System.currentTimeMillis());
            }

            @Override
            public void onPermissionsDenied(String[] permissions) {
                Log.e("Permissions", "onPermissionsDenied");
                if (applyPermissionCallback != null) {
                    applyPermissionCallback.onPermissionsDenied();
                }
                sRequestTimerMap.put(activity.toString(), System.currentTimeMillis());
            }

            @Override
            public void onPermissionsAskApply(String[] permissions) {
                Log.e("Permissions", "onPermissionsAskApply");
                // With checkOnce, the callback is never told of this outcome; a dialog is shown
                // instead. Without it, this becomes onPermissionsDenied. A denial with no
                // rationale flag always goes to onPermissionsDenied.
                if (checkOnce) {
                    // The list holds every permission from the request, including any that were
                    // granted.
                    showPermissionDeniedDialog(activity, "%s为必选项，全部允许才可以正常使用APP，请开启", permissions);
                } else {
                    if (applyPermissionCallback != null) {
                        applyPermissionCallback.onPermissionsDenied();
                    }
                }
                sRequestTimerMap.put(activity.toString(), System.currentTimeMillis());
            }
        });
        permission.request(permissions);
    }

    /**
     * 校验权限
     *
     * @param activity
     * @param applyPermissionCallback
     * @param permissions
     */
    public static void checkPermission(final Activity activity, final IApplyPermissionCallback applyPermissionCallback, String... permissions) {
        checkPermission(activity, applyPermissionCallback, false, permissions);
    }

    /**
     * 权限申请
     *
     * @param activity
     * @param permission
     * @param permissions
     */
    private static void showPermissionAskDialog(final Activity activity, final Permissions permission, final String... permissions) {
        // The dialog cannot be dismissed. The negative button finishes the activity, and the
        // positive one reruns request with the same permissions and the listener already set on
        // permission.
        new CommonAlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setCancelable(false)
                .setMessage(String.format("%s为必选项，全部允许才可以正常使用APP，请开启", PermissionsHelper.convertPermission(permissions)))
                .setNegativeButton("暂不", (dialog, which) -> activity.finish())
                .setPositiveButton("去开启", (dialog, which) -> permission.request(permissions))
                .create().show();
    }

    /**
     * 权限被拒绝提示框
     *
     * @param activity
     * @param permissions
     */
    public static void showPermissionDeniedDialog(final Activity activity, String messageFormat, final String... permissions) {
        new CommonAlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setCancelable(false)
                .setMessage(String.format(messageFormat, PermissionsHelper.convertPermission(permissions)))
                .setNegativeButton("取消", (dialog, which) -> activity.finish())
                .setPositiveButton("去设置", (dialog, which) -> {
                        }
                )
                .create().show();
    }

    public static String convertPermission(String... permissions) {
        StringBuilder str = new StringBuilder();
        // Keys are per group, so fine and coarse location produce one label. Permissions with no
        // branch, such as CALL_PHONE, add nothing. HashMap order decides the label order, not the
        // order of the request.
        Map<String, String> permissionMap = new HashMap<>();
        for (String permission : permissions) {
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                    || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                permissionMap.put("location", "定位权限");
                continue;
            }
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                permissionMap.put("storage", "存储权限");
                continue;
            }
            if (Manifest.permission.CAMERA.equals(permission)) {
                permissionMap.put("camera", "拍照权限");
                continue;
            }
            if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                permissionMap.put("record", "录音权限");
                continue;
            }
            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                permissionMap.put("phone", "电话权限");
                continue;
            }
            if (Manifest.permission.WRITE_CONTACTS.equals(permission)
                    || Manifest.permission.READ_CONTACTS.equals(permission)) {
                permissionMap.put("contact", "联系人权限");
                continue;
            }
        }
        for (Map.Entry<String, String> entry : permissionMap.entrySet()) {
            // Each label is followed by the one-character separator, and the final one is cut off
            // below.
            str.append(entry.getValue() + "、");
        }
        String rePermission = str.toString();
        // No known permission matched: nothing to strip
        if (rePermission.isEmpty()) {
            return rePermission;
        }
        return rePermission.substring(0, rePermission.length() - 1);
    }

    public interface IApplyPermissionCallback {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    public static void onDestroy(Activity activity) {
        sRequestTimerMap.remove(activity.toString());
    }

    /**
     * Arrays are joined in order and duplicates are kept: CAMERA plus STORAGE gives four entries,
     * with WRITE_EXTERNAL_STORAGE listed twice.
     */
    public static String[] getApplyPermissions(String[]... permissions) {
        List<String> list = new ArrayList<>();
        for (String[] arrayPermission : permissions) {
            Collections.addAll(list, arrayPermission);
        }
        return list.toArray(new String[0]);
    }

}
