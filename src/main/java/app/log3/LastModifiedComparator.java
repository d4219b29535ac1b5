/*
 * Orders File objects by last-modified time, oldest first, for Arrays.sort in uploadLogs; a null
 * file counts as -1 and so sorts before every real file.
 */
package app.log3;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    @Override
    public int compare(Object o, Object o1) {
        File file = (File) o;
        File file2 = (File) o1;
        long firstModified;
        long secondModified = -1;
        if (file == null) {
            firstModified = -1;
        } else {
            firstModified = file.lastModified();
        }
        if (file2 != null) {
            secondModified = file2.lastModified();
        }
        // Long.compare avoids the overflow a subtraction of two times could hit.
        return Long.compare(firstModified, secondModified);
    }
}
