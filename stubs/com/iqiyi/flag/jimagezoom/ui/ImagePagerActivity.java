// Stand-in for the image-zoom library's full-screen pager (com.iqiyi.flag.jimagezoom), which no
// registry serves: only the members the app calls, written from its callers. Pages through the
// image URLs passed in the intent, starting at the given index; onPagerReady runs on each page shown.
package com.iqiyi.flag.jimagezoom.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends AppCompatActivity {
    private static final String IMAGE_URLS = "image_urls";
    private static final String IMAGE_INDEX = "image_index";

    public static String getImageUrlsKey() {
        return IMAGE_URLS;
    }

    public static String getImageIndexKey() {
        return IMAGE_INDEX;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> urls = getIntent().getStringArrayListExtra(IMAGE_URLS) != null
                ? getIntent().getStringArrayListExtra(IMAGE_URLS) : new ArrayList<String>();
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> onBackPressed());
                Glide.with(imageView).load(urls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPagerReady();
            }
        });
        setContentView(pager);
        pager.setCurrentItem(getIntent().getIntExtra(IMAGE_INDEX, 0), false);
        onPagerReady();
    }

    /** Called when the pager shows a page. */
    public void onPagerReady() {
    }
}
