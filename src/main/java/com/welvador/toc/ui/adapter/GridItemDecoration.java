/*
 * Spaces grid cells. getItemOffsets takes each item's column from its adapter position and splits
 * the horizontal space so that edge and inner gaps match. It gives the first row a top offset and
 * every item a fixed bottom offset.
 */
package com.welvador.toc.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    protected int spanCount;
    private int space;
    protected int mTop;

    public GridItemDecoration(int space, int spanCount) {
        // Without a top argument, the first row gets a top offset of 100.
        this(space, 100, spanCount);
    }

    public GridItemDecoration(int space, int top, int spanCount) {
        this.space = space;
        this.mTop = top;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // With space 30 and spanCount 3, column 0 gets left 30 and right 10, column 1 gets 20 and
        // 20, and column 2 gets 10 and 30. Every gap therefore totals 30.
        outRect.left = space - column * space / spanCount; // spacing - column * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * space / spanCount;// (column + 1) * ((1f / spanCount) * spacing)

        if (position < spanCount) { // top edge
            outRect.top = mTop;
        }
        // The bottom offset is fixed at 120 whatever space is passed.
        outRect.bottom = 120; // item bottom
    }

}
