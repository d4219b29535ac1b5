package app.image.fresco;

/**
 * Fresco 解码配置
 */
public final class DecodeSizeFactory implements e.h.i.h.e_2 {

    @Override
    public e.h.i.j.h_2 a(int sampleSize) {
        // good enough from the 5th scan on, never full quality
        return new e.h.i.j.g_2(sampleSize, sampleSize >= 5, false);
    }

    @Override
    public int b(int sampleSize) {
        // skip one scan between decodes
        return sampleSize + 2;
    }
}
