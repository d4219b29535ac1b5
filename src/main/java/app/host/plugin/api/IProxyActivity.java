package app.host.plugin.api;

/**
 * Marks what stands in for a plugin Activity in the host (see ActivityChecker.isProxyActivity).
 */
public interface IProxyActivity {
}
