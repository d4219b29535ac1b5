package unnamed;

import flag.app.AppContext;
import com.iqiyi.flag.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the array through AppContext.instance on every call, so that context has to be set before
 * invoke. Index 0 reads education, 1 zhixia_city.
 */
public final class StringArrayLoader extends Lambda<String[]> implements Function0<String[]> {
    public static final StringArrayLoader EDUCATION = new StringArrayLoader(0);
    public static final StringArrayLoader ZHIXIA_CITY = new StringArrayLoader(1);
    public final int index;

    @Override
    public final String[] invoke() {
        switch (this.index) {
            case 0:
                return AppContext.instance.getResources().getStringArray(R.array.education);
            case 1:
                return AppContext.instance.getResources().getStringArray(R.array.zhixia_city);
            default:
                throw null;
        }
    }

    public StringArrayLoader(int i) {
        super(0);
        this.index = i;
    }
}
