/*
 * Turns a key into key=value using the captured map, serving as the element formatter for
 * joinToString in SignedInterceptor's signing step.
 */
package app.upload.net;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class QueryParamFormatter extends Lambda implements Function1 {
  public final Map $params;

  public QueryParamFormatter(Map $params) {
    super(1);
    this.$params = $params;
  }

  @Override
  public final Object invoke(Object o) {
    String it = (String) o;
    if (it == null) {
      Intrinsics.checkNotNullParameter(null, "it");
      throw null;
    }
    StringBuilder sb = new StringBuilder();
    sb.append(it);
    sb.append("=");
    // A key missing from the map gets the text null, so an absent ts gives ts=null.
    return sb.toString() + $params.get(it);
  }
}
