/*
 * Clears each list as it goes back to its pool.
 */
package app.pool;

import android.support.annotation.NonNull;

import java.util.List;

public class ListResetter implements Pools.Resetter {
  @Override
  public void reset(@NonNull Object object) {
    ((List) object).clear();
  }
}
