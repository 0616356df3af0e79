/*
 * Robolectric tests of the notebook features: scanning codes with the camera, listing and managing
 * notebooks, writing a page with a simulated smart pen while recording voice, and replaying pages
 * with their voice. setUp registers a back camera for the scanner, prepares the pen services,
 * switches on a SmartPen stub and logs in; each test then drives screens while checking the server
 * log and, through api(), the data the stub server now holds. scan draws a QR code into a camera
 * preview frame and feeds it to the scanner; row waits for one notebook's list row and scrolls it
 * into view. Several tests read private fields by reflection to reach the recording path, the page
 * bitmap or the media player.
 */
package com.welvador.toc;

import static com.welvador.toc.Screens.confirmDialog;
import static com.welvador.toc.Screens.lastToast;
import static com.welvador.toc.Screens.logMark;
import static com.welvador.toc.Screens.touch;
import static com.welvador.toc.Screens.visibleTexts;
import static com.welvador.toc.Screens.waitFor;
import static com.welvador.toc.Screens.waitForLog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.utils.RxMapBuild;
import com.calraren.network.common.utils.UserHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvador.toc.api.Api;
import com.welvador.toc.bean.NoteBookAnswerInfoBean;
import com.welvador.toc.bean.NoteBookDetailsPageListBean;
import com.welvador.toc.bean.NoteBookListBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.ui.activity.DoHomeworkActivity;
import com.welvador.toc.ui.activity.DoNoteBookWorkActivity;
import com.welvador.toc.ui.activity.NoteBookAnswerDetailsActivity;
import com.welvador.toc.widget.HomeworkDrawView;
import com.welvador.toc.ui.activity.NoteBookActivity;
import com.welvador.toc.ui.activity.NoteBookDetailsActivity;
import com.welvador.toc.ui.adapter.NoteBookDetailsAdapter;
import com.welvador.toc.ui.activity.WebActivity;
import com.welvador.toc.ui.adapter.NoteBookAdapter;
import com.welvador.toc.ui.fragment.DoNoteBookWorkChildFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import stubpen.SmartPen;

/** J28 scanning notebook codes, J27 the notebook screens, J26 a notebook page written with the pen. */
@RunWith(RobolectricTestRunner.class)
public class NoteBookTest {
    /**
     * The main screen from Screens.login; every other screen in these tests is opened from it.
     */
    private Activity main;
    /**
     * Switched on in setUp; tests that write with it pair it first through PenTest.pair.
     */
    private SmartPen pen;

    @Before
    public void setUp() {
        // Robolectric reports no cameras unless one is added, so a back-facing camera is
        // registered at id 0 for Camera.open to find.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Screens.penServices();
        pen = new SmartPen("BiBi-P1", PenTest.MAC, 86).on();
        main = Screens.login();
    }

    private static Api api() {
        // A client of the app's own Api aimed at the stub server, used to seed and read data
        // outside the screens.
        return RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
    }

    /** The student's notebooks, newest first. */
    private static List<NoteBookListBean> books() {
        // blockingFirst waits for the reply, so the list reflects the server's state at this
        // moment.
        List<NoteBookListBean> books = api().getNoteBookList(UserHelper.INSTANCE.getStudentInfo().getStudentId()).blockingFirst().getData();
        // Ids are numeric strings and are compared as longs, descending: "10" comes before "9"
        // here though it would sort after it as text, so the newest notebook is at index 0.
        books.sort(Comparator.comparing((NoteBookListBean b) -> Long.parseLong(b.getId())).reversed());
        return books;
    }

