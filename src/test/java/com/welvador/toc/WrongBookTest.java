/*
 * Robolectric tests that sign in, open the wrong-question tab of the main screen and drive it
 * against the seeded server data: paging, the chapter and other filters, the question detail and
 * the export. The list loads asynchronously, so each step waits through Screens.waitFor on what
 * the rows show or what the adapter holds, not on a fixed delay. Popups are reached as the last
 * window added. Rows are found by their visible text among the laid-out children, so a row must be
 * scrolled into view first. Exports are checked by following the started FileDisplayActivity
 * intent and fetching the named file over HTTP with the stored token.
 */
package com.welvador.toc;

import static com.welvador.toc.Screens.visibleTexts;
import static com.welvador.toc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calraren.network.common.utils.UserHelper;
import com.welvador.toc.bean.StudentWrongListBean;
import com.welvador.toc.ui.activity.FileDisplayActivity;
import com.welvador.toc.ui.activity.WebActivity;
import com.welvador.toc.ui.activity.WrongQuestionDetailActivity;
import com.welvador.toc.ui.adapter.WrongListAdapter;
import com.welvador.toc.ui.fragment.WrongTopicListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J19–J21: the 错题集 tab, its filters, the question detail and the download of wrong questions. */
@RunWith(RobolectricTestRunner.class)
public class WrongBookTest {
    /** Seed questions of this month, newest first: w11 then w10; w01 is the only one on page 2. */
    private static final String W11 = "计算-2-3的结果是（　）";
    private static final String W10 = "下列式子中，是单项式的是（　）";
    private static final String W01 = "下列各数中，是负数的是（　）";

    /**
     * Set by openWrongTab to the list fragment; it stays null when a test fails before reaching
     * it, which leaveTab allows for.
     */
    private Fragment tab;

    /** This test's main screen stays alive: its list must not answer the next test's events. */
    @After
    public void leaveTab() {
        if (tab != null) EventBus.getDefault().unregister(tab);
    }

    @Test
    public void listPagesOnScrollAndFiltersByChapter() {
        View page = openWrongTab();
        RecyclerView rv = page.findViewById(R.id.rv);
        // Ten rows means the first page is full; the seed holds eleven, so one more request is
        // needed before w01 appears.
        waitFor("first page rendered", () -> rv.getAdapter().getItemCount() == 10 && visibleTexts(rv).contains(W11));

        // Scrolling to the tenth row (index 9) is what makes the list ask for page 2, and the
        // count then grows to 11.
        rv.scrollToPosition(9);
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 11);
        // Row 10 must be laid out before its text can be read.
        rv.scrollToPosition(10);
        waitFor("last row rendered", () -> visibleTexts(rv).contains(W01));

        // The chapter popup lists covers and, beside them, the chapters of the chosen cover;
        // clicking a chapter row expands its sections into that same list.
        click(page.findViewById(R.id.tv_chapter));
        View popup = topWindow();
        RecyclerView covers = popup.findViewById(R.id.rv_resources_version_dialog);
        RecyclerView chapters = popup.findViewById(R.id.rv_resources_grade_dialog);
        waitFor("covers", () -> row(covers, "七年级数学（下册）") != null && row(chapters, "第一章 有理数") != null);
        // Picking the second cover replaces the chapter list, so the next wait is for a chapter of
        // that cover.
        Screens.touch(covers, row(covers, "七年级数学（下册）"), false);
        waitFor("chapters of the cover", () -> row(chapters, "第五章 相交线与平行线") != null);
        row(chapters, "第五章 相交线与平行线").performClick();
        waitFor("sections", () -> row(chapters, "5.1 相交线") != null);
        Screens.touch(chapters, row(chapters, "5.1 相交线"), false);
        click(popup.findViewById(R.id.tv_positive));

