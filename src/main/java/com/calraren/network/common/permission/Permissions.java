/*
 * Runs Android runtime permission requests for an Activity by adding a headless
 * PermissionsFragment under TAG, which shows the system dialog and receives the results. The
 * constructor finds or adds that fragment. setPermissionRequest must be called before request so
 * that callbacks are delivered, and it gives the same listener to the fragment. The immediate
 * all-held case and the fragment's later result therefore reach one listener. Below API 23 every
 * permission counts as held, so request reports success at once. The static arrays group manifest
 * permission names for callers.
 */
package com.calraren.network.common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class Permissions {

    public static final String TAG = "Permissions";

    /**
     * Besides the camera, this group also asks for write access to external storage.
     */
    public static final String[] CAMERA = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] IMEI = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Seven permissions; the contacts and phone-call permissions are not part of it.
     */
    public static final String[] ALL = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] READ_PHONE_STATE = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] RECORD = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] CONTACT = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    public static final String[] CALL = new String[]{
            Manifest.permission.CALL_PHONE
    };

    /**
     * Only request reads this copy, for the case where everything is already held; the fragment
     * keeps its own reference for results that arrive later.
     */
    private IPermissionsRequest mPermissionRequest;

    /**
     * The fragment is found or added right away, so the activity's fragment manager must be usable
     * here. Several Permissions built for one activity share one fragment, and the last
     * setPermissionRequest sets its listener.
     */
    public Permissions(Activity activity) {
        mPermissionsFragment = getPermissionsFragment(activity);
    }

    public void setPermissionRequest(IPermissionsRequest permissionRequest) {
        this.mPermissionRequest = permissionRequest;
        this.mPermissionsFragment.setPermissionRequest(permissionRequest);
    }

    public interface IPermissionsRequest {

        void onPermissionsGranted(String[] permissions);

        void onPermissionsDenied(String[] permissions);

        void onPermissionsAskApply(String[] permissions);

    }

    PermissionsFragment mPermissionsFragment;

    /**
     * Looking up by TAG first keeps one fragment per activity. executePendingTransactions runs the
     * add now, so the fragment is attached and its getActivity is set before any check runs.
     * commitAllowingStateLoss lets the add go ahead even after the activity has saved its state.
     */
    private PermissionsFragment getPermissionsFragment(Activity activity) {
        PermissionsFragment permissionsFragment = findPermissionsFragment(activity);
        boolean isNewRequest = permissionsFragment == null;
        if (isNewRequest) {
            permissionsFragment = new PermissionsFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(permissionsFragment, TAG)
                    .commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return permissionsFragment;
    }

    private PermissionsFragment findPermissionsFragment(Activity activity) {
        return (PermissionsFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    /**
     * Permissions that are held are not asked for. If nothing is left to ask, including an empty
     * argument list, onPermissionsGranted runs synchronously. Otherwise only the missing ones go to
     * the system dialog, and the result arrives later from the fragment. One revoked by policy goes
     * there too: the system denies it without asking, and the fragment reports it denied.
     */
    public void request(String... permissions) {
        List<String> requestList = new ArrayList<>();
        List<String> grantedList = new ArrayList<>();

        // Example on API 23 or later: with CAMERA held and RECORD_AUDIO not, CAMERA goes to
        // grantedList and RECORD_AUDIO alone goes to requestList, so the later callback names only
        // RECORD_AUDIO.
        for (String permission : permissions) {
            if (isGranted(permission)) {
                grantedList.add(permission);
            } else if (isRevoked(permission)) {
                requestList.add(permission);
            } else {
                requestList.add(permission);
            }
        }

        if (requestList.isEmpty()) {
            if (mPermissionRequest != null) {
                mPermissionRequest.onPermissionsGranted(grantedList.toArray(new String[grantedList.size()]));
            }
        } else {
            requestPermissionsFromFragment(requestList.toArray(new String[requestList.size()]));
        }
    }

    void requestPermissionsFromFragment(String[] permissions) {
        mPermissionsFragment.requestPermissions(permissions);
    }

    public boolean isGranted(String permission) {
        // Below API 23 permissions are granted at install, so this returns true without touching
        // the fragment.
        return !isMarshmallow() || mPermissionsFragment.isGranted(permission);
    }

    public boolean isRevoked(String permission) {
        return isMarshmallow() && mPermissionsFragment.isRevoked(permission);
    }

    boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
