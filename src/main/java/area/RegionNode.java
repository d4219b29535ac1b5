/*
 * Root type shared by all region kinds, declaring no members itself.
 */
package area;

public interface RegionNode extends FileComparator {

}
