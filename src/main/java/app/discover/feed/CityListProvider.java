/*
 * Returns the R.array.zhixia_city string array from the given fragment's resources each time it is
 * invoked, so nothing is read at construction.
 */
package app.discover.feed;

import com.iqiyi.flag.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CityListProvider extends Lambda<String[]> implements Function0<String[]> {
  public final FeedCardFragment fragment;

  public CityListProvider(FeedCardFragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public String[] invoke() {
    return this.fragment.getResources().getStringArray(R.array.zhixia_city);
  }
}
