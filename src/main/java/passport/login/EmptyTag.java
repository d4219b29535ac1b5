/*
 * Empty marker type, taken and ignored by LoginSession's constructor.
 */
package passport.login;

public class EmptyTag {

}
