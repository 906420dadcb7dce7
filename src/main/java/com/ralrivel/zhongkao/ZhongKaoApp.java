/*
 * Application subclass that runs process-wide startup. attachBaseContext installs MultiDex before
 * anything else runs. onCreate then stores the singleton, installs the crash handler, and
 * configures analytics through UMConfigure and MobclickAgent. It goes on to initialise shared
 * helpers, logging, the default font, the HTTP client factory and the database session, and last
 * starts the QbSdk web engine with a callback that only logs. onTrimMemory passes memory pressure
 * on to Glide.
 */
package com.ralrivel.zhongkao;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.ralrivel.db.DaoSessionProvider;
import com.ralrivel.http.CrystalRetrofitFactory;
import com.ralrivel.zhongkao.common.BLessonContext;
import com.ralrivel.zhongkao.common.Res;
import com.ralrivel.zhongkao.utils.AndroidUtils;
import com.ralrivel.zhongkao.utils.ChannelUtil;
import com.ralrivel.zhongkao.utils.CrashHandler;
import com.ralrivel.zhongkao.utils.LogcatFileManager;
import com.ralrivel.zhongkao.utils.ToastUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Iterator;

import net.ralrivel.aedu.utils.LogUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * 核心应用入口
 *
 */
public class ZhongKaoApp extends Application  {

    private final static String TAG = "ZhongKaoApp";
    /**
     * Set at the start of onCreate and never cleared, so getInstance returns null if it is called
     * before this application's onCreate has run.
     */
    private static ZhongKaoApp mInstance;
    IWXAPI msgApi = null;

    public static ZhongKaoApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before initUMengAnalytics, which reads mInstance as its Context; moving this
        // line lower would pass null there.
        mInstance = this;
        // Installed ahead of every other initialiser, so it is already in place while they run.
        CrashHandler.getInstance().init(getApplicationContext());

        getCurrentProcessName(this);

        initUMengAnalytics();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        BLessonContext.getInstance().init(this);
        Res.init(this);
        ToastUtil.init(this);
        Log.e(TAG, "ZhongKaoApp..........");
        LogUtils.setDebugEnabled(true);
        LogcatFileManager.getInstance().startLogcatManager(this);

        // 设置加载的字体
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/pingfang-SC-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        CrystalRetrofitFactory.init(this);

        DaoSessionProvider.init(this);
        // 加载X5 webview
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            // false means the system WebView is used instead.
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调
                LogUtils.d("app", " onViewInitFinished is " + isX5Core);
            }

            // Required by the callback type; nothing is done when the core finishes.
            @Override
            public void onCoreInitFinished() {
            }

        };

        //x5内核初始化接口
        QbSdk.initX5Environment(this, cb);
    }


    // 使用MultiDex解决64K方法
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, so the base context exists, and before onCreate, so classes from
        // secondary dex files can be loaded by the initialisers there.
        MultiDex.install(this);
    }

    /**
     * Walks the running process list and returns the name of the entry whose pid equals this
     * process's pid, or null if none matches; with entries for pid 100 and pid 200 and myPid 200,
     * the second entry's processName is returned.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Iterator i = activityManager.getRunningAppProcesses().iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pid)
                    return info.processName;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return null;
    }


    private void initUMengAnalytics() {
        // The key comes from manifest metadata and the channel from ChannelUtil; both go straight
        // to UMConfigure.init, which receives null as its final argument.
        String uMengAppKey = AndroidUtils.getApplicationMetadataValue(mInstance, "UMENG_APPKEY");
        String channelId = ChannelUtil.getChannel(mInstance);
        Log.i(TAG, "启动页获取到的渠道号为："+channelId);
        //初始化
        UMConfigure.init(this, uMengAppKey, channelId, UMConfigure.DEVICE_TYPE_PHONE, null);
        //日志开关  true打开
        UMConfigure.setLogEnabled(true);
        Log.d(TAG, "initUMengAnalytics: MobclickAgent6.4.4");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Lets Glide release cached images according to the level the system reports.
        Glide.get(this).trimMemory(level);
    }
}
