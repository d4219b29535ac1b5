/*
 * Global static switches read by the init guards and their two initializers.
 */
package app.router.core;

//### 配置相关变量 ###//

public class RouterConfig {

    // 默认启用
    public static boolean enabled = true;

    /**
     * A null value makes InitGuard skip setup and retry on its next call.
     */
    public static RouterInitBase primaryInit;

    public static RouterInitBase secondaryInit;
}
