/*
 * Turns form data collected by its Builder into an OkHttp multipart/form-data body. The Builder
 * creates the file list and field map on first use. createBody adds every file part, taken from
 * its File or else from its bytes, and then one text part per field. File parts are typed with the
 * base class's content type, which the constructor sets to application/octet-stream.
 */
package k.b.f.multipart;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.body.AbstractBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartRequest extends AbstractBody<MultipartData> {

    /**
     * Keeps the builder's data object itself, so later addFile or addField calls on that builder
     * change what createBody sends.
     */
    public MultipartRequest(Builder builder) {
        content = builder.data;
        charset = "";
        contentType = "application/octet-stream";
    }

    @Override
    public RequestBody createBody() {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        // 添加文件参数
        List<MultipartData.Part> files = content.files;
        if (files != null && files.size() > 0) {
            for (MultipartData.Part part : files) {
                // A part with neither file nor content is skipped without error.
                if (part.file != null) { // 通过路径创建 Part
                    multipartBuilder.addFormDataPart(
                            part.name,
                            part.filename,
                            RequestBody.create(MediaType.parse(getContentType()), part.file)
                    );
                } else if (part.content != null) { // 通过二进制流创建 Part
                    multipartBuilder.addFormDataPart(
                            part.name,
                            part.filename,
                            RequestBody.create(MediaType.parse(getContentType()), part.content)
                    );
                }
            }
        }

        // 添加表单参数
        Map<String, String> formFields = content.formFields;
        if (formFields != null && formFields.size() > 0) {
            // Iterates in HashMap order, so fields are not sent in the order they were added.
            for (String key : formFields.keySet()) {
                multipartBuilder.addFormDataPart(key, formFields.get(key));
            }
        }
        // OkHttp's build() throws IllegalStateException when no part was added, e.g. no usable
        // files and no fields.
        return multipartBuilder.build();
    }

    public static class Builder {
        public MultipartData data;

        public Builder() {
            data = new MultipartData();
        }

        public Builder addFile(String paramName, String serverPath, File file) {
            if (data.files == null) {
                data.files = new ArrayList<>();
            }
            data.files.add(new MultipartData.Part(paramName, serverPath, file));
            return this;
        }

        public Builder addField(String name, String value) {
            // Null or empty names and values are dropped silently; a repeated name replaces the
            // earlier value.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                return this;
            }
            if (data.formFields == null) {
                data.formFields = new HashMap<>();
            }
            data.formFields.put(name, value);
            return this;
        }
    }
}
