/*
 * About screen with a fixed title, a top-bar image button that closes the screen through finish,
 * and a version label.
 */
package com.welnovia.video.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welnovia.video.R;
import com.welnovia.video.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.drawable.ic_cancle_white_24dp, R.id.back_button).setOnClickListener(this::onBackClick);
        // The shown version is a constant string set here, not read from the package.
        version.setText("V2.2");
    }

    private void onBackClick(View view) {
        finish();
    }
}
