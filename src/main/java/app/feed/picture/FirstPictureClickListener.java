/*
 * Click handler that reports a tap as a click on the grid's first picture. It passes index 0 and
 * the first URL to the grid's item listener.
 */
package app.feed.picture;

import android.view.View;

import com.iqiyi.flag.feed.widget.PictureGrid;

import java.util.List;

public final class FirstPictureClickListener implements View.OnClickListener {
    public final PictureGrid grid;
    public final List urls;

    public FirstPictureClickListener(PictureGrid grid, List urls) {
        this.grid = grid;
        this.urls = urls;
    }

    @Override
    public final void onClick(View it) {
        PictureGrid.OnItemClickListener listener = PictureGrid.getOnItemClickListener(this.grid);
        // The listener is read from the grid on every click, so no click is reported while none is
        // set. The urls list must be non-empty, or get(0) throws IndexOutOfBoundsException.
        if (listener != null) {
            String url = (String) this.urls.get(0);
            listener.onPictureClick(0, url);
        }
    }
}
