package app.http;

public interface Callback2<T> {

  void onError(Exception exception);

  void onSuccess(T response);
}
