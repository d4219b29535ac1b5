/*
 * Marker interface for district nodes, adding no members to RegionNode.
 */
package area;

public interface DistrictNode extends RegionNode
{

}
