/*
 * Reports tab selection on the music list screen. Each selected page sends a click event with
 * page, block and seat strings, the activity's context hash and the tag id of the category on that
 * page.
 */
package app.music.player;

import android.support.v4.view.ViewPager;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;
import com.iqiyi.flag.data.model.MusicTag;
import com.iqiyi.flag.media.music.MusicCategoryActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 界面跳转之后的监听器
 */
public final class CategoryPageListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        EventPingback pingback = EventPingback.obtain();
        pingback.rpage = "musiclist_page";
        pingback.block = "music_catelist";
        pingback.rseat = "music_catebtn";
        Intrinsics.checkExpressionValueIsNotNull(pingback, "EventPingback.obta…nsts.RSeat.MUSIC_CATEBTN)");


        AppUtilsKt.applyContextHash(pingback, activity);
        // The tag id is read through the activity's pager adapter. If the adapter or the page's
        // tag is missing, tagId stays null.
        CategoryPagerAdapter adapter = MusicCategoryActivity.getPageAdapter(activity);
        Long tagId = null;
        if (adapter != null) {
            // The position must fall inside the fragment list, or get throws
            // IndexOutOfBoundsException.
            MusicTag musicTag = adapter.fragments.get(position).musicTag;
            if (musicTag != null) {
                tagId = musicTag.getTagId();
            }
        }

        // A boxed id such as 12 is sent as "12"; a null tagId goes through String.valueOf(Object)
        // and is sent as the text "null".
        pingback.rParam = String.valueOf(tagId);
        pingback.send();
    }

    public CategoryPageListener(MusicCategoryActivity activity) {
        this.activity = activity;
    }

    public final MusicCategoryActivity activity;
}
