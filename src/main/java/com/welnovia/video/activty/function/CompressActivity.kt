/*
 * Compresses a list of picked videos one after another and saves each output that comes out
 * smaller than its source. The compress button and a thumbnail tap only record pendingAction, plus
 * the tapped position, and then call requestPendingAction. dispatchPendingAction later runs the
 * recorded action on the UI thread. compressCurrentVideo hands the video at index to c.a together
 * with a CompressCallback. Every handler of that callback ends in compressNext, which advances
 * index and starts the next video, so the list runs as one sequential chain while compressing
 * blocks back navigation.
 */
package com.welnovia.video.activty.function

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welnovia.video.App
import com.welnovia.video.R
import com.welnovia.video.activty.SimplePlayer
import com.welnovia.video.ad.AdActivity
import com.welnovia.video.adapter.YsAdapter
import com.welnovia.video.entity.SaveEevent
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.model.MediaModel
import com.quexin.pickmedialib.util.MediaStoreUtils
import d.c
import d.e_2
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.io.File

class CompressActivity : AdActivity() {

    // 缓存 findViewById 结果
    private val viewCache = HashMap<Int, View>()

    private lateinit var videoPath: String
    private var originalSize = 0L  // 原视频大小
    private var videoWidth = 0
    private var videoHeight = 0
    private lateinit var paths: ArrayList<MediaModel>
    private val adapter = YsAdapter()
    /**
     * Divisor that shrinks both dimensions: the output keeps 1 - 1/ratio of each side, so 9 keeps
     * about 89% and 4 keeps 75%.
     */
    private var ratio = 9f // 默认最高比例
    private var selectedPosition = -1
    /**
     * -1 means nothing is queued, 0 means compress and 1 means preview the item at
     * selectedPosition.
     */
    private var pendingAction = -1
    /**
     * True from the start of compressCurrentVideo until a callback handler runs; doOnBackPressed
     * refuses to leave while it is set.
     */
    private var compressing = false
    /**
     * Position in paths of the video being compressed, also shown 1-based in the result toasts.
     */
    private var index = 0
    // Set when an output is saved; the screen closes once the chain has ended.
    private var saved = false

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewByIdCached(id: Int): T {
        return viewCache.getOrPut(id) { findViewById<T>(id) } as T
    }

    private fun initRatioSelector() {
        findViewByIdCached<RadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { _, checkedId ->
                ratio = when (checkedId) {
                    R.id.low -> 9f
                    R.id.mid -> 8f
                    R.id.high -> 6f
                    R.id.hh -> 4f
                    else -> return@setOnCheckedChangeListener
                }
            }
    }

    override fun getLayoutId(): Int = R.layout.activity_compress

    override fun initView() {
        findViewByIdCached<QMUITopBarLayout>(R.id.topBar).setTitle("视频压缩")
        findViewByIdCached<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            doOnBackPressed()
        }

        // Expects a non-empty MediaModel list under "path", as start passes it; a missing extra
        // fails the cast and an empty list fails paths[0].
        paths = intent.getParcelableArrayListExtra<MediaModel>("path") as ArrayList<MediaModel>
        videoPath = paths[0].path ?: ""
        initRatioSelector()
        showAd(
            findViewByIdCached(R.id.bannerView),
            findViewByIdCached(R.id.bannerView2)
        )
        // 开始压缩按钮
        findViewByIdCached<QMUIAlphaImageButton>(R.id.btnCompress).setOnClickListener {
            pendingAction = 0
            requestPendingAction()
        }

