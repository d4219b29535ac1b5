package app.parcel;

/**
 * A parcel read and written field by field: each field is opened by index, framed with its
 * length, and found again by seeking to that index.
 */
public abstract class ParcelBase {

    /** A parcel over the same data for a nested object. */
    public abstract ParcelBase createSubParcel();

    /** Ends the field being written. */
    public abstract void closeField();

    /** Starts writing the field with this index. */
    public abstract void openField(int index);

    /** Moves to the field with this index; false when there is none. */
    public abstract boolean seekToField(int index);

    public abstract String readString();
}
