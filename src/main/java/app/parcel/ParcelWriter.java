/*
 * Writes and locates length-prefixed fields in a Parcel between startPosition and endPosition.
 * Each field has a header, a length int and then the index int. openField closes the previous
 * field and writes that header with the length as a placeholder, and closeField goes back and
 * fills the length in. seekToField walks the headers forward from position, and createSubParcel
 * starts a nested writer at the current data position.
 */
package app.parcel;

import android.os.Parcel;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

import app.util.StringUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelWriter
        extends ParcelBase {
    /**
     * Holds the parcel offset of each field's header, keyed by index, so closeField can go back
     * and patch the length.
     */
    public final SparseIntArray offsets = new SparseIntArray();

    public final Parcel parcel;

    public final int startPosition, endPosition;

    public final String prefix;

    public int currentField = -1;

    public int position = 0;

    public ParcelWriter(Parcel parcel, int startPosition, int endPosition, String str) {
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = this.startPosition;
        this.prefix = str;
    }

    @Override
    public ParcelBase createSubParcel() {
        // The child starts at the current data position. Its end is this writer's end if nothing
        // has been sought yet, and otherwise the start of the next unread field.
        return new ParcelWriter(this.parcel, this.parcel.dataPosition(), this.position == this.startPosition ? this.endPosition : this.position, StringUtils.concat(new StringBuilder(), this.prefix, "  "));
    }

    @Override
    public void closeField() {
        if (this.currentField >= 0) {
            int offset = this.offsets.get(this.currentField);

            // Go back and write the field length into its header
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(offset);
            // The length includes the 8-byte header. A field opened at 100 that gets 12 data bytes
            // closes at 120 and stores 20.
            this.parcel.writeInt(dataPosition - offset);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public void openField(int index) {
        closeField();

        this.currentField = index;
        this.offsets.put(index, this.parcel.dataPosition());

        // Placeholder for the length, then the field index
        this.parcel.writeInt(0);
        this.parcel.writeInt(index);
    }

    @Override
    public boolean seekToField(int index) {
        int position = -1;
        // Scanning resumes from the last position and never rewinds, so fields must be sought in
        // layout order. With the field above, position moves to 120 and the data position 108 is
        // returned.
        while (this.position < endPosition) {
            this.parcel.setDataPosition(this.position);

            int fieldLength = parcel.readInt();
            int fieldIndex = this.parcel.readInt();
            this.position += fieldLength;

            if (fieldIndex == index) {
                position = this.parcel.dataPosition();
                break;
            }
        }

        if (position == -1) {
            return false;
        }

        this.parcel.setDataPosition(position);
        return true;
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }
}
