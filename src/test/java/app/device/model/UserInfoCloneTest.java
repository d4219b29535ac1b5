package app.device.model;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * A user info with no login reply yet (a new or logged-out session, as SessionHelper.getCurrentUserInfo
 * makes it) is copied by SessionHelper.getUserInfoCopy without a crash; the copy has no reply either.
 */
public class UserInfoCloneTest {
    @Test
    public void loggedOutInfoIsCopied() {
        UserInfo2 info = new UserInfo2();
        UserInfo2 copy = info.clone();
        assertNotSame(info, copy);
        assertNull(copy.loginResponse);
    }
}
