/*
 * Crops one video to a rectangle chosen over its looping preview. On the player's first prepare,
 * the video's pixel size is read and the crop view is resized to the largest box of that aspect
 * ratio fitting its current bounds, with a blank bitmap to draw on. The list of aspect options
 * either locks the crop window to a preset ratio or frees it. processVideo scales the window's
 * edges into video pixels and passes them to the video and to c.a with the createProcessCallback
 * result. onPause saves the playback position, and onResume and a re-prepare seek back to it.
 */
package com.welnovia.video.activty.function

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnovia.video.App
import com.welnovia.video.R
import com.welnovia.video.entity.SaveEevent
import com.edmodo.cropper.CropImageView
import com.edmodo.cropper.adapter.CropAdapter
import com.edmodo.cropper.cropwindow.edge.Edge
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.FileUtils
import d.c
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class CropActivity : BaseFunActivity() {

    // 缓存 findViewById 结果
    private val viewCache = HashMap<Int, View>()

    // 媒体的宽高
    private var videoWidth = 0
    private var videoHeight = 0
    //裁剪的像素的尺寸
    private var cropWidthRatio = 0f
    /**
     * processVideo fills these from the crop window's edges scaled into video pixels.
     */
    private var cropHeightRatio = 0f
    //裁剪左上角的坐标
    private var cropLeftRatio = 0f
    private var cropTopRatio = 0f
    // 预览位置
    private var seekPosition = 0
    /**
     * Makes the sizing run once, so a later prepare only restarts playback.
     */
    private var sizeReady = false

    override fun getLayoutId(): Int = R.layout.activity_crop

    @SuppressLint("SetTextI18n")
    private fun initVideoAndCrop() {
        findViewByIdCached<VideoView>(R.id.video_view).setOnPreparedListener { mp ->
            if (!findViewByIdCached<VideoView>(R.id.video_view).isPlaying) {
                findViewByIdCached<VideoView>(R.id.video_view).seekTo(seekPosition)
                findViewByIdCached<VideoView>(R.id.video_view).start()
            }
            if (sizeReady) return@setOnPreparedListener
            videoWidth = mp.videoWidth
            videoHeight = mp.videoHeight

            // 初始化缩略图编辑
            val cropImageView = findViewByIdCached<CropImageView>(R.id.crop_view)
            val params = cropImageView.layoutParams
            // Fit by the wider shape: a 1920x1080 video (1.78) in a 1080x1200 view (0.9) takes the
            // full width 1080 and a height of 1080 / 1.78 = 607.
            if (videoWidth.toFloat() / videoHeight > cropImageView.width.toFloat() / cropImageView.height) {
                params.width = cropImageView.width
                params.height = (cropImageView.width / (videoWidth.toFloat() / videoHeight)).toInt()
            } else {
                params.width = (videoWidth.toFloat() / videoHeight * cropImageView.height).toInt()
                params.height = cropImageView.height
            }
            cropImageView.layoutParams = params

            // The blank bitmap gives the crop view an image with the video's shape and fitted size
            // for placing its window.
            cropImageView.setImageBitmap(
                Bitmap.createBitmap(
                    params.width,
                    params.height,
                    Bitmap.Config.ARGB_8888
                )
            )
            sizeReady = true
        }
        // The prepared listener is attached before playLoopVideo, so the first prepare is caught.
        playLoopVideo(findViewByIdCached(R.id.video_view), videoPath)
        val recycler = findViewByIdCached<RecyclerView>(R.id.recycler_crop)
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler.adapter = CropAdapter().apply {
            f(Color.GRAY)
            e(ContextCompat.getColor(this@CropActivity, R.color.progessbar))
            g(object : CropAdapter.a {
                // model.e() switches the fixed aspect ratio on or off, and model.a() and model.b()
                // are applied only while it is on.
                override fun a(model: com.edmodo.cropper.b.a) {
                    findViewByIdCached<CropImageView>(R.id.crop_view).setFixedAspectRatio(model.e())
                    if (model.e()) {
                        //设置区域大小
                        findViewByIdCached<CropImageView>(R.id.crop_view).setAspectRatio(
                            model.a(),
                            model.b()
                        )
                    }
                }
            })
        }
    }

    override fun initView() {
        initTopBar(findViewByIdCached<QMUITopBarLayout>(R.id.topBar), "画面裁剪")
        // The preview and crop setup run only when checkVideoPath returns true, while the showAd
        // call below runs either way.
        if(checkVideoPath()){
            initVideoAndCrop()
            showBannerAd(
                findViewByIdCached<FrameLayout>(R.id.bannerView),
                findViewByIdCached<FrameLayout>(R.id.bannerView2)
            )
        }
        showAd(findViewByIdCached<FrameLayout>(R.id.bannerView),
            findViewByIdCached<FrameLayout>(R.id.bannerView2))
    }

    override fun processVideo() {
        // 暂停播放
        if (findViewByIdCached<VideoView>(R.id.video_view).isPlaying) findViewByIdCached<VideoView>(R.id.video_view).pause()
        showProgress("")
        findViewByIdCached<CropImageView>(R.id.crop_view).apply {
            // Each edge is multiplied by video size over view size: with a 1080-wide view over a
            // 1920-wide video, a left edge at 108 gives 108 * 1920 / 1080 = 192, and width and
            // height are right minus left and bottom minus top after the same scaling.
            cropLeftRatio = Edge.LEFT.coordinate * videoWidth / width
            cropTopRatio = Edge.TOP.coordinate * videoHeight / height
            cropWidthRatio = Edge.RIGHT.coordinate * videoWidth / width - cropLeftRatio
            cropHeightRatio = Edge.BOTTOM.coordinate * videoHeight / height - cropTopRatio
        }
        // The output goes to the movies folder with a video_ prefix and the source's extension, so
        // videoPath must contain a dot.
        val outputPath = App.getInstance().moviesPath + "/video_" + FileUtils.createFileName() +
                videoPath.substring(videoPath.lastIndexOf("."))
        val video = d.d(videoPath)
        video.b(
            cropWidthRatio, cropHeightRatio,
            cropLeftRatio, cropTopRatio
        )
        // The output settings and the callback receive the same output path.
        c.a(video, c.b(outputPath), createProcessCallback(outputPath))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, whatever the result.
        EventBus.getDefault().post(SaveEevent())
    }

    override fun onPause() {
        val videoView = findViewByIdCached<VideoView>(R.id.video_view)
        if (videoView.isPlaying) {
            // The position is saved only while playing, so a pause made by processVideo keeps the
            // earlier value.
            seekPosition = videoView.currentPosition
            videoView.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val videoView = findViewByIdCached<VideoView>(R.id.video_view)
        if (!videoView.isPlaying) {
            // Before the first pause, seekPosition is 0, so playback starts from the beginning.
            videoView.seekTo(seekPosition)
            videoView.start()
        }
    }

    companion object {
        // 开启裁剪
        fun start(context: Context?,  path: String) {
            // A null context starts nothing; the path travels under the "videoPath" key.
            context?.startActivity<CropActivity>(
                "videoPath" to path)
        }
    }

    // 通过 id 获取 view
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewByIdCached(id: Int): T {
        // The cast is unchecked, so the view type requested on the first call for an id decides
        // what later calls receive.
        return viewCache.getOrPut(id) { findViewById<T>(id) } as T
    }
}
