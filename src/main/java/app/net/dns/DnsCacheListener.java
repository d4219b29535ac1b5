package app.net.dns;

/**
 * Receiver of host addresses resolved by {@link DnsPrefetcher}.
 */

public interface DnsCacheListener {
}
