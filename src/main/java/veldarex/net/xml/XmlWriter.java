/*
 * Writes XML into a StringBuilder while names tracks open elements as a stack: startElement
 * pushes, and endElement pops and closes the innermost one, so calls must nest. toString returns
 * the text so far whether or not elements remain open.
 */
package veldarex.net.xml;


import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class XmlWriter {
    @NotNull
    public List<String> names = new ArrayList<>();

    @NotNull
    public StringBuilder buffer = new StringBuilder();

    /**
     * Open an element
     * @param name String
     */
    @NotNull
    public final XmlWriter startElement( @NotNull String name) {
        // Names are written unescaped, so callers must pass valid element names.
        buffer.append("<").append(name).append(">");
        names.add(name);
        return this;
    }

    /**
     * Escapes tab, newline, CR, quote, &, < and >, and copies other characters unchanged. Example:
     * "a<b" becomes "a&lt;b".
     */
    @NotNull
    public final XmlWriter writeText(@NotNull String value) {
        int lastCutIndex = 0;
        String r = null;

        // Unescaped runs are copied in one append, from lastCutIndex up to the special character.
        // Example: "x&y\n" appends "x", "&amp;", "y", "&#10;". Single quotes are not escaped.
        for(int i = 0; i < value.length(); ++i) {
            char character = value.charAt(i);
            switch(character) {
                case '\t':
                    r = "&#9;";
                    break;
                case '\n':
                    r = "&#10;";
                    break;
                case '\r':
                    r = "&#13;";
                    break;
                case '"':
                    r = "&quot;";
                    break;
                case '&':
                    r = "&amp;";
                    break;
                case '<':
                    r = "&lt;";
                    break;
                case '>':
                    r = "&gt;";
                    break;
                default:
                    r = null;
            }

            if (r != null) {
                if (lastCutIndex < i) {
                    buffer.append(value, lastCutIndex, i);
                }

                buffer.append(r);
                lastCutIndex = i + 1;
            }
        }

        // Copies the tail after the last escaped character, or the whole value if nothing was
        // escaped; an empty value appends nothing.
        if (lastCutIndex < value.length()) {
            buffer.append(value, lastCutIndex, value.length());
        }

        return this;
    }

    @NotNull
    public final XmlWriter endElement() {
        // 断言List不为空，开启断言时为空抛异常
        boolean result = names.size() > 0;
        if (kotlin._Assertions.ENABLED && !result) {
            throw new AssertionError("Assertion failed");
        }

        // With assertions off, an empty stack makes remove(-1) throw IndexOutOfBoundsException.
        String elementName = names.remove(names.size() - 1);
        buffer.append("</").append(elementName).append(">");
        return this;
    }

    @Override
    @NotNull
    public String toString() {
        return buffer.toString();
    }

}
