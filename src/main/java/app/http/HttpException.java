/*
 * Checked exception that carries an HTTP status code and a message.
 */
package app.http;

public class HttpException extends Exception {

  public int code;

  public String message;

}
