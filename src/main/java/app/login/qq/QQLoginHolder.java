/*
 * Holds one static instance whose callback field lets the login listener deliver results to
 * whoever set it.
 */
package app.login.qq;

public class QQLoginHolder{
  public static QQLoginHolder holder = new QQLoginHolder();
  public QQLoginCallback callback;
}
