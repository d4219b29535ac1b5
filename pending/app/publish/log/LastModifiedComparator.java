package app.publish.log;

import java.io.File;
import java.util.Comparator;

import app.device.DeliverUtils;

/**
 * Compares elements by File.lastModified; any element that is not a File throws
 * ClassCastException.
 */
public final class LastModifiedComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return DeliverUtils.compareNullable(Long.valueOf(((File) first).lastModified()), Long.valueOf(((File) second).lastModified()));
    }
}
