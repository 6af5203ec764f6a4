/*
 * Application entry point that stores itself in a static instance and enables MultiDex before
 * anything else runs. On creation it initializes the LitePal database, QMUI swipe-back tracking,
 * the HTTP setup in NetworkConfig and the analytics pre-initialization. It also supplies a public
 * Movies folder path named after the app.
 */
package com.welnovia.video;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.welnovia.video.ad.AdConfig;
import com.welnovia.video.network.NetworkConfig;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public String getMoviesPath() {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        // The directory-creation result is only printed; the path is returned whether or not
        // creation succeeded.
        System.out.println(FileUtils.createDir(path));
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached from the initializers below can already call getInstance.
        instance = this;
        LitePal.initialize(this);

        QMUISwipeBackActivityManager.init(this);

        NetworkConfig.init(this);

        // 友盟预初始化
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.channel));
    }
}
