/*
 * Static holder for the Application, null until some caller assigns it.
 */
package app.context;

import android.app.Application;

public class AppContext {
    public static Application application;
}
