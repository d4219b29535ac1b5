/*
 * Lets Android unparcel UserInfo2.LoginResponse; the class's Parcel constructor reads the fields
 * back.
 */
package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LoginResponseCreator implements Parcelable.Creator {
   /** {@inheritDoc} */
   @Override
   public Object createFromParcel(Parcel parcel) {
     return new UserInfo2.LoginResponse(parcel);
  }

   /** {@inheritDoc} */
   @Override
   public Object[] newArray(int size) {
     // Returns an array with every slot null, sized exactly as requested.
     return new UserInfo2.LoginResponse[size];
  }
}
