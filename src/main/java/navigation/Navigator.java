package navigation;

/**
 * 导航器
 */
public interface Navigator {

    /**
     * Declares no methods; any class can implement it.
     */
    interface Route2 {
    }

    /**
     * 页面过渡策略
     */
    interface Transition {
    }
}
