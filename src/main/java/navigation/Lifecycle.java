package navigation;

/**
 * 页面生命周期
 */
public interface Lifecycle {
}
