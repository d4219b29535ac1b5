/*
 * Marker interface with no methods, held in the listener field of JobManagerConfig.
 */
package app.jobs;

public interface JobListener
{
}
