package app.flag.misc;

import java.util.List;

/**
 * Resize suffix formatter.
 */
public final class ResizeSuffixFormatter extends g.g.b.j_2 implements g.g.a.b_2 {

    public final int width;
    public final int height;

    /**
     * Builds "_width_height" scaled by the size limit, followed by "." and the group
     * taken from the match when that group is not blank.
     *
     * @return Formatted suffix.
     */
    @Override
    public Object invoke(Object o) {
        g.l.h_2 matchResult = (g.l.h_2) o;
        if (matchResult == null) {
            g.g.b.i_2.a("matchResult");
            throw null;
        }

        List<String> extensions = ((g.l.l_2) matchResult).a();

        // An empty group list is treated like no match and leaves no extension.
        if (extensions.isEmpty()) {
            extensions = null;
        }

        String ext = extensions != null ? g.b.h_2.b(extensions) : null;

        if (ext != null && g.l.r.b((CharSequence) ext)) {
            ext = null;
        }

        String suffix = ext != null ? "." + ext : "";

        // With width 100, height 50, a size limit of 2 and extension "jpg", this gives
        // "_200_100.jpg". A blank extension gives "_200_100".
        return "_" + width * ImageUrlUtil.getSizeLimit(ImageUrlUtil.INSTANCE) + '_' + height * ImageUrlUtil.getSizeLimit(ImageUrlUtil.INSTANCE) + suffix;
    }

    public ResizeSuffixFormatter(int width, int height) {
        super(1);
        this.width = width;
        this.height = height;
    }
}