    /** Opens the scanner from the Mine tab and shows its camera a QR code of this text. */
    private Activity scan(String text) throws WriterException {
        main.findViewById(R.id.iv_scan).performClick();
        Activity scanner = Screens.follow(main);
        ZXingView view = scanner.findViewById(R.id.zxv);
        // The view's first child is its preview surface; surfaceCreated is called directly to tell
        // the view the surface exists, as a real display would, before a frame arrives.
        view.surfaceCreated(((SurfaceView) view.getChildAt(0)).getHolder());
        // The code is drawn at the camera's own preview size so each module pixel maps onto one
        // frame byte.
        Camera.Size size = Camera.open().getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame: width*height luminance bytes followed by half as many colour bytes,
        // e.g. 640x480 gives 307200 + 153600 = 460800; only the luminance part is filled.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            // Dark modules become luminance 0 and light ones 255; the colour bytes are left at 0.
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
        }
        // Delivered as if the camera had produced it, with no camera object passed.
        view.onPreviewFrame(frame, null);
        // The scanner finishes once it has read a code, so its finishing marks the scan as
        // handled.
        waitFor("the code read", scanner::isFinishing);
        return scanner;
    }

    @Test
    public void scannedNotebookCodesCreateNotebooksOtherTextOpensTheWeb() throws Exception {
        int mark = logMark();
        scan("https://app.example/qrcode_notebook?code=NB02&t=1");
        // A scanned notebook code creates the notebook only after the confirmation dialog is
        // accepted.
        confirmDialog();
        waitForLog(mark, "POST /api-bbb/bbb/user/note/book/info/mobile/notarizeUserNewNoteBook -> 200");
        waitFor("created", () -> "笔记本创建成功！".equals(lastToast()));
        // The newest notebook is first in books(), so index 0 is the one this scan created.
        assertEquals("英语笔记本", books().get(0).getNoteBookName());
        // a later scan submits its own code
        scan("https://app.example/qrcode_notebook?code=NB01&t=2");
        confirmDialog();
        // Waited for rather than asserted, since the creation runs asynchronously after
        // confirmation.
        waitFor("second notebook", () -> "数学笔记本".equals(books().get(0).getNoteBookName()));
        // a code at the end of the text
        scan("https://app.example/qrcode_notebook?code=NB03");
        confirmDialog();
        waitFor("third notebook", () -> "语文笔记本".equals(books().get(0).getNoteBookName()));

        // Text that is not a notebook code opens the web screen with the whole text as its url
        // extra.
        Activity scanner = scan("https://www.example/intro");
        Intent web = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example/intro", web.getStringExtra("url"));
    }

    /** The row of the notebook with this id, scrolled into view. */
    private static View row(RecyclerView list, String id) {
        // A one-element array lets the polling lambda pass the found index out.
        int[] at = {-1};
        waitFor("row of notebook " + id, () -> {
            List<NoteBookListBean> rows = ((NoteBookAdapter) list.getAdapter()).getData();
            // The adapter's data is searched again on every poll because the list can reload
            // between polls; the last matching index wins.
            for (int i = 0; i < rows.size(); i++) if (id.equals(rows.get(i).getId())) at[0] = i;
            if (at[0] >= 0) list.scrollToPosition(at[0]);
            // Scrolling alone is not enough: the holder exists only once the row has been laid
            // out.
            return at[0] >= 0 && list.findViewHolderForAdapterPosition(at[0]) != null;
        });
        return list.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    @Test
    public void notebooksAreListedMadeDefaultRenamedAndDeleted() {
        // Seeds a notebook through the API so the screen has a known one; blockingFirst waits
        // until the server has created it.
        api().notarizeUserNewNoteBook(RxMapBuild.created().put("noteBookId", "NB02").put("type", 0)
                .put("userId", UserHelper.INSTANCE.getStudentInfo().getStudentId()).buildRequestBody()).blockingFirst();
        NoteBookListBean mine = books().get(0);
        Activity screen = Screens.start(NoteBookActivity.getIntent(main));
        RecyclerView list = screen.findViewById(R.id.rv);
        assertTrue(visibleTexts(row(list, mine.getId())).contains("英语笔记本"));

        // The press on the check area, once confirmed, makes this notebook the default; the later
        // presses on the note area, with the last argument true, open a menu offering rename and
        // delete.
        touch(list, row(list, mine.getId()).findViewById(R.id.ll_check), false);
        confirmDialog();
        // Checks both the server's record and the screen's reloaded list, since either could lag
        // the other.
        waitFor("made default", () -> books().get(0).getDefaultFlag() == 1);
        waitFor("list reloaded", () -> ((NoteBookAdapter) list.getAdapter()).getData().stream()
                .anyMatch(b -> b.getId().equals(mine.getId()) && b.getDefaultFlag() == 1));

        touch(list, row(list, mine.getId()).findViewById(R.id.ll_note), true);
        // Choosing rename replaces the menu with the rename dialog, which is then the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.cet_name)).setText("英语课堂");
        rename.findViewById(R.id.positive).performClick();
        waitFor("renamed", () -> visibleTexts(row(list, mine.getId())).contains("英语课堂"));

        touch(list, row(list, mine.getId()).findViewById(R.id.ll_note), true);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        confirmDialog();
        // Gone from the screen's list first, then confirmed gone on the server as well.
        waitFor("deleted", () -> ((NoteBookAdapter) list.getAdapter()).getData().stream().noneMatch(b -> b.getId().equals(mine.getId())));
        assertTrue(books().stream().noneMatch(b -> b.getId().equals(mine.getId())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void notebookPageRecordsVoiceFromThePaperAndSubmits() throws Exception {
        PenTest.pair(pen);
        pen.write(2, 2003, 50f, 100f, 60f, 100f);
        // Built through a controller rather than Screens.start so the test can destroy it later
        // and check that the pen binding is released.
        ActivityController<DoNoteBookWorkActivity> screen = Robolectric.buildActivity(DoNoteBookWorkActivity.class,
                PenTest.started(DoNoteBookWorkActivity.class)).setup();
        Activity page = screen.get();
        waitFor("page shown", () -> page.findViewById(R.id.hdv_homework) != null);
        HomeworkDrawView ink = page.findViewById(R.id.hdv_homework);
        waitFor("ink", () -> PenTest.inkAt(ink, 55f, 100f));

        View timer = page.findViewById(R.id.rl_audio);
        // A stroke at y 15 starts recording and one at y 28 stops it; the audio timer is visible
        // exactly while recording.
        pen.write(2, 2003, 120f, 15f, 125f, 15f);
        waitFor("recording", () -> timer.getVisibility() == View.VISIBLE);
        pen.write(2, 2003, 120f, 28f, 125f, 28f);
        waitFor("recording stopped", () -> timer.getVisibility() == View.GONE);
        // what the microphone recorded: Robolectric's MediaRecorder writes no file
        java.lang.reflect.Field path = DoNoteBookWorkActivity.class.getDeclaredField("filePath");
        path.setAccessible(true);
        File recording = new File((String) path.get(page));
        assertTrue(recording.getPath().startsWith(Constants.DESTFILEDIR));
        byte[] voice = new byte[256];
        for (int i = 0; i < voice.length; i++) voice[i] = (byte) i;
        Files.write(recording.toPath(), voice);

        int mark = logMark();
        page.findViewById(R.id.tv_submit).performClick();
        // Submitting must produce the voice upload, the page update and the page submit, each
        // logged with status 200 after the mark.
        waitForLog(mark, "POST /api-sysfile/sys/file/uploadVoiceToMp3", "-> 200");
        waitForLog(mark, "POST /api-bbb/bbb/user/note/book/page/info/mobile/updateUserNoteBookPageInfo -> 200");
        waitForLog(mark, "POST /api-bbb/bbb/user/note/book/page/info/mobile/submitUserNoteBookAnswerPage -> 200");
        waitFor("closed", page::isFinishing);
        // the closed page lets go of the pen service
        assertTrue(PenTest.bindings(DoNoteBookWorkChildFragment.class) > 0);
        screen.pause().stop().destroy();
        assertEquals(0, PenTest.bindings(DoNoteBookWorkChildFragment.class));
        // Reads back what the server stored for page 2003: both tape times are set and the end is
        // not before the start.
        NoteBookAnswerInfoBean info = api().getUserNoteBookAnswerInfo(2003, null, null).blockingFirst().getData();
        assertTrue(info.getTapeStartTime() > 0 && info.getTapeEndTime() >= info.getTapeStartTime());
        // Fetches the stored voice with the user's token; its bytes must equal the 256 written,
        // showing the recording went up unchanged.
        okhttp3.Request get = new okhttp3.Request.Builder().url("https://media.example:4443" + info.getVoice())
                .header("Authorization", "Bearer " + UserHelper.INSTANCE.getTokenInfo().getAccess_token()).build();
        try (okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(get).execute()) {
            assertArrayEquals(voice, reply.body().bytes());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void notebookPagesPageAndAPageReplaysItsInkWithTheVoice() {
        // Notebook "510" has 25 pages served in chunks: 10 at first, then scrolling to the end
        // loads 10 more and then the last 5.
        Activity pages = Screens.start(NoteBookDetailsActivity.getIntent(main, "510"));
        RecyclerView list = pages.findViewById(R.id.rv);
        NoteBookDetailsAdapter adapter = (NoteBookDetailsAdapter) list.getAdapter();
        waitFor("first page", () -> adapter.getData().size() == 10);
        waitFor("second and third page", () -> {
            // Scrolls to the current last row on each poll, since each scroll to the end asks for
            // the next chunk.
            list.scrollToPosition(adapter.getData().size() - 1);
            return adapter.getData().size() == 25;
        });
        // The list runs newest first, so the oldest page is at index 24, the last row.
        waitFor("oldest page shown", () -> {
            list.scrollToPosition(24);
            return list.findViewHolderForAdapterPosition(24) != null
                    && visibleTexts(list.findViewHolderForAdapterPosition(24).itemView).contains("2024-03-03 08:00:01");
        });

        String voice = "https://media.example:4443/api-sysfile/static/note-voice.mp3";
        // MediaInfo(1000, 0) gives this voice a 1000 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(voice)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity book = Screens.start(NoteBookDetailsActivity.getIntent(main, "501"));
        RecyclerView rows = book.findViewById(R.id.rv);
        List<NoteBookDetailsPageListBean> written = ((NoteBookDetailsAdapter) rows.getAdapter()).getData();
        waitFor("pages of the notebook", () -> written.stream().anyMatch(p -> p.getPumaPageId() == 2001));
        // Taps the row whose page id is 2001, wherever the list placed it.
        Screens.tapRow(rows, written.indexOf(written.stream().filter(p -> p.getPumaPageId() == 2001).findFirst().get()));
        Activity replay = Screens.follow(book);
        HomeworkDrawView page = replay.findViewById(R.id.hdv_homework);
        // A mark of 0 accepts the page image request anywhere in the log.
        waitForLog(0, "GET /api-sysfile/notebook/501/2001.png -> 200");
        replay.findViewById(R.id.iv_notebook_play).performClick();
        // 1500 ms of looper time runs past the 1000 ms voice, so strokes timed before and during
        // the recording should all be drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor("ink before and during the recording", () -> PenTest.inkAt(page, 30f, 50f) && PenTest.inkAt(page, 25f, 66f));
        assertTrue(visibleTexts(replay.getWindow().getDecorView()).containsAll(List.of("00:01", "00:01")));
        assertEquals("00:01", ((TextView) replay.findViewById(R.id.playingTime)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void submitWhileRecordingSendsTheFinishedRecording() throws Exception {
        PenTest.pair(pen);
        pen.write(2, 2004, 50f, 100f, 60f, 100f);
        // Started without a controller; this test only checks what submit does while a recording
        // is under way.
        Activity page = Screens.start(PenTest.started(DoNoteBookWorkActivity.class));
        waitFor("page shown", () -> page.findViewById(R.id.hdv_homework) != null);
        View timer = page.findViewById(R.id.rl_audio);
        pen.write(2, 2004, 120f, 15f, 125f, 15f);
        waitFor("recording", () -> timer.getVisibility() == View.VISIBLE);
        java.lang.reflect.Field path = DoNoteBookWorkActivity.class.getDeclaredField("filePath");
        path.setAccessible(true);
        // Three bytes stand in for the recording at the path the screen records to, since no real
        // file is written.
        Files.write(new File((String) path.get(page)).toPath(), new byte[]{1, 2, 3});

        int mark = logMark();
        page.findViewById(R.id.tv_submit).performClick();
        waitForLog(mark, "POST /api-bbb/bbb/user/note/book/page/info/mobile/submitUserNoteBookAnswerPage -> 200");
        // The submit stops the recording first, so the timer is hidden by the time the submit
        // reached the server.
        assertEquals(View.GONE, timer.getVisibility());
        NoteBookAnswerInfoBean info = api().getUserNoteBookAnswerInfo(2004, null, null).blockingFirst().getData();
        assertTrue(info.getTapeStartTime() > 0 && info.getTapeEndTime() >= info.getTapeStartTime());
    }

    @Test
    public void writingOnAnotherPaperOpensItOnce() {
        // Opened directly on page 2003 through the page_id extra, with no pen paired.
        Activity page = Screens.start(new Intent(main, DoNoteBookWorkActivity.class).putExtra("page_id", 2003L));
        waitFor("page shown", () -> page.findViewById(R.id.hdv_homework) != null);
        // Uses the shared pen check with paper 3001 and the homework screen as the expected
        // target.
        PenTest.assertBatchOnAnotherPaperOpensItOnce(page, 0, 3001, DoHomeworkActivity.class);
    }

    /** Whether the answer screen shows its page image, which it loads once the answer has arrived. */
    private static boolean pageShown(Activity answer) {
        try {
            // The bitmap field is set only once the answer has arrived and the page image loaded,
            // which makes it a readiness signal.
            java.lang.reflect.Field f = HomeworkDrawView.class.getDeclaredField("mPageBitmap");
            f.setAccessible(true);
            return f.get(answer.findViewById(R.id.hdv_homework)) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagesWithoutAPlayableVoiceSaySoAndTheirBarDrags() {
        // Page 2301 of notebook "510" has no playable voice, yet its bar must still respond to
        // dragging.
        Activity silent = Screens.start(NoteBookAnswerDetailsActivity.getIntent(main, 2301, null, "510"));
        waitFor("page shown", () -> pageShown(silent));
        SeekBar bar = silent.findViewById(R.id.seekBar);
        // Drags from a quarter to half the bar's width at its mid height, e.g. x 100 to 200 on a
        // 400-pixel bar, in 50 ms steps; the progress must move off 0.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        assertTrue(bar.getProgress() > 0);

        // the voice of page 2001 cannot be loaded
        String voice = "https://media.example:4443/api-sysfile/static/note-voice.mp3";
        // addException makes preparing this voice source fail, as a lost stream would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(main, Uri.parse(voice)), new IOException("stream lost"));
        Activity broken = Screens.start(NoteBookAnswerDetailsActivity.getIntent(main, 2001, null, "501"));
        waitFor("page shown", () -> pageShown(broken));
        broken.findViewById(R.id.iv_notebook_play).performClick();
        // Tapping play on a voice that failed to load only shows the no-audio toast.
        assertEquals("暂无音频！", lastToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void voiceLoadsWithoutHoldingTheScreenAndStopsWithIt() throws Exception {
        String voice = "https://media.example:4443/api-sysfile/static/note-voice.mp3";
        // a slow stream: the player is ready 3 s after it asks
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(voice)), new ShadowMediaPlayer.MediaInfo(1000, 3000));
        // Looper time before the screen is built, to measure how long showing the page took.
        long before = SystemClock.uptimeMillis();
        ActivityController<NoteBookAnswerDetailsActivity> screen = Robolectric.buildActivity(NoteBookAnswerDetailsActivity.class,
                NoteBookAnswerDetailsActivity.getIntent(main, 2001, null, "501")).setup();
        waitFor("page shown", () -> pageShown(screen.get()));
        // Under 3000 ms means the page appeared before the stream was ready, so loading the voice
        // did not block the screen.
        assertTrue("the screen waited for the stream", SystemClock.uptimeMillis() - before < 3000);

        // Advances past the 3 s preparation so the player is ready when play is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.get().findViewById(R.id.iv_notebook_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The player is private to the screen, so it is read by reflection to check its state
        // directly.
        java.lang.reflect.Field field = NoteBookAnswerDetailsActivity.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(screen.get());
        assertTrue(player.isPlaying());
        // the system ends the screen while the voice plays
        screen.pause().stop().destroy();
        // END is the state after release, so destroying the screen released the playing player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Another second of looper time after destroy lets any delayed player or screen tasks run
        // while the test is still active.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
