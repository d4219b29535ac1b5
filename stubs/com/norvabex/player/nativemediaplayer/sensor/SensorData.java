// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.nativemediaplayer.sensor;

/** A 4x4 head-view matrix, column-major as the tracker fills it. */
public class SensorData {
    public final float[] headView = new float[16];

    /** Turns the matrix into row-major order in place. */
    public void transpose() {
        for (int r = 0; r < 4; r++) {
            for (int c = r + 1; c < 4; c++) {
                float t = headView[r * 4 + c];
                headView[r * 4 + c] = headView[c * 4 + r];
                headView[c * 4 + r] = t;
            }
        }
    }
}
