/*
 * Marker type with no methods; once one is registered through ImManager.setCallback,
 * ImMessageCallback starts dispatching messages.
 */
package im.flag;

public interface ImCallbackListener {
}
