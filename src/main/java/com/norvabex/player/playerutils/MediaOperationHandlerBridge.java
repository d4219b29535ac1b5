/*
 * Receives calls from native code for an IMediaOperationHandler. Static helpers build Java objects
 * for native code, a Bitmap and a boxed Float. OnNativeCallback routes numbered events to the
 * handler.
 */
package com.norvabex.player.playerutils;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

public class MediaOperationHandlerBridge {
	public IMediaOperationHandler callback;

	public MediaOperationHandlerBridge(IMediaOperationHandler callback) {
		this.callback = callback;
		Log.v("CLog", "MediaOperationHandlerBridge: " + callback);
	}

	static public Object createBitmapFromByteArray(int width, int height, byte[] pixel) {
		// pixel must hold at least width*height*4 bytes in ARGB_8888 order; for example, 2x2 needs
		// 16 bytes.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixel));
		return bitmap;
	}

	static public Object floatToObject(float f) {
		return Float.valueOf(f);
	}

	/**
	 * param must match the id: a String for 1 and 3, a Float for 2. Unknown ids are ignored.
	 */
	public void OnNativeCallback(int callbackId, Object param) {
		// 1: error, 2: progress, 3: complete
		switch (callbackId) {
		case 1:
			Log.v("CLog", "OnNativeCallback(), OnError");
			callback.OnError((String) param);
			break;

		case 2:
			callback.OnProgress((Float) param);
			break;

		case 3:
			Log.v("CLog", "OnNativeCallback(), OnComplete: param=" + param);
			callback.OnComplete((String) param);
			break;

		default:
			break;
		}
	}

}
