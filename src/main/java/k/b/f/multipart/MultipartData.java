/*
 * Mutable holder for multipart form input: a list of file parts and a map of text fields, each
 * null until something is added.
 */
package k.b.f.multipart;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Multipart 的数据
 */
@SuppressWarnings("WeakerAccess")
public class MultipartData {

    /**
     * 多个文件
     */
    public List<Part> files = null;

    /**
     * 表单集合
     */
    public Map<String, String> formFields = null;

    public static class Part {
        /**
         * 提交参数名
         */
        public String name;

        /**
         * 文件名
         */
        public String filename;

        public File file;

        /**
         * Raw bytes used when file is null; the constructor always leaves it null, so it must be
         * set directly.
         */
        public byte[] content;

        public Part(String paramName, String fileName, File file) {
            this.name = paramName;
            this.filename = fileName;
            this.file = file;
            this.content = null;
        }
    }
}
