/*
 * Recreates UserInfo2.TennisVip from a Parcel through its Parcel constructor and supplies typed
 * arrays for unparceling.
 */
package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TennisVipCreator implements Parcelable.Creator {
   /** {@inheritDoc} */
   @Override
   public Object createFromParcel(Parcel parcel) {
     return new UserInfo2.TennisVip(parcel);
  }

   /** {@inheritDoc} */
   @Override
   public Object[] newArray(int size) {
     // Slots start null until the caller fills them.
     return new UserInfo2.TennisVip[size];
  }
}
