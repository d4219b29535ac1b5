/*
 * Result of an account-list query: success flag, message, phone, and entries each holding a name,
 * phone and token.
 */
package app.account.query;

import java.util.List;

public class AccountInfo {
    public List<AccountEntry> accounts;
    public String phone;
    public String message;
    public boolean success = false;

    public static class AccountEntry {
        public String name;
        public String phone;
        public String token;
    }
}
