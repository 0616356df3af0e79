// Stand-in for the X5 document reader (tbssdk's TbsReaderView, whose served build refuses construction): no document core is installed, so it opens no file type.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** Whether the core can open this file type; without a core, none. */
    public boolean preOpen(String fileType, boolean isSupportFromTbs) {
        return false;
    }

    public void openFile(Bundle bundle) {
    }

    public void onStop() {
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
