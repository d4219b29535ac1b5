/*
 * Supplies exactly two pages, each a new empty View that is added to the container and removed
 * again on destroy. The page key is the view itself, and the pages carry no content of their own.
 */
package app.camera;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.flag.media.capture.CameraActivity;

import org.jetbrains.annotations.NotNull;

public final class CameraPagerAdapter extends PagerAdapter {
    public final CameraActivity activity;

    public CameraPagerAdapter(CameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object obj) {
        // Identity holds because instantiateItem returns the added view as its key.
        return view.equals(obj);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = new View(activity);
        container.addView(view);
        return view;
    }
}
