/*
 * Tag holder that also carries one boolean flag fixed at construction.
 */
package app.flag.state;

import org.jetbrains.annotations.Nullable;

public final class BooleanTag extends TagHolder {

    public final boolean flag;

    public BooleanTag(@Nullable Object tag, boolean flag) {
        super(tag);
        this.flag = flag;
    }
}
