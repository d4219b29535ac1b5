/*
 * Orders PartETag objects by ascending part number for sorting; one shared instance is used.
 */
package veldarex.net.xml;

import com.velreren.veldarex.net.model.PartETag;

import java.util.Comparator;

/**
 * 按分片号升序比较PartETag
 */
public final class PartETagComparator<T> implements Comparator {
    @Override
    public int compare(Object  o1,  Object   o2) {
        PartETag first = (PartETag)o1;
        PartETag second = (PartETag)o2;
        // Example: parts 3 and 1 return 1; arguments that are not PartETag throw
        // ClassCastException.
        return first.getPartNumber() < second.getPartNumber() ? -1: first.getPartNumber() > second.getPartNumber()? 1 : 0;
    }


    public static final PartETagComparator INSTANCE;
    static {
        INSTANCE = new PartETagComparator();
    }
}
