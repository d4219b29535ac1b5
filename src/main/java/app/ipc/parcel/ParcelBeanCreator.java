/*
 * Parcelable creator that rebuilds FingerprintRequest objects from a Parcel through their Parcel
 * constructor and allocates FingerprintRequest arrays.
 */
package app.ipc.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelBeanCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return new FingerprintRequest(parcel);
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return new FingerprintRequest[size];
  }
}
