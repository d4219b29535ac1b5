/*
 * Writes and reads one value behind a flags int header, choosing between inline Parcel data and a
 * shared-memory file descriptor. writeValue marshals the value into a scratch Parcel first. At or
 * above the configured blob threshold it copies those bytes into a MemoryFile and writes a
 * duplicated descriptor plus the byte length; below it, the bytes are appended inline.
 * createFromParcel reads the same layout back, so writes and reads must pair up in the same order
 * on a Parcel.
 */
package cable.bridge;

import android.annotation.SuppressLint;
import android.os.MemoryFile;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import cable.log.CableLog;

import java.io.DataInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public abstract class CableParcel {

    public int flags;

    /**
     * Reflective handle to MemoryFile's non-public getFileDescriptor, looked up once and then
     * reused by getFileDescriptorMethod.
     */
    public static Method fileDescriptorMethod;

    public void writeValue(Parcel dest, Object object) {

        Parcel p = Parcel.obtain();
        p.writeValue(object);

        int length = p.dataSize();

        // 2 为大数据标志位
        if (length >= ModuleConfig.getInstance().getBlobThreshold()) {
            // With the default threshold of 819,200 bytes, a value that marshals to 900,000 bytes
            // takes the shared-memory path, while one of 1,000 bytes is appended inline.
            flags |= 2;
        }

        // start is kept so that a failed blob write can be rolled back to exactly this point.
        int start = dest.dataPosition();
        dest.writeInt(flags);

        if ((flags & 2) != 0) {
            CableLog.logDebug("CableParcel", "writeBlobToParcel");
            MemoryFile shared = null;
            try {
                byte[] bytes = p.marshall();
                shared = new MemoryFile(null, bytes.length);
                shared.writeBytes(bytes, 0, 0, shared.length());

                Method method = getFileDescriptorMethod();
                FileDescriptor fd = (FileDescriptor) method.invoke(shared);
                ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(fd);
                // 将FD写进Parcel。内核层会跨进程传输FD。
                pfd.writeToParcel(dest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                // The length follows the descriptor because the reader needs it to size its buffer
                // and read exactly that many bytes.
                dest.writeInt(bytes.length);
            } catch (Exception e) {
                CableLog.logError("CableParcel", "writeBlobToParcel err %s", e);
                // On failure the partial output is truncated back to start and the cleared flags
                // are rewritten. The value is then appended inline, so the reader still sees a
                // valid layout.
                dest.setDataSize(start);
                dest.setDataPosition(start);
                flags &= ~2;
                dest.writeInt(flags);
                dest.appendFrom(p, 0, length);
            } finally {
                if (shared != null) {
                    shared.close();
                }
            }
        } else {
            dest.appendFrom(p, 0, length);
        }
        p.recycle();
    }

    public Object createFromParcel(Parcel src) {

        // The flags field is overwritten by what was read, so a later writeValue on the same
        // object starts from these bits.
        flags = src.readInt();

        // 大数据通过 MemoryFile 的 FD 传输
        if ((flags & 2) != 0) {
            ParcelFileDescriptor pfd = ParcelFileDescriptor.CREATOR.createFromParcel(src);

            if (pfd == null) {
                CableLog.logWarning("CableParcel", "ParcelFileDescriptor null");
                return null;
            }

            FileInputStream dataStream = null;
            // Read order mirrors writeValue: flags, then descriptor, then byte length.
            int dataLength = src.readInt();
            Parcel p = Parcel.obtain();
            Object object = null;

            try {
                dataStream = new FileInputStream(pfd.getFileDescriptor());
                byte[] buffer = new byte[dataLength];
                new DataInputStream(dataStream).readFully(buffer, 0, dataLength);
                p.unmarshall(buffer, 0, buffer.length);
                // unmarshall leaves the position at the end of the data; without rewinding,
                // readValue would start past the value.
                p.setDataPosition(0);// This is extremely important!
                object = p.readValue(IpcInvocation.class.getClassLoader());
            } catch (Exception e) {
                CableLog.logError("CableParcel", "readBlobFromParcel err %s", e);
            } finally {
                try {
                    pfd.close();
                } catch (IOException e) {
                    CableLog.logError("CableParcel", "readBlobFromParcel err %s", e);
                }

                try {
                    if (dataStream != null) {
                        dataStream.close();
                    }
                } catch (IOException e) {
                    CableLog.logError("CableParcel", "readBlobFromParcel err %s", e);
                }

                p.recycle();
            }
            // Null if reading or unmarshalling failed; the descriptor, stream and scratch Parcel
            // are released either way.
            return object;
        }
        // 不是大数据，走 Binder，解组
        return src.readValue(CableParcel.class.getClassLoader());
    }

    @SuppressLint("PrivateApi")
    public final synchronized Method getFileDescriptorMethod() throws NoSuchMethodException {
        if (fileDescriptorMethod == null) {
            fileDescriptorMethod = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
        }
        return fileDescriptorMethod;
    }
}
