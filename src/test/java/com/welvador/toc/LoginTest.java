/*
 * Robolectric tests drive the login screen through password and SMS-code logins against the stub
 * server, then check the screen started next, the last toast, the stored login state and the
 * requests the server logged. Each test begins with openLogin, which makes sure the stub server is
 * running, opens a fresh login screen and keeps its phone and secret fields for the test to fill.
 * The tap helper clicks a view and then drains the main looper, so the click's work has run before
 * the next step. waitForNextScreen waits until the login screen has asked to start another
 * activity.
 */
package com.welvador.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calraren.network.common.utils.UserHelper;
import com.welvador.toc.ui.activity.LoginActivity;
import com.welvador.toc.ui.activity.MainActivity;
import com.welvador.toc.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** J2, J3: logging in with a password or an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Opened fresh before each test; Screens.peekStarted on it shows the activity it asked to
     * start, or null if it asked for none.
     */
    private Activity login;
    /**
     * The secret field takes the password, or the SMS code once the mode is switched; smsCodeLogin
     * types the code into the same field.
     */
    private EditText phone, secret;

    @Before
    public void openLogin() {
        // Runs before the screen opens, so every request the test triggers has a server to answer
        // it.
        StubServer.ensureStarted();
        login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        phone = login.findViewById(R.id.cet_login_name);
        secret = login.findViewById(R.id.et_login_pwd);
    }

    @Test
    public void passwordLoginStoresTokenAndUserAndOpensMain() {
        // Only log entries after this mark are checked below, so calls made before this login
        // cannot satisfy the assertions.
        int mark = Screens.serverLog().size();
        phone.setText(Screens.PHONE);
        secret.setText(Screens.PASSWORD);
        tap(R.id.tv_login_submit);
        // The token request is answered asynchronously, so the test waits for the next screen
        // before asserting anything.
        waitForNextScreen();

        assertEquals(MainActivity.class.getName(), Screens.peekStarted(login).getComponent().getClassName());
        assertEquals("登录成功", Screens.lastToast());
        // The login screen finishes itself after starting the main screen, so back does not return
        // to it.
        assertTrue(login.isFinishing());
        assertTrue(Utils.isLogin());
        assertEquals("李小明", UserHelper.INSTANCE.getStudentInfo().getStudentName());
        // The user info call is answered only for the new token sent as Bearer.
        List<String> calls = Screens.serverLog().subList(mark, Screens.serverLog().size());
        assertTrue(calls.toString(), calls.contains("POST /api-toc-uaa/oauth/token -> 200"));
        assertTrue(calls.toString(), calls.contains("GET /api-toc-user/app/user/parents/wxa/current -> 200"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() {
        phone.setText(Screens.PHONE);
        // Any password other than Screens.PASSWORD is refused, and the toast must show the
        // server's own message.
        secret.setText("654321");
        tap(R.id.tv_login_submit);
        Screens.waitFor("the server's message", () -> "用户名或密码错误".equals(Screens.lastToast()));

        assertFalse(Utils.isLogin());
        // The student info object is still returned but holds no name, showing that no user was
        // saved.
        assertNull(UserHelper.INSTANCE.getStudentInfo().getStudentName());
        assertNull(Screens.peekStarted(login));
    }

    @Test
    public void smsCodeLogin() {
        TextView codeButton = login.findViewById(R.id.tv_login_code);
        // After switching, the switch label offers password login back and the send-code button
        // appears.
        tap(R.id.tv_login_switch);
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.tv_login_switch)).getText().toString());
        assertEquals(View.VISIBLE, codeButton.getVisibility());

        // With ten digits the send-code button stays disabled; the eleven digits on the next line
        // enable it, even though that number is then refused with the bad-number toast.
        phone.setText("1380013800");
        assertFalse(codeButton.isEnabled());
        phone.setText("23800138000");
        assertTrue(codeButton.isEnabled());
        tap(R.id.tv_login_code);
        Screens.waitFor("the bad number toast", () -> "手机号码有误，请重新输入".equals(Screens.lastToast()));

        phone.setText(Screens.PHONE);
        tap(R.id.tv_login_code);
        Screens.waitFor("the code sent", () -> "验证码发送成功！".equals(Screens.lastToast()));
        assertTrue(Screens.serverLog().contains("GET /api-toc-uaa/validata/smsCode/" + Screens.PHONE + "?type=APP_LOGIN -> 200"));
        // A successful send starts a countdown at 60s and disables the button so no second code
        // can be requested meanwhile.
        assertEquals("60s", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        // Advancing the main looper's clock by the full 60 seconds runs the countdown to its end,
        // after which the button offers a resend and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());

        // The stub server keeps the last code it issued for this phone, so the login uses exactly
        // that code.
        secret.setText(StubServer.lastSms(Screens.PHONE));
        tap(R.id.tv_login_submit);
        waitForNextScreen();
        assertEquals(MainActivity.class.getName(), Screens.peekStarted(login).getComponent().getClassName());
        assertEquals("登录成功", Screens.lastToast());
        assertTrue(Utils.isLogin());
    }

    /** Clicks and lets the main looper run; ButterKnife ignores a second click until then. */
    private void tap(int id) {
        login.findViewById(id).performClick();
        // idle runs only the tasks already due; delayed work such as the countdown needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForNextScreen() {
        // The wait relies on peekStarted leaving the intent queued, since the assertions
        // afterwards read it again.
        Screens.waitFor("the next screen", () -> Screens.peekStarted(login) != null);
    }
}
