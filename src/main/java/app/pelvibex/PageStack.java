/*
 * Stack of page names in which each push is logged and saved in PrefSettings as
 * STATS_LAST_SESSION_FINAL_PAGE. That setting therefore follows pushes but is never changed by
 * pops. Lookups tolerate non-String arguments, and the page getters fall back to "default_page".
 */
package app.pelvibex;

import com.iqiyi.flag.data.local.PrefSettings;

import java.util.Stack;

import org.jetbrains.annotations.NotNull;

import app.device.util2.AppLog;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PageStack extends Stack<String> {

  @NotNull
  @Override
  public String push(@NotNull String item) {
    if (item == null) {
      Intrinsics.checkNotNullParameter(null, "item");
      throw null;
    }
    String pushed = (String) super.push(item);
    AppLog.debug(PageStack.class, "after push: " + toString() + "");
    PrefSettings.INSTANCE.setSTATS_LAST_SESSION_FINAL_PAGE(item);
    return pushed;
  }

  @NotNull
  public final String getPreviousPage() {
    // Second from the top: for [home, list, detail] size 3 gives index 1, "list"; with one page or
    // none the index is negative and "default_page" is returned.
    int index = super.size() - 2;
    return index >= 0 && index <= CollectionsKt.getLastIndex(this)
        ? get(index)
        : "default_page";
  }

  @Override
  public final boolean contains(Object elem) {
    // Here and in indexOf, lastIndexOf and remove, a non-String argument short-circuits to false
    // or -1 without a search; null passes this test and is searched for.
    if (!(elem != null ? elem instanceof String : true)) {
      return false;
    }
    return super.contains((String) elem);
  }

  @Override
  public final int indexOf(Object elem) {
    if (!(elem != null ? elem instanceof String : true)) {
      return -1;
    }
    return super.indexOf((String) elem);
  }

  @Override
  public final int lastIndexOf(Object elem) {
    if (!(elem != null ? elem instanceof String : true)) {
      return -1;
    }
    return super.lastIndexOf((String) elem);
  }

  @Override
  public final boolean remove(Object elem) {
    if (!(elem != null ? elem instanceof String : true)) {
      return false;
    }
    return super.remove((String) elem);
  }

  @Override
  public final int size() {
    return super.size();
  }


  @NotNull
  public final String getRootPage() {
    // Bottom of the stack, index 0, which is the first page pushed; "default_page" when empty.
    String rPage = CollectionsKt.getLastIndex(this) >= 0
        ? get(0)
        : "default_page";
    return rPage;
  }


  @NotNull
  @Override
  public String pop() {
    // An empty stack yields "" instead of the EmptyStackException that Stack.pop throws.
    String popped = isEmpty() ? "" : (String) super.pop();
    AppLog.debug(PageStack.class, "after pop: " + toString());
    return popped;
  }
}
