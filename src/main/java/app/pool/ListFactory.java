/*
 * Creates a new empty ArrayList whenever a pool needs one.
 */
package app.pool;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class ListFactory implements Pools.Factory {
  @NonNull
  @Override
  public Object create() {
    return new ArrayList();
  }
}
