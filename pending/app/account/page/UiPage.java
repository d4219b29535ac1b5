package app.account.page;

import a.b.i.a.j_2;

import android.view.KeyEvent;

/**
 * Base page that carries the id used by the navigator. By default it consumes no keys.
 */
public class UiPage extends j_2 {
    public int pageId;

    public UiPage() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
