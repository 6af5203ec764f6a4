/*
 * Entry screen that shows the policy dialog when it is needed and otherwise goes straight on to
 * LauncherActivity.
 */
package com.welnovia.video.activty;

import android.content.Intent;

import com.welnovia.video.R;
import com.welnovia.video.base.BaseActivity;
import com.welnovia.video.view.PolicyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        //显示隐私政策对话框
        boolean shown = PolicyDialog.showIfNeeded(this, new PolicyDialog.PolicyListener() {
            @Override
            public void onAgree() {
                startActivity(new Intent(mActivity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                //关闭页面
                finish();
            }
        });
        
        // 未显示对话框时直接启动
        if (!shown) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

}
