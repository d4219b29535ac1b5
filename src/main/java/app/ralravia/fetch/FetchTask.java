/*
 * Wraps one IqidFetcher.fetchIqid call in a Runnable, so IqidFetcher.refresh can hand the fetch to
 * its executor instead of running it on the main thread.
 */
package app.ralravia.fetch;

import android.content.Context;

public class FetchTask implements Runnable {
    public final Context context;
    public final IqidFetcher fetcher;

    @Override
    public void run() {
        this.fetcher.fetchIqid(this.context);
    }

    public FetchTask(IqidFetcher fetcher, Context context) {
        this.fetcher = fetcher;
        this.context = context;
    }
}
