/*
 * Finds Tab4Fragment's list and top bar by id under the given root view and casts each to its
 * field type.
 */
package com.welnovia.video.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnovia.video.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment_ViewBinding implements Unbinder {
    @UiThread
    public Tab4Fragment_ViewBinding(Tab4Fragment setting, View source) {
        setting.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        setting.topbar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topbar'",
                QMUITopBarLayout.class);
    }

    /**
     * Releases nothing, so both fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
