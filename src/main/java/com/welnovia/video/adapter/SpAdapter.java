/*
 * Differs from YsAdapter only in its item_sp layout and in the load-more support it takes from
 * LoadMoreModule; the binding is inherited.
 */
package com.welnovia.video.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.welnovia.video.R;

/**
 * The local videos in the grid, a thumbnail and the name each, loaded page by page.
 */
public class SpAdapter extends YsAdapter implements LoadMoreModule {

    public SpAdapter() {
        super(R.layout.item_sp);
    }
}
