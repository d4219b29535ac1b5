package flag.app;

import android.content.ContextWrapper;


public final class AppContext extends ContextWrapper {
    /**
     * Created when the class loads, so AppBootstrap.init2 must already have stored the application
     * (app.context.AppContext.application, its first step) by then.
     */
    public static final AppContext instance = new AppContext();

    public AppContext() {
        super(app.context.AppContext.application);
    }
}
