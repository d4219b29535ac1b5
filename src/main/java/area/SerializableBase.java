/*
 * Serializable base class that declares a fixed serialVersionUID for itself.
 */
package area;

import java.io.Serializable;

public class SerializableBase implements Serializable {
	public static final long serialVersionUID = -6111323241670458039L;
}
