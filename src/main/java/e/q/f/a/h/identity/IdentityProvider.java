/*
 * Empty marker type; ProviderHolder keeps the current instance.
 */
package e.q.f.a.h.identity;

public interface IdentityProvider {
}
