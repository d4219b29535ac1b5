/*
 * Turns the mdid SDK's support callback into a stored result. It copies the supported flag and the
 * three identifiers into the DeviceIdInfo that OaidHelper.requestMdid created, stamps it, and
 * passes it to OaidHelper.storeResult. The same info object is also held by that method's delayed
 * timer task, so the later store merges whatever this callback filled in.
 */
package app.ids.oaid;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Identifier listener that populates an {@link DeviceIdInfo} with
 * the supplier-provided identifiers and forwards the result
 * to the parent {@link OaidHelper}.
 */
public class MdidListener implements IIdentifierListener {
    public final DeviceIdInfo result;
    public final OaidHelper owner;

    public MdidListener(OaidHelper owner, DeviceIdInfo info) {
        this.owner = owner;
        this.result = info;
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier supplier) {
        result.supported = supported;
        if (supplier != null) {
            try {
                String oaid = supplier.getOAID();
                String vaid = supplier.getVAID();
                String aaid = supplier.getAAID();
                // Null identifiers become empty strings, so this path stores no null identifier
                // fields.
                if (oaid == null) {
                    oaid = "";
                }
                result.oaid = oaid;
                if (vaid == null) {
                    vaid = "";
                }
                result.vaid = vaid;
                if (aaid == null) {
                    aaid = "";
                }
                result.aaid = aaid;
                supplier.shutDown();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Runs even when supplier is null or reading it threw, so an unsupported device still
        // produces a stored result.
        result.timeStamp = System.currentTimeMillis();
        result.sdkSign = DeviceIdInfo.computeSign(owner.context);
        OaidHelper.storeResult(owner, owner.context, result);
    }
}
