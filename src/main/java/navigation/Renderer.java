package navigation;

/**
 * 页面渲染
 */
public interface Renderer {
    /** Whether the account pendant (avatar frame) is switched off; ThemeConfig fixes it. */
    boolean queryPendantSwitch();
}
