/*
 * Checks that fenToYuan divides a cent amount by 100 and drops trailing zeros, and that getUrl
 * prefixes relative paths with the API host while absolute URLs pass through and empty or null
 * give an empty string.
 */
package com.welvador.toc.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    @Test
    public void fenToYuanDividesByHundred() {
        Locale saved = Locale.getDefault();
        // The US locale makes the decimal separator a dot; the finally block restores the default
        // for later tests.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("123.45", Utils.fenToYuan("12345"));
            assertEquals("1", Utils.fenToYuan("100"));
            assertEquals("19.9", Utils.fenToYuan("1990"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void getUrlPrefixesRelativePaths() {
        assertEquals("https://api.example:4443/api-sysfile/a.png", Utils.getUrl("/api-sysfile/a.png"));
        assertEquals("https://cdn.example/a.png", Utils.getUrl("https://cdn.example/a.png"));
        assertEquals("", Utils.getUrl(""));
        assertEquals("", Utils.getUrl(null));
    }
}
