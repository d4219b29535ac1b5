/*
 * Holds a request payload of any type together with its MIME type, charset and body kind.
 */
package app.http;

import android.text.TextUtils;

public class RequestBody<T> {

  public String charset;

  public T content;

  public String contentType;

  public BodyType bodyType;

  public RequestBody(T content, String contentType, BodyType bodyType) {
    this.content = content;
    this.contentType = contentType;
    this.charset = "UTF-8";
    this.bodyType = bodyType;
  }

  /**
   * Returns null when no content type is set. Otherwise it appends the charset when there is one,
   * for example "application/json" becomes "application/json; charset=UTF-8" with the default
   * charset.
   */
  public String getContentType() {
    if (TextUtils.isEmpty(this.contentType)) {
      return null;
    } else {
      return TextUtils.isEmpty(this.charset) ?
        this.contentType :
        this.contentType + "; charset=" + this.charset;
    }
  }

  /**
   * 请求体类型
   * <li>TEXT 格式</li>
   * <li>二进制格式</li>
   * <li>表单格式</li>
   * <li>Post File 格式</li>
   */
  public enum BodyType {
    STRING_BODY,
    JSON_BODY,
    BYTE_ARRAY_BODY,
    FORM_BODY,
    POST_FILE_BODY
  }
}
