/*
 * Shared base for the video-editing screens. A subclass reads its input with checkVideoPath or
 * checkVideoPaths, sets up the top bar with initTopBar, and implements processVideo. The Save
 * button calls doSave, which calls processVideo. processVideo passes its output path to
 * createProcessCallback, whose callbacks switch to the UI thread. On success the result opens in
 * SimplePlayer and this screen closes; on failure the output is removed and the screen stays open.
 */
package com.welnovia.video.activty.function;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.welnovia.video.R;
import com.welnovia.video.activty.SimplePlayer;
import com.welnovia.video.ad.AdActivity;
import com.welnovia.video.entity.SaveEevent;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import d.e_2;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能页面基类，封装公共逻辑
 * 包括：TopBar处理、保存按钮、广告显示、视频路径检查等
 */
public abstract class BaseFunActivity extends AdActivity {
    
    /** 视频路径 */
    protected String videoPath;
    
    /** 视频路径列表（用于多视频处理） */
    protected ArrayList<String> videoPaths;

    /**
     * 初始化顶部导航栏
     * @param topBar 顶部导航栏
     * @param title 标题
     */
    protected void initTopBar(QMUITopBarLayout topBar, String title) {
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topBar.addRightTextButton("保存", R.id.back_button)
                .setOnClickListener(this::onSaveClick);
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 保存按钮点击事件
     */
    private void onSaveClick(View view) {
        doSave();
    }

    /**
     * 显示Banner广告
     * @param bannerContainer1 第一个Banner容器
     * @param bannerContainer2 第二个Banner容器
     */
    protected void showBannerAd(FrameLayout bannerContainer1, FrameLayout bannerContainer2) {
        loadBanner(bannerContainer1, bannerContainer2);
    }

    /**
     * 检查视频路径（从Intent获取单个视频路径）
     * @return 路径是否有效
     */
    protected boolean checkVideoPath() {
        videoPath = getIntent().getStringExtra("videoPath");
        // Rejects a null or empty extra as well as a path with no file behind it. finish only
        // schedules the close, so callers must stop their own setup when this returns false.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    /**
     * 检查视频路径列表（从Intent获取视频路径列表）
     * @return 路径列表是否有效
     */
    protected boolean checkVideoPaths() {
        videoPaths = getIntent().getStringArrayListExtra("videoPaths");
        // Accepts any non-null, non-empty list; the individual paths are not checked for existence
        // here.
        if (videoPaths == null || videoPaths.isEmpty()) {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    /**
     * 子类需要实现的视频处理方法
     */
    protected abstract void processVideo();

    /**
     * 执行保存操作
     */
    protected void doSave() {
        processVideo();
    }

    /**
     * 统一的处理回调封装
     * @param finalVideoPath 输出文件路径
     * @return 处理回调
     */
    protected e_2 createProcessCallback(String finalVideoPath) {
        // The callbacks may arrive off the main thread, so success and failure are posted with
        // runOnUiThread before they touch the loading view, toasts or activities. b only logs the
        // progress value.
        return new e_2() {

            @Override
            public void a() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> handleFailure(finalVideoPath));
            }

            @Override
            public void b(float v) {
                System.out.println("progress: " + v);
            }

            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> handleSuccess(finalVideoPath));
            }
        };
    }

    /**
     * 处理成功
     */
    private void handleSuccess(String finalVideoPath) {
        hideLoading();
        com.quexin.pickmedialib.util.MediaUtils.refreshMedia(mContext, finalVideoPath);
        // 打开播放页面
        String title = finalVideoPath.substring(finalVideoPath.lastIndexOf("/") + 1);
        SimplePlayer.launch(mContext, title, finalVideoPath);
        showTip("保存成功~");
        // Posts SaveEevent on the default bus before closing, because the result now plays in
        // SimplePlayer.
        EventBus.getDefault().post(new SaveEevent());
        finish();
    }

    /**
     * 处理失败
     */
    private void handleFailure(String finalVideoPath) {
        hideLoading();
        // Clears the output path from the media store, the file system and PickMediaHelper before
        // telling the user; unlike the success path, the screen stays open.
        com.quexin.pickmedialib.util.MediaUtils.deleteMedia(mContext, finalVideoPath);
        com.quexin.pickmedialib.util.MediaUtils.deleteFile(mContext, finalVideoPath);
        com.quexin.pickmedialib.PickMediaHelper.remove(finalVideoPath);
        showTip("处理失败，可能格式不支持或已处理过！");
    }

    /**
     * 播放预览视频（循环播放）
     * @param videoView VideoView控件
     * @param videoPath 视频路径
     */
    protected void playLoopVideo(VideoView videoView, String videoPath) {
        videoView.setVideoPath(videoPath);
        // Seeking back to 0 on completion makes the preview loop until the view is stopped.
        videoView.setOnCompletionListener(mp -> {
            videoView.seekTo(0);
            videoView.start();
        });
        videoView.start();
    }
}
