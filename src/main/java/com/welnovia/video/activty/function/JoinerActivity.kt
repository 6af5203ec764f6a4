/*
 * Lets the user trim two videos and join the kept ranges into one new file. Each of the two
 * VideoViews gets a range bar that, once the video is prepared, records the chosen start and end
 * in whole seconds. processVideo then runs a chain of steps, each started from the success
 * callback of the one before: trim the first video, trim the second, then merge both into a file
 * sized after the taller source. Every failure path hides the progress view and deletes the files
 * made so far. On success it opens the result, posts SaveEevent and closes the screen.
 */
package com.welnovia.video.activty.function

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welnovia.video.App
import com.welnovia.video.R
import com.welnovia.video.activty.SimplePlayer
import com.welnovia.video.entity.SaveEevent
import com.jaygoo.widget.RangeSeekBar
import com.quexin.pickmedialib.FileNameUtils
import com.quexin.pickmedialib.utils.MediaUtils
import d.c
import d.d
import d.e_2
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import kotlin.concurrent.thread

class JoinerActivity : BaseFunActivity() {

    /**
     * Set from the range bar in whole seconds: the bar value divided by 1000 and truncated, so
     * 12500 becomes 12.
     */
    private var startSec1: Int = 0
    private var endSec1: Int = 0
    private var startSec2: Int = 0
    private var endSec2: Int = 0

    /**
     * Playback positions restored in onResume; they only change when onPause finds that player
     * running, so a player that was never paused while playing seeks to 100.
     */
    private var position1: Int = 100
    private var position2: Int = 100

    /**
     * Written on the worker thread by readVideoDimensions before any trim starts, and read later
     * in mergeVideos.
     */
    private var outWidth: Int = 0
    private var outHeight: Int = 0


    private val topbar by lazy { findViewById<QMUITopBarLayout>(R.id.topbar) }
    private val adContainer by lazy { findViewById<FrameLayout>(R.id.adContainer) }
    private val adContainer2 by lazy { findViewById<FrameLayout>(R.id.adContainer2) }
    private val video_view1 by lazy { findViewById<VideoView>(R.id.video_view1) }
    private val video_view2 by lazy { findViewById<VideoView>(R.id.video_view2) }
    private val ib_play1 by lazy { findViewById<View>(R.id.ib_play1) }
    private val ib_play2 by lazy { findViewById<View>(R.id.ib_play2) }
    private val sb_range_time1 by lazy { findViewById<RangeSeekBar>(R.id.sb_range_time1) }
    private val sb_range_time2 by lazy { findViewById<RangeSeekBar>(R.id.sb_range_time2) }
    private val tv_video_cutter_time1 by lazy { findViewById<TextView>(R.id.tv_video_cutter_time1) }
    private val tv_video_cutter_time2 by lazy { findViewById<TextView>(R.id.tv_video_cutter_time2) }

    override fun getLayoutId(): Int = R.layout.activity_joiner

    override fun initView() {
        initTopBar(topbar, "视频拼接")
        // The players and banner ads are set up only when checkVideoPaths returns true; the
        // players read videoPaths[0] and videoPaths[1], so two paths are needed.
        if (checkVideoPaths()) {
            setupPlayers()
            showBannerAd(adContainer, adContainer2)
        }
    }

    private fun setupPlayers() {
        setupFirstVideoPlayer()
        setupSecondVideoPlayer()
    }

