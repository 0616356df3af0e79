// Stand-in for SmartRefreshLayout 1.x: the header shown above the content while pulling.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    int STATE_PULL = 0;
    int STATE_RELEASE = 1;
    int STATE_REFRESHING = 2;
    int STATE_FINISH = 3;

    View getView();

    void onStateChanged(int state);
}
