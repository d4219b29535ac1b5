/*
 * Rebuilds a UserInfo2.FunVip by handing the Parcel to that class's Parcel constructor during
 * Android unparceling.
 */
package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class FunVipCreator implements Parcelable.Creator {
   /** {@inheritDoc} */
   @Override
   public Object createFromParcel(Parcel parcel) {
     return new UserInfo2.FunVip(parcel);
  }

   /** {@inheritDoc} */
   @Override
   public Object[] newArray(int size) {
     // The array's slots all start null, and the caller fills them.
     return new UserInfo2.FunVip[size];
  }
}
