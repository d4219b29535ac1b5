/*
 * Turns response text into a typed result; the byte-array variant returns null unless overridden.
 */
package app.http.parser;

public abstract class ResponseParser<T> {

  public abstract T parse(String content, String charset);

  public T parse(byte[] content, String charset) {
    return null;
  }
}
