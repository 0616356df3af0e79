/*
 * Robolectric tests for a student who owns chapter 1. The seed property is set once for the class,
 * before any test logs in, and cleared afterwards. Each test grants every permission, logs in
 * through Screens.login, opens the first chapter with LearningTest.openChapter and taps list rows
 * with LearningTest.tap. The tests cover video playback and switching, courseware downloads shown
 * as PDF or picture, the document preview failure, exercise paging and tabs, and the wrong-topic
 * feedback flow. Waits use Screens.waitFor, and waits on files being fetched use
 * Screens.waitForDownload.
 */
package com.welvador.toc;

import static com.welvador.toc.LearningTest.openChapter;
import static com.welvador.toc.LearningTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calraren.network.common.permission.Permissions;
import com.calraren.network.common.permission.PermissionsHelper;
import com.welvador.toc.ui.activity.ExerciseActivity;
import com.welvador.toc.ui.activity.FileDisplayActivity;
import com.welvador.toc.ui.activity.ResourceVideoDetailsActivity;
import com.welvador.toc.ui.activity.WrongTopicFeedbackActivity;
import com.welvador.toc.ui.fragment.StrengthenExerciseFragment;
import com.welvador.toc.ui.fragment.SynchronousExerciseFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** J13–J18 for a student who bought chapter 1 (seed learning-paid-seed.json). */
@RunWith(RobolectricTestRunner.class)
public class LearningPaidTest {

    @BeforeClass
    public static void paidSeed() {
        // Set once, ahead of every login in this class, so each test sees the owned chapter.
        System.setProperty("stub.seed", "src/test/resources/learning-paid-seed.json");
    }

    @AfterClass
    public static void defaultSeed() {
        System.clearProperty("stub.seed");
        // Restarting after the property is cleared puts the default seed back for later classes.
        StubServer.ensureStarted();
    }

    @Before
    public void device() {
        // All permissions are granted before each test, so the screens' permission checks pass
        // without any prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.ALL);
    }

    @Test
    public void videoPlaysFromItsPlayTokenAndSwitches() throws Exception {
        Activity chapter = openChapter(Screens.login());
        // A childId of 0 taps the whole first video row.
        tap(chapter.findViewById(R.id.rv_video), 0, 0);
        Activity video = Screens.follow(chapter);
        assertTrue(video instanceof ResourceVideoDetailsActivity);
        JzvdStd player = video.findViewById(R.id.jz_video);
        // The data source is set only after the screen has received the play details, so it is
        // null at first.
        Screens.waitFor("player set up", () -> player.jzDataSource != null);
        String url = player.jzDataSource.getCurrentUrl().toString();
        // The URL must carry this chapter's first video id and a token parameter. The URL is also
        // the failure message.
        assertTrue(url, url.startsWith("https://server.example:4443/api-sysfile/video/encryptVideo.m3u8?aliyunVideoId=vid0101&issueToken="));
        // STATE_PREPARING shows that playback was started, not merely configured.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        // A plain OkHttpClient fetches the playlist. Its body must begin with #EXTM3U, the HLS
        // playlist header. try-with-resources closes the response.
        try (Response playlist = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(playlist.body().string().startsWith("#EXTM3U"));
        }

        tap(video.findViewById(R.id.rv), 1, 0);
        // Matching with the trailing "&" stops a longer id that begins with vid0102 from passing.
        Screens.waitFor("second video", () -> player.jzDataSource.getCurrentUrl().toString().contains("aliyunVideoId=vid0102&"));
    }

    @Test
    public void coursewareDownloadsAndShowsPdfAndPicture() {
        Activity chapter = openChapter(Screens.login());

        // The download control of the first courseware row opens the file screen, here for the
        // PDF.
        tap(chapter.findViewById(R.id.rv_office), 0, R.id.ll_download);
        Activity pdf = Screens.follow(chapter);
        assertTrue(pdf instanceof FileDisplayActivity);
        View pdfView = pdf.findViewById(R.id.pdf_file);
        Screens.waitForDownload("pdf shown", () -> pdfView.getContentDescription() != null);
        // The PDF view's content description holds the displayed file's name once it is shown.
        assertEquals("第1节 课件.pdf", pdfView.getContentDescription().toString());
        assertEquals(View.VISIBLE, pdfView.getVisibility());
        // Sharing takes the downloaded copy in office_documents/; WeChat is not installed here.
        click(pdf.findViewById(R.id.tv_file_share));
        assertEquals("您还未安装微信客户端", Screens.lastToast());

        // the chapter screen's permission check ignores another request within 500 ms
        Screens.waitFor("permission guard", () -> !PermissionsHelper.isRequestPermissionResume(chapter));
        // The second courseware row is a picture. A non-null drawable below means it was
        // downloaded and decoded.
        tap(chapter.findViewById(R.id.rv_office), 1, R.id.ll_download);
        Activity png = Screens.follow(chapter);
        ImageView photo = png.findViewById(R.id.pv_file);
        Screens.waitForDownload("picture shown", () -> photo.getDrawable() != null);
    }

    @Test
    public void documentWithoutX5CoreFailsToPreview() {
        Activity chapter = openChapter(Screens.login());
        tap(chapter.findViewById(R.id.rv_office), 2, R.id.ll_download);
        // The started file screen is taken off the queue. The result is read from the toast,
        // because the third item cannot be previewed in this environment.
        Screens.follow(chapter);
        Screens.waitForDownload("preview refused", () -> "文件预览失败".equals(Screens.lastToast()));
    }

