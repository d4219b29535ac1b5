/*
 * SAX handler that copies the UploadId text of an initiate-multipart-upload XML reply into the
 * response passed to its constructor.
 */
package e.q.e.e.client.response;

import com.velreren.veldarex.net.model.InitiateMultipartUploadResponse;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InitiateMultipartUploadHandler extends ElementHandler {
    @NotNull
    public final InitiateMultipartUploadResponse response;

    @Override
    public void onEndElement(@NotNull String uri, @NotNull String localName, @NotNull String qName) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(localName, "name");
        Intrinsics.checkParameterIsNotNull(qName, "qName");
        // The path has already been popped, so only an UploadId that is a direct child of the
        // InitiateMultipartUploadResult root matches; an UploadId nested deeper is ignored.
        if (this.matchesPath("InitiateMultipartUploadResult") && Intrinsics.areEqual(localName, "UploadId")) {
            this.response.setUploadId(this.getText());
        }

    }

    public InitiateMultipartUploadHandler(@NotNull InitiateMultipartUploadResponse initiateMultipartUploadResponse) {
        super();
        Intrinsics.checkParameterIsNotNull(initiateMultipartUploadResponse, "initiateMultipartUploadResponse");
        this.response = initiateMultipartUploadResponse;
    }
}
