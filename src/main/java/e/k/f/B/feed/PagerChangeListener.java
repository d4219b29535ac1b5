/*
 * Forwards ViewPager events from the comment-danmaku holder to the PlayerCallback in its
 * pagerHelperRef, dropping an event when that reference yields null. Scroll offsets go out as
 * pixels with a PlayerPosition built from currentIndex and the page position.
 */
package e.k.f.B.feed;

import android.support.v4.view.ViewPager;

import com.iqiyi.flag.data.model.PlayerPosition;

import e.k.f.B.comment.PlayerCallback;

public final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final CommentDanmakuHolder owner;

    public PagerChangeListener(CommentDanmakuHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        PlayerCallback callback = ((PlayerCallback)this.owner.pagerHelperRef.get());

        if (callback != null) {
            callback.onPositionChanged(positionOffsetPixels, new PlayerPosition(this.owner.currentIndex, position));
        }
    }

    @Override
    public void onPageSelected(int position) {
       // The pagerReset flag swallows exactly one selection: when it is set, it is cleared and no
       // callback is made, so the next selection is reported as usual.
       if (!this.owner.pagerReset) {
            PlayerCallback callback = ((PlayerCallback)this.owner.pagerHelperRef.get());
            if (callback != null) {
                callback.onSizeChanged(this.owner.currentIndex, position);
            }
        } else {
            this.owner.pagerReset = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        PlayerCallback callback = ((PlayerCallback)this.owner.pagerHelperRef.get());
        if (callback != null) {
            callback.onPageScrollStateChanged(state);
        }
    }
}
