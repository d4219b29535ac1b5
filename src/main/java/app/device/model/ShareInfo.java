/*
 * Serializable holder of one int kind, with a nested enum of share channels and a fixed
 * serialVersionUID.
 */
package app.device.model;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    public enum ShareChannel {QIYI, SINA, QZONE, QWEIBO, RENREN, KAIXIN, BAIDU}

    public static final long serialVersionUID = 1559865917059201129L;

    public int kind;
}
