package app.bizexception;

import org.velreren.android.bizexception.BizExceptionKeep;

/**
 * Marker interface.
 */
@BizExceptionKeep
public interface BizAnnotatedMarker {
}
