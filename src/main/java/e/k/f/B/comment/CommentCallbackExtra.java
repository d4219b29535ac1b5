/*
 * Adds no members and only marks a CommentCallback subtype.
 */
package e.k.f.B.comment;

public interface CommentCallbackExtra extends CommentCallback {
}
