/*
 * Drives the order list, order details, buying a locked chapter through the QR payment screen, and
 * the pay SDK's result activity in Robolectric against the stub server. `loginOn` takes a seed
 * file name, or null for the default. Each test opens real screens with Screens.start or
 * Screens.follow. It then pumps the main looper through waitFor until server replies have been
 * laid out. Rows are tapped through their parent list's touch events, because these lists read
 * taps from touches, not clicks.
 */
package com.welvador.toc;

import static com.welvador.toc.AddressTest.loginOn;
import static com.welvador.toc.AddressTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welvador.toc.api.Api;
import com.welvador.toc.ui.activity.ExerciseActivity;
import com.welvador.toc.ui.activity.OrderActivity;
import com.welvador.toc.ui.activity.PaymentDetailsActivity;
import com.welvador.toc.ui.activity.ResourceTeachingChapterActivity;
import com.welvador.toc.ui.activity.ScanCodePaymentActivity;
import com.welvador.toc.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** J11 orders and J12 buying a chapter through the QR-code path (no WeChat app here). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * The order serial shown by the paid-order seed's details screen. paidOrderUnlocksChapter also
     * uses it as the QR URL's suffix and as the order number handed to the QR screen.
     */
    private static final String PAID_SERIAL = "202403010800000001";
    /**
     * Compared with TextView.getCurrentTextColor() of the first chapter chip: GREY while the
     * chapter is locked, BLUE once it is unlocked. Color.parseColor gives opaque ARGB ints for
     * these six-digit forms.
     */
    private static final int GREY = Color.parseColor("#b0b0b0"), BLUE = Color.parseColor("#2f74ed");

    /**
     * Clears the stub.seed system property and calls StubServer.ensureStarted, so a seed set
     * during this test is not left for the next one.
     */
    @After
    public void restore() {
        System.clearProperty("stub.seed");
        StubServer.ensureStarted();
    }

    @Test
    public void orderRowOpensItsDetails() {
        loginOn("paid-order.json");
        Activity orders = Screens.start(OrderActivity.getIntent(RuntimeEnvironment.getApplication()));
        RecyclerView rv = orders.findViewById(R.id.rv);
        Screens.waitFor("order rows", () -> laidOut(rv) > 0);
        View row = rv.getChildAt(0);
        assertEquals("第1章", text(row, R.id.tv_title));
        assertEquals("￥9.9", text(row, R.id.tv_price));
        // The shadow's getCreatedFromResId names the resource the badge background was loaded
        // from, which is how the finished-status icon is told apart.
        assertEquals(R.mipmap.icon_order_finish, shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getBackground()).getCreatedFromResId());

        tapRow(row);
        Activity details = Screens.follow(orders);
        // The details screen fills its fields from a server reply after setup, so the test waits
        // for the serial before checking the other fields.
        Screens.waitFor("details", () -> PAID_SERIAL.equals(text(details.findViewById(android.R.id.content), R.id.tv_order_serial)));
        View d = details.findViewById(android.R.id.content);
        assertEquals("第1章", text(d, R.id.tv_chapter_name));
        assertEquals("￥9.9", text(d, R.id.tv_price));
        assertEquals("已完成", text(d, R.id.tv_status));
        assertEquals("李华", text(d, R.id.tv_name));
        assertEquals("北京市北京市东城区东华门街道1号", text(d, R.id.tv_address));
        assertEquals("微信支付", text(d, R.id.tv_play_type));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_courier_Number).getVisibility());
        assertEquals("SF1234567890", text(d, R.id.tv_courier_Number));
    }

    @Test
    public void refreshedRowsShowTheirOwnStatusBadge() {
        loginOn(null);
        Activity orders = Screens.start(OrderActivity.getIntent(RuntimeEnvironment.getApplication()));
        RecyclerView rv = orders.findViewById(R.id.rv);
        Screens.waitFor("order rows", () -> laidOut(rv) > 0);
        int last = rv.getAdapter().getItemCount() - 1;
        View cancelled = rv.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("第3章", text(cancelled, R.id.tv_title));
        assertEquals(View.INVISIBLE, cancelled.findViewById(R.id.iv_status).getVisibility());

        // a new order comes first: the pending 第2章 moves down into the cancelled order's row
        RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class).createChapterOrder(RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), "{\"chapterInfoId\":\"c04\",\"subjectId\":27,\"isBuyPen\":0,"
                        + "\"payPlatform\":\"sys0080201\",\"userAddress\":{\"name\":\"李华\",\"mobile\":\"13800138000\","
                        + "\"areaName\":\"北京市北京市东城区\",\"detailAddress\":\"东华门街道1号\"}}")).blockingFirst();
        // Pulling the R.id.srl view reloads the list. The wait needs one more item than before:
        // last + 2 items, for example 3 rows before and 4 after.
        LearningTest.pull(orders.findViewById(R.id.srl));
        Screens.waitFor("the new order listed", () -> laidOut(rv) > 0 && rv.getAdapter().getItemCount() == last + 2);
        // This position is now bound to the pending order. Its badge must turn VISIBLE with the
        // payment icon, so a reused row view must not keep the cancelled row's INVISIBLE state.
        View row = rv.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("第2章", text(row, R.id.tv_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_status).getVisibility());
        assertEquals(R.mipmap.icon_order_payment, shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getBackground()).getCreatedFromResId());
    }

    @Test
    public void lockedChapterQrPaymentLeftUnpaid() {
        loginOn(null);
        Activity chapter = openChapter();
        tapRow(chips(chapter).getChildAt(0));
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer dialog's message must quote the chapter price before its positive button is
        // pressed.
        assertTrue(text(offer.getWindow().getDecorView(), R.id.message).contains("￥9.9"));
        offer.findViewById(R.id.positive).performClick();
        Activity pay = Screens.follow(chapter);
        assertEquals(PaymentDetailsActivity.class, pay.getClass());
        // Both the default address and the pen option arrive after setup, so the test waits for
        // both before opening the address list.
        Screens.waitFor("default address and pen option", () -> text(pay.findViewById(R.id.ll_address_info), R.id.tv_name).length() > 0
                && pay.findViewById(R.id.ll_pen).getVisibility() == View.VISIBLE);

        pay.findViewById(R.id.ll_address).performClick();
        Activity addresses = Screens.follow(pay);
        RecyclerView rv = addresses.findViewById(R.id.rv);
        // At least two rows are needed. The second row's name is recorded, and the payment screen
        // must later show that name.
        Screens.waitFor("address rows", () -> laidOut(rv) > 1);
        String picked = text(rv.getChildAt(1), R.id.tv_name);
        rv.getChildAt(1).findViewById(R.id.ll_address).performClick();
        Screens.waitFor("event 17 sets the picked address", () -> addresses.isFinishing()
                && picked.equals(text(pay.findViewById(R.id.ll_address_info), R.id.tv_name)));

        pay.findViewById(R.id.tv_pay).performClick();
        // The QR screen is started only after the payment request returns, so the test waits for a
        // started intent; follow would otherwise fail with "started nothing".
        Screens.waitFor("QR screen", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity scan = Screens.follow(pay);
        assertEquals(ScanCodePaymentActivity.class, scan.getClass());
        assertNotNull(((ImageView) scan.findViewById(R.id.iv_qrcode)).getDrawable());
        // A 200 reply to the transactions POST in the server log shows that the QR screen has
        // begun polling.
        Screens.waitFor("payment polled", () -> AddressTest.serverLog().contains("POST /api-pay/pay/transactions -> 200"));

        // Only an ACTION_DOWN back key is sent. The question dialog it raises is answered yes, and
        // since the order stays unpaid the screen must toast and finish.
        scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否已付款当前订单?", text(ask.getWindow().getDecorView(), R.id.message));
        ask.findViewById(R.id.positive).performClick();
        Screens.waitFor("未完成付款", () -> "未完成付款".equals(Screens.lastToast()) && scan.isFinishing());
    }

    @Test
    public void paidOrderUnlocksChapter() {
        loginOn(null);
        Activity chapter = openChapter();
        // The chip is grey here because the default seed leaves c01 locked.
        assertEquals(GREY, chipColour(chapter));
        // The order is paid meanwhile: the server restarts on a seed holding it paid.
        loginOn("paid-order.json");
        // A fresh QR screen is opened directly with the paid serial. The earlier chapter screen
        // stays alive and must react once the payment is seen.
        Activity scan = Screens.start(ScanCodePaymentActivity.getIntent(RuntimeEnvironment.getApplication(),
                "weixin://wxpay/bizpayurl?pr=" + PAID_SERIAL, PAID_SERIAL));
        Screens.waitFor("支付成功", () -> "支付成功".equals(Screens.lastToast()) && scan.isFinishing());
        // laidOut runs first because the reload rebinds the chips, and chipColour needs a child at
        // index 0.
        Screens.waitFor("chapter reloaded by event 20", () -> laidOut(chips(chapter)) > 0 && chipColour(chapter) == BLUE);
        tapRow(chips(chapter).getChildAt(0));
        assertEquals(ExerciseActivity.class, Screens.follow(chapter).getClass());
    }

    @Test
    public void leavingTheQrScreenStopsPolling() throws ReflectiveOperationException {
        loginOn(null);
        String unpaid = "202401050930150001";
        // Kept as an ActivityController rather than going through Screens.start, so the test can
        // drive this screen through its lifecycle to destroy.
        ActivityController<ScanCodePaymentActivity> scan = Robolectric.buildActivity(ScanCodePaymentActivity.class,
                ScanCodePaymentActivity.getIntent(RuntimeEnvironment.getApplication(), "weixin://wxpay/bizpayurl?pr=" + unpaid, unpaid)).setup();
        Screens.waitFor("payment polled", () -> AddressTest.serverLog().contains("POST /api-pay/pay/transactions -> 200"));
        // Moves the screen through pause, stop and destroy in the platform's order.
        scan.pause().stop().destroy();
        // Screens of earlier tests are never destroyed and poll too, so the server's log can't tell: the screen's own timer.
        Field polling = ScanCodePaymentActivity.class.getDeclaredField("mDisposable");
        polling.setAccessible(true);
        // The private mDisposable field must report isDisposed() once the screen is destroyed.
        assertTrue(((Disposable) polling.get(scan.get())).isDisposed());
    }

    @Test
    public void weChatPayAnswersToast() {
        // Paired by index with toasts: errCode 0 expects the first toast, -2 the second and -1 the
        // third.
        int[] codes = {0, -2, -1};
        String[] toasts = {"支付成功", "取消支付", "支付失败"};
        for (int i = 0; i < codes.length; i++) {
            // A new entry activity is built each round, because every answer must leave the one
            // before finishing.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            entry.onResp(resp);
            // Runs the work posted to the main looper before the latest toast is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts[i], Screens.lastToast());
            assertTrue(entry.isFinishing());
        }
    }

    /** Chapter c01 of the default seed, locked: its chips are listed. */
    private static Activity openChapter() {
        Activity chapter = Screens.start(ResourceTeachingChapterActivity.getIntent(RuntimeEnvironment.getApplication(), "第1章", "c01", 990));
        // Returns only once at least one chip is attached, so chipColour and tapRow can use child
        // 0.
        Screens.waitFor("chapter chips", () -> laidOut(chips(chapter)) > 0);
        return chapter;
    }

    private static RecyclerView chips(Activity chapter) {
        // The chapter screen's chip list. chipColour reads the text colour of tv_chapterName in
        // its first child.
        return chapter.findViewById(R.id.rv_question_type_status);
    }

    private static int chipColour(Activity chapter) {
        return ((TextView) chips(chapter).getChildAt(0).findViewById(R.id.tv_chapterName)).getCurrentTextColor();
    }

    private static int laidOut(RecyclerView rv) {
        // Advances the main looper's clock by 50 ms, so delayed posts such as layout passes run.
        // It then counts attached child views, not adapter items, which is 0 before the first
        // layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv.getChildCount();
    }

    /** A finger tap on a row of a list whose taps are read from touches. */
    private static void tapRow(View row) {
        // The row's parent is cast to RecyclerView, so the row must be a direct child of a list.
        // The tap lands at the row's centre with no long press.
        Screens.touch((RecyclerView) row.getParent(), row, false);
    }
}
