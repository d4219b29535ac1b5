/*
 * Holds the patch result service so that ScreenOffReceiver can pass it to killQuietly once the
 * screen goes off.
 */
package app.net.util;

import com.velreren.qyhotfix.tinker.PatchResultServiceEx;

public class PatchResultCallback implements PatchResultServiceEx.ScreenOffWaiter.ScreenOffCallback {

    public final PatchResultServiceEx service;

    public PatchResultCallback(PatchResultServiceEx service) {
        this.service = service;
    }

}
