/*
 * Tests how HttpSubscribe routes results and errors to its two callbacks. onNext passes a response
 * whose resp_code is "0" to onSucceed unchanged; any other code reaches onFailed with the server's
 * resp_msg as the message. Transport exceptions given to onError become short Chinese messages
 * with the network module set up with false. An HTTP 401 clears the stored token and starts the
 * login screen without calling onFailed. The anonymous subscriber only stores what it receives in
 * two fields. A last test checks that LoadingHttpSubscribe hands its Disposable to onStart.
 */
package com.calraren.network.common.base.httplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.calraren.network.common.base.config.NetWorkModule;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.httplibrary.bean.TokenBean;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.Utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpSubscribeTest {

    /**
     * Written by the subscriber's callbacks; JUnit makes a new instance of this class for each
     * test, so both start null.
     */
    private BaseResponse<String> succeeded;
    private Throwable failed;

    private final HttpSubscribe<BaseResponse<String>> subscriber = new HttpSubscribe<BaseResponse<String>>() {
        @Override
        public void onStart(Disposable d) {
        }

        @Override
        public void onSucceed(BaseResponse<String> response) {
            succeeded = response;
        }

        @Override
        public void onFailed(Throwable throwable) {
            failed = throwable;
        }
    };

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        // The false passed here is the setting the tests named for being outside debug mode rely
        // on.
        NetWorkModule.init(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Fills in only the code and the message, which are all the routing looks at.
     */
    private static BaseResponse<String> response(String code, String msg) {
        BaseResponse<String> response = new BaseResponse<>();
        response.setResp_code(code);
        response.setResp_msg(msg);
        return response;
    }

    @Test
    public void codeZeroReachesSuccess() {
        // The success code is the string "0", and onSucceed receives the same object, not a copy.
        BaseResponse<String> ok = response("0", "成功");
        subscriber.onNext(ok);
        assertSame(ok, succeeded);
        assertNull(failed);
    }

    @Test
    public void otherCodeReachesFailedWithServerMessage() {
        // Code "500" fails, and its resp_msg becomes the exception message.
        subscriber.onNext(response("500", "密码错误"));
        assertNull(succeeded);
        assertEquals("密码错误", failed.getMessage());
    }

    @Test
    public void transportErrorGivesShortMessageOutsideDebugMode() {
        // Both errors go to one subscriber, each overwriting failed. The timeout maps to 连接超时 and
        // the refused connection to 无法连接到服务器, so the host and port in the raw text never reach
        // onFailed.
        subscriber.onError(new SocketTimeoutException("connect timed out"));
        assertEquals("连接超时", failed.getMessage());
        subscriber.onError(new ConnectException("Failed to connect to api.example/127.0.0.1:4443"));
        assertEquals("无法连接到服务器", failed.getMessage());
    }

    @Test
    public void expiredTokenOutsideDebugModeClearsItAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores a token first so its removal can be observed.
        DataHelper.saveDeviceData(app, TokenBean.class.getName(), new TokenBean());
        // Retrofit's Response.error accepts only a raw response that is not successful; a 401
        // qualifies.
        okhttp3.Response raw = new okhttp3.Response.Builder().code(401).message("Unauthorized")
                .protocol(Protocol.HTTP_1_1).request(new Request.Builder().url("https://api.example:4443/").build()).build();
        subscriber.onError(new HttpException(Response.error(ResponseBody.create(MediaType.parse("application/json"), "{}"), raw)));
        // An expired token does not reach onFailed.
        assertNull(failed);
        assertNull(DataHelper.getDeviceData(app, TokenBean.class.getName()));
        // The login screen is started through an implicit intent whose action is the activity's
        // class name; the shadow application records it.
        assertEquals("com.welvador.toc.ui.activity.LoginActivity", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void loadingSubscriberHandsTheDisposableToOnStart() {
        Disposable[] started = new Disposable[1];
        Disposable d = Disposables.empty();
        // Built with null, which is enough because only onSubscribe is called.
        new LoadingHttpSubscribe<BaseResponse<String>>(null) {
            @Override
            public void onStart(Disposable disposable) {
                started[0] = disposable;
            }

            @Override
            public void onSucceed(BaseResponse<String> response) {
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        }.onSubscribe(d);
        // onStart gets the very Disposable passed to onSubscribe.
        assertSame(d, started[0]);
    }
}
