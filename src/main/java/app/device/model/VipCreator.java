/*
 * Turns a Parcel back into a UserInfo2.Vip by calling that class's Parcel constructor.
 */
package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class VipCreator implements Parcelable.Creator {
   /** {@inheritDoc} */
   @Override
   public Object createFromParcel(Parcel parcel) {
     return new UserInfo2.Vip(parcel);
  }

   /** {@inheritDoc} */
   @Override
   public Object[] newArray(int size) {
     // Yields a typed array whose slots all begin null.
     return new UserInfo2.Vip[size];
  }
}
