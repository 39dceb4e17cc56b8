/*
 * Drives MainActivity under Robolectric against the DriveServer shared through TestSupport,
 * covering the version check, the error and retry path for the main info, and the pages each
 * button opens. Tests change the server's data in place and restore it in a finally block, because
 * the same server instance answers every later test. Each activity is built to the resumed state.
 * Waits then run the main looper until answers from io threads have been delivered.
 */
package com.bridaren.drive;

import static com.bridaren.drive.TestSupport.click;
import static com.bridaren.drive.TestSupport.text;
import static com.bridaren.drive.TestSupport.waitFor;
import static com.bridaren.drive.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bridaren.drive.html.HtmlActivity;
import com.bridaren.drive.personal.AboutActivity;
import com.bridaren.drive.personal.FeedBackActivity;
import com.bridaren.drive.server.DriveServer;
import com.bridaren.drive.signup.SchoolDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * TestSupport.server returns the same started instance on every call.
     */
    private final DriveServer server = TestSupport.server();

    /**
     * Builds and resumes a main screen, then waits for its main info, so the home buttons respond.
     */
    private MainActivity loadedMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.mainInfo != null);
        return main;
    }

    @Test
    public void newVersionShowsDotAndUpdateDialogOnStartAndTheDrawerSaysLatestOtherwise() {
        JSONObject version = server.data().getJSONObject("version");
        // The restore to no 1 below shows no update, so no 2 is newer than the installed code and
        // the start-up check offers an update.
        version.put("no", 2);
        version.put("desc", "修复已知问题");
        try {
            MainActivity main = loadedMain();
            // The dialog comes from the check bindEvents starts, with no tap needed.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            assertEquals(View.VISIBLE, main.findViewById(R.id.new_version_iv).getVisibility());
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("修复已知问题", ((android.widget.TextView) update.findViewById(R.id.dialog_desc)).getText().toString());
            update.findViewById(R.id.dialog_ok_btn).performClick();
            assertFalse(update.isShowing());
            // Confirming starts a market intent for the app's own package.
            assertEquals("market://details?id=com.bridaren.drive", shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            // Restored even on failure so later tests see the current version.
            version.put("no", 1);
        }
        MainActivity latest = loadedMain();
        // One looper pass; with no 1 the silent start-up check must raise no toast.
        waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, latest.findViewById(R.id.new_version_iv).getVisibility());
        // The drawer's check reports back even when nothing is newer.
        click(latest, R.id.drawer_update_btn);
        waitForToast("当前已是最新版本");
    }

    @Test
    public void missingMainInfoShowsErrorAndKeepsDrawerLockedUntilRetrySucceeds() {
        // Without mainInfo in the data the load fails, and the screen shows the state text checked
        // below.
        Object mainInfo = server.data().remove("mainInfo");
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> main.findViewById(R.id.retry_btn) != null);
            assertEquals("服务器数据故障", text(main, R.id.state_tv));
            // The drawer stays locked while the main info is missing.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawerLayout.getDrawerLockMode(GravityCompat.START));
        } finally {
            server.data().put("mainInfo", mainInfo);
        }
        // The data is back, so this retry can succeed.
        click(main, R.id.retry_btn);
        // Right after the click, before any answer, loading is already true and the error view is
        // gone.
        assertTrue(main.loading);
        assertNull(main.findViewById(R.id.retry_btn));
        waitFor(() -> main.mainInfo != null);
        // Only a successful load unlocks the drawer.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void screenAndDrawerEntriesOpenTheirPages() {
        MainActivity main = loadedMain();
        click(main, R.id.school_btn);
        // getNextStartedActivity hands out started intents one at a time, so each check reads the
        // page just opened.
        Intent school = shadowOf(main).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), school.getComponent().getClassName());
        // The school id comes from the server's main info.
        assertEquals("1", school.getStringExtra("schoolId"));
        click(main, R.id.apply_notice_btn);
        assertEquals("http://127.0.0.1/pages/apply-notice.html", shadowOf(main).getNextStartedActivity().getStringExtra("htmlPath"));
        click(main, R.id.study_flow_btn);
        assertEquals("学车流程", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        click(main, R.id.drawer_question_btn);
        Intent question = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("http://127.0.0.1/pages/common-question.html", question.getStringExtra("htmlPath"));
        click(main, R.id.drawer_order_btn);
        // While logged out, the order and invite entries lead to the login page instead.
        assertEquals("com.bridaren.drive.account.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.drawer_invite_btn);
        assertEquals("com.bridaren.drive.account.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.drawer_feedback_btn);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.drawer_about_btn);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Registers and signs in a fresh user, after which the order entry reaches the order list.
        TestSupport.loggedInUser("陈五", TestSupport.newMobile(), "password1");
        click(main, R.id.drawer_order_btn);
        assertEquals("com.bridaren.drive.personal.MyOrderListActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
