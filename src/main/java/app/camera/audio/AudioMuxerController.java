/*
 * Coordinates a MediaMuxer shared by two track writers: each writer adds its track and calls
 * startWhenReady, and the muxer starts only once both have arrived. The volatile flags let writer
 * threads see start and stop requests made on other threads.
 */
package app.camera.audio;

import android.annotation.TargetApi;
import android.media.MediaMuxer;
import android.util.Log;

public class AudioMuxerController {
    public Thread muxer_thread = null;
    public volatile boolean muxer_stoprequested = false;
    public MediaMuxer muxer = null;
    /**
     * Count of writers that have reached startWhenReady; reset to 0 when the muxer starts or stop
     * is called.
     */
    public int muxer_trackstm = 0;
    public volatile boolean muxer_started = false;

    public void stop() {
        this.muxer_started = false;
        this.muxer_trackstm = 0;
        // Copy loops poll this flag to end; stop then waits at most 100 ms for muxer_thread before
        // dropping the muxer reference.
        this.muxer_stoprequested = true;
        Thread thread = this.muxer_thread;
        if (thread != null && thread.isAlive()) {
            try {
                this.muxer_thread.join(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.muxer = null;
    }

    // The second caller starts the muxer; the first one waits until it has been started
    @TargetApi(18)
    public void startWhenReady() {
        synchronized (this) {
            this.muxer_trackstm++;
            if (this.muxer_trackstm > 1) {
                Log.d("TAG", "muxer 2");
                synchronized (this.muxer) {
                    this.muxer.start();
                }
                this.muxer_trackstm = 0;
                this.muxer_started = true;
                return;
            }
        }
        Log.d("TAG", "muxer 1");
        while (!this.muxer_started) {
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("TAG", "muxer 1 end");
    }
}
