/*
 * Mutable holder for parsed GIF header fields. GifDrawable reads blockIndex from its decoder's
 * header as both the frame count and the wrap-around modulus.
 */
package app.http.client.gif;

import java.util.ArrayList;
import java.util.List;

public class GifHeader {

    public List<GifFrame> frames = new ArrayList<>();

    public int status;
    public int frameCount;

    public GifFrame currentFrame;

    public int[] colorTable = null;

    public int backgroundIndex = 0;

    public int loopCount;
    public int width;
    public int height;

    public boolean transparent;
    public int blockIndex = 0;
}
