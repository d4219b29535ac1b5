/*
 * Holds a host name and port pair as a value object: equality and the hash combine both fields,
 * and toString renders them as name:port. The constructor keeps the port only if it lies within 0
 * to 65535, and throws otherwise.
 */
package app.dns;

import android.text.TextUtils;

import com.iqiyi.hcim.utils.L;

import app.util.StringUtils;

public class HostAddress
{
    public String fqdn;
    public int port;

    public HostAddress( String fqdn, int port ) {
        // An empty or null name is only logged, so fqdn stays null and the port check below still
        // runs; a name of just "." becomes the empty string.
        if ( TextUtils.isEmpty(fqdn) ) {
            L.e("[HostAddress] FQDN is null");
        } else {
            // strip the trailing dot of a fully qualified name
            this.fqdn = fqdn.charAt( fqdn.length() - 1 ) == '.' ?
                                             fqdn.substring( 0, fqdn.length() - 1 ) :
                                             fqdn;
            this.port = 5222;
        }

        if (port < 0 || port > 65535) {
            throw new IllegalArgumentException(StringUtils.concat("DNS SRV records weight must be a 16-bit unsigned integer (i.e. between 0-65535. Port was: ", port));
        } else {
            this.port = port;
        }
    }

    public int getPort() {
        return this.port;
    }

    public boolean equals( Object other ) {
        if ( this == other ) {
            return true;
        } else if ( !( (other instanceof HostAddress) ) ) {
            return false;
        } else {
            HostAddress otherString = (HostAddress) other;
            return !TextUtils.equals( fqdn, otherString.fqdn ) ? false : this.port == otherString.port;
        }
    }

    public int hashCode() {
        byte hashCode = 1;
        // With fqdn null and port 5222 the result is 37 * 37 + 5222 = 6591.
        int fDNSHash = 37 * hashCode + (this.fqdn == null ? 0 : this.fqdn.hashCode());
        return 37 * fDNSHash + this.port;
    }

    public String toString() {
        return this.fqdn + ":" + this.port;
    }
}
