/*
 * Connects SettingFragment's fields and its viewClick handler to the views under a given root
 * view. The constructor finds each required view by id and casts the four field views to their
 * declared types. It then puts a click listener on the notice icon and on the four setting rows,
 * and each listener forwards to viewClick. unbind does nothing, so the fields and listeners stay
 * set.
 */
package com.welnovia.video.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnovia.video.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
    @UiThread
    public SettingFragment_ViewBinding(SettingFragment setting, View source) {
        // The findRequired helpers throw when the id is missing, and the quoted description is
        // used in the error message.
        setting.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'",
                QMUITopBarLayout.class);

        // qib_user_notice is both a field and a click source, so its view is found once and used
        // for both the cast and the listener.
        View view = Utils.findRequiredView(source, R.id.qib_user_notice,
                "field 'qib_user_notice' and method 'viewClick'");
        setting.qib_user_notice = Utils.castView(view, R.id.qib_user_notice,
                "field 'qib_user_notice'", ImageView.class);
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // triggers viewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setting.viewClick(v);
            }
        });

        setting.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'",
                FrameLayout.class);
        setting.tvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tv_record_number,
                "field 'tvRecordNumber'", TextView.class);

        // The four rows have no field; each is looked up only to attach the same viewClick
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_user_feedback,
                "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setting.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_user_service_agreement,
                "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setting.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_user_privacy_policy,
                "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setting.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_user_about_us,
                "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setting.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
