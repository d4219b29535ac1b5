/*
 * Empty class; ImageLoaderConfig's constructor takes one as its second parameter.
 */
package app.http.client;

public class LoaderDefaults
{
}
