/*
 * Marker interface that adds nothing to ProtocolMessage; ReplyMessage implements it.
 */
package e.m.a.a.message;

public interface ResponseMessage extends ProtocolMessage {
}
