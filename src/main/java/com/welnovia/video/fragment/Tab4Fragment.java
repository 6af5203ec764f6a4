/*
 * Tab with a title bar and a list; Tab4Fragment_ViewBinding fills both fields, and initView only
 * sets the title.
 */
package com.welnovia.video.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welnovia.video.R;
import com.welnovia.video.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment extends AdFragment {

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.topBar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initView() {
        topbar.setTitle("语录");
    }

    /**
     * Empty, so nothing here gives the list an adapter or data.
     */
    @Override
    protected void initData() {

    }
}
