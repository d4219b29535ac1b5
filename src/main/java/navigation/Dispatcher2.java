package navigation;

/**
 * 事件分发器
 */
public interface Dispatcher2 {
}
