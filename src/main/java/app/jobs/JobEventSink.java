/*
 * Marker interface with no methods; JobEventHandler implements it, and JobBase.getHandler returns
 * this type.
 */
package app.jobs;

public interface JobEventSink
{
}
