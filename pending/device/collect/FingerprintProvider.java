package device.collect;

import org.velreren.context.EltaRio;

/**
 * Getter names differ from what they return: getDfpFingerprint returns getDevEnvInfo,
 * getDfpSignature returns getFingerPrint.
 */
public class FingerprintProvider extends FingerprintCommunication {

    public String getDfpSignature() {
        return DeviceInfoCollector.Holder.INSTANCE.getFingerPrint(EltaRio.c());
    }

    public String getDfpFingerprint() {
        return DeviceInfoCollector.Holder.INSTANCE.getDevEnvInfo(EltaRio.c());
    }

    public String getDfpTicket() {
        return DeviceInfoCollector.Holder.INSTANCE.getFingerPrintLocal(EltaRio.c());
    }

}
