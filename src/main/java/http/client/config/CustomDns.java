/*
 * Resolves host names for OkHttp by first asking a pluggable resolver and otherwise delegating to
 * a fallback Dns, which the constructor makes non-null. OkHttpEngine builds one instance per
 * client and further ones per request, and every instance compares equal and shares one hash code.
 */
package http.client.config;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.net.dns.SystemDns;
import app.http.resolve.BaseResolver;
import app.http.resolve.Resolver;
import k.b.f.i.marker.Marker;
import passport.http.adapter.ResponseAdapter;
import okhttp3.Dns;

public class CustomDns implements Dns {
	public Resolver ipProvider;
	public Marker ruleProvider;
	public Dns fallbackDns = null;
	public static Object lock=new Object();
	@Override
	public List<InetAddress> lookup(String hostname) throws UnknownHostException {
		List<InetAddress> addresses = null;
		if (ipProvider != null) {
			if (ipProvider instanceof BaseResolver) {
				ResponseAdapter okCookieJar = (ResponseAdapter) ipProvider;
				addresses = okCookieJar.source.resolve(hostname);
				// A BaseResolver supplies a whole address list, which is used only when it is
				// non-empty; null or empty falls through to the fallback.
				if (null != addresses && !addresses.isEmpty()) {
					return addresses;
				}
			} else {
				String host = ipProvider.resolve(hostname);
				// Any other resolver returns one host string, which becomes a single-address list;
				// an empty string falls through.
				if (!TextUtils.isEmpty(host)) {
					addresses = new ArrayList<InetAddress>();
					addresses.add(InetAddress.getByName(host));
					return addresses;
				}
			}
		}
		// with or without a rule provider, the lookup ends with the fallback addresses
		return fallbackDns.lookup(hostname);
	}

	public CustomDns(Dns dns) {
		fallbackDns = dns;
		if (null == fallbackDns) {
			fallbackDns = new SystemDns();
		}
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof CustomDns) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return lock.hashCode();
	}
}
