/*
 * Marker interface for province nodes, adding no members to RegionNode.
 */
package area;

public interface ProvinceNode<Snd> extends RegionNode{

}
