/*
 * Sets up the app's libraries when the process starts: HTTP, customer-service chat, crash
 * handling, social share, push, image loading and, only in the main process, IM. It also keeps a
 * static registry of activities that screens add to and finish through static methods. getInstance
 * returns the Application object saved in onCreate, so it is null before onCreate runs. All of
 * this state is static and shared by every caller in the process.
 */
package com.evnorix.lantingji.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.rong.UserContextEvent;
import com.evnorix.lantingji.utils.CrashManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sobot.chat.SobotApi;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.yolanda.nohttp.NoHttp;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends MultiDexApplication {
    /**
     * Assigned at the start of onCreate. getInstance returns null until then.
     */
    private static MyApp mApp;
    /**
     * A shared registry used by AddActivity, RemoveActivity and clearActivity. Entries stay in it
     * until RemoveActivity takes them out.
     */
    private static List<Activity> listActivity = new ArrayList<Activity>();
    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        NoHttp.initialize(this);
        Config.DEBUG = true;
        //初始化 SDK
        SobotApi.initSobotSDK(this, "YOUR_SOBOT_APP_KEY", "");

        CrashManager.install(this);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_ID");

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration
                .createDefault(this);
        ImageLoader.getInstance().init(configuration);
        initImageLoader(this);
        // Application.onCreate runs once in every process the app starts. Comparing the package
        // name with this process's name limits IM setup to the main process. A null process name
        // fails the comparison, so IM is then skipped.
        if (getApplicationInfo().packageName.equals(getCurrentProcessName(getApplicationContext()))) {
            RongIM.init(this);
            UserContextEvent.init(this);
        }
    }

    /**
     * Finds the entry in the running-process list whose pid equals this process's pid. It returns
     * null if no entry matches.
     */
    public String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }
    /**
     * Defaults: RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000 image takes about 2 MB
     * rather than 4 MB. The loader uses 3 below-normal-priority threads, an LRU memory cache of 5
     * MB, a 50 MB disk cache with MD5 file names, and LIFO order so the newest requests load
     * first. Only one size of each image is kept in memory. Timeouts are 5 s to connect and 30 s
     * to read.
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)//设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_launcher)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_launcher)//设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)//設置圖片的解碼類型
                .build();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024))
                .memoryCacheSize(5 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                .writeDebugLogs();
        //初始化ImageLoader
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Appends without checking, so the same activity can be registered more than once.
     */
    public static void AddActivity(Activity activity) {
        listActivity.add(activity);
    }

    /**
     * Matches by class name, not by instance, so every registered activity of that class is
     * finished and removed. The i-- makes up for the shift after remove. For [A, B, A] and A:
     * index 0 is removed, giving [B, A]; i goes back to 0, then B is kept and the second A is
     * removed at index 1.
     */
    public static void RemoveActivity(Activity activity) {
        for (int i = 0; i < listActivity.size(); i++) {
            if (activity.getLocalClassName().equals(listActivity.get(i).getLocalClassName())) {
                listActivity.get(i).finish();
                listActivity.remove(i);
                i--;
            }
        }
    }

    public static MyApp getInstance() {
        return mApp;
    }

    /**
     * Finishes every non-null entry but does not empty the list, so finished activities stay
     * referenced.
     */
    public static void clearActivity() {
        for (int i = 0; i < listActivity.size(); i++) {
            if (listActivity.get(i) != null) {
                listActivity.get(i).finish();
            }
        }
    }
}
