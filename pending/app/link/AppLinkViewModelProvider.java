package app.link;

import a.a.b.w;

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
    return (LinkViewModel) w.a(this.activity).a(AppLinkViewModel.class).a(LinkViewModel.class);
  }
}
