/*
 * Reports the current business, read afresh from the SDK config's business name on every call with
 * nothing cached, and whether that business is hotchat or paopao. One instance is shared through
 * the holder.
 */
package com.iqiyi.hcim.manager;

import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCSDK;

public final class BizManager {
    private BizManager() {
    }

    public static BizManager getInstance() {
        return InstanceHolder.instance;
    }

    public Business currentBiz() {
        return Business.nameOf(HCSDK.INSTANCE.getConfig().getBusiness());
    }

    public boolean isHotchat() {
        return Business.HOTCHAT.equals(currentBiz());
    }

    public boolean isPaopao() {
        return Business.PAOPAO.equals(currentBiz());
    }

    public static class InstanceHolder {
        public static BizManager instance = new BizManager();
    }
}
