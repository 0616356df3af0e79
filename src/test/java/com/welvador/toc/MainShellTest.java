/*
 * Robolectric tests of the main screen after login: its three tabs, the pen service it starts and
 * binds, the press-back-twice exit, the update check and download, the home chapter tiles, the
 * Mine tab rows and logout. Every test begins with Screens.login, which returns the main screen,
 * and then drives views through helpers. openTab, scrollTo and clickRow click or scroll and then
 * advance the main looper so the tab or row is laid out; opened and nextStarted take intents off
 * the started-activity queue; spinnersGone and updateDialogShowing inspect the dialogs Robolectric
 * has recorded. Two tests switch the stub server's seed through the stub.seed system property,
 * then clear it and call StubServer.ensureStarted again in finally, so later tests get the default
 * data.
 */
package com.welvador.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calraren.network.common.base.httplibrary.bean.UserInfoBean;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.UserHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.welvador.toc.service.PenService;
import com.welvador.toc.ui.activity.AddressActivity;
import com.welvador.toc.ui.activity.BluetoothActivity;
import com.welvador.toc.ui.activity.BluetoothBindActivity;
import com.welvador.toc.ui.activity.LoginActivity;
import com.welvador.toc.ui.activity.MainActivity;
import com.welvador.toc.ui.activity.NoteBookActivity;
import com.welvador.toc.ui.activity.OrderActivity;
import com.welvador.toc.ui.activity.ResourceTeachingChapterActivity;
import com.welvador.toc.ui.activity.ScanCodeActivity;
import com.welvador.toc.ui.fragment.HomeFragment;
import com.welvador.toc.ui.fragment.MineFragment;
import com.welvador.toc.ui.fragment.WrongTopicListFragment;
import com.welvador.toc.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** J4 main shell, J5 app update, J6 home chapter grid, J7 Mine tab, J8 logout. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * Server-log entries are compared by string equality, so a different query string or status
     * makes the waits below never succeed.
     */
    private static final String VERSION_CALL = "GET /api-system/sys/app/version/mobile/getLastAppVersion?platformType=3 -> 200";
    private static final String CHAPTERS_CALL = "GET /api-toc-resource/resource/special/mobile/v2/toc/parent/getResourceTeachingChapterList -> 200";

    @Test
    public void tabsPenServiceAndBackTwiceToExit() {
        Activity main = Screens.login();
        CommonTabLayout tabs = main.findViewById(R.id.ctl_main);
        // Tab titles are checked by index, which is also the index openTab clicks: 0 home, 1
        // wrong-topic list, 2 Mine.
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals("错题集", tabs.getTitleView(1).getText().toString());
        assertEquals("我的", tabs.getTitleView(2).getText().toString());
        assertTrue(shown(main) instanceof HomeFragment);
        openTab(main, 1);
        assertTrue(shown(main) instanceof WrongTopicListFragment);
        openTab(main, 2);
        assertTrue(shown(main) instanceof MineFragment);

        Application app = RuntimeEnvironment.getApplication();
        boolean penStarted = false;
        // Drains Robolectric's whole queue of started services, since PenService need not be the
        // first one started.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            penStarted |= PenService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(penStarted);
        assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());

        // Robolectric's clock starts near 0, where a first press would already count as the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // True means the first back press was consumed; it only shows the hint and leaves the
        // screen open.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Screens.waitFor("the exit hint", () -> "再按一次退出程序".equals(Screens.lastToast()));
        assertFalse(main.isFinishing());

        // The second press calls System.exit; a SecurityManager whose checkExit throws turns that
        // into a catchable exception instead of ending the test JVM, and its empty checkPermission
        // lets installing it and restoring the previous one go through.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second press did not exit");
        } catch (SecurityException e) {
            // The message carries the exit status, so this requires a normal exit with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run without the exit trap even if the assertions
            // fail.
            System.setSecurityManager(before);
        }
        // Finishing and unbinding from the pen service both happen before System.exit is reached,
        // since exit threw and never returned.
        assertTrue(main.isFinishing());
        assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
    }

    @Test
    public void mainScreenDestroyedLeavesEventBusAndPenService() {
        Screens.login();
        Application app = RuntimeEnvironment.getApplication();
        // A second main screen is built through a controller so its lifecycle can be driven to
        // destroy directly.
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(shell.get()));
        // Counted before destroy, so the check below needs exactly one new unbind from this screen
        // whatever earlier screens left.
        int unbound = shadowOf(app).getUnboundServiceConnections().size();
        shell.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(shell.get()));
        assertEquals(unbound + 1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void sameVersionIsAlreadyLatest() {
        Activity main = Screens.login();
        // Waits for the version response and for every loading dialog to close, so a missing
        // update dialog means none is coming, not one that is late.
        Screens.waitFor("the start-up calls", () -> spinnersGone() && Screens.serverLog().contains(VERSION_CALL));
        assertFalse(updateDialogShowing());

        openTab(main, 2);
        List<String> rows = Screens.visibleTexts(mineView(main).findViewById(R.id.rv));
        // With the default seed the installed version shown here matches the server's latest, so
        // row 4, the update check, answers with a toast and no dialog.
        assertTrue(rows.toString(), rows.contains("V1.1.0"));
        clickRow(main, 4);
        Screens.waitFor("the version answer", () -> "您已是最新版本了".equals(Screens.lastToast()));
        assertFalse(updateDialogShowing());
    }

    @Test
    public void newerVersionOffersUpdateAndInstallsPackage() {
        // This seed offers version 1.2.0, so the update dialog appears at start without any tap.
        System.setProperty("stub.seed", "src/test/resources/account.json");
        try {
            Activity main = Screens.login();
            Screens.waitFor("the update offered at start", this::updateDialogShowing);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本 1.2.0", ((TextView) offer.findViewById(R.id.tv_update_title)).getText().toString());
            assertEquals("1.新增错题打印", ((TextView) offer.findViewById(R.id.tv_update_detail)).getText().toString());
            // Choosing later only closes the dialog; the same offer must come back when the update
            // check is asked for from Mine.
            offer.findViewById(R.id.tv_update_later).performClick();
            assertFalse(offer.isShowing());

            openTab(main, 2);
            clickRow(main, 4);
            Screens.waitFor("the update offered from Mine", this::updateDialogShowing);
            Dialog fromMine = ShadowDialog.getLatestDialog();
            fromMine.findViewById(R.id.tv_update_now).performClick();
            // A one-element array lets the lambda keep the intent it found.
            Intent[] install = new Intent[1];
            // nextStarted takes started intents off the queue, skipping any that are not
            // ACTION_VIEW, until the installer intent appears.
            Screens.waitForDownload("the installer", () -> (install[0] = nextStarted(main, Intent.ACTION_VIEW)) != null);

            Uri uri = install[0].getData();
            // The package is handed over as a content URI from the app's file provider, with read
            // permission granted, rather than as a file path.
            assertEquals("content", uri.getScheme());
            assertEquals("com.welvador.toc.provider", uri.getAuthority());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertFalse(fromMine.isShowing());
            assertTrue(Screens.serverLog().contains("GET /api-sysfile/app/toc-1.2.0.apk -> 200"));
        } finally {
            // Cleared in finally, and ensureStarted is called again, so the next test does not
            // inherit this seed.
            System.clearProperty("stub.seed");
            StubServer.ensureStarted();
        }
    }

    @Test
    public void chapterTileOpensItsChapter() {
        Activity main = Screens.login();
        Screens.waitFor("the chapter list", () -> spinnersGone() && Screens.serverLog().contains(CHAPTERS_CALL));
        // Tiles are found by their tag; the tile tagged "3" must open the chapter whose name, id
        // and price the extras below carry.
        main.findViewById(R.id.fl_main).findViewWithTag("3").performClick();
        Intent chapter = opened(main, ResourceTeachingChapterActivity.class);
        assertEquals("第4章", chapter.getStringExtra("chapterName"));
        assertEquals("c04", chapter.getStringExtra("chapterId"));
        assertEquals(1990, chapter.getIntExtra("price", 0));
    }

    @Test
    public void tileTappedBeforeAnyListLoadedAsksAgain() {
        // This seed has no chapters yet.
        System.setProperty("stub.seed", "src/test/resources/account.json");
        try {
            Activity main = Screens.login();
            Screens.waitFor("the chapter list", () -> spinnersGone() && Screens.serverLog().contains(CHAPTERS_CALL));
            // Counts the chapter requests so far; tapping a tile with no list loaded must add
            // exactly one more.
            long calls = Screens.serverLog().stream().filter(CHAPTERS_CALL::equals).count();
            main.findViewById(R.id.fl_main).findViewWithTag("0").performClick();
            Screens.waitFor("the retry hint", () -> "数据错误，请稍后重试！".equals(Screens.lastToast()));
            Screens.waitFor("the reload", () -> Screens.serverLog().stream().filter(CHAPTERS_CALL::equals).count() == calls + 1);
            // The failed tap starts no screen.
            assertNull(Screens.peekStarted(main));
        } finally {
            System.clearProperty("stub.seed");
            StubServer.ensureStarted();
        }
    }

    @Test
    public void mineTabRowsOpenTheirScreens() {
        Activity main = Screens.login();
        openTab(main, 2);
        assertTrue(Screens.visibleTexts(mineView(main).findViewById(R.id.tv_name)).contains("李小明"));
        List<String> rows = Screens.visibleTexts(mineView(main).findViewById(R.id.rv));
        // The list order here matches the row indexes used by clickRow below: 0 notebook, 1
        // orders, 2 addresses, 3 pen, 4 update check, 5 logout.
        assertTrue(rows.toString(), rows.containsAll(List.of("笔记本", "我的订单", "地址管理", "我的智能笔", "检查更新", "V1.1.0")));
        // The logout row can sit below the visible rows, so the list is scrolled to it before its
        // text is read.
        scrollTo(main, 5);
        assertTrue(Screens.visibleTexts(mineView(main).findViewById(R.id.rv)).contains("退出登录"));

        clickRow(main, 0);
        opened(main, NoteBookActivity.class);
        clickRow(main, 1);
        opened(main, OrderActivity.class);
        clickRow(main, 2);
        opened(main, AddressActivity.class);
        // With no bound pen, row 3 opens the pen search screen; after a device identifier is
        // stored for the student, the same row opens the bound-pen screen.
        clickRow(main, 3);
        opened(main, BluetoothActivity.class);
        // A bound pen is stored as the student's device identifier, as pairing does.
        UserInfoBean user = UserHelper.INSTANCE.getUserInfo();
        user.getStudentClassVo().setDeviceIdentifier("D4:36:39:8A:21:07");
        // Written back under the UserInfoBean class name so the app's next read of the user sees
        // the identifier.
        DataHelper.saveDeviceData(main, UserInfoBean.class.getName(), user);
        clickRow(main, 3);
        opened(main, BluetoothBindActivity.class);
        mineView(main).findViewById(R.id.iv_scan).performClick();
        opened(main, ScanCodeActivity.class);
    }

    @Test
    public void logoutAfterConfirmRemovesTokenAndReturnsToLogin() {
        Activity main = Screens.login();
        // Read before logout, because the removal request logged below must carry this exact
        // token.
        String token = UserHelper.INSTANCE.getTokenInfo().getAccess_token();
        openTab(main, 2);
        clickRow(main, 5);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出登录？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // The negative button cancels: the dialog closes and the user stays logged in.
        confirm.findViewById(R.id.negtive).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(Utils.isLogin());

        clickRow(main, 5);
        confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positive).performClick();
        opened(main, LoginActivity.class);
        assertFalse(Utils.isLogin());
        assertNull(UserHelper.INSTANCE.getStudentInfo().getStudentName());
        // Logout also tells the server to drop the token, not only the local copy.
        assertTrue(Screens.serverLog().contains("GET /api-uaa/oauth/remove/token?access_token=" + token + " -> 200"));
    }

    private static Fragment shown(Activity main) {
        // Several tab fragments can be attached at once, so visibility rather than presence picks
        // the current tab; null if none is visible.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    /** The Mine tab's views (other tabs use the same ids). */
    private static View mineView(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        // Fails the test rather than returning null, so callers can chain findViewById directly.
        throw new AssertionError("no Mine tab");
    }

    private static void openTab(Activity main, int tab) {
        // The layout's first child holds one view per tab, so the child index equals the tab
        // index.
        CommonTabLayout tabs = main.findViewById(R.id.ctl_main);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        // Lets the next frames lay out the tab just shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void scrollTo(Activity main, int row) {
        ((RecyclerView) mineView(main).findViewById(R.id.rv)).scrollToPosition(row);
        // 100 ms of looper time lets the scroll and the layout that binds the target row run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void clickRow(Activity main, int row) {
        scrollTo(main, row);
        RecyclerView rv = mineView(main).findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns null for rows not laid out, which is why
        // scrollTo runs first.
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Drains the looper so the row's click handler has started its screen or dialog before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next screen the app starts and checks which it is. */
    private static Intent opened(Activity from, Class<? extends Activity> screen) {
        Screens.waitFor(screen.getSimpleName(), () -> Screens.peekStarted(from) != null);
        // getNextStartedActivity removes the intent from the queue, so each call checks a new
        // start; the wait above ensures there is one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Intent nextStarted(Activity from, String action) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Intents with other actions are discarded, not put back.
            if (action.equals(i.getAction())) return i;
        }
        return null;
    }

    /** No loading spinner shows: every request the screen made has been answered. */
    private static boolean spinnersGone() {
        // Only ProgressDialogs that are still showing count as spinners; closed ones and other
        // dialogs are ignored.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    private boolean updateDialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog that contains the update title view counts, so confirmations and
        // spinners are not taken for the offer.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_update_title) != null;
    }
}
