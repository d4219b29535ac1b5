/*
 * Invoked as a no-argument function, it looks up the activity's AppLinkViewModel through
 * ViewModelProviders and returns the LinkViewModel controller registered on it.
 */
package app.link;

import android.arch.lifecycle.ViewModelProviders;

import com.iqiyi.flag.link.AppLinkActivity;
import com.iqiyi.flag.link.AppLinkViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppLinkViewModelProvider extends Lambda implements Function0 {
  public final AppLinkActivity activity;

  public AppLinkViewModelProvider(AppLinkActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    // Repeated calls get the same AppLinkViewModel while the activity's view model store lives.
    return ViewModelProviders.of(this.activity).get(AppLinkViewModel.class).getController(LinkViewModel.class);
  }
}
