package app.http;

public abstract class SimpleCallback<T> implements Callback2<T> {

  @Override
  public void onSuccess(T response) {

  }
}
