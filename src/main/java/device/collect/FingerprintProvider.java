/*
 * Supplies the three synchronous fingerprint reads from DeviceInfoCollector with the application
 * context; getDfpSignature returns getFingerPrint, getDfpFingerprint returns getDevEnvInfo and
 * getDfpTicket returns getFingerPrintLocal.
 */
package device.collect;

import org.velreren.context.EltaRio;

public abstract class FingerprintProvider extends FingerprintCommunication {

    public String getDfpSignature() {
        return DeviceInfoCollector.Holder.instance.getFingerPrint(EltaRio.getAppContext());
    }

    public String getDfpFingerprint() {
        return DeviceInfoCollector.Holder.instance.getDevEnvInfo(EltaRio.getAppContext());
    }

    public String getDfpTicket() {
        return DeviceInfoCollector.Holder.instance.getFingerPrintLocal(EltaRio.getAppContext());
    }

}
