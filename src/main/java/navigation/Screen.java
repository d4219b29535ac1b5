/*
 * Bundles the page modules for state, navigation, lifecycle, routing and rendering into one holder
 * with final fields, filled from a Builder whose public fields callers set directly before passing
 * it to the constructor.
 */
package navigation;

import app.http.request.HttpSender;

/**
 * 描述:Screen
 */

public class Screen {

    public final StateProvider stateProvider;

    public final Navigator navigator;

    public final Lifecycle lifecycle;

    public final Router router;

    public final Renderer renderer;

    /**
     * Copies each builder reference once, so later reassignment of builder fields does not affect
     * this Screen, and any field left unset stays null.
     */
    public Screen(Builder builder) {
        renderer = builder.renderer;
        // model is read from the builder but not kept
        HttpSender model = builder.model;
        stateProvider = builder.stateProvider;
        navigator = builder.navigator;
        lifecycle = builder.lifecycle;
        router = builder.router;
    }

    public static class Builder {

        public HttpSender model;

        public StateProvider stateProvider;

        public Navigator navigator;

        public Lifecycle lifecycle;

        public Router router;

        public Renderer renderer;

    }


}
