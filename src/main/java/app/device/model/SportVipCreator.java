/*
 * Recreates UserInfo2.SportVip objects from a Parcel and allocates typed arrays of them for
 * Android's Parcelable machinery.
 */
package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SportVipCreator implements Parcelable.Creator {
   /** {@inheritDoc} */
   @Override
   public Object createFromParcel(Parcel parcel) {
     return new UserInfo2.SportVip(parcel);
  }

   /** {@inheritDoc} */
   @Override
   public Object[] newArray(int size) {
     // Size zero yields an empty array.
     return new UserInfo2.SportVip[size];
  }
}
