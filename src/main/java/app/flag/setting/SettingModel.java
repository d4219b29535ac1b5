/*
 * Supplies settings data: the bound phone number from the passport module with its middle
 * characters masked, and a fixed version name.
 */
package app.flag.setting;

import app.device.model.PooledParcelable;
import app.bus.marker.BusSubscriber;
import app.bus.BusObject;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.velreren.video.module.icommunication.ModuleManager;

public final class SettingModel extends BusObject
    implements BusSubscriber
{

    // Bound phone number with the characters at positions 3 to 6 masked
    @NotNull
    public final String getMaskedPhone()
    {
        String phone = (String)ModuleManager.getInstance().getPassportModule()
                .getDataFromModule(PooledParcelable.obtain(106));
        // A null phone becomes "", an empty one is returned unchanged, and any other has indices 3
        // through 6 replaced, so "12345678901" becomes "123****8901".
        if (phone != null)
        {
            if ((phone.length() == 0 ? 1 : 0) == 0)
            {
                StringBuilder builder = new StringBuilder(phone);
                for (int i = 3; i <= 6; i++)
                {
                    builder.setCharAt(i, '*');
                }
                phone = builder.toString();
                Intrinsics.checkExpressionValueIsNotNull(phone, "newPhone.toString()");
            }
        } else
        {
            phone = "";
        }
        return phone;
    }

    @NotNull
    public final String getVersionName()
    {
        // A constant string, not read from the installed package.
        return "1.2.5";
    }
}
