/*
 * Robolectric tests that launch each activity of ui/activity and pass when one view of its layout
 * is shown. The @Before step starts the stub server and writes a token and a user record through
 * DataHelper, keyed by each bean's class name, so screens that read the signed-in user find one.
 * Most tests build the intent with the activity's own getIntent factory, or put the extras by
 * hand. They hand it to opens, which starts it through Screens.start, drains the main looper and
 * checks the view.
 */
package com.welvador.toc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calraren.network.common.base.httplibrary.bean.TokenBean;
import com.calraren.network.common.base.httplibrary.bean.UserInfoBean;
import com.calraren.network.common.utils.DataHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvador.toc.bean.ResourceTeachingChapterDetails;
import com.welvador.toc.bean.StudentWrongListBean;
import com.welvador.toc.ui.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** Every screen of ui/activity opens with its layout, given the extras its callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The Robolectric application for this run; it is the context for every intent and the store
     * that DataHelper writes to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signed in as the app leaves it after login (the server knows no such token: loads fail). */
    @Before
    public void signedIn() {
        StubServer.ensureStarted();
        Gson gson = new Gson();
        // Only access_token is set; the other TokenBean fields stay at Gson's defaults for absent
        // keys.
        DataHelper.saveDeviceData(app, TokenBean.class.getName(), gson.fromJson("{\"access_token\":\"screens\"}", TokenBean.class));
        // A student with an empty deviceIdentifier, term 1 and a class of grade 7, nested as
        // studentClassVo and classInfo objects.
        DataHelper.saveDeviceData(app, UserInfoBean.class.getName(), gson.fromJson("{\"studentClassVo\":{\"studentId\":\"1001\","
                + "\"studentName\":\"李小明\",\"deviceIdentifier\":\"\",\"term\":\"1\",\"classInfo\":{\"gradeId\":\"7\"}}}", UserInfoBean.class));
    }

    /**
     * Takes a ready intent and the id of a view from that screen's layout.
     */
    private void opens(Intent intent, int viewId) {
        Activity activity = Screens.start(intent);
        // Runs the main-thread work posted during start, such as layout passes and queued
        // callbacks, so visibility is checked on the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        // isShown needs the view and each ancestor to be VISIBLE and attached to a window; an id
        // missing from the layout gives null and fails with a NullPointerException rather than
        // this message.
        assertTrue(activity.getClass().getSimpleName() + " shows its layout", activity.findViewById(viewId).isShown());
    }

    @Test
    public void login() {
        opens(new Intent(app, LoginActivity.class), R.id.cet_login_name);
    }

    @Test
    public void forgotPassword() {
        // This screen is checked by its title text, found among the visible texts of the whole
        // window, instead of by a view id.
        Activity activity = Screens.start(new Intent(app, ForgotPasswordActivity.class));
        assertTrue(Screens.visibleTexts(activity.getWindow().getDecorView()).contains("忘记密码"));
        // A second start checks that the getIntent factory targets the same activity.
        assertTrue(Screens.start(ForgotPasswordActivity.getIntent(app)) instanceof ForgotPasswordActivity);
    }

    @Test
    public void main() {
        opens(new Intent(app, MainActivity.class), R.id.ctl_main);
    }

    @Test
    public void addressList() {
        opens(AddressActivity.getIntent(app, false), R.id.ll_address_submit);
    }

    @Test
    public void addressDetail() {
        opens(AddressDetailActivity.getIntent(app, 1, ""), R.id.et_address_mobile);
    }

    @Test
    public void bluetooth() {
        opens(BluetoothActivity.getIntent(app), R.id.tv_service);
    }

    @Test
    public void bluetoothBind() {
        opens(BluetoothBindActivity.getIntent(app), R.id.tv_mac);
    }

    @Test
    public void doHomework() {
        // page_id is put as a long, so a screen that reads it with getLongExtra finds it; an
        // Integer extra would give the default value there.
        opens(new Intent(app, DoHomeworkActivity.class).putExtra("page_id", 3001L), R.id.tv_homework_submit);
    }

    @Test
    public void doNoteBookWork() {
        opens(new Intent(app, DoNoteBookWorkActivity.class).putExtra("page_id", 2001L), R.id.fl_main);
    }

    @Test
    public void exercise() {
        opens(ExerciseActivity.getIntent(app, "n0101", "第1节"), R.id.stl_practice);
    }

    @Test
    public void fileDisplay() {
        opens(FileDisplayActivity.getIntent(app, "第1节 课件", "/api-toc-resource/file/lesson.pdf", "pdf"), R.id.toolbar_title);
    }

    @Test
    public void noteBooks() {
        opens(NoteBookActivity.getIntent(app), R.id.tv_add);
    }

    @Test
    public void noteBookDetails() {
        opens(NoteBookDetailsActivity.getIntent(app, "501"), R.id.rv);
    }

    @Test
    public void noteBookAnswerDetails() {
        opens(NoteBookAnswerDetailsActivity.getIntent(app, 2001, "/api-sysfile/static/notebook-page.png", "501"), R.id.hdv_homework);
    }

    @Test
    public void orders() {
        opens(OrderActivity.getIntent(app), R.id.rv);
    }

    @Test
    public void orderDetails() {
        opens(OrderDetailsActivity.getIntent(app, "202401050930150001"), R.id.tv_order_serial);
    }

    @Test
    public void paymentDetails() {
        opens(PaymentDetailsActivity.getIntent(app, "第1章", "9.90", "c01"), R.id.tv_chapter_name);
    }

    @Test
    public void chapter() {
        opens(ResourceTeachingChapterActivity.getIntent(app, "第1章", "c01", 990), R.id.rv_video);
    }

    @Test
    public void videoDetails() {
        // The list type is passed as a TypeToken because a class literal cannot carry the element
        // type; without it Gson would not build VideoInfosBean objects.
        List<ResourceTeachingChapterDetails.VideoInfosBean> videos = new Gson().fromJson(
                "[{\"id\":\"v0101\",\"videoId\":\"vid0101\",\"fileName\":\"第1节 讲解\"}]",
                new TypeToken<List<ResourceTeachingChapterDetails.VideoInfosBean>>() { }.getType());
        opens(ResourceVideoDetailsActivity.getIntent(app, "第1节 讲解", "vid0101", "v0101", videos, false), R.id.jz_video);
    }

    @Test
    public void scanCode() {
        opens(ScanCodeActivity.getIntent(app), R.id.zxv);
    }

    @Test
    public void scanCodePayment() {
        opens(ScanCodePaymentActivity.getIntent(app, "weixin://wxpay/bizpayurl?pr=screens", "202401050930150001"), R.id.iv_qrcode);
    }

    @Test
    public void web() {
        opens(WebActivity.getIntent(app, "https://edu.example:4443/html/method", "学习方法"), R.id.wv_web);
    }

    @Test
    public void wrongQuestionDetail() {
        // option is itself a JSON string, so its quotes are escaped twice: once for the Java
        // literal and once inside the outer JSON.
        StudentWrongListBean bean = new Gson().fromJson("{\"id\":\"w01\",\"questionId\":\"q101\",\"isGroup\":1,"
                + "\"content\":\"<p>下列各数中，是负数的是（　）</p>\",\"option\":\"{\\\"A\\\":\\\"3\\\",\\\"B\\\":\\\"-2\\\"}\","
                + "\"answer\":\"B\",\"myAnswer\":\"A\",\"analysis\":\"<p>小于0的数是负数。</p>\"}", StudentWrongListBean.class);
        opens(WrongQuestionDetailActivity.getIntent(app, bean), R.id.rv_home);
    }

    @Test
    public void wrongTopicFeedback() {
        opens(WrongTopicFeedbackActivity.getIntent(app, 0, "n0101", 1), R.id.rv);
    }
}
