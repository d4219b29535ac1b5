package app.ralravia.fetch;

/**
 * Empty type with no members. HttpRequest's constructor takes one as its second argument, and
 * IqidFetcher passes null.
 */
public class RequestMarker {
}
