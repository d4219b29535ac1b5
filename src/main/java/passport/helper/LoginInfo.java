/*
 * Holds one shared set of login fields. set() calls clear() first, so the token and secret are ""
 * after any change of user. setUserName and set() skip an empty or "null" name: setUserName keeps
 * the old name, while set() keeps whatever clear() left.
 */
package passport.helper;

public class LoginInfo {
    public static final LoginInfo instance = new LoginInfo();
    public String secret;
    public String token;
    public String uid;
    public String userName;

    /**
     * userName is reset to "" when it holds a name. Uid, token and secret always become "".
     */
    public void clear() {
        if (!PassportUtils.isEmptyOrNull(this.userName)) {
            this.userName = "";
        }
        this.uid = "";
        this.token = "";
        this.secret = "";
    }

    public void setUserName(String userName) {
        if (!PassportUtils.isEmptyOrNull(userName)) {
            this.userName = userName;
        }
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void set(String userName, String uid) {
        clear();
        if (!PassportUtils.isEmptyOrNull(userName)) {
            this.userName = userName;
        }
        this.uid = uid;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void onUpdate(String name) {
    }
}
