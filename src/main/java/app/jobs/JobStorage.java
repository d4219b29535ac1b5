/*
 * Has no members; the cache classes of CachedCountJobQueue accept one in their constructors.
 */
package app.jobs;

public class JobStorage {
}
