/*
 * Empty class with no members; here it only types AuthLaunchTask's constructor parameter.
 */
package app.account.login;

public class AccountPlaceholder
{
}
