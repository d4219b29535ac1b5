/*
 * Collects a context, business key and parameter context for a pingback environment, checks them,
 * then builds a SchemaManager and an empty interceptor list. A null context or parameter context
 * throws PingbackException while logging is enabled. Otherwise it is only logged and construction
 * completes, with pingbackInfo left null when the parameter context was missing.
 */
package app.pingback2;

import android.content.Context;

import java.util.ArrayList;

import app.pingback.core.PingbackHandler;
import app.schema.SchemaManager;
import k.b.a.d.callback.PingbackFilter;
import k.b.a.d.context.PingbackContext;
import k.b.a.d.exception.PingbackException;
import pingback.log.PingbackLog;

/**
 * Environment builder for Pingback framework.
 */
public class PingbackEnvBuilder {

	public PingbackHandler delegate;
	public PingbackContext paramDelegate;

    /**
     * pingback information provider
     */
    public SchemaManager pingbackInfo;

    /**
     * application context
     */
    public Context context;

    /**
     * business key
     */
    public String bizKey;

    /**
     * interceptor list
     */
    public ArrayList<PingbackFilter> interceptors;

	public PingbackEnvBuilder(Context context, String bizKey, PingbackContext pingbackContext) {
		this.context = context;
		this.paramDelegate = pingbackContext;
		this.bizKey = bizKey;
        // Validation runs first so that, with logging on, a missing input throws before any setup.
        validate();
        setup();
	}

    private void validate() {
        if (context == null) {
            if (PingbackLog.isEnabled()) {
                throw new PingbackException("NULL context detected!");
            } else {
                PingbackLog.logError("PingbackManager.PingbackEnv", new PingbackException("NULL context detected!") );
            }
        }

        if (paramDelegate == null) {
            if (PingbackLog.isEnabled()) {
                throw new PingbackException("NULL ParameterDelegate detected!");
            } else {
                PingbackLog.logError("PingbackManager.PingbackEnv", new PingbackException("NULL pingbackContext detected!") );
            }
        }
    }

    private void setup() {
        if (paramDelegate != null) {
            // Left null when no parameter context was given, so getPingbackInfo can return null.
            pingbackInfo = new SchemaManager(paramDelegate);
        }
        // A capacity hint only; the list grows as interceptors are added.
        interceptors = new ArrayList<>(5);
    }

    /**
     * Gets pingback global information hub
     *
     * @return pingback global information hub
     */
    public SchemaManager getPingbackInfo() {
        return pingbackInfo;
    }

    /**
     * Adds a {@link PingbackFilter} into pingback stream.
     *
     * @param interceptor pingback interceptor
     */
    public PingbackEnvBuilder addInterceptor(PingbackFilter interceptor) {
        // Null interceptors are ignored, duplicates are kept in insertion order, and this is
        // returned for chaining.
        if (interceptor != null ) {
            interceptors.add(interceptor);
        }

        return this;
    }
}
