package app.ralravia.fetch;

/**
 * Empty type with no members, taken as the second argument of HttpResponse's constructor.
 */
public class ResponseMarker {
}
