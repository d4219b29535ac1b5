/*
 * Tag holder that stores its tag in its own field and returns it from getTag, while the inherited
 * tag stays null.
 */
package app.flag.state;

import org.jetbrains.annotations.Nullable;

public final class FieldTag extends TagHolder {

    @Nullable
    public final Object tag;

    public FieldTag(@Nullable Object tag, boolean tag2) {
        super(null, 1);
        this.tag = tag;
    }

    @Override
    @Nullable
    public Object getTag() {
        return tag;
    }
}
