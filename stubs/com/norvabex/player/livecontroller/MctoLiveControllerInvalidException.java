// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.livecontroller;

public class MctoLiveControllerInvalidException extends Exception {
    public MctoLiveControllerInvalidException(String message) {
        super(message);
    }
}
