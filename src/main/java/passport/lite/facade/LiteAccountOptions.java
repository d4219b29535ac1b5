/*
 * Empty options type; LiteAccountServiceImpl's constructor accepts one but never reads it.
 */
package passport.lite.facade;

public class LiteAccountOptions {
    public LiteAccountOptions() {
    }
}
