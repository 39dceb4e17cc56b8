/*
 * Tests the school pages, the class pages and the photo viewer, with much of the checking aimed at
 * the auto-scrolling banner. Screens are built from Intents made by with(). Every screen holding a
 * banner is ended through endBanner, which walks the activity through pause, stop and destroy and
 * then reads the banner's private timer by reflection to check that auto-scroll stopped. tick runs
 * one interval of the banner's timer task directly, also by reflection, so page movement is tested
 * without a real timer. The error tests start with an unknown id, then put a valid id into the
 * activity's own Intent before clicking retry.
 */
package com.bridaren.drive.signup;

import static com.bridaren.drive.TestSupport.click;
import static com.bridaren.drive.TestSupport.text;
import static com.bridaren.drive.TestSupport.waitFor;
import static com.bridaren.drive.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridaren.drive.R;
import com.bridaren.drive.TestSupport;
import com.bridaren.drive.account.LoginActivity;
import com.bridaren.drive.domain.BannerDomain;
import com.bridaren.drive.domain.SchoolDescribeDomain;
import com.bridaren.drive.domain.SchoolDetailDomain;
import com.bridaren.drive.util.UserPrefs;
import com.bridaren.drive.view.AutoScrollView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SchoolAndClassTest {

    /**
     * Builds an explicit ACTION_VIEW Intent for one activity, carrying a single string extra.
     */
    private static Intent with(Class<?> activity, String key, String value) {
        return new Intent(Intent.ACTION_VIEW).setClassName("com.bridaren.drive", activity.getName()).putExtra(key, value);
    }

    /** Leaves a banner page as the user does, and checks that its banner's timer stopped with it. */
    private static void endBanner(ActivityController<?> page) {
        // The banner view is taken before the activity is destroyed, because it is needed for the
        // timer check afterwards.
        View banner = page.get().findViewById(R.id.vp);
        // Same lifecycle order as a user leaving. A timer still set afterwards fails the test.
        page.pause().stop().destroy();
        try {
            assertNull(timerOf(banner));
        } catch (ReflectiveOperationException e) {
            // ReflectiveOperationException is checked, so it is rethrown as an AssertionError to
            // fail the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void schoolDetailShowsSchoolAndClassesAndOpensIntroLocationAndDial() {
        UserPrefs.getInstance().saveStudyPhone("022-23456789");
        // The study phone is saved first, because the dial button's tel: URI is checked against
        // it.
        ActivityController<SchoolDetailActivity> page = Robolectric.buildActivity(SchoolDetailActivity.class,
                with(SchoolDetailActivity.class, "schoolId", "1")).setup();
        SchoolDetailActivity school = page.get();
        // Two classes on the list mean the school request has finished and the views are filled.
        waitFor(() -> school.classList.size() == 2);
        assertEquals("星光驾校", text(school, R.id.school_name_tv));
        assertEquals("天津市南开区星光路1号", text(school, R.id.school_location_tv));
        assertEquals(View.VISIBLE, school.findViewById(R.id.bottom_ll).getVisibility());
        // two banners fill four pages: the third page lights the first of the two dots again
        ViewPager banner = (ViewPager) school.findViewById(R.id.vp);
        // Two banners spread over four pages, so moving two pages on reaches the same photo again,
        // and there are still only two dots.
        banner.setCurrentItem(banner.getCurrentItem() + 2);
        assertEquals(2, ((ViewGroup) school.findViewById(R.id.dots_ll)).getChildCount());
        // a tap on the banner shows each of the school's two photos once, though they fill four pages
        banner.getChildAt(0).performClick();
        Intent photos = shadowOf(school).getNextStartedActivity();
        assertEquals(Arrays.asList("http://127.0.0.1/images/school-1.png", "http://127.0.0.1/images/school-2.png"),
                photos.getStringArrayListExtra("imgList"));
        ActivityController<ViewImageActivity> viewer = Robolectric.buildActivity(ViewImageActivity.class, photos).setup();
        // The viewer also draws one dot per photo, two here.
        assertEquals(2, ((ViewGroup) viewer.get().findViewById(R.id.dots_ll)).getChildCount());
        endBanner(viewer);

        click(school, R.id.dial_btn);
        Intent dial = shadowOf(school).getNextStartedActivity();
        assertEquals("tel:022-23456789", dial.getDataString());
        click(school, R.id.school_location_tv);
        Intent location = shadowOf(school).getNextStartedActivity();
        // The location Intent carries the school's coordinates as doubles. It is reused below to
        // build the map screen.
        assertEquals(39.12, location.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(117.15, location.getDoubleExtra("longitude", 0), 1e-9);
        click(school, R.id.sign_up_btn);
        // Sign-up passes the school's id on.
        assertEquals("1", shadowOf(school).getNextStartedActivity().getStringExtra("schoolId"));
        ListView list = (ListView) school.findViewById(R.id.listview);
        // Here position 2 opens class 102, while in ClassListActivity position 0 opens 101, so in
        // this list the first class sits at position 1.
        list.performItemClick(null, 2, 0);
        assertEquals("102", shadowOf(school).getNextStartedActivity().getStringExtra("classId"));
        endBanner(page);

        SchoolLocationActivity map = Robolectric.buildActivity(SchoolLocationActivity.class, location).setup().get();
        // The map screen, built from the location Intent, prints the school's address.
        assertEquals("驾校地址：天津市南开区星光路1号", text(map, R.id.loc_tv));
        click(map, R.id.navigation_btn);
        // Neither map app is installed, so each navigation choice only raises a toast. The dialog
        // is opened again for the second choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.baidu_btn).performClick();
        waitForToast("没有安装百度地图");
        click(map, R.id.navigation_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.gaode_btn).performClick();
        waitForToast("没有安装高德地图");

        SchoolIntroActivity intro = Robolectric.buildActivity(SchoolIntroActivity.class,
                with(SchoolIntroActivity.class, "intro", "简介")).setup().get();
        // The intro screen shows the text passed in its intro extra.
        assertEquals("简介", text(intro, R.id.intro_tv));
    }

    /** What the banner's timer does each interval. */
    private static void tick(AutoScrollView banner) {
        // Builds the private AutoScrollTask for this banner and runs it on the test thread. Idling
        // the main looper afterwards lets any work it queued there run.
        try {
            Constructor<?> task = Class.forName(AutoScrollView.class.getName() + "$AutoScrollTask")
                    .getDeclaredConstructor(AutoScrollView.class);
            task.setAccessible(true);
            ((TimerTask) task.newInstance(banner)).run();
        } catch (ReflectiveOperationException e) {
            // Reflection failures become test failures here, since tick declares no checked
            // exceptions.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the banner's private timer field. Null means auto-scroll is off.
     */
    private static Object timerOf(View banner) throws ReflectiveOperationException {
        Field timer = AutoScrollView.class.getDeclaredField("timer");
        timer.setAccessible(true);
        return timer.get(banner);
    }

    @Test
    public void bannerShowsOnlyTheNewPhotosWhenShownAgainAndScrollsOnFromWhereTheUserLeftIt() throws Exception {
        ActivityController<SchoolDetailActivity> page = Robolectric.buildActivity(SchoolDetailActivity.class,
                with(SchoolDetailActivity.class, "schoolId", "1")).setup();
        SchoolDetailActivity school = page.get();
        waitFor(() -> school.classList.size() == 2);
        // A second detail with three photos, shown on the same screen, must replace the two old
        // photos rather than add to them.
        SchoolDetailDomain again = new SchoolDetailDomain();
        again.school = new SchoolDescribeDomain();
        again.images = new ArrayList<>();
        for (String photo : Arrays.asList("a.png", "b.png", "c.png")) {
            BannerDomain banner = new BannerDomain();
            banner.imagePath = photo;
            again.images.add(banner);
        }
        school.showSchoolDetail(again);
        // Three dots, one per new photo.
        assertEquals(3, ((ViewGroup) school.findViewById(R.id.dots_ll)).getChildCount());
        ViewPager pager = (ViewPager) school.findViewById(R.id.vp);
        // Every page, whichever photo it holds, reports exactly the three new photos in order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            assertEquals(Arrays.asList("a.png", "b.png", "c.png"),
                    shadowOf(school).getNextStartedActivity().getStringArrayListExtra("imgList"));
        }
        endBanner(page);

        Intent photos = new Intent().putStringArrayListExtra("imgList", new ArrayList<>(Arrays.asList("x.png", "y.png")));
        // A viewer built straight from an imgList extra holding two photos.
        ActivityController<ViewImageActivity> viewer = Robolectric.buildActivity(ViewImageActivity.class, photos).setup();
        AutoScrollView banner = (AutoScrollView) viewer.get().findViewById(R.id.vp);
        // a touch stops the auto-scroll, and a cancelled one starts it again as a lifted finger does
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(timerOf(banner));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertNotNull(timerOf(banner));
        // Auto-scroll is stopped so that only the manual ticks move the pages.
        banner.stopAutoScroll();
        // after the user's own swipe, each tick goes one page on, and on past the last of the four
        int start = banner.getCurrentItem();
        // The first tick continues from the swiped-to page, start + 1, to start + 2. Three more
        // ticks give start + 5.
        banner.setCurrentItem(start + 1, false);
        tick(banner);
        assertEquals(start + 2, banner.getCurrentItem());
        tick(banner);
        tick(banner);
        tick(banner);
        assertEquals(start + 5, banner.getCurrentItem());
        endBanner(viewer);
    }

    @Test
    public void unknownSchoolShowsErrorWhoseRetryAsksAgain() {
        ActivityController<SchoolDetailActivity> page = Robolectric.buildActivity(SchoolDetailActivity.class,
                with(SchoolDetailActivity.class, "schoolId", "9")).setup();
        SchoolDetailActivity school = page.get();
        waitFor(() -> school.findViewById(R.id.retry_btn) != null);
        assertEquals("驾校不存在", text(school, R.id.state_tv));
        // Retry reads the id from the activity's own Intent, so changing this extra changes what
        // is asked for next.
        school.getIntent().putExtra("schoolId", "1");
        click(school, R.id.retry_btn);
        // A click on retry removes the error view at once, before the new request answers.
        assertEquals(null, school.findViewById(R.id.retry_btn));
        waitFor(() -> school.findViewById(R.id.retry_btn) != null);
        endBanner(page);
    }

    @Test
    public void classListAndDetailShowPricesAndCarPicturesAndSignUpNeedsLogin() {
        ClassListActivity classes = Robolectric.buildActivity(ClassListActivity.class,
                with(ClassListActivity.class, "schoolId", "1")).setup().get();
        waitFor(() -> classes.classList.size() == 2);
        ListView list = (ListView) classes.findViewById(R.id.listview);
        // The adapter holds exactly the two classes, with no extra rows.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(classes).getNextStartedActivity();
        assertEquals("101", detailIntent.getStringExtra("classId"));

        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, detailIntent).setup().get();
        // The scroll view becomes visible only once the class detail has loaded.
        waitFor(() -> detail.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        assertEquals("C1普通班", text(detail, R.id.class_name));
        assertEquals("5000元", text(detail, R.id.price));
        assertEquals("4500元", text(detail, R.id.discount_price));
        click(detail, R.id.train_car);
        Intent images = shadowOf(detail).getNextStartedActivity();
        // The training-car link opens the viewer with the class's two car photos, under the
        // training-car title.
        assertEquals(2, images.getStringArrayListExtra("imgList").size());
        ActivityController<ViewImageActivity> viewer = Robolectric.buildActivity(ViewImageActivity.class, images).setup();
        assertEquals("训练车型", text(viewer.get(), R.id.common_title));
        endBanner(viewer);

        click(detail, R.id.sign_up_btn);
        // Without a login, sign-up goes to LoginActivity. After logging in it opens SignUpActivity
        // with the discounted price and the fee as int extras.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        TestSupport.loggedInUser("赵六", TestSupport.newMobile(), "password1");
        click(detail, R.id.sign_up_btn);
        Intent signUp = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(4500, signUp.getIntExtra("discountPrice", 0));
        assertEquals(500, signUp.getIntExtra("foreignFee", 0));
    }

    @Test
    public void unknownClassShowsErrorWhoseRetryAsksAgain() {
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class,
                with(ClassDetailActivity.class, "classId", "999")).setup().get();
        waitFor(() -> detail.findViewById(R.id.retry_btn) != null);
        assertEquals("班型不存在", text(detail, R.id.state_tv));
        // A valid class id in the activity's Intent makes retry ask for class 101, and the error
        // view is removed on the click.
        detail.getIntent().putExtra("classId", "101");
        click(detail, R.id.retry_btn);
        assertTrue(detail.findViewById(R.id.retry_btn) == null);
    }
}
