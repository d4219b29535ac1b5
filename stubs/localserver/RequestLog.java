/*
 * Shared by the stand-in HTTP servers of stubs/localserver: one short line per request a server answers,
 * "[name] METHOD /path code", so background jobs (pingbacks, config polls, uploads) show in the start's output.
 */
package localserver;

import com.sun.net.httpserver.Filter;

public final class RequestLog {
    private RequestLog() { }

    public static Filter of(String name) {
        return Filter.afterHandler("request log", ex -> System.out.println("[" + name + "] " + ex.getRequestMethod() + " "
                + ex.getRequestURI().getPath() + " " + ex.getResponseCode()));
    }
}
