/*
 * Feedback form. The top bar's back button finishes the screen, and the submit button, wired
 * through the binding class, shows a success tip, clears the text field and closes the screen.
 */
package com.welnovia.video.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovia.video.R;
import com.welnovia.video.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends AdActivity {
    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.banner_view)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick({R.id.btn_submit})
    public void onViewClick(View view) {
        // The handler is keyed by id; only btn_submit is bound to it, and any other id is ignored.
        if (view.getId() == R.id.btn_submit) {
            showSuccessTip(etContent, "提交成功");
            etContent.setText("");
            finish();
        }
    }
}
