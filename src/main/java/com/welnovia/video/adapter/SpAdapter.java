package com.welnovia.video.adapter;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.model.MediaModel;
import com.welnovia.video.R;

/**
 * The local videos in the grid, a thumbnail and the name each, loaded page by page.
 */
public class SpAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements LoadMoreModule {

    public SpAdapter() {
        super(R.layout.item_sp);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setImageBitmap(R.id.iv_thumb, ThumbnailUtils.createVideoThumbnail(item.getPath(),
                MediaStore.Images.Thumbnails.MINI_KIND));
    }
}
