/*
 * Plays the launch path under Robolectric. On a first run two splash screens show the guide, one
 * ended by a tap and one by a swipe off its last page, and then the main screen opens from the
 * guide's intent; a later splash skips the guide. The visible texts of the main screen and the
 * drawer, and the contact details in UserPrefs, are printed. Touch input comes from swipeLeft, and
 * the main looper is run by hand after each step so pager scrolls and delayed starts complete.
 */
package com.bridaren.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaren.drive.util.UserPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: launches the launcher activity, follows the splash (the guide on the first
 * run, a short wait on the second) to the main screen, waits for the main info from the stand-in
 * server and prints what the main screen and its drawer show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsGuideThenMainScreenSecondRunSkipsGuide() {
        TestSupport.server();
        // Both splashes are built before any guide ends, so both show it; the second is kept for
        // the swipe path.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivity swiped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View guide = splash.findViewById(R.id.guide_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
        // Four pages, at indexes 0 to 3.
        assertEquals(4, pages.getAdapter().getCount());
        // A swipe from page 0 only turns the page and does not end the guide.
        swipeLeft(pages);
        assertEquals(1, pages.getCurrentItem());
        assertFalse(splash.isFinishing());
        // Jumps to the last page and lets the pager lay it out; tapping each page view that has a
        // click listener ends the guide.
        pages.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                pages.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // on the last page the picture takes the touch: a left swipe from it ends the guide as the tap does
        ViewPager swipedPages = (ViewPager) swiped.findViewById(R.id.guidePages);
        // Set without animation; 100 ms of looper time lets the pager settle before the swipe.
        swipedPages.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        swipeLeft(swipedPages);
        assertTrue(swiped.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(swiped).getNextStartedActivity().getComponent().getClassName());
        System.out.println("run 1: the guide showed " + pages.getAdapter().getCount() + " pages, then the main screen");

        // Built with the intent the guide sent, as a real launch would be.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.waitFor(() -> main.mainInfo != null);
        assertEquals("1", main.mainInfo.defaultSchoolId);
        // The hotline is already in UserPrefs once the main info has loaded.
        assertEquals("022-23456789", UserPrefs.getInstance().getStudyPhone());
        print("main screen", (ViewGroup) main.findViewById(R.id.main_content));
        print("drawer", (ViewGroup) main.findViewById(R.id.drawer_menu));
        UserPrefs prefs = UserPrefs.getInstance();
        System.out.println("contact: hotline " + prefs.getStudyPhone() + ", complaints " + prefs.getFeedbackPhone()
                + ", QQ " + prefs.getQq() + ", email " + prefs.getEmail());

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first run is now recorded, so this splash hides the guide.
        assertEquals(View.GONE, second.findViewById(R.id.guide_layout).getVisibility());
        // 1500 ms of looper time covers the splash wait before it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(second.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        System.out.println("run 2: no guide, the splash went on to the main screen");
    }

    /** A finger swiping from the right edge of the pager to its left edge. */
    private static void swipeLeft(View pager) {
        // Every event shares this down time, and each move comes 10 ms after the last.
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() - 1;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            // x falls in ten even steps from width-1 to 1: with width 480, from is 479, step 5
            // gives 479 - 5*478/10 = 240, and step 10 gives 1.
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, from - step * (from - 1) / 10, y, 0));
        }
        // Lifted at x 1, 110 ms after the press; the idle lets the pager finish settling.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 1, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String title, ViewGroup group) {
        StringBuilder texts = new StringBuilder();
        collect(group, texts);
        System.out.println(title + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Depth first: each visible, non-empty TextView adds its text in brackets, and any other
        // group is walked child by child.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
