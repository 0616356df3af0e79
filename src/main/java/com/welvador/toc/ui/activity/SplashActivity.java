/*
 * Shows a splash for 3 seconds, then opens MainActivity when Utils.isLogin() is true and
 * LoginActivity otherwise. It finishes itself so the next screen's back does not return here. The
 * delay is posted on a handler created in onCreate, which must run before jump().
 */
package com.welvador.toc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.welvador.toc.utils.Utils;
import com.calraren.network.common.base.activity.BaseActivity;
import com.calraren.network.common.utils.StatusBarUtil;

public class SplashActivity extends BaseActivity {

    private Handler mHandler;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        mHandler = new Handler();
        jump();
    }

    private void jump() {
        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                // Login state is checked when the delay ends, not when the splash opens.
                if (Utils.isLogin()) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                // Removes the splash from the back stack after whichever screen was started.
                finish();
            }, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        // Left within the delay: the pending jump must not open the next screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
