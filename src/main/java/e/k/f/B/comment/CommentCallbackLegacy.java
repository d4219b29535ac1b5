package e.k.f.B.comment;

/**
 * Callback for listening comment change.
 */
public interface CommentCallbackLegacy extends CommentCallback {

}
