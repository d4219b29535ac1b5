/*
 * Network interceptor that adjusts each request just before it goes on the wire. It strips a
 * User-Agent containing OkHttpEngine.userAgent and turns a wsc_header marker into query parameters
 * carrying the local socket's port and IP. It also enables TCP_NODELAY on HTTPS sockets. All edits
 * collect in one builder, whose request proceeds in place of the original.
 */
package http.client.config;

import java.io.IOException;
import java.net.Socket;

import app.network.Logger2;
import okhttp3.Connection;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SocketTuningInterceptor implements Interceptor {

	public SocketTuningInterceptor(OkHttpEngine engine) {
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Request.Builder builder = request.newBuilder();
		String userAgent = request.header("User-Agent");
		if (userAgent.contains(OkHttpEngine.userAgent)) {
			builder.removeHeader("User-Agent");
		}
		// The marker's value is ignored: its presence alone triggers the rewrite, and the header
		// is removed before sending. Without a socket, both parameters are sent empty.
		String header = request.header("wsc_header");
		if (null != header) {
			Socket socket = null;
			if (null != chain.connection()) {
				socket = chain.connection().socket();
			}
			HttpUrl.Builder httpBuilder = request.url().newBuilder();
			if (null != socket) {
				int port = socket.getLocalPort();
				httpBuilder.addQueryParameter("wsc_sp", String.valueOf(port));
				String ip = socket.getLocalAddress().getHostAddress();
				httpBuilder.addQueryParameter("wsc_iip", ip);
			} else {
				httpBuilder.addQueryParameter("wsc_sp", "");
				httpBuilder.addQueryParameter("wsc_iip", "");
			}
			builder.url(httpBuilder.build()).removeHeader("wsc_header");
		}
		Connection connection = chain.connection();
		if (null != connection) {
			Socket socket = connection.socket();
			// Only HTTPS sockets without the option already set are changed, and the setting stays
			// on the pooled socket for later requests.
			if (socket != null && !socket.getTcpNoDelay()) {
				HttpUrl url = request.url();
				//Nagle算法的优化
				if (url.isHttps()) {
					if (Logger2.debugEnabled) {
						StringBuilder sb = new StringBuilder()
								.append("enable tcp no delay. url = ")
								.append(url);
						Logger2.log(sb.toString());
					}
					socket.setTcpNoDelay(true);
				}
			}
		}
		return chain.proceed(builder.build());
	}
}
