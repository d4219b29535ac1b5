/*
 * When run, calls loadOaidEntry on the helper that OaidService.getHelper returns for the given
 * service.
 */
package app.ids.oaid;

import org.velreren.video.util.oaid.OaidService;

public class OaidInitTask implements Runnable {
    public final OaidService service;
    public OaidInitTask(OaidService service) {
        this.service = service;
    }

    @Override
    public void run() {
        OaidService.getHelper(service).loadOaidEntry();
    }
}
