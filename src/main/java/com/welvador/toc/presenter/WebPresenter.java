/*
 * Clears WebView storage and fades out a progress view for the web screen. clearWebViewCache
 * deletes two WebView databases, then removes one directory under the app's files dir and one
 * under its cache dir. hideProgress gets a one-second alpha fade from getDismissAnim and hides the
 * view when the fade ends. The two methods share no state.
 */
package com.welvador.toc.presenter;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.welvador.toc.api.Api;
import com.welvador.toc.presenter.contract.WebContract;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.FileUtils;

import java.io.File;

public class WebPresenter extends RxPresenter<WebContract.View> implements WebContract.Presenter {

    private Api api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);

    private static final String APP_CACHE_DIRNAME = "/webcache";
    private static final String APP_CACHE_DIRNAME_WEBVIEW_CACHE = "/webviewCache";

    @Override
    public void clearWebViewCache(Context context){
        // Database deletion is wrapped so that a failure there is only logged, and the directory
        // cleanup below still runs.
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //WebView缓存文件
        File appCacheDir = new File(context.getFilesDir()
                .getAbsolutePath() + APP_CACHE_DIRNAME);
        // Both paths are built by appending a constant to an absolute directory path, so each
        // constant carries its own leading slash.
        File webviewCacheDir = new File(context.getCacheDir().getAbsolutePath()
                + APP_CACHE_DIRNAME_WEBVIEW_CACHE);
        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            FileUtils.delete(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            FileUtils.delete(appCacheDir);
        }
    }

    @Override
    public void hideProgress(Context context,final View progressView) {
        //渐隐动画，结束后隐藏view
        AnimationSet dismissAnim = getDismissAnim(context);
        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the view's layout space, so surrounding views
                // do not shift once the fade finishes.
                progressView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        progressView.startAnimation(dismissAnim);
    }

    private AnimationSet getDismissAnim(Context context){
        // The set holds only the alpha animation, which fades from fully opaque (1.0) to
        // transparent (0.0) over 1000 ms.
        AnimationSet animSet = new AnimationSet(context, null);

        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);

        alphaAnim.setDuration(1000);
        animSet.addAnimation(alphaAnim);
        return animSet;
    }
}
