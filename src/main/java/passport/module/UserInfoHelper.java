package passport.module;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import e.k.r.tracker.TrackerStore;

/**
 * Looks up a user's VIP entries by vType for the facade's *ByType queries.
 */
public class UserInfoHelper {

    /**
     * The current user's entry of this vType, or null when logged out or when no entry has it.
     * Reads under the tracker read lock, like the facade's other VIP reads.
     */
    public static UserInfo2.VipBase findVipByType(String vType) {
        UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
        if (userInfo == null || !SessionHelper.isLoginState(userInfo)) {
            return null;
        }
        ReentrantReadWriteLock.ReadLock lock = TrackerStore.getInstance().getReadLock();
        lock.lock();
        try {
            return findVipByType(userInfo, vType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * True when the user holds an entry of this vType whose status is "0" or "2", the statuses
     * the facade counts as VIP (see isVipValidByType).
     */
    public static boolean isAuthorizedLogin(UserInfo2 userInfo, String vType) {
        if (userInfo == null || !SessionHelper.isLoginState(userInfo)) {
            return false;
        }
        UserInfo2.VipBase vip = findVipByType(userInfo, vType);
        return vip != null && ("0".equals(vip.status) || "2".equals(vip.status));
    }

    /**
     * Searches vipList first, then the four fixed entries.
     */
    private static UserInfo2.VipBase findVipByType(UserInfo2 userInfo, String vType) {
        UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
        if (loginResponse == null || vType == null) {
            return null;
        }
        if (loginResponse.vipList != null) {
            for (UserInfo2.VipListBean vip : loginResponse.vipList) {
                if (vip != null && vType.equals(vip.vType)) {
                    return vip;
                }
            }
        }
        UserInfo2.VipBase[] fixed = {loginResponse.vip, loginResponse.tennisVip, loginResponse.funVip, loginResponse.sportVip};
        for (UserInfo2.VipBase vip : fixed) {
            if (vip != null && vType.equals(vip.vType)) {
                return vip;
            }
        }
        return null;
    }
}
