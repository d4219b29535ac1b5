/*
 * Holds the outcome of an environment check in plain public fields, with a toString used to print
 * every field on one line.
 */
package config;

/**
 * 描述:环境检测结果
 */

public class CheckEnvResult {

    /**
     * 检测结果
     */
    public String code;

    /**
     * 检测结果描述
     */
    public String msg;

    public int level;

    public int secure_page;

    public int authType;

    public String token;

    public String sessionId;

    @Override
    public String toString() {
        // Strings are printed inside single quotes and ints are not, and the authType field
        // appears under the key auth_type.
        return "CheckEnvResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", level=" + level +
                ", secure_page=" + secure_page +
                ", auth_type=" + authType +
                ", token='" + token + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
