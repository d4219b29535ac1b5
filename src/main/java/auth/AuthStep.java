/*
 * Abstract step: takes a context and request object, returns a result.
 */
package auth;

import android.content.Context;

public abstract class AuthStep {

    public abstract Object handle(Context context, Object object);

}
