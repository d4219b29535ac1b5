/* Plain stand-in for Baidu SAPI's authorization listener (com.baidu.sapi2, vendor AAR; a sign-in service, not rebuilt).
 * The login screens subclass it and hand it to SapiWebView; the stand-in never signs in, so it declares no callbacks. */
package com.baidu.sapi2.shell.listener;

public class AuthorizationListener {
}
