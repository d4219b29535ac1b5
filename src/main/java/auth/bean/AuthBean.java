package auth.bean;

import java.util.HashMap;
import java.util.Map;


/**
 * One carrier number request: the BSMS app id and device token it is made for, the step it is at,
 * and the parameters sent with it.
 */
public class AuthBean {
    public String bsmsAppId;
    public String deviceToken;
    public Object authType;
    public Map<String, String> authMap = new HashMap<>();
}
