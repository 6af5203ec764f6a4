/*
 * Plays videoPath in a loop and lists the filters from FilterModel.getVideoModel() in a horizontal
 * row. The chosen filter is the screen's only state: a tap replaces it, and the whole list is
 * redrawn so that convert can dim every item except the chosen one. When processing is requested,
 * only the chosen filter's type goes to the processing call, together with the source path and a
 * new output path.
 */
package com.welnovia.video.activty.function

import android.content.Context
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.marvhong.videoeffect.i.a
import com.quexin.pickmedialib.FileUtils
import com.welnovia.video.App
import com.welnovia.video.R
import com.welnovia.video.entity.FilterModel
import d.c
import d.d
import org.jetbrains.anko.startActivity

/**
 * Applies the filter chosen from FilterModel.getVideoModel() to videoPath; the first, the
 * original picture, is chosen until another is tapped.
 */
class FilterActivity : BaseFunActivity() {

    private val videoView by lazy { findViewById<VideoView>(R.id.video_view) }
    /**
     * convert compares this with each item by equality, so the first filter is highlighted at
     * start only if the adapter's list holds an item equal to this one.
     */
    private var filter: FilterModel = FilterModel.getVideoModel()[0]

    override fun getLayoutId(): Int = R.layout.activity_filter

    override fun initView() {
        initTopBar(findViewById(R.id.topBar), "视频滤镜")
        if (checkVideoPath()) {
            playLoopVideo(videoView, videoPath)
            val recycler = findViewById<RecyclerView>(R.id.recycler_filter)
            // The row scrolls horizontally and is not reversed, so the list starts at the left.
            recycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            recycler.adapter = object : BaseQuickAdapter<FilterModel, BaseViewHolder>(R.layout.item_filter, FilterModel.getVideoModel()) {
                override fun convert(holder: BaseViewHolder, item: FilterModel) {
                    holder.setImageResource(R.id.iv_icon, item.icon)
                    holder.setText(R.id.tv_title, item.title)
                    // Full opacity marks the chosen filter and half opacity marks all the others,
                    // so the alpha alone shows the choice.
                    holder.itemView.alpha = if (item == filter) 1f else 0.5f
                }
            }.apply {
                setOnItemClickListener { adapter, _, position ->
                    filter = getItem(position)
                    // Every row is rebound because two rows change at once: the one chosen before
                    // and the one just tapped.
                    adapter.notifyDataSetChanged()
                }
            }
            showBannerAd(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))
        }
    }

    override fun processVideo() {
        // The preview is paused so it does not keep playing while the file is processed.
        if (videoView.isPlaying) videoView.pause()
        showProgress("")
        // The name becomes filter_<generated name> plus the source's extension, taken from the
        // last dot of videoPath.
        val outputPath = App.getInstance().moviesPath + "/filter_" + FileUtils.createFileName() +
                videoPath.substring(videoPath.lastIndexOf("."))
        // Only filter.type is passed on; the icon and title are used by the list alone.
        c.a(d(videoPath).addFilter(a.c(filter.type)), c.b(outputPath), createProcessCallback(outputPath))
    }

    companion object {
        fun start(context: Context?, path: String) {
            // The path travels as the "videoPath" extra; with a null context nothing is started.
            context?.startActivity<FilterActivity>("videoPath" to path)
        }
    }
}
