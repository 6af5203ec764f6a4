/*
 * Lets the user choose a range of the video at videoPath and hands the source path, the start
 * second, the length in seconds and a new output path to the processing call. The range bar is
 * wired up only after the VideoView has prepared, because its bounds come from the prepared
 * player's duration. Each report from the bar updates startSec and endSec, and processVideo reads
 * only those two fields. Until the bar first reports, both fields stay 0.
 */
package com.welnovia.video.activty.function

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import com.jaygoo.widget.RangeSeekBar
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.utils.MediaUtils
import com.welnovia.video.App
import com.welnovia.video.R
import d.c
import d.d
import org.jetbrains.anko.startActivity

/**
 * Keeps the time range of videoPath chosen on the range bar, in whole seconds.
 */
class CutActivity : BaseFunActivity() {

    private val videoView by lazy { findViewById<VideoView>(R.id.video_view) }
    private val rangeBar by lazy { findViewById<RangeSeekBar>(R.id.sb_range_time) }
    /**
     * Stays 0 until the range listener first runs; processVideo uses whatever value is here at
     * that moment.
     */
    private var startSec = 0
    private var endSec = 0

    override fun getLayoutId(): Int = R.layout.activity_cut

    override fun initView() {
        initTopBar(findViewById(R.id.topBar), "视频剪切")
        if (checkVideoPath()) {
            // The bar is set up inside this callback because it.duration, the prepared player's
            // length in milliseconds, only has a meaning once preparation has finished.
            videoView.setOnPreparedListener {
                rangeBar.setOnRangeChangedListener(object : com.jaygoo.widget.a {
                    override fun a(seekBar: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                        // The listener treats leftValue and rightValue as milliseconds, the same
                        // unit as the duration the bar is given.
                        rangeBar.leftSeekBar.L(MediaUtils.formatTime(leftValue.toLong()))
                        rangeBar.rightSeekBar.L(MediaUtils.formatTime(rightValue.toLong()))
                        // The division truncates toward zero, so a left value of 12999 ms gives 12
                        // and a right value of 20500 ms gives 20.
                        startSec = (leftValue / 1000).toInt()
                        endSec = (rightValue / 1000).toInt()
                        findViewById<TextView>(R.id.tv_video_cutter_time).text =
                            MediaUtils.formatDuration("剪切时长：", rightValue.toLong(), leftValue.toLong())
                    }
                    override fun b(view: RangeSeekBar?, isLeft: Boolean) {}
                    override fun c(view: RangeSeekBar?, isLeft: Boolean) {}
                })
                // Both calls get 0 and the full duration as floats, so the chosen ends always lie
                // inside the video.
                rangeBar.r(0f, it.duration.toFloat(), 1000f)
                rangeBar.q(0f, it.duration.toFloat())
            }
            playLoopVideo(videoView, videoPath)
            showBannerAd(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))
        }
    }

    override fun processVideo() {
        // Pausing stops the looping preview before the processing starts.
        if (videoView.isPlaying) videoView.pause()
        showProgress("")
        // The new file keeps the source's extension, taken from the last dot of videoPath: a
        // source ending in .mp4 gives cut_<generated name>.mp4 in the movies folder.
        val outputPath = App.getInstance().moviesPath + "/cut_" + FileUtils.createFileName() +
                videoPath.substring(videoPath.lastIndexOf("."))
        // The second value passed is the length, not the end: for a range of 5 s to 20 s it is 15.
        c.a(d(videoPath).a(startSec, endSec - startSec), c.b(outputPath), createProcessCallback(outputPath))
    }

    companion object {
        fun start(context: Context?, path: String) {
            // The path travels as the "videoPath" extra that BaseFunActivity reads; with a null
            // context nothing is started.
            context?.startActivity<CutActivity>("videoPath" to path)
        }
    }
}
