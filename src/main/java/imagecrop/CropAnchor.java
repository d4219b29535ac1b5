/*
 * Names the nine points where a crop box can be dragged and binds each to the EdgePair it moves:
 * corners pair a top or bottom edge with a left or right edge, sides leave one slot null, and
 * CENTER moves all four edges.
 */
package imagecrop;

public enum CropAnchor {
    TOP_LEFT(new EdgePair(CropEdge.TOP, CropEdge.LEFT)),       //顶部左边的锚点
    TOP_RIGHT(new EdgePair(CropEdge.TOP, CropEdge.RIGHT)),     //顶部右边的锚点
    BOTTOM_LEFT(new EdgePair(CropEdge.BOTTOM, CropEdge.LEFT)),
    BOTTOM_RIGHT(new EdgePair(CropEdge.BOTTOM, CropEdge.RIGHT)),
    LEFT(new EdgePair(null, CropEdge.LEFT)),
    TOP(new EdgePair(CropEdge.TOP, null)),
    RIGHT(new EdgePair(null, CropEdge.RIGHT)),
    BOTTOM(new EdgePair(CropEdge.BOTTOM, null)),
    CENTER(new CenterEdgePair());

    /**
     *  每个锚点对应的边缘
     * */
    public final EdgePair edges;

    /**
     *  锚点的构造方法
     * */
    private CropAnchor(EdgePair edges) {
        this.edges = edges;
    }
}
