/*
 * Gson-mapped model for one styled piece of text, with content, optional style, color and link
 * read from the matching JSON keys. A static Type for a List of StyleText is built once from
 * StyleTextListToken when the class loads. Callers can hand it to Gson to turn a whole JSON array
 * into a typed list. Equality, hash and string form all use the same four fields, so two parsed
 * pieces with equal values compare equal.
 */
package e.k.f.privacy;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StyleText {
    public static final StyleText EMPTY = null;
    @NotNull
    public static final Type listType;
    @SerializedName("content")
    @NotNull
    public String content;
    @SerializedName("style")
    @Nullable
    public Integer style;
    @SerializedName("color")
    @Nullable
    public String color;
    @SerializedName("link")
    @Nullable
    public String link;

    static {
        // An anonymous TypeToken subclass is needed because generics are erased at runtime;
        // subclassing keeps List of StyleText in the superclass signature, where Gson can read it.
        Type type = new StyleTextListToken().getType();
        Intrinsics.checkExpressionValueIsNotNull(type, "object : TypeToken<List<StyleText>>() {}.type");
        listType = type;
    }

    @NotNull
    public static final Type getListType() {
        return listType;
    }

    @NotNull
    public final String getContent() {
        return content;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Identity gives true at once; otherwise only another StyleText whose four fields are each
        // equal, with null matching null, counts as equal.
        if (this != o) {
            if (o instanceof StyleText) {
                StyleText other = (StyleText) o;
                if (Intrinsics.areEqual(content, other.content) && Intrinsics.areEqual(style, other.style)
                        && Intrinsics.areEqual(color, other.color)
                        && Intrinsics.areEqual(link, other.link)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String content = this.content;
        // The hash multiplies by 31 over the same four fields that equals uses, and a null field
        // adds 0. For example, with all four fields null, every step gives 0 and the result is 0.
        int i = (content != null ? content.hashCode() : 0) * 31;
        Integer style1 = style;
        int i1 = (i + (style1 != null ? style1.hashCode() : 0)) * 31;
        String color = this.color;
        int i2 = (i1 + (color != null ? color.hashCode() : 0)) * 31;
        String link = this.link;
        return i2 + (link != null ? link.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return new StringBuilder("StyleText(content=").append(content).append(", style=").append(style)
                .append(", color=").append(color).append(", link=").append(link).append(")").toString();
    }
}