        // Scrolled to page 2 before: the filtered list still starts from page 1.
        waitFor("the chapter's only question", () -> rv.getAdapter().getItemCount() == 1
                && visibleTexts(rv).stream().anyMatch(t -> t.startsWith("如图，∠1与∠2是（　）")));
    }

    @Test
    public void chapterConfirmedUntouchedFiltersByTheFirstCover() {
        View page = openWrongTab();
        RecyclerView rv = page.findViewById(R.id.rv);
        // Only the first page needs to be present, since no filter has been chosen yet.
        waitFor("first page", () -> visibleTexts(rv).contains(W11));

        click(page.findViewById(R.id.tv_chapter));
        View popup = topWindow();
        RecyclerView chapters = popup.findViewById(R.id.rv_resources_grade_dialog);
        waitFor("chapters of the first cover", () -> row(chapters, "第一章 有理数") != null);
        // Confirmed with nothing picked, the popup keeps its first cover and all of that cover's
        // chapters.
        click(popup.findViewById(R.id.tv_positive));

        // 全部章节 of 七年级数学（上册）: its ten questions, without the one of the other cover (w05)
        waitFor("the first cover's questions", () -> {
            // The adapter data is checked instead of the visible texts, so rows scrolled out of
            // view count too.
            List<StudentWrongListBean> rows = ((WrongListAdapter) rv.getAdapter()).getData();
            return rows.size() == 10 && rows.stream().noneMatch(w -> "w05".equals(w.getId()));
        });
    }

    @Test
    public void otherFilterByReasonAndCalendarRangeThenEmpty() {
        View page = openWrongTab();
        RecyclerView rv = page.findViewById(R.id.rv);
        waitFor("first page", () -> visibleTexts(rv).contains(W11));

        click(page.findViewById(R.id.tv_sift));
        View popup = topWindow();
        RecyclerView reasons = popup.findViewById(R.id.rv_cause_dialog);
        RecyclerView dates = popup.findViewById(R.id.rv_date_dialog);
        // Both tag lists fill asynchronously, and touching a row before it is laid out would find
        // null.
        waitFor("filter tags", () -> row(reasons, "未掌握") != null && row(dates, "自定义") != null);
        Screens.touch(reasons, row(reasons, "未掌握"), false);
        Screens.touch(dates, row(dates, "自定义"), false);
        // Choosing 自定义 opens a calendar dialog, which is the latest one Robolectric recorded.
        Dialog calendar = ShadowDialog.getLatestDialog();
        View grid = calendar.getWindow().getDecorView();
        // Two taps on < go back two months; days 1 and 28 are then picked as the start and end of
        // the range, and picking the end closes the dialog.
        textView(grid, "<").performClick();
        textView(grid, "<").performClick();
        textView(grid, "1").performClick();
        textView(grid, "28").performClick();
        assertFalse(calendar.isShowing());
        click(popup.findViewById(R.id.tv_positive));
        waitFor("the one 未掌握 question two months ago", () -> rv.getAdapter().getItemCount() == 1
                && visibleTexts(rv).contains("合并同类项3x-x的结果是（　）"));

        // The popup is reopened and the reasons list from the first opening is reused, so the
        // confirm button is looked up through that list's root view.
        click(page.findViewById(R.id.tv_sift));
        Screens.touch(reasons, row(reasons, "概念混淆"), false);
        click(reasons.getRootView().findViewById(R.id.tv_positive));
        waitFor("empty list", () -> visibleTexts(rv).contains("暂无数据"));

        // With an empty list the download button only shows a toast, and the selection bar stays
        // hidden.
        click(page.findViewById(R.id.tv_download_wrong));
        assertEquals("当前无错题下载", Screens.lastToast());
        assertEquals(View.GONE, page.findViewById(R.id.ll_print).getVisibility());
    }

    @Test
    public void detailTogglesMasteredReloadsListAndOpensPractice() {
        View page = openWrongTab();
        // The list's context is the main activity, so the detail screen is started from it.
        Activity main = (Activity) page.getContext();
        RecyclerView rv = page.findViewById(R.id.rv);
        waitFor("first page", () -> visibleTexts(rv).contains(W11));
        row(rv, W11).performClick();

        // The detail is reached through the intent the main activity started.
        Activity detail = Screens.follow(main);
        assertTrue(detail instanceof WrongQuestionDetailActivity);
        RecyclerView question = detail.findViewById(R.id.rv_home);
        RecyclerView answers = detail.findViewById(R.id.rv_home_problem_solving);
        // allTexts scrolls row by row, because options and answers below the first screen are not
        // laid out otherwise.
        waitFor("question and options", () -> allTexts(question).containsAll(List.of(W11, "-5", "A")));
        waitFor("answers and analysis", () -> allTexts(answers).containsAll(
                List.of("知识遗漏", "我的答案", "B", "正确答案", "A", "试题解析", "减去一个数等于加上它的相反数。")));
        TextView mastered = detail.findViewById(R.id.tv_home_right);
        assertEquals("设置为掌握", mastered.getText().toString());

        // Marking the question mastered changes the button text, and the row on the main screen
        // turns green once the list reloads.
        click(mastered);
        waitFor("mastered", () -> "我已掌握了".contentEquals(mastered.getText()));
        int green = ContextCompat.getColor(detail, R.color.public_green_1cb996);
        waitFor("list reloaded with the stored flag", () -> row(rv, W11) != null
                && ((TextView) row(rv, W11).findViewById(R.id.tv_home_grasp_item)).getCurrentTextColor() == green);

        // Similar practice opens a web screen whose title and URL carry the question's chapter;
        // the URL is read from the WebView shadow because nothing is rendered.
        click(detail.findViewById(R.id.tv_home_similar));
        Activity web = Screens.follow(detail);
        assertTrue(web instanceof WebActivity);
        assertEquals("第一章 有理数 强化练习", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl();
        assertTrue(url, url.contains("/html/eduH5/wrong/practice?") && url.contains("chapterInfoSecondId=T7A-1&teachingInfoId=T7A")
                && url.contains("&id=q111"));
    }

    @Test
    public void downloadSelectedRowsSeparately() {
        View page = openWrongTab();
        Activity main = (Activity) page.getContext();
        RecyclerView rv = page.findViewById(R.id.rv);
        waitFor("first page", () -> visibleTexts(rv).contains(W11) && visibleTexts(rv).contains(W10));

        // The download button enters selection mode, which shows the print bar.
        click(page.findViewById(R.id.tv_download_wrong));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_print).getVisibility());
        // Printing with nothing selected only gives a toast.
        click(page.findViewById(R.id.tv_print));
        assertEquals("请选择需要下载的错题", Screens.lastToast());

        // In selection mode a row click toggles that row's selection instead of opening the
        // detail.
        row(rv, W11).performClick();
        row(rv, W10).performClick();
        assertEquals("已选2题", ((TextView) page.findViewById(R.id.tv_count)).getText().toString());
        click(page.findViewById(R.id.tv_print));
        View popup = topWindow();
        assertTrue(visibleTexts(popup).contains("选择下载样式"));
        // The separate style is chosen and then submitted.
        click(popup.findViewById(R.id.cl_home_separate_dialog));
        click(popup.findViewById(R.id.tv_home_submit_dialog));

        String doc = exportedFile(main);
        assertTrue(doc, doc.contains("共2题") && doc.indexOf("-2-3") < doc.indexOf("x+1"));
        // 参考答案 must come after the last question text checked, and the answer lines after 参考答案.
        assertTrue(doc, doc.indexOf("参考答案") > doc.indexOf("x+1") && doc.indexOf("正确答案：A") > doc.indexOf("参考答案"));
        // A finished export leaves selection mode.
        assertEquals(View.GONE, page.findViewById(R.id.ll_print).getVisibility());
    }

    @Test
    public void downloadAllMerged() {
        View page = openWrongTab();
        Activity main = (Activity) page.getContext();
        RecyclerView rv = page.findViewById(R.id.rv);
        waitFor("first page", () -> rv.getAdapter().getItemCount() == 10);
        // Page 2 is loaded first, so that select-all covers all eleven questions and not only the
        // first ten.
        rv.scrollToPosition(9);
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 11);

        click(page.findViewById(R.id.tv_download_wrong));
        // cb_home selects every loaded row.
        click(page.findViewById(R.id.cb_home));
        assertEquals("已选11题", ((TextView) page.findViewById(R.id.tv_count)).getText().toString());
        click(page.findViewById(R.id.tv_print));
        View popup = topWindow();
        click(popup.findViewById(R.id.cl_home_merge_dialog));
        click(popup.findViewById(R.id.tv_home_submit_dialog));

        String doc = exportedFile(main);
        assertTrue(doc, doc.contains("共11题") && doc.contains(W01.replace("（　）", "")) && !doc.contains("参考答案"));
    }

    // ---- helpers

    /** Logs in and taps the main screen's second tab; returns the wrong-question list's view. */
    private View openWrongTab() {
        // Screens.login returns the activity shown after signing in, cast here to the main screen.
        FragmentActivity main = (FragmentActivity) Screens.login();
        // The first child of ctl_main holds the tab buttons, and child 1 is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.ctl_main)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // Drains the main looper so the fragment change started by the tab click has run.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WrongTopicListFragment) {
                tab = f;
                assertTrue(visibleTexts(f.getView()).contains("错题集"));
                return f.getView();
            }
        }
        throw new AssertionError("no wrong-question tab");
    }

    /**
     * The export opens the file screen with the document's name and address; the text of the file
     * there, fetched as that screen downloads it (its reader view cannot run here).
     */
    private static String exportedFile(Activity main) {
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final.
        Intent[] open = new Intent[1];
        waitFor("file screen", () -> {
            // Drains every intent the main activity started, keeping the last one aimed at
            // FileDisplayActivity and discarding the others.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && FileDisplayActivity.class.getName().equals(i.getComponent().getClassName())) open[0] = i;
            }
            return open[0] != null;
        });
        String name = open[0].getStringExtra("name");
        assertTrue(name, name.startsWith("错题本") && name.endsWith(".txt"));
        // The path extra is relative, so the host is added here; the Bearer header carries the
        // token stored at login.
        Request get = new Request.Builder().url("https://app.example:4443" + open[0].getStringExtra("path"))
                .header("Authorization", "Bearer " + UserHelper.INSTANCE.getTokenInfo().getAccess_token()).build();
        try (Response file = new OkHttpClient().newCall(get).execute()) {
            assertEquals(200, file.code());
            // try-with-resources closes the response; an IOException becomes an AssertionError, so
            // the test fails with it as the cause.
            return file.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The root view of the window shown last (a popup over the screen). */
    private static View topWindow() {
        // Idling first lets a popup shown by a posted action be added before the window list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        // The last root name is taken as the newest window, the popup over the screen.
        return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }

    /** The laid-out row of the list that shows the text, or null. */
    private static View row(RecyclerView rv, String text) {
        // Only the children laid out now are searched, so a row out of view gives null and callers
        // wait or scroll.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (visibleTexts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        return null;
    }

    /** The texts of every row of the list, scrolling through it. */
    private static List<String> allTexts(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and laid out before reading; rows visible at several
            // positions add their texts more than once, which containsAll tolerates.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts.addAll(visibleTexts(rv));
        }
        return texts;
    }

    /**
     * Depth-first search of the tree for a TextView whose text equals the string; the first match
     * in child order wins, and null means none.
     */
    private static TextView textView(View root, String text) {
        // contentEquals compares against the CharSequence, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap, then the frame after it (ButterKnife ignores a second click until then). */
    private static void click(View v) {
        // performClick returns false when no listener handled the tap, and the test fails here
        // instead of passing silently.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
