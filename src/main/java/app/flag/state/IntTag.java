/*
 * Tag holder that also carries an int index fixed at construction.
 */
package app.flag.state;

import org.jetbrains.annotations.Nullable;

public final class IntTag extends TagHolder {

    public final int index;

    public IntTag(@Nullable Object tag, int index) {
        super(tag);
        this.index = index;
    }
}
