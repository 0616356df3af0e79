package com.welvador.toc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import com.calraren.network.common.permission.Permissions;
import com.calraren.network.common.utils.DataHelper;
import com.dalrilor.bpen.service.BluetoothLEService;
import com.welvador.toc.service.PenService;
import com.welvador.toc.service.SocketService;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: drive the real screens against the stand-in server. */
public final class Screens {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    private Screens() {
    }

    /** Runs the main looper until the condition holds; replies arrive on OkHttp threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * waitFor while a download runs: Robolectric only records started services, so this runs the
     * downloader's service once the app has started it, and lets the clock run, as the downloader
     * hands its callbacks to the main looper 10 ms apart.
     */
    public static void waitForDownload(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            if (!FileDownloader.getImpl().isServiceConnected()) {
                List<Intent> started;
                try {
                    started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
                } catch (ConcurrentModificationException e) {
                    return false; // the downloader is starting its service on another thread: look again
                }
                for (Intent i : started) {
                    if (FileDownloadService.SharedMainProcessService.class.getName().equals(i.getComponent().getClassName())) {
                        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, i).create().startCommand(0, 1);
                        break;
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }

    /** The texts a user sees on this view tree. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** The stand-in server's log: every call as "METHOD URI -> status". */
    public static List<String> serverLog() {
        try {
            return Files.readAllLines(Path.of("target/stub-server.log"), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Starts the activity the given one started next, through its whole setup. */
    public static Activity follow(Activity from) {
        if (peekStarted(from) == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** The next started activity without taking it, after dropping permission requests (they name no component). */
    public static Intent peekStarted(Activity from) {
        while (shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return shadowOf(from).peekNextStartedActivity();
    }

    public static Activity start(Intent intent) {
        newTest();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Application current;

    /**
     * Once per test, before its first screen or service: screens of earlier tests were never
     * destroyed and stay on the app's EventBus, where they would answer this test's events;
     * FileDownloader still holds the service of an earlier test; and ButterKnife's click guard,
     * re-enabled by a post that Robolectric dropped with the earlier test's looper, may still be off.
     */
    private static void newTest() {
        Application app = RuntimeEnvironment.getApplication();
        if (current == app) return;
        current = app;
        freshEventBus();
        if (FileDownloader.getImpl().isServiceConnected()) FileDownloader.getImpl().unBindService();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen with the seed's phone and password; returns the main screen. */
    public static Activity login() {
        StubServer.ensureStarted();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(),
                com.welvador.toc.ui.activity.LoginActivity.class));
        ((EditText) login.findViewById(R.id.cet_login_name)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(PASSWORD);
        login.findViewById(R.id.tv_login_submit).performClick();
        waitFor("login", com.welvador.toc.utils.Utils::isLogin);
        waitFor("main screen", () -> peekStarted(login) != null);
        return follow(login);
    }

    /** Taps the row at this position: the list reports taps from touch events. */
    public static void tapRow(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        touch(list, list.findViewHolderForAdapterPosition(position).itemView, false);
    }

    /** Taps (or long-presses) this view inside a row of the list, through the list's touch events. */
    public static void touch(RecyclerView list, View target, boolean longPress) {
        int[] at = new int[2], origin = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + target.getWidth() / 2f, y = at[1] - origin[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the confirm button of the dialog shown last. */
    public static void confirmDialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric runs no service: grants the app's permissions, creates the pen's Bluetooth
     * service, the classroom socket service (on the homework port MainActivity stores) and the
     * started PenService, and hands each to every bindService for it. Call before login().
     */
    public static PenService penServices() {
        newTest();
        StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Permissions.ALL);
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        DataHelper.setIntergerSF(app, "socket", 15621);
        serve(app, Robolectric.buildService(BluetoothLEService.class).create().get());
        serve(app, Robolectric.buildService(SocketService.class).create().get());
        PenService pen = Robolectric.buildService(PenService.class).create().get();
        serve(app, pen);
        pen.onStartCommand(new Intent(app, PenService.class), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return pen;
    }

    private static void serve(Application app, Service service) {
        Intent intent = new Intent(app, service.getClass());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, service.getClass()), service.onBind(intent));
    }

    /** Drops the subscribers earlier tests' screens left on the event bus (Robolectric destroys no activity). */
    private static void freshEventBus() {
        try {
            Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Number of lines in the stand-in server's log so far. */
    public static int logMark() {
        return serverLog().size();
    }

    /** Waits for a line of the server's log after the mark holding all the given parts; returns it. */
    public static String waitForLog(int mark, String... parts) {
        String[] found = new String[1];
        waitFor("server log: " + String.join(" ", parts), () -> {
            List<String> lines = serverLog();
            for (String line : lines.subList(Math.min(mark, lines.size()), lines.size())) {
                boolean all = true;
                for (String p : parts) all &= line.contains(p);
                if (all) {
                    found[0] = line;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
