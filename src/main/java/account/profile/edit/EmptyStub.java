/*
 * Empty type used only as the NameTextWatcher constructor parameter.
 */
package account.profile.edit;

public class EmptyStub {
}