    // ────────────────── 第一个播放器 ──────────────────
    @SuppressLint("ClickableViewAccessibility")
    private fun setupFirstVideoPlayer() {
        // The range bar is bound here, after the video's duration is known; that duration is used
        // as the bar's upper bound.
        video_view1.setOnPreparedListener {
            sb_range_time1.setOnRangeChangedListener(object : com.jaygoo.widget.a {
                override fun a(seekBar: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    sb_range_time1.leftSeekBar.L(MediaUtils.formatTime(leftValue.toLong()))
                    sb_range_time1.rightSeekBar.L(MediaUtils.formatTime(rightValue.toLong()))
                    // The bar works in the player's duration units, so dividing by 1000 gives
                    // seconds: a range of 12500 to 40900 stores 12 and 40.
                    startSec1 = (leftValue / 1000).toInt()
                    endSec1 = (rightValue / 1000).toInt()
                    tv_video_cutter_time1.text = MediaUtils.formatDuration("裁剪时长：", rightValue.toLong(), leftValue.toLong())
                }
                override fun b(view: RangeSeekBar?, isLeft: Boolean) {}
                override fun c(view: RangeSeekBar?, isLeft: Boolean) {}
            })
            sb_range_time1.r(0f, it.duration.toFloat(), 1000f)
            sb_range_time1.q(0f, it.duration.toFloat())
        }

        video_view1.setVideoPath(videoPaths[0])

        // Returning false leaves the touch unconsumed; a release on a playing video pauses it and
        // shows the play button again.
        video_view1.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP && video_view1.isPlaying) {
                video_view1.pause()
                ib_play1.visibility = View.VISIBLE
            }
            false
        }

        ib_play1.setOnClickListener {
            // Starting one player pauses the other, so at most one of them plays at a time.
            if (video_view2.isPlaying) { video_view2.pause(); ib_play2.visibility = View.VISIBLE }
            ib_play1.visibility = View.GONE
            video_view1.start()
        }
    }

    // ────────────────── 第二个播放器 ──────────────────
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSecondVideoPlayer() {
        video_view2.setVideoPath(videoPaths[1])
        video_view2.setOnPreparedListener {
            sb_range_time2.setOnRangeChangedListener(object : com.jaygoo.widget.a {
                override fun a(seekBar: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    sb_range_time2.leftSeekBar.L(MediaUtils.formatTime(leftValue.toLong()))
                    sb_range_time2.rightSeekBar.L(MediaUtils.formatTime(rightValue.toLong()))
                    startSec2 = (leftValue / 1000).toInt()
                    endSec2 = (rightValue / 1000).toInt()
                    tv_video_cutter_time2.text = MediaUtils.formatDuration("裁剪时长：", rightValue.toLong(), leftValue.toLong())
                }
                override fun b(view: RangeSeekBar?, isLeft: Boolean) {}
                override fun c(view: RangeSeekBar?, isLeft: Boolean) {}
            })
            sb_range_time2.r(0f, it.duration.toFloat(), 1000f)
            sb_range_time2.q(0f, it.duration.toFloat())
        }

        // Only the second player restarts from 0 when it ends; the first stops at its end.
        video_view2.setOnCompletionListener {
            video_view2.seekTo(0)
            video_view2.start()
        }

        video_view2.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP && video_view2.isPlaying) {
                video_view2.pause()
                ib_play2.visibility = View.VISIBLE
            }
            false
        }

        ib_play2.setOnClickListener {
            if (video_view1.isPlaying) { video_view1.pause(); ib_play1.visibility = View.VISIBLE }
            video_view2.start()
            ib_play2.visibility = View.GONE
        }
    }

    // ────────────────── 处理视频 ──────────────────
    override fun processVideo() {
        showLoading("")
        // Reading metadata runs on this worker thread; the first call to c.a is posted back to the
        // UI thread.
        thread {
            // 第一段裁剪
            readVideoDimensions()
            val outPath1 = App.getInstance().getMoviesPath() + "/vid_" + FileNameUtils.newName() + ".mp4"
            val clip1 = d(videoPaths[0])
            // The second argument is the length in seconds: a kept range of 12 to 40 passes 12 and
            // 28.
            clip1.a(startSec1, endSec1 - startSec1)
            runOnUiThread {
                c.a(clip1, c.b(outPath1), object : e_2 {
                    // Only outPath1 exists at this point, so only that file is deleted on failure.
                    override fun a() = runOnUiThread { dismissProgress(); MediaUtils.deleteFile(this@JoinerActivity, outPath1); showTip("处理失败，可能格式不支持或已处理过！") }
                    override fun b(v: Float) { println("progress: $v") }
                    override fun onSuccess() = runOnUiThread { trimSecondVideo(outPath1) }
                })
            }
        }
    }

    // ────────────────── 辅助方法 ──────────────────
    private fun readVideoDimensions() {
        val r = MediaMetadataRetriever()
        r.setDataSource(videoPaths[0])
        val w1 = Integer.parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!)
        val h1 = Integer.parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!)
        r.setDataSource(videoPaths[1])
        val w2 = Integer.parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!)
        val h2 = Integer.parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!)
        r.release()
        println("w1=$w1, h1=$h1"); println("w2=$w2, h2=$h2")
        // The taller video sets both output dimensions; when heights are equal the second video's
        // size is used. For 1920x1080 and 1280x720 the output is 1920x1080.
        if (h1 > h2) { outWidth = w1; outHeight = h1 } else { outWidth = w2; outHeight = h2 }
    }

    /**
     * Runs from the first step's success callback; cut1Path must be kept until the merge succeeds
     * or this step fails.
     */
    private fun trimSecondVideo(cut1Path: String) {
        val outPath2 = App.getInstance().getMoviesPath() + "/vid_" + FileNameUtils.newName() + ".mp4"
        val clip2 = d(videoPaths[1])
        clip2.a(startSec2, endSec2 - startSec2)
        c.a(clip2, c.b(outPath2), object : e_2 {
            // Both intermediate paths are passed for deletion, including outPath2, which may not
            // have been written yet.
            override fun a() = runOnUiThread { dismissProgress(); deleteTempFiles(cut1Path, outPath2); showTip("处理失败，可能格式不支持或已处理过！") }
            override fun b(v: Float) { println("progress: $v") }
            override fun onSuccess() = runOnUiThread { mergeVideos(cut1Path, outPath2) }
        })
    }

    private fun mergeVideos(cut1Path: String, cut2Path: String) {
        val mergedPath = App.getInstance().getMoviesPath() + "/vid_" + FileNameUtils.newName() + ".mp4"
        // The order in the list is the order in which the cuts are given: the first video's cut,
        // then the second's.
        val clipList = ArrayList<d>()
        clipList.add(d(cut1Path))
        clipList.add(d(cut2Path))
        val saveCfg = c.b(mergedPath)
        // outWidth and outHeight come from readVideoDimensions, which ran at the start of
        // processVideo.
        saveCfg.h(outWidth)
        saveCfg.g(outHeight)
        c.c(clipList, saveCfg, object : e_2 {
            override fun a() = runOnUiThread { dismissProgress(); deleteTempFiles(cut1Path, cut2Path); showTip("处理失败，可能格式不支持或已处理过！") }
            override fun b(v: Float) { println("progress: $v") }
            override fun onSuccess() = runOnUiThread {
                dismissProgress()
                // The two cut files are deleted once the merge has succeeded; only mergedPath
                // stays.
                deleteTempFiles(cut1Path, cut2Path)
                MediaUtils.scanFile(this@JoinerActivity, mergedPath)
                // Takes the text after the last slash as the display name: ".../vid_abc.mp4" gives
                // "vid_abc.mp4".
                val mergedName = mergedPath.substring(mergedPath.lastIndexOf("/") + 1)
                SimplePlayer.launch(this@JoinerActivity, mergedName, mergedPath)
                showTip("保存成功~")
                // The event is posted before finish so that listeners elsewhere learn a new file
                // was saved.
                org.greenrobot.eventbus.EventBus.getDefault().post(SaveEevent())
                finish()
            }
        })
    }

    /**
     * Shared cleanup for the second and third steps, which own both intermediate files.
     */
    private fun deleteTempFiles(cut1Path: String, cut2Path: String) { MediaUtils.deleteFile(mContext, cut1Path); MediaUtils.deleteFile(mContext, cut2Path) }

    // ────────────────── 生命周期 ──────────────────
    override fun onPause() {
        // The position is saved only when the player is running; otherwise the earlier value
        // stays.
        if (video_view1.isPlaying) { position1 = video_view1.currentPosition; video_view1.pause(); ib_play1.visibility = View.VISIBLE }
        if (video_view2.isPlaying) { position2 = video_view2.currentPosition; video_view2.pause(); ib_play2.visibility = View.VISIBLE }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each player seeks back to the position saved in onPause, or to 100 if none was saved.
        video_view1.seekTo(position1)
        video_view2.seekTo(position2)
    }

    companion object {
        fun start(context: Context?, paths: ArrayList<String>) {
            // Does nothing when context is null; the list is passed under the "videoPaths" key.
            context?.startActivity<JoinerActivity>("videoPaths" to paths)
        }
    }
}
