/*
 * Logcat output uses one fixed tag; file output is written only after a directory is set through
 * getConfig().setDir, with one file per day, appended line by line.
 */
package com.calraren.network.common.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：info/error 写 Logcat，file/fileI 另追加到设置的目录下的日志文件
 */
public class LogUtils {

    private static final String TAG = "LogUtils";
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void info(Object... contents) {
        Log.i(TAG, join(contents));
    }

    public static void error(Object... contents) {
        Log.e(TAG, join(contents));
    }

    public static void file(String content) {
        Log.d(TAG, content);
        write("D", content);
    }

    public static void fileI(String content) {
        Log.i(TAG, content);
        write("I", content);
    }

    /**
     * Joins values with single spaces using their string form: ("a", 1, null) gives "a 1 null".
     */
    private static String join(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        return sb.toString();
    }

    /**
     * Synchronized so lines from different threads are not interleaved in the file.
     */
    private static synchronized void write(String level, String content) {
        String dir = CONFIG.dir;
        // No directory, or one that cannot be created, skips the file silently; the Logcat line
        // has already been written.
        if (dir == null || !FileUtils.createOrExistsDir(dir)) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(now);
        // The true flag appends to the day's file instead of replacing it; each line starts with
        // time, level and tag.
        try (FileWriter writer = new FileWriter(new File(dir, "log_" + day + ".txt"), true)) {
            writer.write(time + " " + level + "/" + TAG + ": " + content + "\n");
        } catch (IOException e) {
            Log.e(TAG, "write log failed", e);
        }
    }

    public static class Config {
        /**
         * volatile so a directory set on one thread is seen by the threads writing logs.
         */
        private volatile String dir;

        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }
    }
}
