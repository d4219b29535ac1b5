/*
 * Tag holder that carries a nullable boxed Long and a separate primitive long, both fixed at
 * construction and stored independently, with no check between them.
 */
package app.flag.state;

import org.jetbrains.annotations.Nullable;

public final class LongTag extends TagHolder {

    @Nullable
    public final Long boxedValue;

    public final long primitiveValue;

    public LongTag(@Nullable Long boxedValue, long primitiveValue, @Nullable Object tag) {
        super(tag);
        this.boxedValue = boxedValue;
        this.primitiveValue = primitiveValue;
    }
}
