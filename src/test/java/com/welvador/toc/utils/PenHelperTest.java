/*
 * Checks the two MAC forms: getMac adds a colon after every two characters unless colons are
 * already there, getMacString removes them, and both give an empty string for null.
 */
package com.welvador.toc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PenHelperTest {

    @Test
    public void getMacInsertsColonsUnlessPresent() {
        assertEquals("A1:B2:C3:D4:E5:F6", PenHelper.INSTANCE.getMac("A1B2C3D4E5F6"));
        assertEquals("A1:B2:C3:D4:E5:F6", PenHelper.INSTANCE.getMac("A1:B2:C3:D4:E5:F6"));
        assertEquals("", PenHelper.INSTANCE.getMac(null));
    }

    @Test
    public void getMacStringRemovesColons() {
        assertEquals("A1B2C3D4E5F6", PenHelper.INSTANCE.getMacString("A1:B2:C3:D4:E5:F6"));
        assertEquals("A1B2C3D4E5F6", PenHelper.INSTANCE.getMacString("A1B2C3D4E5F6"));
        assertEquals("", PenHelper.INSTANCE.getMacString(null));
    }
}
