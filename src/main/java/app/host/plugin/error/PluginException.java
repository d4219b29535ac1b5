package app.host.plugin.error;

/** A reflective call into a plugin or framework object failed. */
public class PluginException extends RuntimeException {
    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }

    public PluginException(String message) {
        super(message);
    }
}
