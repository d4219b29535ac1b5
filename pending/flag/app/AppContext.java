package flag.app;

import android.content.ContextWrapper;

import com.iqiyi.flag.app.JAppLike;

public final class AppContext extends ContextWrapper {
    /**
     * Created when the class loads, so JAppLike must already hold its application by then.
     */
    public static final AppContext instance = new AppContext();

    public AppContext() {
        super(JAppLike.Companion.getInstance().getApplication());
    }
}
