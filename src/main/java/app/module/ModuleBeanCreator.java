package app.module;

import android.os.Parcel;
import android.os.Parcelable;

    /**
     * Rebuilds ModuleBean through its Parcel constructor, so field order must match writeToParcel.
     */
    public final class ModuleBeanCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            return new ModuleBean(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new ModuleBean[size];
        }
    }
