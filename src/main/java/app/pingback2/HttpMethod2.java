package app.pingback2;

/**
 * Pingback data sending method.
 */
@Deprecated
public enum HttpMethod2 {
	/**
	 * Deprecated. Constant order sets ordinal(), so reordering changes ordinal and compareTo
	 * results.
	 */
	GET, POST
}
