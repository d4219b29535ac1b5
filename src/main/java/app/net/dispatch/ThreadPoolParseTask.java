/*
 * Carries one network response to the parser pool and calls processResponse on the owning
 * NetworkTask, held in the field named dispatcher, so that parsing, cache writing and delivery run
 * away from the network thread.
 */
package app.net.dispatch;

import app.network.Logger2;
import app.network.Request2;
import app.net.http.response.NetworkResponse;

public class ThreadPoolParseTask implements Runnable {

    public final NetworkTask dispatcher;
    public final Request2 request;
    public final NetworkResponse response;

    public ThreadPoolParseTask(NetworkTask dispatcher, Request2 request, NetworkResponse response) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        if (Logger2.DEBUG)
            Logger2.verbose("http parse in thread %s", Thread.currentThread().getName());

        NetworkTask.handleParse(dispatcher, request, response);
    }

}
