/*
 * Robolectric tests of the first-run flow. The first launch is sent to the guide. The guide pager
 * has three pages, and its last page holds the enter buttons. Either button, or a long left swipe
 * on the last page, enters WebViewActivity. After that, a launch loads the home page. Every helper
 * call builds a new activity, so no state carries over between calls.
 */
package com.evdavel.mimao.ui;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.evdavel.mimao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MimaoTest {

    private Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evdavel.mimao");
        // Checks that the launch intent targets WebViewActivity, so the tests start from the real
        // entry point.
        assertEquals(".ui.WebViewActivity", intent.getComponent().getShortClassName());
        return buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private String next(Activity activity) {
        // The old activity must have called finish() before its started intent is read.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    private ViewPager guide(int page) {
        ViewPager pager = setupActivity(GuideActivity.class).findViewById(R.id.guidePages);
        // Passing false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(page, false);
        return pager;
    }

    private boolean swipe(int page, float upX) {
        ViewPager pager = guide(page);
        // Touch goes down at x=700, and upX sets how far the finger travels left; the result
        // reports whether the guide finished.
        pager.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 700, 0, 0));
        pager.dispatchTouchEvent(obtain(0, 0, ACTION_UP, upX, 0, 0));
        return ((Activity) pager.getContext()).isFinishing();
    }

    @Test
    public void firstLaunchOpensTheGuide() {
        assertEquals(".ui.GuideActivity", next(launch()));
    }

    @Test
    public void guideHasThreePagesEndingWithTheButtons() {
        assertEquals(3, guide(0).getAdapter().getCount());
        assertNotNull(guide(2).findViewById(R.id.btn_guide_go));
    }

    @Test
    public void eitherButtonEnters() {
        for (int id : new int[] {R.id.btn_guide_go, R.id.guide_go_btn}) {
            ViewPager pager = guide(2);
            pager.findViewById(id).performClick();
            assertEquals(".ui.WebViewActivity", next((Activity) pager.getContext()));
        }
    }

    @Test
    public void onlyALongLeftSwipeOnTheLastPageEnters() {
        // From x=700, lifting at 200 on page 0 does not enter. On page 2, a 400 px swipe (up at
        // 300) stays, and a 401 px swipe (up at 299) enters.
        assertFalse(swipe(0, 200));
        assertFalse(swipe(2, 300));
        assertTrue(swipe(2, 299));
    }

    @Test
    public void laterLaunchesShowTheHomePage() {
        // Entering from the guide is what lets the next launch skip the guide.
        swipe(2, 0);
        WebView home = (WebView) shadowOf(launch()).getContentView();
        assertEquals("http://localhost:8080/", shadowOf(home).getLastLoadedUrl());
    }
}
