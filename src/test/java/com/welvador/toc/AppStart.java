/*
 * Command-line entry point that runs the nested Boot test through JUnitCore, so the app runs
 * inside Robolectric's Android environment. Boot resolves the launcher activity from the manifest,
 * starts it against StubServer, advances the clock past the splash delay and prints the
 * application class, the launcher and the screen that follows. Any failure traces are printed, and
 * the process exit code reports the result.
 */
package com.welvador.toc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The start command: boots the app in Robolectric against the stand-in server, runs the
 * launcher activity from the manifest, lets the splash's delay pass and prints the screen shown.
 */
public class AppStart {
    public static void main(String[] args) {
        // Boot runs under RobolectricTestRunner, which builds the Android environment that the
        // app's classes need.
        Result result = JUnitCore.runClasses(Boot.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit status 0 means every test passed and 1 means at least one failed, so scripts can
        // check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Boot {
        @Test
        public void start() {
            StubServer.ensureStarted();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // get(0) takes the first activity that answers MAIN/LAUNCHER in this package. It
            // throws if the manifest declares none.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            // Setting the class name makes the intent explicit, so Screens.start launches exactly
            // the resolved activity.
            main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            Activity splash = Screens.start(main);
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            System.out.println("Launcher: " + splash.getClass().getSimpleName());
            // Three seconds of main-looper time pass in one step, so the splash's delayed
            // navigation runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // follow returns the activity that the splash started, which is the screen printed
            // below.
            Activity shown = Screens.follow(splash);
            System.out.println("Screen: " + shown.getClass().getSimpleName());
            System.out.println("Texts: " + Screens.visibleTexts(shown.getWindow().getDecorView()));
        }
    }
}
