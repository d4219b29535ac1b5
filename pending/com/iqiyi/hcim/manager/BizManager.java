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
        return Business.hotchat.equals(currentBiz());
    }

    public boolean isPaopao() {
        return Business.paopao.equals(currentBiz());
    }

    public static class InstanceHolder {
        public static BizManager instance = new BizManager();
    }
}
