package com.iqiyi.flag.jimagezoom.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.iqiyi.flag.jimagezoom.widget.HackyViewPager;

import java.util.ArrayList;

/**
 * Full-screen pager over the image URLs in the extra getImageUrlsKey(), opened at getImageIndexKey().
 * onPagerReady() runs each time a page is switched to.
 */
public class ImagePagerActivity extends Activity {
    private static final String IMAGE_URLS = "image_urls";
    private static final String IMAGE_INDEX = "image_index";

    protected HackyViewPager pager;
    protected ArrayList<String> imageUrls;

    public static String getImageUrlsKey() {
        return IMAGE_URLS;
    }

    public static String getImageIndexKey() {
        return IMAGE_INDEX;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrls = getIntent().getStringArrayListExtra(IMAGE_URLS);
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        pager = new HackyViewPager(this);
        pager.setAdapter(new ImageAdapter());
        pager.setCurrentItem(getIntent().getIntExtra(IMAGE_INDEX, 0));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPagerReady();
            }
        });
        setContentView(pager);
    }

    public void onPagerReady() {
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> onBackPressed());
            Glide.with(image).load(imageUrls.get(position)).into(image);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
