package e.q.f.a.h.identity;

public class ProviderHolder {
    /**
     * Starts as a DefaultIdentityProvider. setProvider only ever replaces it with a non-null
     * provider.
     */
    public static IdentityProvider provider;

    static {
        provider = new DefaultIdentityProvider();
    }

    // A null provider is ignored and the current one is kept.
    public static void setProvider(IdentityProvider provider) {
        if (provider != null) {
            ProviderHolder.provider = provider;
        }
    }
}
