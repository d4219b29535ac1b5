package app.flag.state;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TagHolder {

    @Nullable
    public final Object tag;

    /**
     * @param mask Bit 0 set means the tag is left out and stays null.
     */
    public TagHolder(Object tag, int mask) {
        // Mask 1 or 3 drops the tag. Mask 0 or 2 keeps it.
        this.tag = (mask & 1) != 0 ? null : tag;
    }

    public TagHolder(@Nullable Object tag) {
        this.tag = tag;
    }

    public TagHolder() {
        this(null);
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    @Override @NotNull
    public String toString() {
        // Goes through getTag so subclass overrides show in the output.
        return getClass().getSimpleName() + "(tag = " + getTag() + ")";
    }
}
