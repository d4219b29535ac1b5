package navigation;

/**
 * 页面渲染
 */
public interface Renderer {
}
