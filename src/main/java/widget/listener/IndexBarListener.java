package widget.listener;

import psdk.widget.IndexBar;

/**
 * The index bar's press listener: IndexBar.onTouchEvent shows the pressed letter and scrolls the
 * list through the bar it holds.
 */
public final class IndexBarListener implements IndexBar.OnIndexPressedListener {
    public final IndexBar indexBar;

    public IndexBarListener(IndexBar indexBar) {
        this.indexBar = indexBar;
    }
}
