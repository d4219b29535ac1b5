/*
 * Proxy handler that returns null for every method called on the proxy.
 */
package app.ui.compat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class NullInvocationHandler implements
    InvocationHandler {

  /**
   * A proxied method with a primitive return type will throw NullPointerException when it gets
   * this null.
   */
  @Override
  public Object invoke(Object proxy, Method method, Object[] args) {
    return null;
  }
}
