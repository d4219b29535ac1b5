/*
 * Options type taken by SecurityManager's constructor; it declares no members.
 */
package app.account.security;

public class SecurityOptions {
}
