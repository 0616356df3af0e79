/*
 * Checks that Robolectric creates the manifest's application class and that its startup wires up
 * the shared helpers: the static context, Utils, FileDownloader's context and AppManager's
 * tracking of activities.
 */
package com.welvador.toc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.calraren.network.common.utils.AppManager;
import com.calraren.network.common.utils.Utils;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void manifestApplicationRunsItsInit() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        // assertSame checks identity: each helper must hold this very application object.
        assertSame(app, BaseApplication.getContext());
        assertSame(app, Utils.getApp());
        assertNotNull(FileDownloadHelper.getAppContext());
        // AppManager.init registered its lifecycle callbacks: a started activity is its top one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, AppManager.getAppManager().getTopActivity());
    }
}
