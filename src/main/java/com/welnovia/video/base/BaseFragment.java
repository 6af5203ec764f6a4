/*
 * Base of the fragments. onAttach keeps the host both as a Context and as an Activity, and
 * onCreateView inflates getLayoutId. onViewCreated binds the views before running the hooks, so
 * initView can already use the bound fields. All three hooks are empty by default, so a subclass
 * overrides only the ones it needs.
 */
package com.welnovia.video.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates the layout, binds the annotated views, then calls initView, initKotlinWidget and
 * initData in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initKotlinWidget() {
    }

    protected void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws a ClassCastException when the host context is not an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initKotlinWidget();
        initData();
    }

    protected void showTip(View view, String text) {
        // The toast uses the context stored in onAttach, so it needs the fragment to be attached.
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
