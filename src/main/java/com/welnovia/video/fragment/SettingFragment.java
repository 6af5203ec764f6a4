/*
 * Settings tab that shows a banner ad, a switch for personalized recommendations, an optional
 * record number, and rows that open the feedback, privacy policy, service agreement and about
 * screens. SettingFragment_ViewBinding fills the fields and routes every click to viewClick, which
 * then switches on the view id.
 */
package com.welnovia.video.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovia.video.R;
import com.welnovia.video.activty.AboutActivity;
import com.welnovia.video.activty.FeedbackActivity;
import com.welnovia.video.activty.PrivacyActivity;
import com.welnovia.video.ad.AdConfig;
import com.welnovia.video.ad.AdFragment;
import com.welnovia.video.ad.AdSdkManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends AdFragment {

    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_record_number)
    TextView tvRecordNumber;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView() {
        showBannerAd(fl);
        topBar.setTitle("我的");
        // The icon shows the stored personalization flag at the time the view is built; after
        // that, viewClick keeps the icon and the flag in step.
        qib_user_notice.setImageResource(AdSdkManager.isPersonalizedOn() ? R.mipmap.icon_recom_open : R.mipmap.icon_recom_close);
        // The personalized recommendation switch is only shown on some channels
        if ("vivo".equals(getString(R.string.channel)) || "xiaomi".equals(getString(R.string.channel)) || "baidu".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
        // The record number is shown only when it is non-empty; otherwise the text view keeps
        // whatever text it already had.
        if (!TextUtils.isEmpty(AdConfig.recordNumber)) {
            tvRecordNumber.setText(AdConfig.recordNumber);
        }
    }

    @OnClick({R.id.qib_user_notice, R.id.ll_user_feedback, R.id.ll_user_service_agreement,
            R.id.ll_user_privacy_policy, R.id.ll_user_about_us})
    public void viewClick(View v) {
        Intent intent;
        // An id without a case does nothing.
        switch (v.getId()) {
            case R.id.ll_user_feedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.qib_user_notice:
                // Flips the flag and updates the icon, the stored setting and a toast together, so
                // after a click they all agree.
                if (AdSdkManager.isPersonalizedOn()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_recom_close);
                    AdSdkManager.setPersonalizedOn(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_recom_open);
                    AdSdkManager.setPersonalizedOn(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_user_privacy_policy:
                // The second argument is 0 for the privacy-policy row and 1 for the
                // service-agreement row.
                PrivacyActivity.launch(getContext(), 0);
                break;
            case R.id.ll_user_service_agreement:
                PrivacyActivity.launch(getContext(), 1);
                break;
            case R.id.ll_user_about_us:
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
        }
    }
}
