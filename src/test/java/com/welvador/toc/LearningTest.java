/*
 * Robolectric tests on the default seed, where no chapter is owned. They check that locked videos
 * and exercises offer purchase, that the chapter reloads on a pull and on event 20 (counted from
 * GET lines in the server log), how the file screen handles a missing address, a wrong type and a
 * download left unfinished, that the web screen loads its URL, and that a scanned QR code opens
 * the web screen. The scan test feeds a synthetic camera frame straight to the scanner.
 * openChapter, tap and pull are shared with LearningPaidTest, so those two classes reach rows in
 * the same way.
 */
package com.welvador.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.ResourceTeachingChapterDetails;
import com.welvador.toc.ui.activity.FileDisplayActivity;
import com.welvador.toc.ui.activity.PaymentDetailsActivity;
import com.welvador.toc.ui.activity.ResourceTeachingChapterActivity;
import com.welvador.toc.ui.activity.ResourceVideoDetailsActivity;
import com.welvador.toc.ui.activity.ScanCodeActivity;
import com.welvador.toc.ui.activity.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** J13–J16 on the default seed, where no chapter is bought. */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    @Test
    public void chapterListsItsContentsAndLockedItemsOfferPurchase() {
        Activity chapter = openChapter(Screens.login());
        List<String> texts = Screens.visibleTexts(chapter.getWindow().getDecorView());
        // The visible texts are the failure message, so a missing entry shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("第1章", "第1节", "第2节", "第1节 讲解", "第2节 讲解", "第1节 课件", "第1节 板书", "第2节 讲义")));

        tap(chapter.findViewById(R.id.rv_video), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping a locked video shows the purchase dialog with the chapter's title and price.
        assertEquals("购买《第1章》解锁全部视频和习题，专题价格为￥9.9", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positive).performClick();
        // Only the queued intent is checked: the payment screen is requested but not started here.
        Intent payment = shadowOf(chapter).getNextStartedActivity();
        assertEquals(PaymentDetailsActivity.class.getName(), payment.getComponent().getClassName());

        // The second exercise row is also locked. Its dialog is dismissed with the negative
        // button.
        tap(chapter.findViewById(R.id.rv_question_type_status), 1, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();

        // The count taken before the pull lets the pull be checked for exactly one new chapter
        // request. The event must then add at least one more.
        int before = detailRequests();
        pull(chapter.findViewById(R.id.srl));
        Screens.waitFor("reload on pull", () -> detailRequests() == before + 1);
        // Event code 20 is posted on the default EventBus, the one the chapter screen listens on.
        EventBus.getDefault().post(new EventBusMsg(20));
        Screens.waitFor("reload on event 20", () -> detailRequests() > before + 1);
    }

    @Test
    public void videoOfUnboughtChapterDoesNotSwitch() {
        Screens.login();
        // Gson reads this unquoted, single-quoted JSON because fromJson parses leniently.
        List<ResourceTeachingChapterDetails.VideoInfosBean> videos = new Gson().fromJson(
                "[{videoId:'vid0101',fileName:'第1节 讲解'},{videoId:'vid0102',fileName:'第2节 讲解'}]",
                new TypeToken<List<ResourceTeachingChapterDetails.VideoInfosBean>>() {
                }.getType());
        Activity video = Screens.start(ResourceVideoDetailsActivity.getIntent(RuntimeEnvironment.getApplication(),
                "vid0101", "vid0101", "v0101", videos, false));
        // Tapping the second video of a chapter not owned shows a refusal dialog, not a switch.
        tap(video.findViewById(R.id.rv), 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("未购买专题，不支持播放！", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positive).performClick();
        // Confirming the refusal closes the video screen.
        assertTrue(video.isFinishing());
    }

    @Test
    public void fileWithoutAddressIsRefused() {
        Screens.login();
        // An empty address is refused while the screen starts, so both checks pass with no wait.
        Activity file = Screens.start(FileDisplayActivity.getIntent(RuntimeEnvironment.getApplication(), "讲义", ""));
        assertEquals("文件地址有误", Screens.lastToast());
        assertTrue(file.isFinishing());
    }

    @Test
    public void pdfAddressServingNoPdfIsReported() {
        Screens.login();
        // The path serves an HTML page while the type says pdf, so the preview fails and reports
        // it.
        Screens.start(FileDisplayActivity.getIntent(RuntimeEnvironment.getApplication(), "学习方法.pdf", "/html/h5/intro.html", "pdf"));
        Screens.waitForDownload("preview refused", () -> "文件预览失败".equals(Screens.lastToast()));
    }

    @Test
    public void fileLeftWhileDownloadingShowsWhenOpenedAgain() {
        Screens.login();
        Intent intent = FileDisplayActivity.getIntent(RuntimeEnvironment.getApplication(), "作业页.png", "/api-sysfile/static/page1.png");
        // The first screen is taken through its whole lifecycle and destroyed before its download
        // can finish. The same intent then opens a second screen, which must still show the
        // picture.
        Robolectric.buildActivity(FileDisplayActivity.class, intent).setup().pause().stop().destroy();
        Activity again = Screens.start(intent);
        ImageView photo = again.findViewById(R.id.pv_file);
        Screens.waitForDownload("picture shown", () -> photo.getDrawable() != null);
    }

    @Test
    public void emojiFilterKeepsTextOutsideItsList() {
        // The emoji in this input is not in the filter's list, so the string comes back unchanged.
        assertEquals("讲义😀第1节", FileDisplayActivity.filterEmoji("讲义😀第1节"));
    }

    @Test
    public void webPageLoadsItsUrlUnderItsTitle() {
        Screens.login();
        String url = "https://app.example:4443/html/h5/intro.html";
        Activity web = Screens.start(WebActivity.getIntent(RuntimeEnvironment.getApplication(), url, "学习方法"));
        assertEquals("学习方法", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // Robolectric's WebView records the last URL loaded into it.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    @Test
    public void scannedLinkOpensAsWebPage() throws Exception {
        Screens.login();
        Activity scan = Screens.start(ScanCodeActivity.getIntent(RuntimeEnvironment.getApplication()));
        ZXingView scanner = scan.findViewById(R.id.zxv);
        SurfaceView preview = (SurfaceView) scanner.getChildAt(0);
        // The preview surface comes up, then the camera delivers one frame showing the link.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(preview.getHolder());
        String url = "https://app.example:4443/html/h5/intro.html";
        // The camera is opened only to read its preview size, so the frame's dimensions match what
        // the scanner expects.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();
        // A single frame is delivered with a null Camera argument.
        scanner.onPreviewFrame(qrFrame(url, size.width, size.height), null);
        // The scan screen finishes once it has decoded the code, and the web screen it started is
        // followed.
        Screens.waitFor("scan result", () -> scan.isFinishing());
        Activity web = Screens.follow(scan);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    /** One camera preview frame (NV21: luminance first) showing a QR code of this text in its middle. */
    private static byte[] qrFrame(String text, int width, int height) throws WriterException {
        // The code is drawn as a height-by-height square, so it fits the frame's shorter side when
        // the frame is wider than tall.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        // NV21 needs width*height luminance bytes followed by width*height/2 interleaved chroma
        // bytes. For 640×480 that is 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // A value of 128 makes the chroma neutral. The loop below overwrites only the luminance
        // plane.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The square is centred horizontally. For 640×480 the offset is 80, so x=80 maps
                // to module column 0, and from x=560 onwards the pixels are white.
                int cx = x - (width - height) / 2;
                frame[y * width + x] = (byte) (cx >= 0 && cx < height && code.get(cx, y) ? 0 : 255);
            }
        }
        return frame;
    }

    /** Opens the first chapter from the home grid once the home list has arrived; waits for its details. */
    static Activity openChapter(Activity main) {
        // The wait ends when no dialog is showing, or none was ever shown, before the grid is
        // tapped.
        Screens.waitFor("home chapter list", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.iv_1).performClick();
        Activity chapter = Screens.follow(main);
        assertTrue(chapter instanceof ResourceTeachingChapterActivity);
        // Courseware rows appear only after the chapter's details have arrived.
        Screens.waitFor("chapter details", () -> ((RecyclerView) chapter.findViewById(R.id.rv_office)).getChildCount() > 0);
        return chapter;
    }

    /** A finger tap on a row of the list, or on the row's child view with this id. */
    static void tap(RecyclerView rv, int position, int childId) {
        // findViewByPosition returns null until the row has been laid out, so the wait covers
        // adapters filled late.
        Screens.waitFor("row " + position, () -> rv.getLayoutManager().findViewByPosition(position) != null);
        View row = rv.getLayoutManager().findViewByPosition(position);
        // A childId of 0 targets the row itself; any other value targets that view inside the row.
        Screens.touch(rv, childId == 0 ? row : row.findViewById(childId), false);
    }

    /** A finger pulling the list down from its top. */
    static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down near the top and moves to 200 and then 400 at 50 ms steps, then
        // lifts at 400 after 200 ms. That is a 390-pixel downward drag.
        int[] ys = {10, 200, 400};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, ys[2], 0));
    }

    static int detailRequests() {
        try {
            // ISO-8859-1 maps every byte to a character, so reading never fails on log lines that
            // are not valid UTF-8. Only lines starting with the chapter-list GET are counted.
            return (int) Files.readAllLines(Path.of("target/stub-server.log"), StandardCharsets.ISO_8859_1).stream()
                    .filter(l -> l.startsWith("GET /api-toc-resource/resource/special/mobile/v2/toc/all/getResourceTeachingChapterList")).count();
        } catch (IOException e) {
            // Wrapping the IOException as an AssertionError fails the calling wait with the cause
            // attached.
            throw new AssertionError(e);
        }
    }
}