        // 准备缩略图
        val recycler = findViewByIdCached<RecyclerView>(R.id.rv)
        recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recycler.adapter = adapter
        adapter.setList(paths)
        adapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                pendingAction = 1
                selectedPosition = position
                requestPendingAction()
            }
        })
    }

    override fun dispatchPendingAction() {
        // Posting to the top bar runs the action in a later UI-thread message rather than inside
        // the current call.
        findViewByIdCached<QMUITopBarLayout>(R.id.topBar).post {
            // 0：开始压缩，1：预览所选视频
            when (pendingAction) {
                0 -> compressCurrentVideo()
                1 -> SimplePlayer.launch(
                    activity,
                    paths[selectedPosition].name,
                    paths[selectedPosition].path
                )
            }
            // Cleared after use, so a later dispatch with no new click or tap does nothing.
            pendingAction = -1
            selectedPosition = -1
        }
    }

    /**
     * Bound to one output path, so each handler measures, saves or deletes the file for the video
     * that was just processed.
     */
    inner class CompressCallback(private val outputPath: String) : e_2 {
        override fun onSuccess() {
            compressing = false
            // runOnUiThread runs the task at once on the UI thread, or posts it there from any
            // other thread.
            runOnUiThread(CompressSuccessTask())
        }

        inner class CompressSuccessTask : Runnable {
            override fun run() {
                dismissProgress()

                val compressedSize = FileUtils.getFileSize(File(outputPath))
                // An output that is not smaller than its source is not saved, but the chain still
                // moves on; for example, 50 MB in and 52 MB out shows the apology toast.
                if (compressedSize >= originalSize) {
                    Toast.makeText(
                        this@CompressActivity,
                        "非常抱歉，第${index + 1}个好像压缩不成功！",
                        Toast.LENGTH_SHORT
                    ).show()
                    compressNext()
                } else {
                    MediaStoreUtils.saveVideo(this@CompressActivity, outputPath)
                    // Lets compressNext close the screen after the last video once at least one
                    // output has been saved.
                    saved = true
                    compressNext()
                }
            }
        }

        override fun a() {
            // 压缩失败
            compressing = false
            FileUtils.deleteFile(outputPath)
            runOnUiThread(CompressFailureTask())
        }

        inner class CompressFailureTask : Runnable {
            override fun run() {
                dismissProgress()

                Toast.makeText(
                    this@CompressActivity,
                    "压缩失败了，第${index + 1}个可能是视频格式不支持或已处理过！",
                    Toast.LENGTH_SHORT
                ).show()
                compressNext()
            }
        }

        override fun b(f: Float) {
            // Progress is only printed to standard output and never reaches the UI.
            println("compress_progress: $f")
        }
    }

    private fun compressCurrentVideo() {
        showProgress("正在压缩...")
        videoWidth = paths[index].width
        videoHeight = paths[index].height
        compressing = true
        // Each output size is compared against its own source.
        originalSize = FileUtils.getFileSize(File(videoPath))
        // The output goes to the movies folder with a compress_ prefix and the source's extension,
        // so a.mp4 becomes compress_<name>.mp4; the source path must contain a dot.
        val outputPath = App.getInstance().moviesPath + "/compress_" + FileUtils.createFileName() +
                videoPath.substring(videoPath.lastIndexOf("."))

        val option = c.b(outputPath).apply {
            // For 1920x1080 at ratio 9, the width is 1920 - 213.3 = 1706.7, truncated to 1706, and
            // the height is 1080 - 120 = 960; ratio 4 gives 1440x810.
            h((videoWidth - videoWidth / ratio).toInt())
            g((videoHeight - videoHeight / ratio).toInt())
        }
        c.a(d.d(videoPath), option, CompressCallback(outputPath))
    }

    fun compressNext() {
        // Reached after every outcome (saved, too large or failed), so one bad video does not stop
        // the rest.
        index += 1
        if (index < paths.size) {
            videoPath = paths[index].path
            compressCurrentVideo()
        } else {
            Toast.makeText(this, "压缩完成", Toast.LENGTH_SHORT).show()
            // Resetting to the first item lets a later click run the whole list again.
            index = 0
            videoPath = paths[0].path
            // When nothing was saved, the screen stays open so another ratio can be tried.
            if (saved) finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, whether or not anything was saved.
        EventBus.getDefault().post(SaveEevent())
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        fun start(context: Context, path: ArrayList<MediaModel>) {
            context.startActivity<CompressActivity>("path" to path)
        }
    }

    override fun doOnBackPressed() {
        // 后台压缩中
        if (compressing) {
            Toast.makeText(this, "后台压缩中，请稍后...", Toast.LENGTH_SHORT).show()
            return
        }
        super.doOnBackPressed()
    }
}
