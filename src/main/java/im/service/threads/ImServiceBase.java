/*
 * Empty class with no fields or methods, so it adds no behavior.
 */
package im.service.threads;

public class ImServiceBase {
}
