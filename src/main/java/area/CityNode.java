/*
 * Marker interface for city nodes, adding no members to RegionNode.
 */
package area;

public interface CityNode<Trd> extends RegionNode{

}