    @Test
    public void exercisePagesTabsAndFeedbackReview() {
        Activity exercise = openExercise();
        View sync = fragmentView(exercise, SynchronousExerciseFragment.class);
        TextView page = sync.findViewById(R.id.tv_page);
        // The synchronous tab opens on page 1 of 2.
        Screens.waitFor("exercise pages", () -> "1/2".equals(page.getText().toString()));
        Screens.waitForDownload("page picture", () -> ((ImageView) sync.findViewById(R.id.iv_pic)).getDrawable() != null);
        // On page 1, going left only shows the first-page toast. On page 2 below, going right only
        // shows the last-page toast.
        click(sync.findViewById(R.id.ll_left));
        assertEquals("已经是第一页了", Screens.lastToast());
        click(sync.findViewById(R.id.ll_right));
        Screens.waitFor("second page", () -> "2/2".equals(page.getText().toString()));
        click(sync.findViewById(R.id.ll_right));
        assertEquals("已经是最后一页了", Screens.lastToast());

        // The tab is found by its label inside the tab layout and clicked.
        click(byText(exercise.findViewById(R.id.stl_practice), "强化练习"));
        View strengthen = fragmentView(exercise, StrengthenExerciseFragment.class);
        Screens.waitFor("strengthening page", () -> "1/1".equals(((TextView) strengthen.findViewById(R.id.tv_page)).getText().toString()));
        // The feedback icon is shown for this exercise.
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.iv_logo).getVisibility());

        click(exercise.findViewById(R.id.iv_logo));
        Activity review = Screens.follow(exercise);
        assertTrue(review instanceof WrongTopicFeedbackActivity);
        TextView reason = review.findViewById(R.id.tv_reason);
        // Reasons stored on the server are shown once loaded, joined with a comma.
        Screens.waitFor("stored reasons", () -> reason.getVisibility() == View.VISIBLE);
        assertEquals("未掌握,思路不对", reason.getText().toString());
        // ll_index is visible on this review screen. For a fresh feedback screen it is GONE, as
        // checked in the next test.
        assertEquals(View.VISIBLE, review.findViewById(R.id.ll_index).getVisibility());
        assertTrue(Screens.visibleTexts(review.findViewById(R.id.rv)).contains("1"));
    }

    @Test
    public void feedbackReasonsAreSubmittedAndShownAfterwards() {
        Activity exercise = openExercise();
        Screens.waitFor("feedback icon", () -> exercise.findViewById(R.id.iv_logo).getVisibility() == View.VISIBLE);
        click(exercise.findViewById(R.id.iv_logo));
        Activity feedback = Screens.follow(exercise);
        assertEquals(View.GONE, feedback.findViewById(R.id.ll_index).getVisibility());
        TextView next = feedback.findViewById(R.id.tv_next);
        // The reason checkboxes exist only once the first question has loaded.
        Screens.waitFor("first question", () -> feedback.findViewById(R.id.cb_A) != null);
        click(feedback.findViewById(R.id.cb_A));
        // After a reason is chosen on the first of two questions, the button still reads as going
        // to the next question.
        assertEquals("下一题", next.getText().toString());
        click(feedback.findViewById(R.id.ll_next));
        // On the last question the button label changes to the submit label, which the wait
        // watches for.
        Screens.waitFor("second question", () -> "提交反馈".equals(next.getText().toString()));
        click(feedback.findViewById(R.id.cb_B));
        click(feedback.findViewById(R.id.cb_D));
        click(feedback.findViewById(R.id.ll_next));
        // Confirming the submit dialog sends the reasons. The wait then expects the success toast
        // and the screen finishing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        Screens.waitFor("submitted", () -> "提交成功！".equals(Screens.lastToast()));
        assertTrue(feedback.isFinishing());

        View icon = exercise.findViewById(R.id.iv_logo);
        // After the reload, the icon's background comes from icon_lx_details. Robolectric records
        // the resource the drawable was created from.
        Screens.waitFor("exercise reloaded as fed back", () -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.mipmap.icon_lx_details);
        icon.performClick();
        // Reopening the review shows the single reason submitted for the second question's answer.
        TextView reason = Screens.follow(exercise).findViewById(R.id.tv_reason);
        Screens.waitFor("stored reason", () -> reason.getVisibility() == View.VISIBLE);
        assertEquals("概念混淆", reason.getText().toString());
    }

    private static Activity openExercise() {
        Activity chapter = openChapter(Screens.login());
        // The first question-type row opens the exercise screen for the first section, as the
        // title check confirms.
        tap(chapter.findViewById(R.id.rv_question_type_status), 0, 0);
        Activity exercise = Screens.follow(chapter);
        assertTrue(exercise instanceof ExerciseActivity);
        assertEquals("第1节", ((TextView) exercise.findViewById(R.id.toolbar_title)).getText().toString());
        return exercise;
    }

    private static View fragmentView(Activity activity, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type. That view is null if the
        // fragment has not yet created it.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // Failing here names the missing fragment type instead of leading to a
        // NullPointerException later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A tap, then the main looper runs (the bound click listeners drop a second tap within one frame). */
    private static void click(View v) {
        v.performClick();
        // The condition is true at once, so this call only lets the main looper process the
        // click's effects.
        Screens.waitFor("click", () -> true);
    }

    private static View byText(View root, String text) {
        // Depth-first search for the first TextView whose text equals the label exactly. It
        // returns null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = byText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
