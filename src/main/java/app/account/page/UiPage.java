package app.account.page;

import android.support.v4.app.Fragment;

import android.view.KeyEvent;

/**
 * Base page that carries the id used by the navigator. By default it consumes no keys.
 */
public class UiPage extends Fragment {
    public int pageId;

    public UiPage() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** True while the page is added to its activity; callbacks that arrive later do nothing. */
    public boolean isAttached() {
        return isAdded();
    }

    /** True while the page is added and its activity is not finishing. */
    public boolean isPageAlive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }
}
