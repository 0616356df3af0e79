/*
 * Grid spacing decoration that keeps the parent's offsets and then overrides the vertical ones, so
 * rows get a top gap and never a bottom one.
 */
package com.welvador.toc.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopGridDecoration extends GridItemDecoration {

    private int firstTop;


    public TopGridDecoration(int space, int spanCount) {
        super(space, spanCount);
    }

    public TopGridDecoration(int space, int top, int spanCount) {
        super(space, top, spanCount);
    }
    public TopGridDecoration(int space, int firstTop ,int top, int spanCount) {
        super(space, top, spanCount);
        this.firstTop = firstTop;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // A position divided by spanCount equal to 0 marks the first row; with spanCount 3,
        // positions 0 to 2 get firstTop. With a firstTop of 0, as the two shorter constructors
        // leave it, every row uses mTop.
        if(firstTop>0&&position/spanCount==0){
            outRect.top = firstTop;
            outRect.bottom = 0;
        }else{
            outRect.top = mTop;
            outRect.bottom = 0;
        }

    }
}
