/*
 * Form data for a multipart upload: text fields plus file parts, both left null until assigned.
 */
package app.http.form;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MultipartForm {

  public Map<String, String> params = null;

  public List<FilePart> parts = null;

  /**
   * One uploaded file, with its form field name and the file name to send.
   */
  public static class FilePart {

    public String name;

    public String fileName;

    public File file;

    public FilePart(String name, String fileName, File file) {
      this.name = name;
      this.fileName = fileName;
      this.file = file;
    }
  }
}
