/*
 * Base SAX handler that tracks the path of open element names and the text of the latest element,
 * and gives subclasses start and end hooks. startElement clears the text, calls onStartElement and
 * then pushes the name. endElement pops the name and then calls onEndElement, so both hooks see
 * the parent's path rather than one that includes the current element. Subclasses compare that
 * path with matchesPath and read getText when an element ends.
 */
package e.q.e.e.client.response;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public abstract class ElementHandler extends DefaultHandler {

    public void onStartElement(@NotNull String uri, @NotNull String localName, @NotNull String qName,
                               @NotNull Attributes attrs) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(localName, "name");
        Intrinsics.checkParameterIsNotNull(qName, "qName");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public abstract void onEndElement(@NotNull String uri, @NotNull String localName, @NotNull String qName);

    /**
     * Appends the parsed characters to the text of the current element.
     */
    @Override
    public void characters(@NotNull char[] ch, int start, int length) {
        Intrinsics.checkParameterIsNotNull(ch, "ch");
        this.text.append(ch, start, length);
    }

    /**
     * Clears the internal StringBuilder used to capture the 'text' of an XML
     * element, calls onStartElement() and then pushes the element onto the path.
     */
    @Override
    public void startElement(@NotNull String uri, @NotNull String localName, @NotNull String qName,
                             @NotNull Attributes attrs) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(localName, "name");
        Intrinsics.checkParameterIsNotNull(qName, "qName");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        // Clearing here means getText at an element's end returns only the text read since the
        // last element started. A parent's own text is therefore lost once a child opens, while
        // leaf elements keep their full text.
        this.text.setLength(0);
        this.onStartElement(uri, localName, qName, attrs);
        this.path.add(localName);
    }

    /**
     * Pops the completed element from the path, then calls onEndElement().
     */
    @Override
    public void endElement(@NotNull String uri, @NotNull String localName, @NotNull String qName) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(localName, "name");
        Intrinsics.checkParameterIsNotNull(qName, "qName");
        // removeLast throws NoSuchElementException on an empty path, so start and end calls must
        // be balanced, as a SAX parser delivers them.
        this.path.removeLast();
        this.onEndElement(uri, localName, qName);
    }

    /**
     * Checks whether the current element path equals the given one; "*" matches any element.
     */
    public final boolean matchesPath(@NotNull String... path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // Lengths must match first. With the path [ListPartsResult, Part], the pattern
        // (ListPartsResult, *) matches but (ListPartsResult) does not, and a call with no
        // arguments matches only an empty path.
        if (path.length != this.path.size()) {
            return false;
        }
        int i = 0;
        for (String pathElement : this.path) {
            String element = path[i];
            if (!Intrinsics.areEqual(element, "*") && !Intrinsics.areEqual(element, pathElement)) {
                return false;
            }
            i++;
        }
        return true;
    }

    // Accessors
    @NotNull
    public final String getText() {
        String text = this.text.toString();
        Intrinsics.checkExpressionValueIsNotNull(text, "text.toString()");
        return text;
    }

    @NotNull
    public final StringBuilder text = new StringBuilder();
    @NotNull
    public final LinkedList<String> path = new LinkedList<>();

}
