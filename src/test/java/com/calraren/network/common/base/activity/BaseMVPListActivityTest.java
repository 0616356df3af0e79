/*
 * Robolectric tests of the paged list screen in BaseMVPListActivity. ListActivity records every
 * page index the base class asks for and feeds back canned results through answer. TextAdapter
 * renders rows as bare TextViews so text can be searched for. The page size is 2, so a two-item
 * answer counts as a full page and a one-item answer as a short one. Loading more is driven by row
 * binding, so tests force a layout pass and then drain the main looper. The tests cover the first
 * load and refresh, paging until a short page, the empty view, and reload after a failure when the
 * loading view has been replaced.
 */
package com.calraren.network.common.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calraren.network.common.base.adapter.BaseAdapter;
import com.calraren.network.common.base.httplibrary.exception.RequestErrorFactory;
import com.calraren.network.common.base.mvp.BasePresenter;
import com.calraren.network.common.base.widget.SimpleLoadingView;
import com.calraren.network.common.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseMVPListActivityTest {

    /** A list screen whose requests are recorded and answered by the test. */
    public static class ListActivity extends BaseMVPListActivity<BasePresenter> {
        /**
         * Page indices in call order; tests compare the whole list so a duplicate or missing
         * request fails.
         */
        final List<Integer> requested = new ArrayList<>();
        private final TextAdapter adapter = new TextAdapter();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the AppCompat theme is already in force for whatever
            // the base class creates there.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void createPresenter() {
        }

        @Override
        public BaseAdapter getAdapter() {
            return adapter;
        }

        @Override
        public void loadNext(int pageIndex) {
            requested.add(pageIndex);
        }

        @Override
        public int getPageSize() {
            // A page is full at two items: answering "a", "b" is full, answering "c" alone is
            // short.
            return 2;
        }

        @Override
        public boolean isVisible() {
            return true;
        }

        void answer(String... items) {
            // Copies into an ArrayList so the base class receives a resizable list rather than the
            // fixed-size Arrays.asList view.
            onLoadingSucceed(true, new ArrayList<>(Arrays.asList(items)), null);
        }
    }

    static class TextAdapter extends BaseAdapter<String> {
        @Override
        protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, String item, int position) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    @Before
    public void setUp() {
        // Utils is initialised with the test application before any activity is built.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private static ListActivity start() {
        // setup() runs the activity through create, start and resume. idle then drains whatever
        // was posted to the main looper meanwhile, so the first page request has been made before
        // any assertion.
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out, which binds its rows, then runs what the binding posted. */
    private static void layout(RecyclerView rv) {
        // Exact 480x800 specs give the RecyclerView a real size. Without this pass it creates and
        // binds no rows, and binding is what triggers loading more.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        idle();
    }

    private static boolean showsText(View view, String text) {
        // contentEquals compares by characters, because getText returns a CharSequence that need
        // not be a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first search through every descendant, so a text nested inside a row layout is
        // still found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void firstLoadRequestsPageOneOnceAndRefreshReplacesTheList() {
        ListActivity activity = start();
        // Startup asks for page 1 exactly once.
        assertEquals(Collections.singletonList(1), activity.requested);
        activity.answer("a", "b");
        assertEquals(Arrays.asList("a", "b"), activity.getAdapter().getData());

        // Refresh asks for page 1 again, and the next answer replaces "a", "b" instead of being
        // appended to it.
        activity.onRefresh();
        assertEquals(Arrays.asList(1, 1), activity.requested);
        activity.answer("c");
        assertEquals(Collections.singletonList("c"), activity.getAdapter().getData());
    }

    @Test
    public void fullPageLoadsMoreUntilAShortPage() {
        ListActivity activity = start();
        activity.answer("a", "b");
        RecyclerView rv = activity.getRecyclerView();
        // Binding the rows of a full page of two asks for page 2.
        layout(rv);
        assertEquals(Arrays.asList(1, 2), activity.requested);

        activity.answer("c");
        assertEquals(Arrays.asList("a", "b", "c"), activity.getAdapter().getData());
        // After "c", a short page of one item below the size of 2, another layout asks for nothing
        // more.
        layout(rv);
        assertEquals(Arrays.asList(1, 2), activity.requested);
    }

    @Test
    public void emptyFirstPageShowsTheEmptyView() {
        ListActivity activity = start();
        RecyclerView rv = activity.getRecyclerView();
        // Before any answer the adapter reports no rows at all, not even the empty row.
        assertEquals(0, rv.getAdapter().getItemCount());

        activity.answer();
        layout(rv);
        // An empty first page turns into a single row that shows the empty text.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(showsText(rv, "暂无数据"));
    }

    @Test
    public void loadingViewSwappedInLaterReloadsOnTapAfterAFailure() {
        ListActivity activity = start();
        SimpleLoadingView loadingView = new SimpleLoadingView(activity);
        // Replaces the loading view after startup; tapping the new view after a failure must still
        // request page 1 again.
        activity.mLoadingLayout.setLoadingView(loadingView);
        activity.onLoadingFailure(RequestErrorFactory.createCommonError());
        loadingView.performClick();
        assertEquals(Arrays.asList(1, 1), activity.requested);
    }
}
