package navigation;

/**
 * 事件分发器
 */
public interface LoginEventDispatcher {
}
