/*
 * Handles a request failure in one of two ways. With debugMode on, it logs the URL and the
 * response details and then rethrows the error wrapped in a RuntimeException. Otherwise it returns
 * normally and prints the stack trace only when Logger2 debugging is enabled.
 */
package app.http.error;

import app.network.Logger2;
import app.network.Request2;
import app.net.http.response.NetworkResponse;
import app.util.StringUtils;

public class ErrorHandler
{
    public static boolean debugMode = false;

    public static void handleException(Request2 request, NetworkResponse response, Exception error)
    {
        if (debugMode)
        {
            StringBuilder sb = StringUtils.newBuilder("Meeting Exception, crash only under debug mode.");
            if (request != null)
            {
                sb.append("\nurl = ");
                sb.append(request.url);
            }

            if (response != null)
            {
                sb.append("\ncontent length = ");
                // A response with no data reports length 0 rather than failing.
                sb.append(response.data == null ? 0 : response.data.length);
                if (response.text != null)
                {
                    sb.append("\ncontent = ");
                    sb.append(response.text);
                }
            }

            Logger2.error(sb.toString());
            throw new RuntimeException(error);
        }
        else
        {
            if (Logger2.debugEnabled)
            {
                error.printStackTrace();
            }

        }
    }
}
