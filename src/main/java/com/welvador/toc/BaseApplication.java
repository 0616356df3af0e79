/*
 * Android Application class that sets up shared services once per process. attachBaseContext runs
 * first and installs MultiDex. onCreate then initialises the network module, file downloader,
 * utilities, default pull-to-refresh header, app manager, crash reporting, and the X5 web engine.
 * The application context is kept statically for getContext. getProxy lazily builds one
 * video-caching HttpProxyCacheServer per application instance.
 */
package com.welvador.toc;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.danikula.videocache.HttpProxyCacheServer;
import com.calraren.network.common.base.config.NetWorkModule;
import com.calraren.network.common.utils.AppManager;
import com.calraren.network.common.utils.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

public class BaseApplication extends Application {
    /**
     * Null until onCreate assigns it, so getContext returns null if called earlier, for example
     * during attachBaseContext.
     */
    private static Context mContext;
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        //配置网络模块的运行环境
        NetWorkModule.init(this, false);
        // Assigned before initX5 runs, because initX5 passes mContext to initX5Environment.
        mContext = getApplicationContext();
        //初始化下载管理器
        FileDownloader.init(this);
        Utils.init(this);
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return new ClassicsHeader(context);//指定为经典Header
        });
        AppManager.getAppManager().init(this);//Base模块需要的全局环境
        // The final true turns on Bugly's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        //调用x5浏览器初始化检测
        initX5();
    }

    private void initX5() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);//通过这开关可以来控制DexClassLoader与PathClassLoader之间的切换。
        map.put("use_dexloader_service", true);//通过该开关来决定是否在独立进程进行dex2oat操作。
        // These settings are applied ahead of initX5Environment at the end of this method.
        QbSdk.initTbsSettings(map);
        //允许在非WiFi环境下下载X5内核
        QbSdk.setDownloadWithoutWifi(true);

        //X5内核下载、安装状态监听
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                Log.d("QbSdk", "onDownloadFinish -->下载X5内核完成：" + i);
            }
            @Override
            public void onInstallFinish(int i) {
                Log.d("QbSdk", "onInstallFinish -->安装X5内核进度：" + i);
            }
            @Override
            public void onDownloadProgress(int i) {
                Log.d("QbSdk", "onDownloadProgress -->下载X5内核进度：" + i);//下载进度。
            }
        });

        // Both callbacks only log. A false x5Loaded means the X5 core did not load.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean x5Loaded) {
                // x5內核初始化完成，x5Loaded為真，失败就为false
                Log.e("QbSdk:", "初始化状态：" + x5Loaded);
            }

            @Override
            public void onCoreInitFinished() {
                Log.e("QbSdk:", "onCoreInitFinished：初始化结束");
            }
        };
        QbSdk.initX5Environment(mContext, cb);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done here rather than in onCreate so that classes in secondary dex files can load before
        // onCreate uses the libraries.
        MultiDex.install(base);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 初始化HttpProxyCacheServer
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires that the given context belongs to this app with BaseApplication as its
        // Application class; otherwise it throws ClassCastException.
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        // The proxy is created on the first call and the same instance is returned afterwards.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    /**
     * 通过androidVideoCache构建一个HttpProxyCacheServer
     */
    private HttpProxyCacheServer newProxy() {
        // Uses the builder's default settings, since no cache options are set before build.
        return new HttpProxyCacheServer.Builder(this)
                .build();
    }

}
