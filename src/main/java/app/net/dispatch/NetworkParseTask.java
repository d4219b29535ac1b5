/*
 * Carries one network response to the parser pool and runs processRequest of the owning
 * NetworkDispatcher on the pool thread, so parsing, cache writing and delivery happen away from
 * the dispatcher thread.
 */
package app.net.dispatch;

import app.network.Logger2;
import app.network.Request2;
import app.net.http.response.NetworkResponse;

public class NetworkParseTask implements Runnable {

    public final NetworkDispatcher dispatcher;
    public final Request2 request;
    public final NetworkResponse response;

    public NetworkParseTask(NetworkDispatcher dispatcher, Request2 request, NetworkResponse response) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        if (Logger2.DEBUG)
            Logger2.verbose("http parse in thread %s", Thread.currentThread().getName());

        NetworkDispatcher.handleParse(dispatcher, request, response);
    }

}
