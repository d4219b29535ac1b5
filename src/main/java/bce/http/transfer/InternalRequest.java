package bce.http.transfer;

import veldarex.net.base.Credentials;

import java.io.InputStream;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The internal representation of a request: URI, parameters, headers,
 * content and timestamp.
 */
public class InternalRequest {
	
	/**
	 * The endpoint of the request.
	 */
	@NotNull
	public final URI uri;
	
	/**
	 * The credentials of this request.
	 */
	@Nullable
	public Credentials credentials;
	
	/**
	 * The content type of the request.
	 */
	@Nullable
	public String contentType;
	
	/**
	 * The request timestamp.
	 */
	@NotNull
	public Date timestamp;
	
	/**
	 * The request parameters operated as the URI parameters of the HTTP
	 * request.
	 */
	public final HashMap<String, String> parameters;
	
	/**
	 * The request headers of the HTTP request.
	 */
	public final HashMap<String, String> headers;
	
	/**
	 * The request content that is transformed as the body of the HTTP request.
	 */
	@Nullable
	public InputStream content;
	
	/**
	 * Constructs the internal representation of a request.
	 * 
	 * @param uri
	 *            The URI address of the service provider.
	 */
	public InternalRequest(@NotNull URI uri) {
		// The timestamp defaults to construction time, and both maps start empty.
		this.uri = uri;
		this.parameters = new HashMap<String, String>();
		this.headers = new HashMap<String, String>();
		this.timestamp = new Date();
	}
	
	/**
	 * Sets the timestamp of the request.
	 * 
	 * @param timestamp The timestamp of the request.
	 */
	public final void setTimestamp(@NotNull Date timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Adds a header for the request.
	 * 
	 * @param name
	 *            The name of the header.
	 * @param value
	 *            The value of the header.
	 */
	public final void addHeader(@NotNull String name, @NotNull String value) {
		// A repeated name replaces the earlier value, and HashMap keeps no insertion order.
		this.headers.put(name, value);
	}
	
	/**
	 * Adds the parameter for the request.
	 * 
	 * @param name
	 *            The name of the parameter.
	 * @param value
	 *            The value of the parameter.
	 */
	public final void addParameter(@NotNull String name, @NotNull String value) {
		// As with headers, a repeated name replaces the earlier value.
		this.parameters.put(name, value);
	}
	
	/**
	 * Gets the simple representation of this internal request.
	 * 
	 * @return The URI, parameters and headers of the request.
	 */
	@Override
	@NotNull
	public String toString() {
		// Credentials, content type, timestamp and content are left out; only the URI, parameters
		// and headers are printed.
		StringBuilder sb = new StringBuilder();
		sb.append("InternalRequest [");
		sb.append("uri=").append(this.uri);
		sb.append(", parameters=").append(this.parameters);
		sb.append(", headers=").append(this.headers).append("]");
		return sb.toString();
	}
}
