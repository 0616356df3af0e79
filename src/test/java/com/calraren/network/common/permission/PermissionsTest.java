/*
 * Tests the permission request flow built on a headless PermissionsFragment that is added to the
 * activity under Permissions.TAG. The first test places a subclass reporting the camera as
 * revoked. It checks that no callback fires before the system's permission screen answers, and
 * that a denial with no rationale reaches onPermissionsDenied. The second goes through
 * PermissionsHelper.checkPermission and checks that a denial with a rationale opens a dialog
 * naming the permission.
 */
package com.calraren.network.common.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.calraren.network.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionsTest {
    /**
     * The single-permission array used both to request and to answer.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /** A device policy that has revoked the camera. */
    public static class CameraRevokedFragment extends PermissionsFragment {
        /**
         * Package-private hook; true only for the camera.
         */
        @Override
        boolean isRevoked(String permission) {
            return Manifest.permission.CAMERA.equals(permission);
        }
    }

    @Test
    public void permissionRevokedByPolicyIsReportedDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraRevokedFragment fragment = new CameraRevokedFragment();
        // commitNow puts the fragment in place before Permissions looks for its tag, so the
        // request goes through this subclass.
        activity.getFragmentManager().beginTransaction().add(fragment, Permissions.TAG).commitNow();
        List<String> results = new ArrayList<>();
        Permissions permissions = new Permissions(activity);
        permissions.setPermissionRequest(new Permissions.IPermissionsRequest() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                results.add("granted");
            }

            @Override
            public void onPermissionsDenied(String[] permissions) {
                results.add("denied");
            }

            @Override
            public void onPermissionsAskApply(String[] permissions) {
                results.add("ask");
            }
        });
        permissions.request(CAMERA);
        // Nothing is reported until the result comes back.
        assertTrue(results.isEmpty());
        // Asked through the system's permission screen.
        assertArrayEquals(CAMERA, shadowOf(activity).getNextStartedActivity()
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // The system denies it without a dialog, and no rationale can be shown.
        fragment.onRequestPermissionsResult(CAMERA, new int[]{PackageManager.PERMISSION_DENIED}, new boolean[]{false});
        // Exactly one callback, denied, and no ask or granted alongside it.
        assertEquals(List.of("denied"), results);
    }

    @Test
    public void checkOnceDenialWithRationaleNamesThePermissions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Leaves a fragment under Permissions.TAG, which the next line finds by that tag.
        PermissionsHelper.checkPermission(activity, null, true, CAMERA);
        PermissionsFragment fragment = (PermissionsFragment) activity.getFragmentManager().findFragmentByTag(Permissions.TAG);
        // The true in the last array means a rationale could be shown, which leads to the
        // explanatory dialog.
        fragment.onRequestPermissionsResult(CAMERA, new int[]{PackageManager.PERMISSION_DENIED}, new boolean[]{true});
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        // The message refers to the camera by its Chinese label 拍照权限 inside the fixed sentence.
        assertEquals("拍照权限为必选项，全部允许才可以正常使用APP，请开启", message.getText().toString());
    }
}
