package com.calraren.network.common.base.httplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.calraren.network.common.base.config.NetWorkModule;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.utils.Utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpSubscribeTest {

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
        NetWorkModule.init(RuntimeEnvironment.getApplication(), false);
    }

    private static BaseResponse<String> response(String code, String msg) {
        BaseResponse<String> response = new BaseResponse<>();
        response.setResp_code(code);
        response.setResp_msg(msg);
        return response;
    }

    @Test
    public void codeZeroReachesSuccess() {
        BaseResponse<String> ok = response("0", "成功");
        subscriber.onNext(ok);
        assertSame(ok, succeeded);
        assertNull(failed);
    }

    @Test
    public void otherCodeReachesFailedWithServerMessage() {
        subscriber.onNext(response("500", "密码错误"));
        assertNull(succeeded);
        assertEquals("密码错误", failed.getMessage());
    }

    @Test
    public void transportErrorGivesShortMessageOutsideDebugMode() {
        subscriber.onError(new SocketTimeoutException("connect timed out"));
        assertEquals("连接超时", failed.getMessage());
        subscriber.onError(new ConnectException("Failed to connect to api.example/127.0.0.1:4443"));
        assertEquals("无法连接到服务器", failed.getMessage());
    }
}
