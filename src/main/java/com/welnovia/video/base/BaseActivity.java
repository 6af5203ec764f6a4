/*
 * Base of the screens. onCreate fills the three context fields, sets the layout from getLayoutId
 * and binds views with ButterKnife, and only then calls initView, so bound views are ready inside
 * initView. At most one loading dialog exists at a time, and showProgress and dismissProgress are
 * aliases for showing and hiding it. Back presses go through doOnBackPressed, which subclasses can
 * override.
 */
package com.welnovia.video.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets the layout, binds the annotated views, then calls initView. Also holds the loading dialog
 * and the tips the screens show.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    protected Activity activity;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three fields refer to this same activity.
        mContext = mActivity = activity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    public void showLoading(String text) {
        // The old dialog is closed first, so repeated calls replace the dialog instead of stacking
        // dialogs.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showProgress(String text) {
        showLoading(text);
    }

    public void dismissProgress() {
        hideLoading();
    }

    public void showTip(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the text as a short toast, the same as showTip.
     */
    protected void showSuccessTip(View view, String text) {
        showTip(text);
    }

    protected void showErrorTip(View view, String text) {
        showTip(text);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        // This is the framework's back handling, which finishes the screen by default.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before super.onDestroy keeps a shown dialog from outliving its
        // window.
        hideLoading();
        super.onDestroy();
    }
}
