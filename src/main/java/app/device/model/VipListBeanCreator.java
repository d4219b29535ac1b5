/*
 * Unparcels UserInfo2.VipListBean entries through their Parcel constructor and allocates typed
 * arrays for lists of them.
 */
package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class VipListBeanCreator implements Parcelable.Creator {
   /** {@inheritDoc} */
   @Override
   public Object createFromParcel(Parcel parcel) {
     return new UserInfo2.VipListBean(parcel);
  }

   /** {@inheritDoc} */
   @Override
   public Object[] newArray(int size) {
     // A zero size yields an empty array.
     return new UserInfo2.VipListBean[size];
  }
}
