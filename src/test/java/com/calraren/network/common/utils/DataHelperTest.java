/*
 * Tests DataHelper's persistence. A bean saved under a key is read back with its type and fields
 * through a different Context wrapping the same application, and removing the key makes the read
 * return null. An integer key reads 0 before it is set, and afterwards reads the stored value
 * through another Context.
 */
package com.calraren.network.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;

import com.calraren.network.common.base.httplibrary.bean.UserInfoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataHelperTest {

    @Test
    public void storesReadsAndRemovesBean() {
        Application app = RuntimeEnvironment.getApplication();
        // A nested bean with two fields, so the read-back shows nested objects survive storage.
        UserInfoBean user = new Gson().fromJson(
                "{\"studentClassVo\":{\"studentId\":\"7\",\"deviceIdentifier\":\"AA:BB\"}}", UserInfoBean.class);

        // saveDeviceData reports success with true.
        assertTrue(DataHelper.saveDeviceData(app, "user", user));
        // Read back through another Context: one preferences file serves every caller.
        Object read = DataHelper.getDeviceData(new ContextWrapper(app), "user");
        assertTrue(read instanceof UserInfoBean);
        assertEquals("7", ((UserInfoBean) read).getStudentClassVo().getStudentId());
        assertEquals("AA:BB", ((UserInfoBean) read).getStudentClassVo().getDeviceIdentifier());

        DataHelper.removeSF(app, "user");
        // After removal the read gives null, not an empty bean.
        assertNull(DataHelper.getDeviceData(app, "user"));
    }

    @Test
    public void storesIntegers() {
        Application app = RuntimeEnvironment.getApplication();
        // An absent integer key reads as 0.
        assertEquals(0, DataHelper.getIntergerSF(app, "socket"));
        DataHelper.setIntergerSF(app, "socket", 15621);
        assertEquals(15621, DataHelper.getIntergerSF(new ContextWrapper(app), "socket"));
    }
}
