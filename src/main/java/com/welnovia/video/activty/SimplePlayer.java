/*
 * Plays one video in a full page with a banner ad below it. launch stores the title and the video
 * location in the intent. initPlayer reads them back, sets the top bar, gives the player its
 * source and a titled controller, starts playback and loads the banner. Back presses and
 * destruction pass through the player before the activity closes.
 */
package com.welnovia.video.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.welnovia.video.R;
import com.welnovia.video.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.f_2;

/**
 * 视频播放页面
 */
public class SimplePlayer extends AdActivity {

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;

    @BindView(R.id.main_banner_container)
    ViewGroup bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    @Override
    protected void initView() {
        initPlayer();
    }

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        // The location travels under the key "rawId", which must match the key launch writes.
        String url = getIntent().getStringExtra("rawId");
        //设置顶部
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.ic_back, R.id.back_button).setOnClickListener(v -> onBackClick(v));
        videoPlayer.setPlayerType(222);
        videoPlayer.l(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
        loadBanner(bannerView, findViewById(R.id.banner_container));
    }

    private void onBackClick(View view){
        finish();
    }

    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", url);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        f_2.a().b();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // When e() reports true, a() is called and the back press is consumed; otherwise the
        // normal back handling runs.
        if (videoPlayer != null && videoPlayer.e()) {
            videoPlayer.a();
            return;
        }
        super.doOnBackPressed();
    }

}
