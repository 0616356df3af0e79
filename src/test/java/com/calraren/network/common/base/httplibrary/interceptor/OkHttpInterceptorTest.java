/*
 * Tests that OkHttpInterceptor adds an Authorization header from the TokenBean that DataHelper
 * stores under that class's name. It writes "Bearer " plus the stored access token. It keeps a
 * header the caller already set, and adds nothing once the token is removed. FakeChain stands in
 * for OkHttp's chain: it captures the request passed to proceed and answers 200, so no network is
 * used.
 */
package com.calraren.network.common.base.httplibrary.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.calraren.network.common.base.httplibrary.bean.TokenBean;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpInterceptorTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // The token is built from JSON holding only access_token and stored under the key the
        // interceptor reads.
        TokenBean token = new Gson().fromJson("{\"access_token\":\"tok123\"}", TokenBean.class);
        DataHelper.saveDeviceData(app, TokenBean.class.getName(), token);
    }

    /** Runs the interceptor and returns the request it passed on. */
    private static Request passOn(Request request) throws IOException {
        // proceeded stays null if the interceptor never calls proceed.
        FakeChain chain = new FakeChain(request);
        new OkHttpInterceptor().intercept(chain);
        return chain.proceeded;
    }

    private static Request.Builder request() {
        return new Request.Builder().url("https://api.example:4443/api/list");
    }

    @Test
    public void addsStoredToken() throws IOException {
        // The stored token tok123 goes out as Bearer tok123.
        assertEquals("Bearer tok123", passOn(request().build()).header("Authorization"));
    }

    @Test
    public void leavesExistingAuthorizationAlone() throws IOException {
        Request passed = passOn(request().header("Authorization", "Basic abc").build());
        // Exactly one value, so the token is neither added as a second header nor swapped in for
        // the caller's.
        assertEquals(1, passed.headers("Authorization").size());
        assertEquals("Basic abc", passed.header("Authorization"));
    }

    @Test
    public void addsNothingWithoutStoredToken() throws IOException {
        // Removes the stored token before the request runs.
        DataHelper.removeSF(app, TokenBean.class.getName());
        assertNull(passOn(request().build()).header("Authorization"));
    }

    /**
     * Only request and proceed are used. The connection and call are null, every timeout is 0, and
     * each with... method returns this same chain.
     */
    private static class FakeChain implements Interceptor.Chain {
        private final Request request;
        Request proceeded;

        FakeChain(Request request) {
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) {
            proceeded = request;
            // Returns a minimal 200 response tied to the passed request, since intercept must give
            // back a Response.
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").build();
        }

        @Override
        public Connection connection() {
            return null;
        }

        @Override
        public Call call() {
            return null;
        }

        @Override
        public int connectTimeoutMillis() {
            return 0;
        }

        @Override
        public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
            return this;
        }

        @Override
        public int readTimeoutMillis() {
            return 0;
        }

        @Override
        public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
            return this;
        }

        @Override
        public int writeTimeoutMillis() {
            return 0;
        }

        @Override
        public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
            return this;
        }
    }
}
