/*
 * Eight shared font suppliers, one per constant. When invoked, each loads a fixed .otf file name
 * through FontManager.loadFont. The constant's index selects the file name, so the link between
 * constant and file exists only in the switch in invoke.
 */
package unnamed;

import app.device.util.FontManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FontLoader extends Lambda implements Function0 {
    /**
     * Each constant is created once with its own index. A FontLoader built with any index outside
     * 0 to 7 reaches throw null when invoked.
     */
    public static final FontLoader DIN_BLACK = new FontLoader(0);
    public static final FontLoader DIN_BOLD = new FontLoader(1);
    public static final FontLoader DIN_MEDIUM = new FontLoader(2);
    public static final FontLoader GOTHAM_BOLD = new FontLoader(3);
    public static final FontLoader HYQH_90W = new FontLoader(4);
    public static final FontLoader HYQH_75W = new FontLoader(5);
    public static final FontLoader KLAVIKA_BOLD_CAPS_ITALIC = new FontLoader(6);
    public static final FontLoader NOTO_SANS_BOLD = new FontLoader(7);
    public final int index;

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Nothing is cached here: each invoke calls loadFont again, and whether the loaded
                // font is reused depends on FontManager.
                return FontManager.loadFont(FontManager.INSTANCE, "din_black.otf");
            case 1:
                return FontManager.loadFont(FontManager.INSTANCE, "din_bold.otf");
            case 2:
                return FontManager.loadFont(FontManager.INSTANCE, "din_medium.otf");
            case 3:
                return FontManager.loadFont(FontManager.INSTANCE, "gotham_bold.otf");
            case 4:
                return FontManager.loadFont(FontManager.INSTANCE, "hyqh_90w.otf");
            case 5:
                return FontManager.loadFont(FontManager.INSTANCE, "hyqh_75w.otf");
            case 6:
                return FontManager.loadFont(FontManager.INSTANCE, "klavika_bold_caps_italic_sctf.otf");
            case 7:
                return FontManager.loadFont(FontManager.INSTANCE, "noto_sans_bold.otf");
            default:
                throw null;
        }
    }

    public FontLoader(int i) {
        super(0);
        this.index = i;
    }
}
