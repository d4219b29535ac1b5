/*
 * SAX handler that copies the Location text of a complete-multipart-upload XML reply into the
 * response object passed to its constructor.
 */
package e.q.e.e.client.response;

import com.velreren.veldarex.net.model.CompleteMultipartUploadResponse;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CompleteMultipartUploadHandler extends ElementHandler {

    @Override
    public void onEndElement(@NotNull String uri, @NotNull String name, @NotNull String qName) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(qName, "qName");
        // ElementHandler pops the path before onEndElement, so when Location ends the path is just
        // the root. A Location directly inside CompleteMultipartUploadResult matches, while a
        // Location nested deeper does not.
        if (this.matchesPath(new String[]{"CompleteMultipartUploadResult"})) {
            boolean isLocation = Intrinsics.areEqual(name, "Location");
            if (isLocation) {
                this.response.setLocation(this.getText());
            }
        }

    }

    public CompleteMultipartUploadHandler(@NotNull CompleteMultipartUploadResponse completeMultipartUploaderResponse) {
        super();
        Intrinsics.checkParameterIsNotNull(completeMultipartUploaderResponse, "completeMultipartUploaderResponse");
        this.response = completeMultipartUploaderResponse;
    }

    @NotNull
    public final CompleteMultipartUploadResponse response;
}
