/*
 * Fetches a URL as a raw stream with the given timeouts and headers, and turns image bytes into a
 * drawable sized with the application's resources.
 */
package com.calraren.network.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * GET 请求图片地址（须在子线程调用）
     *
     * @return the response stream, or null on failure
     */
    public static InputStream getInputStreamFromUrl(String url, int timeoutMillis, Map<String, String> headers) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // setRequestProperty replaces any earlier value for the same header name.
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Only a 200 response yields a stream; any other status disconnects and returns null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            // The caller owns this stream and must close it.
            return conn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return null when the bytes are not an image
     */
    public static Drawable bytes2Drawable(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // decodeByteArray returns null for bytes it cannot decode.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Application resources give the bitmap the screen density.
        return bitmap == null ? null : new BitmapDrawable(Utils.getApp().getResources(), bitmap);
    }
}
