/*
 * Checks two simple screens under Robolectric. For AboutActivity it checks the title, the version
 * text and that the back button finishes the screen. For FeedbackActivity it checks that
 * submitting shows a toast, clears the field and finishes the screen.
 */
package com.welnovia.video.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.welnovia.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {

    @Test
    public void aboutShowsTitleAndVersionAndBackCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Reads topBar and version straight from the activity, so those fields must stay visible
        // to this package.
        assertEquals("关于我们", about.topBar.getTitleView().getText().toString());
        assertEquals("V2.2", about.version.getText().toString());
        // A click is enough here because the back button's handler finishes the activity directly.
        about.findViewById(R.id.back_button).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackSubmitThanksClearsAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.et_content);
        // The field is filled first, so the submit goes through with some content.
        content.setText("导出太慢");
        feedback.findViewById(R.id.btn_submit).performClick();
        // ShadowToast holds the most recent toast, so this checks the message of the submit
        // itself.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The field must be empty after the submit, not only closed along with the screen.
        assertEquals("", content.getText().toString());
        assertTrue(feedback.isFinishing());
    }
}
