package app.router.marker;

/**
 * Tag interface
 */
public interface RouterMarker {
}
