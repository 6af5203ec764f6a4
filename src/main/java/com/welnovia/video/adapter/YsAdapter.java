/*
 * Binds MediaModel items to rows that show the name and a thumbnail of the video. Subclasses pass
 * their own layout through the protected constructor, and the binding stays the same for them.
 */
package com.welnovia.video.adapter;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.model.MediaModel;
import com.welnovia.video.R;

/**
 * The videos picked for compressing: a thumbnail and the file name each.
 */
public class YsAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public YsAdapter() {
        // The public constructor uses the item_ys layout.
        this(R.layout.item_ys);
    }

    protected YsAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        holder.setText(R.id.tv_name, item.getName());
        // The thumbnail is decoded again from the file every time a row binds, at the small
        // MINI_KIND size; a null result leaves the image empty.
        holder.setImageBitmap(R.id.iv_thumb, ThumbnailUtils.createVideoThumbnail(item.getPath(),
                MediaStore.Images.Thumbnails.MINI_KIND));
    }
}
