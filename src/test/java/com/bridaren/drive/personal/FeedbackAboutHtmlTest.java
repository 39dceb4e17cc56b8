/*
 * Checks three personal-area screens under Robolectric. The first is the feedback form, with its
 * character cap, counter, phone check and saved submission. The second is the about page built
 * from contacts kept in UserPrefs, and the third is the web page screen that loads the URL passed
 * in its Intent. Phone numbers saved as one comma-separated string become one view per number on
 * both the feedback and about screens.
 */
package com.bridaren.drive.personal;

import static com.bridaren.drive.TestSupport.click;
import static com.bridaren.drive.TestSupport.text;
import static com.bridaren.drive.TestSupport.type;
import static com.bridaren.drive.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.TestSupport;
import com.bridaren.drive.html.HtmlActivity;
import com.bridaren.drive.server.DriveServer;
import com.bridaren.drive.util.UserPrefs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutHtmlTest {

    private final DriveServer server = TestSupport.server();

    @Test
    public void feedbackCountsAndCapsContentChecksPhoneAndIsSaved() {
        // Two numbers joined by a comma, so the layout should get two child views.
        UserPrefs.getInstance().saveFeedbackPhone("022-87654321,400-800-1234");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals(2, ((LinearLayout) feedback.findViewById(R.id.feedback_phone_layout)).getChildCount());
        assertFalse(feedback.findViewById(R.id.commit_btn).isEnabled());
        // 501 characters are typed but only 500 are kept, so the field caps input at 500.
        char[] tooLong = new char[501];
        Arrays.fill(tooLong, '好');
        type(feedback, R.id.content_edit, new String(tooLong));
        assertEquals(500, text(feedback, R.id.content_edit).length());
        type(feedback, R.id.content_edit, "教练很耐心");
        // The counter shows the text length against the 500 cap: five characters here.
        assertEquals("5/500", text(feedback, R.id.content_number));
        // Ten digits enable the button but are refused on submit, while eleven pass.
        type(feedback, R.id.phone_edit, "1391234567");
        assertTrue(feedback.findViewById(R.id.commit_btn).isEnabled());
        click(feedback, R.id.commit_btn);
        waitForToast("您输入的手机号不正确");
        type(feedback, R.id.phone_edit, "13912345678");
        click(feedback, R.id.commit_btn);
        waitForToast("感谢您的反馈，我们将及时处理");
        assertTrue(feedback.isFinishing());
        // The newest feedback stored on the server holds the text that was typed.
        assertEquals("教练很耐心", server.feedbacks().get(server.feedbacks().size() - 1).getString("contents"));
    }

    @Test
    public void aboutShowsVersionAndContactsAndDials() {
        UserPrefs.getInstance().saveStudyPhone("022-23456789");
        UserPrefs.getInstance().saveFeedbackPhone("022-87654321,400-800-1234");
        UserPrefs.getInstance().saveEmail("service@drivingapp.example");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("星光学车", text(about, R.id.app_name));
        assertEquals("V1.0.0", text(about, R.id.app_version));
        assertEquals("service@drivingapp.example", text(about, R.id.business_cooperation));
        LinearLayout complaints = (LinearLayout) about.findViewById(R.id.feedback_phone_layout);
        assertEquals(2, complaints.getChildCount());
        // Child views follow the saved order, so index 1 is the second number. A tap on it starts
        // a dial Intent with a tel: URI for that number.
        assertEquals("400-800-1234", ((TextView) complaints.getChildAt(1)).getText().toString());
        complaints.getChildAt(1).performClick();
        assertEquals("tel:400-800-1234", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void webPageShowsTitleAndLoadsItsUrl() {
        // title and htmlPath are the extras HtmlActivity reads. The shadow WebView records the
        // last URL it was asked to load.
        Intent intent = new Intent().setClassName("com.bridaren.drive", HtmlActivity.class.getName())
                .putExtra("title", "报名须知").putExtra("htmlPath", "http://127.0.0.1/pages/apply-notice.html");
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        assertEquals("报名须知", text(html, R.id.common_title));
        WebView webView = (WebView) html.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/pages/apply-notice.html", shadowOf(webView).getLastLoadedUrl());
        // The back arrow in the common title bar finishes the screen.
        click(html, R.id.common_back);
        assertTrue(html.isFinishing());
    }
}
