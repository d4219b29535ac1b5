package app.flag.misc;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * Resize suffix formatter.
 */
public final class ResizeSuffixFormatter extends Lambda<CharSequence> implements Function1<MatchResult, CharSequence> {

    public final int width;
    public final int height;

    /**
     * Builds "_width_height" scaled by the size limit, followed by "." and the group
     * taken from the match when that group is not blank.
     *
     * @return Formatted suffix.
     */
    @Override
    public CharSequence invoke(MatchResult matchResult) {
        if (matchResult == null) {
            Intrinsics.checkNotNullParameter(null, "matchResult");
            throw null;
        }

        List<String> extensions = matchResult.getGroupValues();

        // An empty group list is treated like no match and leaves no extension.
        if (extensions.isEmpty()) {
            extensions = null;
        }

        String ext = extensions != null ? CollectionsKt.last(extensions) : null;

        if (ext != null && StringsKt.isBlank(ext)) {
            ext = null;
        }

        String suffix = ext != null ? "." + ext : "";

        // With width 100, height 50, a size limit of 2 and extension "jpg", this gives
        // "_200_100.jpg". A blank extension gives "_200_100".
        return "_" + width * ImageUrlUtil.INSTANCE.getSizeLimit() + '_' + height * ImageUrlUtil.INSTANCE.getSizeLimit() + suffix;
    }

    public ResizeSuffixFormatter(int width, int height) {
        super(1);
        this.width = width;
        this.height = height;
    }
}
