package navigation;

/**
 * 路由模块
 */
public interface Router {
}
