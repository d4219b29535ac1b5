/*
 * Builds the part list of a list-parts XML reply. A PartSummary is created when a Part opens under
 * the ListPartsResult root and is filled from its ETag and PartNumber children. When that Part
 * closes, it is added to the response's parts. currentPart is the state shared between the start
 * and end hooks and is null between parts.
 */
package e.q.e.e.client.response;

import com.velreren.veldarex.net.model.ListPartsResponse;
import com.velreren.veldarex.net.model.PartSummary;

import app.publish.log.UrlBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.Attributes;

public final class ListPartsHandler extends ElementHandler {
    @Override
    public void onEndElement(@NotNull String uri, @NotNull String name, @NotNull String qName) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(qName, "qName");
        boolean matches;
        // The hooks see the parent path, so a closing Part reports [ListPartsResult] and its
        // children report [ListPartsResult, Part].
        if (this.matchesPath("ListPartsResult")) {
            matches = Intrinsics.areEqual(name, "Part");
            if (matches) {
                List<PartSummary> parts = this.listPartsResponse.getParts();
                PartSummary part = this.currentPart;
                if (part == null) {
                    Intrinsics.throwNpe();
                }

                // Parts are appended in document order with no duplicate check, and currentPart is
                // cleared so the next Part starts fresh.
                parts.add(part);
                this.currentPart = null;
            }
        } else if (this.matchesPath(new String[]{"ListPartsResult", "Part"})) {
            matches = Intrinsics.areEqual(name, "ETag");
            if (matches) {
                PartSummary part = this.currentPart;
                if (part == null) {
                    Intrinsics.throwNpe();
                }

                // The trimQuotes result is stored, with null replaced by an empty string.
                String eTag = UrlBuilder.trimQuotes(this.getText());
                part.setETag(eTag == null ? "" : eTag);
            } else {
                matches = Intrinsics.areEqual(name, "PartNumber");
                if (matches) {
                    PartSummary part = this.currentPart;
                    if (part == null) {
                        Intrinsics.throwNpe();
                    }

                    // parseInt throws NumberFormatException on text that is not a plain integer,
                    // including text with surrounding whitespace; "3" gives part number 3.
                    part.setPartNumber(Integer.parseInt(this.getText()));
                }
            }
        }

    }

    @Override
    public void onStartElement(@NotNull String uri, @NotNull String localName, @NotNull String qName,
                               @NotNull Attributes attrs) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(localName, "name");
        Intrinsics.checkParameterIsNotNull(qName, "qName");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        if (this.matchesPath("ListPartsResult")) {
            boolean isPart = Intrinsics.areEqual(localName, "Part");
            if (isPart) {
                // The new part is created from 0 and null, and the end hooks of its children then
                // set its ETag and part number.
                this.currentPart = new PartSummary(0, null);
            }
        }

    }

    public ListPartsHandler(@NotNull ListPartsResponse listPartsResponse) {
        super();
        Intrinsics.checkParameterIsNotNull(listPartsResponse, "listPartsResponse");
        this.listPartsResponse = listPartsResponse;
    }

    public PartSummary currentPart;
    @NotNull
    public final ListPartsResponse listPartsResponse;
}
