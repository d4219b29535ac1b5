/*
 * Holds no state; JobManagerConfig takes one as its constructor argument.
 */
package app.jobs;

public class ConfigBuilder {
}
