package app.publish.log

import android.webkit.MimeTypeMap
import java.io.File
import java.io.RandomAccessFile
import java.util.Locale
import kotlin.math.min

internal object FileUtils {


    /**
     * Holds one slice's bytes with its half-open range [start, end) in the file; end is start plus
     * the byte count.
     */
    internal class FileSliceByteArray(val bytes: ByteArray, val start: Long, val end: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as FileSliceByteArray

            // contentEquals is needed because an array's own equals compares references only.
            if (!bytes.contentEquals(other.bytes)) return false
            if (start != other.start) return false
            if (end != other.end) return false

            return true
        }

        override fun hashCode(): Int {
            return (bytes.contentHashCode().times(31) + start.hashCode()).times(31) + end.hashCode()
        }

        override fun toString(): String {
            return "FileSliceByteArray(bytes=${bytes.contentToString()}, start=$start, end=$end)"
        }


    }

    @JvmStatic
    fun readFileSlice(file: File, sliceIndex: Int, sliceSize: Int): FileSliceByteArray? {
        // Returns null for a negative index, a non-positive size, or a slice starting at or past
        // the end; the product is taken in Long so large indexes do not overflow Int.
        if (sliceIndex < 0 || sliceSize <= 0 || (sliceIndex.toLong() * sliceSize) >= file.length()) return null
        var raf: RandomAccessFile? = null
        try {
            raf = RandomAccessFile(file, "r")
            // The last slice may be shorter: a 10-byte file with sliceSize 4 and sliceIndex 2
            // gives min(10 - 8, 4) = 2 bytes, range 8..10.
            val sliceByte = ByteArray(min(file.length() - sliceIndex.toLong() * sliceSize, sliceSize.toLong()).toInt())
            val start = sliceIndex * sliceSize.toLong()
            raf.seek(start)
            raf.read(sliceByte)
            return FileSliceByteArray(sliceByte, start, start + sliceByte.size)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            raf?.close()
        }
        return null
    }

    /**
     * 获取文件类型
     *
     * @param file 文件
     * @return 文件类型
     */
    @JvmStatic
    fun getMimeType(file: File): String {
        var extension: String? = null
        if (file.exists() && !file.isDirectory) {
            val name = file.name
            if ("" != name && !name.endsWith(".")) {
                val lastDot = name.lastIndexOf(".")
                if (lastDot != -1) {
                    // Lowercased with a fixed locale so the lookup ignores case, e.g. report.PDF
                    // gives pdf.
                    extension = name.substring(lastDot + 1).lowercase(Locale.US)
                }
            }
        }
        return if (extension != null) {
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            if (type.isNullOrEmpty()) {
                "file/*"
            } else {
                type
            }
        } else "file/*"
    }


}
