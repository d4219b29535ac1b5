package app.http.client.gif.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.http.client.gif.GifDrawable;
import app.http.client.gif.GifHeader;

/**
 * GIF decoding for the legacy image loader. The frames are decoded by glide's gifdecoder; this class keeps the
 * members GifDrawable and the disk cache use: the raw data, the header (blockIndex = frame count) and the index of
 * the frame that getNextFrame returns.
 */
public class GifDecoder {
    public GifHeader header;
    public byte[] data;
    public int currentFrameIndex = -1;
    public Context context;
    private StandardGifDecoder frames;

    public GifDecoder() {
    }

    public GifDecoder(Context context) {
        this.context = context;
    }

    public void setData(GifHeader header, byte[] data) {
        this.header = header;
        this.data = data;
        this.currentFrameIndex = -1;
        frames = new StandardGifDecoder(new SimpleBitmapProvider());
        frames.read(data);
    }

    /** The frame at currentFrameIndex (0 when none was chosen yet), or null when it can't be decoded. */
    public Bitmap getNextFrame() {
        if (frames == null || frames.getFrameCount() <= 0) {
            return null;
        }
        int target = Math.max(0, currentFrameIndex) % frames.getFrameCount();
        if (frames.getCurrentFrameIndex() > target) {
            frames.resetFrameIndex();
        }
        while (frames.getCurrentFrameIndex() < target) {
            frames.advance();
        }
        return frames.getNextFrame();
    }

    public int getDelay(int index) {
        return frames != null ? frames.getDelay(index) : -1;
    }

    /** Reads a whole GIF; null when it is not a readable GIF. A width or height of 0 means the GIF's own size. */
    public GifDrawable decode(InputStream in, int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        byte[] bytes = out.toByteArray();
        StandardGifDecoder reader = new StandardGifDecoder(new SimpleBitmapProvider());
        if (reader.read(bytes) != StandardGifDecoder.STATUS_OK || reader.getFrameCount() <= 0) {
            return null;
        }
        GifHeader gifHeader = new GifHeader();
        gifHeader.status = reader.getStatus();
        gifHeader.frameCount = reader.getFrameCount();
        gifHeader.blockIndex = reader.getFrameCount();
        gifHeader.width = reader.getWidth();
        gifHeader.height = reader.getHeight();
        gifHeader.loopCount = reader.getNetscapeLoopCount();
        reader.advance();
        Bitmap firstFrame = reader.getNextFrame();
        if (firstFrame == null) {
            return null;
        }
        return new GifDrawable(context, width > 0 ? width : gifHeader.width, height > 0 ? height : gifHeader.height,
                gifHeader, bytes, firstFrame, true);
    }

    private static final class SimpleBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
