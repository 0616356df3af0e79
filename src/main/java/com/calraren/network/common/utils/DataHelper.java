/*
 * Every method opens the same private preferences file, falling back to Utils.getApp() when no
 * context is given. Objects are stored by Java-serializing them to bytes and Base64-encoding the
 * result as a string; reading reverses both steps.
 */
package com.calraren.network.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地存储：整数与 Serializable 对象（Base64 的 Java 序列化）存在同一个 SharedPreferences 文件里
 */
public class DataHelper {

    private static final String SP_NAME = "calraren_config";

    private static SharedPreferences getSP(Context context) {
        Context app = context != null ? context.getApplicationContext() : Utils.getApp();
        return app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setIntergerSF(Context context, String key, int value) {
        // apply writes in the background and returns at once.
        getSP(context).edit().putInt(key, value).apply();
    }

    /**
     * @return the stored value, or 0
     */
    public static int getIntergerSF(Context context, String key) {
        // A stored 0 and a missing key both give 0.
        return getSP(context).getInt(key, 0);
    }

    public static void removeSF(Context context, String key) {
        getSP(context).edit().remove(key).apply();
    }

    /**
     * @param device must be Serializable
     */
    public static boolean saveDeviceData(Context context, String key, Object device) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(device);
            // Closing the stream flushes its buffered bytes before toByteArray is read.
            oos.close();
            // commit writes synchronously and reports whether the write succeeded, which becomes
            // the return value.
            return getSP(context).edit()
                    .putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP))
                    .commit();
        } catch (Exception e) {
            // A value that cannot be serialized, such as one that is not Serializable, lands here
            // and gives false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return the stored object, or null when nothing (readable) is stored
     */
    public static Object getDeviceData(Context context, String key) {
        String value = getSP(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return ois.readObject();
        } catch (Exception e) {
            // Bad Base64, a changed class or a missing class all end here as null.
            e.printStackTrace();
            return null;
        }
    }
}
