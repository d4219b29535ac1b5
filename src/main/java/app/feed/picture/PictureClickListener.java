/*
 * Click handler for one picture in a grid row; it tells the grid's item listener which picture was
 * tapped, by position and URL.
 */
package app.feed.picture;

import android.view.View;

import com.iqiyi.flag.feed.widget.PictureGrid;

public final class PictureClickListener implements View.OnClickListener {
    public final PictureGrid.PictureRow holder;

    public final String url;

    public PictureClickListener(PictureGrid.PictureRow holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // indexOf returns the first match, so with URLs ["a", "b", "a"] a tap on either "a"
        // reports 0. A URL that is not in the list reports -1.
        int index = PictureGrid.getUrls(this.holder.getGrid()).indexOf(this.url);
        PictureGrid.OnItemClickListener listener = PictureGrid.getOnItemClickListener(this.holder.getGrid());
        if (listener != null) {
            listener.onPictureClick(index, this.url);
        }
    }
}
