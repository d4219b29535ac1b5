/*
 * Default Resolver whose resolve returns null for any host.
 */
package app.http.resolve;

public abstract class BaseResolver
        implements Resolver
{

    @Override
    public String resolve(String host)
    {
        return null;
    }
}
