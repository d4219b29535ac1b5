package navigation;

import app.device.model.UserInfo2;

/**
 * 状态模块：管理页面状态
 */
public interface StateProvider {
    /**
     * 获取当前状态
     *
     * @return 当前状态对象
     */
    UserInfo2 getState();

    /**
     * 设置当前状态
     *
     * @param payload 要设置的状态数据
     */
    void setState(UserInfo2 payload);
}
