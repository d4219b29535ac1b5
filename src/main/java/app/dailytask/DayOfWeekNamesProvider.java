/*
 * Shared provider that returns the day_of_week string array from the application's resources. It
 * reads the resources again on every invoke rather than caching the array.
 */
package app.dailytask;

import flag.app.AppContext;

import com.iqiyi.flag.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DayOfWeekNamesProvider extends Lambda<String[]> implements Function0<String[]> {

    public static final DayOfWeekNamesProvider instance;

    @Override
    public String[] invoke() {
        return AppContext.instance.getResources().getStringArray(R.array.day_of_week);
    }

    static {
        instance = new DayOfWeekNamesProvider();
    }

    public DayOfWeekNamesProvider() {
        super(0);
    }
}
