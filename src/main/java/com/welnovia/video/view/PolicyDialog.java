/*
 * Builds the consent text as a SpannableStringBuilder with two tappable titles that open
 * PrivacyActivity, and shows it in an AlertDialog that cannot be cancelled. Agreement is stored in
 * the private "policy" preferences before onAgree runs. Disagreeing stores nothing, so the dialog
 * is shown again on the next call. The caller learns the outcome only through the listener.
 */
package com.welnovia.video.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.welnovia.video.R;
import com.welnovia.video.activty.PrivacyActivity;

/**
 * The consent dialog of the first launch. Once agreed, it is not shown again.
 */
public class PolicyDialog {
    private static final String PREFS = "policy";
    private static final String KEY_AGREED = "agreed";

    public interface PolicyListener {
        void onAgree();

        void onDisagree();
    }

    /** Shows the dialog unless the user agreed before; true when it is shown. */
    public static boolean showIfNeeded(Activity activity, PolicyListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The default is false, so the dialog appears until the agree button has been pressed
        // once.
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + activity.getString(R.string.app_name)
                + "！请阅读并同意");
        // Type 1 opens the user agreement page and type 0 the privacy page, matching the titles
        // that PagesAndPlayerTest checks.
        link(text, activity, "《用户协议》", 1);
        text.append("和");
        link(text, activity, "《隐私政策》", 0);
        text.append("，我们会按其中的约定处理您的信息。");
        TextView message = new TextView(activity);
        // The padding is in raw pixels, so its visible size depends on the screen density.
        message.setPadding(48, 32, 48, 0);
        message.setText(text);
        // Without LinkMovementMethod the spans would be drawn, but taps would not reach their
        // onClick.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is stored before onAgree, so anything the listener starts already
                    // sees the agreement.
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    listener.onAgree();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.onDisagree())
                .show();
        // True means one of the callbacks will run later; false means neither runs, so the caller
        // has to carry on by itself.
        return true;
    }

    private static void link(SpannableStringBuilder text, Activity activity, String label, int type) {
        // start is taken before the label is appended, so the span covers exactly the label, and
        // the exclusive flags keep text appended later out of it.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(activity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
