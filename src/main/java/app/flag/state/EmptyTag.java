/*
 * Tag holder with no extra data; the no-argument constructor leaves the tag null.
 */
package app.flag.state;

import org.jetbrains.annotations.Nullable;

public final class EmptyTag extends TagHolder {

    public EmptyTag() {
        this(null);
    }

    public EmptyTag(@Nullable Object tag) {
        super(tag);
    }
}
