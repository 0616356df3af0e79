/*
 * Robolectric tests drive the address list and the add/edit screen against StubServer, which
 * loginOn restarts on a per-test seed file named by the stub.seed property. Each test logs in
 * through the login screen, opens a screen, then alternates UI actions with Screens.waitFor polls
 * that idle the main looper until the server's answer shows up in a view, a toast or a finishing
 * activity. Rows are found among the RecyclerView's attached children by their name text, so a row
 * laid out off screen counts as missing; this is why the screen is configured tall. The
 * package-private helpers (loginOn, tap, row, text, serverLog) are also callable from other tests
 * in the package.
 */
package com.welvador.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvador.toc.ui.activity.AddressActivity;
import com.welvador.toc.ui.activity.AddressDetailActivity;
import com.welvador.toc.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** J9/J10: the address list and the add/edit screen, on a seed of three addresses (fresh per test); tall enough for four rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AddressTest {

    /**
     * Clearing the property before ensureStarted matters: the restart then uses the default seed,
     * so later test classes do not inherit this class's seed.
     */
    @After
    public void restore() {
        System.clearProperty("stub.seed");
        StubServer.ensureStarted();
    }

    @Test
    public void setDefaultEditAndAddWithRegionPicker() {
        loginOn("addresses.json");
        Activity list = openList();
        // All three seed names must be shown before any row is touched; row() returns null for an
        // absent name and would fail later with a less clear error.
        assertTrue(Screens.visibleTexts(list.getWindow().getDecorView()).containsAll(List.of("李华", "王芳", "张伟")));

        // Making this row the default must move it to the top once the list reloads. getChildAt(0)
        // is the first attached child, which is the top row here because the tall screen lays out
        // every row.
        row(list, "王芳").findViewById(R.id.ll_update_address).performClick();
        Screens.waitFor("王芳 first, as default", () -> "王芳".equals(name(rows(list).getChildAt(0))));

        row(list, "张伟").findViewById(R.id.tv_edit).performClick();
        // follow returns the activity that the list started, here the detail screen in edit mode.
        Activity edit = Screens.follow(list);
        EditText detail = edit.findViewById(R.id.et_detail);
        // The field is changed only after the loaded value has arrived. The final check then shows
        // the saved edit and not the value that was loaded.
        Screens.waitFor("address loaded", () -> "湖滨路3号".equals(detail.getText().toString()));
        detail.setText("湖滨路30号");
        tap(edit.findViewById(R.id.tv_submit));
        // The row text is region plus detail. For example, "浙江省杭州市上城区" followed by "湖滨路30号" gives
        // the expected string, which proves the edited detail reached the server and came back.
        Screens.waitFor("edit saved, list reloaded", () -> edit.isFinishing()
                && "浙江省杭州市上城区湖滨路30号".equals(text(row(list, "张伟"), R.id.tv_address)));

        list.findViewById(R.id.ll_address_submit).performClick();
        Activity add = Screens.follow(list);
        // Area index 2 picks the third area under the first province and city. Its region label is
        // then asserted as province, city and area joined without separators.
        pickRegion(add, 2);
        assertEquals("北京市北京市朝阳区", text(add.getWindow().getDecorView(), R.id.tv_address_address));
        ((EditText) add.findViewById(R.id.et_address_name)).setText("陈晨");
        ((EditText) add.findViewById(R.id.et_address_mobile)).setText("13500135000");
        ((EditText) add.findViewById(R.id.et_detail)).setText("建国路5号");
        tap(add.findViewById(R.id.tv_submit));
        Screens.waitFor("added, list reloaded by event 18", () -> add.isFinishing() && row(list, "陈晨") != null);
        assertEquals("添加地址成功", Screens.lastToast());
        // As with the edit above, the new row's address is the picked region text followed by the
        // typed detail.
        assertEquals("北京市北京市朝阳区建国路5号", text(row(list, "陈晨"), R.id.tv_address));
    }

    @Test
    public void badPhoneIsRefused() {
        loginOn("addresses.json");
        // The detail screen is opened directly in the mode whose submit would send addUserAddress,
        // without going through the list.
        Activity add = Screens.start(AddressDetailActivity.getIntent(
                RuntimeEnvironment.getApplication(), 1, ""));
        // Region, name and detail are valid here, so the mobile number alone is wrong: it has 10
        // digits where the accepted one above has 11.
        pickRegion(add, 0);
        ((EditText) add.findViewById(R.id.et_address_name)).setText("陈晨");
        ((EditText) add.findViewById(R.id.et_address_mobile)).setText("1350013500");
        ((EditText) add.findViewById(R.id.et_detail)).setText("建国路5号");
        tap(add.findViewById(R.id.tv_submit));
        Screens.waitFor("toast", () -> "请输入正确的手机号码!".equals(Screens.lastToast()));
        assertFalse(add.isFinishing());
        // No addUserAddress entry in the server log shows the number was refused on the device,
        // before any request was sent.
        assertFalse(serverLog().contains("addUserAddress"));
    }

    @Test
    public void deleteRemovesTheRowTapped() {
        loginOn("addresses.json");
        Activity list = openList();
        // The first delete is cancelled with the negative button. The row must survive, which is
        // checked at the end.
        row(list, "李华").findViewById(R.id.tv_delete).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.negtive).performClick();
        assertFalse(first.isShowing());

        // A second delete on another row is confirmed. The checks below prove that the confirmed
        // dialog removed the row just tapped, not the one from the cancelled dialog.
        row(list, "王芳").findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除该地址吗？", text(confirm.getWindow().getDecorView(), R.id.message));
        confirm.findViewById(R.id.positive).performClick();
        // Waiting for a remaining row as well as for the deleted one to vanish makes sure the list
        // has reloaded and is not simply empty.
        Screens.waitFor("王芳 deleted", () -> row(list, "王芳") == null && row(list, "张伟") != null);
        assertEquals("删除地址成功", Screens.lastToast());
        assertTrue(row(list, "李华") != null);
    }

    @Test
    public void editOfAnAddressGoneShowsTheServerMessage() {
        loginOn("addresses.json");
        // The id "a9" is not in the seed, so loading it fails. The server's message must appear as
        // a toast while the screen stays open.
        Activity edit = Screens.start(AddressDetailActivity.getIntent(RuntimeEnvironment.getApplication(), 2, "a9"));
        Screens.waitFor("the server's message", () -> "地址不存在".equals(Screens.lastToast()));
        assertFalse(edit.isFinishing());
        // The name field stays empty. text() returns "" for an EditText with no input, because
        // EditText is a TextView.
        assertEquals("", text(edit.getWindow().getDecorView(), R.id.et_address_name));
    }

    @Test
    public void emptyListShowsNoData() {
        // The paid-order seed gives this user no addresses.
        loginOn("paid-order.json");
        Activity list = openList();
        // The empty-data text sits inside the RecyclerView, so openList's wait for at least one
        // child is also met by the placeholder row.
        assertTrue(Screens.visibleTexts(rows(list)).contains("暂无数据"));
    }

    /**
     * Restarts the stand-in server on a test seed (fresh state; null: the default seed) and logs in
     * through the login screen, stopping before the main screen (Screens.login() fails there
     * binding PenService).
     */
    static void loginOn(String seed) {
        // With null the server falls back to its default seed. Otherwise the path is relative to
        // the working directory.
        if (seed == null) System.clearProperty("stub.seed");
        else System.setProperty("stub.seed", "src/test/resources/" + seed);
        // The property is set first so the restart picks up the seed.
        StubServer.ensureStarted();
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.cet_login_name)).setText(Screens.PHONE);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(Screens.PASSWORD);
        // An earlier login's toast must not end the wait: requests would go out with its token.
        ShadowToast.reset();
        login.findViewById(R.id.tv_login_submit).performClick();
        // The wait ends on the login success toast, which the reset above ensures is this login's
        // own.
        Screens.waitFor("login", () -> "登录成功".equals(Screens.lastToast()));
        // Each getNextStartedActivity call removes one queued intent. The loop runs until the
        // queue is empty.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // drops the main screen's and permission intents, so later follow() calls see only their own
        }
    }

    /** A tap on a view guarded against double taps: the user's pause comes first. */
    static void tap(View v) {
        // The main looper's clock moves one second forward, so the click lands outside the
        // double-tap guard's window after any earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    private static Activity openList() {
        Activity list = Screens.start(AddressActivity.getIntent(RuntimeEnvironment.getApplication(), false));
        // Each poll idles the looper 50 ms so network callbacks and layout can run. The wait ends
        // once the first row is attached.
        Screens.waitFor("address list", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows(list).getChildCount() > 0;
        });
        return list;
    }

    static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.rv);
    }

    /** The shown row whose name is the given one, or null. */
    static View row(Activity list, String name) {
        // Idling first lets pending adapter changes be laid out, so the scan sees the list after
        // the latest reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView rv = rows(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(name(rv.getChildAt(i)))) return rv.getChildAt(i);
        }
        return null;
    }

    private static String name(View row) {
        // The null check allows name(getChildAt(0)) on an empty list, where getChildAt returns
        // null.
        return row == null ? null : text(row, R.id.tv_name);
    }

    static String text(View root, int id) {
        // findViewById returns null when no view under root has this id. Callers therefore compare
        // with the literal on the left.
        TextView v = root.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** Opens the region picker, keeps the first province and city, takes the given area and confirms. */
    private static void pickRegion(Activity add, int area) {
        tap(add.findViewById(R.id.tv_address_address));
        ViewGroup content = add.findViewById(android.R.id.content);
        // The picker is taken as the last child of the content view, so it must be the view added
        // most recently by the tap.
        View picker = content.getChildAt(content.getChildCount() - 1);
        // Only wheels with exactly four entries are moved, which in these seeds is the area wheel.
        // The province and city wheels stay at index 0. If another wheel also had four entries, it
        // would be set too.
        find(picker, v -> v instanceof NumberPicker && ((NumberPicker) v).getDisplayedValues().length == 4)
                .forEach(v -> ((NumberPicker) v).setValue(area));
        // The confirm button is found by its label. The first match in depth-first order is
        // clicked.
        find(picker, v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).get(0).performClick();
    }

    /**
     * Depth-first, pre-order search that includes the root itself. Every match is returned, in
     * tree order.
     */
    private static List<View> find(View v, java.util.function.Predicate<View> p) {
        List<View> out = new java.util.ArrayList<>();
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), p));
        }
        return out;
    }

    static String serverLog() {
        try {
            // The whole log is read as UTF-8. The path is relative to the working directory, which
            // is where the server writes its log.
            return new String(Files.readAllBytes(Paths.get("target/stub-server.log")), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // Wrapping the IOException as an AssertionError makes a missing log fail the test,
            // without the callers declaring exceptions.
            throw new AssertionError(e);
        }
    }
}
