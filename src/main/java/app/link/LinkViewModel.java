/*
 * Empty BusObject subtype that serves as the controller class AppLinkViewModelProvider requests.
 */
package app.link;

import app.bus.BusObject;

public final class LinkViewModel extends BusObject {
}
