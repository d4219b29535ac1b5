package app.lib.base.env.build;

/** Build flags. This is a release build: DEBUG is off, so job failures are not rethrown. */
public class AndroidSdk {
    public static final boolean DEBUG = false;
}
