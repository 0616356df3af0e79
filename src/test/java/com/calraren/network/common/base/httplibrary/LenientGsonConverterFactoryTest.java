/*
 * Checks how LenientGsonConverterFactory turns odd bodies into BaseResponse. An empty body gives a
 * new bean with resp_msg "" and no code. A numeric resp_code is read as text. Keys with other
 * names leave both fields null. A body that is not JSON throws JsonSyntaxException.
 */
package com.calraren.network.common.base.httplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LenientGsonConverterFactoryTest {

    /**
     * Asks the factory for a BaseResponse converter with no annotations and a null Retrofit, then
     * converts a JSON-typed body built from the string.
     */
    private static BaseResponse<?> convert(String body) throws IOException {
        return (BaseResponse<?>) LenientGsonConverterFactory.create()
                .responseBodyConverter(BaseResponse.class, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void emptyBodyGivesFreshBeanThatIsNoSuccess() throws IOException {
        // An empty body is not an error; the code stays null, so it can never equal "0".
        BaseResponse<?> response = convert("");
        assertNotNull(response);
        assertEquals("", response.getResp_msg());
        assertNull(response.getResp_code());
    }

    @Test
    public void numericCodeIsReadAsText() throws IOException {
        // A JSON number 0 comes back as the string "0", so it matches the success code.
        assertEquals("0", convert("{\"resp_code\":0,\"resp_msg\":\"ok\"}").getResp_code());
    }

    @Test
    public void otherKeysLeaveTheCodeUnset() throws IOException {
        // code and message are not aliases of resp_code and resp_msg, so both stay null.
        BaseResponse<?> response = convert("{\"code\":500,\"message\":\"down\"}");
        assertNotNull(response);
        assertNull(response.getResp_code());
        assertNull(response.getResp_msg());
    }

    @Test(expected = JsonSyntaxException.class)
    public void textThatIsNoJsonObjectThrows() throws IOException {
        convert("Bad Gateway");
    }
}
