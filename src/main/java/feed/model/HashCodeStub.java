package feed.model;

/**
 * Instances cannot be used as keys in HashMap or HashSet, since hashing always fails.
 */
public final class HashCodeStub {
    // Always throws a NullPointerException.
    @Override
    public int hashCode() {
        throw null;
    }
}
