// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.playerutils;

public interface IMediaOperationHandler {
    void OnError(String error);
    void OnProgress(float progress);
    void OnComplete(String result);
}
