/*
 * Shows a three-page swipeable introduction, then opens the web view screen. onCreate inflates the
 * pages, hands them to a pager adapter, and registers this activity as the pager's touch listener
 * and the buttons' click listener. The inner page-change listener keeps currentIndex in step with
 * the visible page. Either button on the third page, or a leftward swipe longer than 400 pixels
 * while the last page is shown, calls gointo. gointo stores a flag in preferences, starts
 * WebViewActivity and finishes this activity.
 */
package com.evdavel.mimao.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evdavel.mimao.R;
import com.evdavel.mimao.config.Constants;
import com.evdavel.mimao.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * X position where the current touch went down, read again on ACTION_UP to measure the swipe
     * length.
     */
    private int lastX = 0;
    // 引导页面数据
    private ViewPager viewPager;
    private ArrayList<View> pageViews;
    private ImageView imageView;
    private ImageView[] imageViews;
    private ViewGroup main, group;
    private LayoutInflater layoutInflater;
    private View v1, v2, v3, v4;
    /**
     * Index of the page on screen. It starts at 0 and only onPageSelected changes it, so the swipe
     * check depends on it.
     */
    private int currentIndex;
    private ImageView useBtn;
    private Button guidegobtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = getLayoutInflater();
        initPageViews();
    }

    private void initPageViews() {
        initViews();

        pageViews = new ArrayList<View>();
        pageViews.add(v1);
        pageViews.add(v2);
        pageViews.add(v3);

        imageViews = new ImageView[pageViews.size()];

        // Inflated without a parent so the root can be handed straight to setContentView.
        main = (ViewGroup) layoutInflater.inflate(R.layout.activity_guide, null);
        group = main.findViewById(R.id.viewGroup);
        viewPager = main.findViewById(R.id.guidePages);
        setContentView(main);

        viewPager.setAdapter(new ViewPagerAdapter(this, pageViews));
        viewPager.setOnTouchListener(this);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    private void initViews() {
        v1 = layoutInflater.inflate(R.layout.guide01, null);
        v2 = layoutInflater.inflate(R.layout.guide02, null);
        v3 = layoutInflater.inflate(R.layout.guide03, null);
        // Both exit controls come from the third page's layout, so they can only be tapped there.
        useBtn = v3.findViewById(R.id.btn_guide_go);
        guidegobtn = v3.findViewById(R.id.guide_go_btn);
        useBtn.setOnClickListener(this);
        guidegobtn.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // a long swipe to the left on the last page enters the app
                // Positive when the finger moved left, e.g. down at 700 and up at 200 gives 500.
                float offsetX = lastX - event.getX();
                // With three pages the last index is 2, so a 500-pixel leftward swipe on page 2
                // enters the app, while the same swipe on page 1 just turns the page.
                if (offsetX > 400.0F && currentIndex == pageViews.size() - 1) {
                    gointo();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still scrolls between pages.
        return false;

    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guide_go:
                gointo();
                break;
            case R.id.guide_go_btn:
                gointo();
                break;
            default:
                break;
        }
    }

    private void gointo() {
        // 记录第一次使用程序
        SharedPreferences share = getSharedPreferences("isFirstLand",
                MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the next screen starts.
        share.edit().putBoolean(Constants.GUIDE_VERSION, true)
                .commit();
        Intent intent = new Intent(this, WebViewActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back does not return to it.
        finish();
    }
}
