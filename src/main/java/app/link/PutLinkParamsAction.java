/*
 * As a no-argument function, it builds a LinkParams from the captured path, target, key and login.
 * It stores that LinkParams in the captured bundle under the LINK_PARAMS key and returns Unit.
 */
package app.link;

import android.os.Bundle;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PutLinkParamsAction extends Lambda implements Function0 {
  public final Bundle $this_putLinkParams;
  public final String $path;
  public final int $to;
  public final String $key;
  public final int $login;

  public PutLinkParamsAction(Bundle bundle, String
      path, int to,
      String key, int login) {
    super(0);
    this.$this_putLinkParams = bundle;
    this.$path = path;
    this.$to = to;
    this.$key = key;
    this.$login = login;
  }

  @Override
  public Object invoke() {
    String path = this.$path;
    int to = this.$to;
    String key = this.$key;
    int login = this.$login;
    // Each call creates a new LinkParams and replaces whatever was under this key in the bundle.
    this.$this_putLinkParams.putParcelable("com.iqiyi.flag.extra.LINK_PARAMS",
        new LinkParams(path, to, key, login));
    return Unit.INSTANCE;
  }
}
