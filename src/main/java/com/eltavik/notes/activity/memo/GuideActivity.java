/*
 * Shows a swipeable series of guide images and, on its last page, a button that records the guide
 * as seen and opens HomeActivity. onCreate inflates the layout, binds the annotated fields, then
 * sets up the banner. The page listener toggles the button, and the button's click handler ends
 * the flow.
 */
package com.eltavik.notes.activity.memo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Px;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.eltavik.notes.R;
import com.eltavik.notes.utils.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_do)
    TextView tvDo;
    /**
     * Drawable ids shown in this order; their count decides which page index is the last.
     */
    public Integer[] guideImages = new Integer[]{
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // content, and has to precede setupBanner, which uses the banner field.
        ButterKnife.bind(this);
        setupBanner();
    }

    private void setupBanner() {
        banner.setBannerStyle(4);
        banner.setImageLoader(new BannerImageLoader());
        List<Integer> imagesList = new ArrayList<>();
        List<String> titlesList = new ArrayList<>();
        // Each image gets an empty title so the image and title lists stay the same length.
        for (Integer image : guideImages) {
            imagesList.add(image);
            titlesList.add("");
        }
        banner.setImages(imagesList);
        banner.setBannerTitles(titlesList);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(false);
        banner.setIndicatorGravity(6);
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {

            }

            // The index is fixed at 2, which is the last page only while guideImages holds three
            // entries (indices 0, 1, 2). Before any page change, the button's visibility is
            // whatever the layout sets.
            @Override
            public void onPageSelected(int position) {
                // The start button is only shown on the last guide page
                if (position == 2) {
                    tvDo.setVisibility(View.VISIBLE);
                } else {
                    tvDo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.tv_do)
    public void onViewClicked() {
        // Stores false under isShowPagerGuide in SPUtils' default preferences to record that the
        // guide was finished.
        SPUtils.getInstance().put("isShowPagerGuide", false);
        ActivityUtils.startActivity(new Intent(GuideActivity.this, HomeActivity.class));
        // finish removes the guide from the back stack, so Back from HomeActivity does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
