/*
 * Holds three integer resource identifier constants, one for each named native library.
 */
package app.editor;

public final class NativeLibResIds {
    public final static int libeditengine = 2131755018;

    public final static int libffmpeg_armv7_neon_nle = 2131755019;

    public final static int libvideoar_render = 2131755020;
}
