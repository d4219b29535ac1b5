package app.http.client.gif;

/**
 * One frame of a GIF as a header lists it. The frames themselves are read and drawn by the decoder (glide's
 * gifdecoder), so nothing reads these entries.
 */
public class GifFrame {
}
