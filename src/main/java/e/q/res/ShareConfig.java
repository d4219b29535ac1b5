/*
 * Holds share settings: callbacks and helpers, app credentials, and title and content text. A
 * caller fills the public fields of the nested Builder and passes it to the constructor, which
 * copies ten of them into the matching fields here.
 */
package e.q.res;

import core.BaseShareCallback;
import core.Lifecycle;
import core.Observer;
import core.TaskExecutor;
import hook.Hook;
import app.host.feature.share.HostCheckHandler;
import app.host.feature.share.HostErrorReporter;

/**
 * Share settings, copied from a {@link Builder}.
 */
public class ShareConfig {
    public Lifecycle imageLoader;
    public BaseShareCallback shareCallback;
    public Observer dialogHelper;
    public Hook platformHelper;
    /**
     * errorReporter and checkHandler have no Builder counterpart, are not set by the constructor,
     * and stay null until assigned directly.
     */
    public HostErrorReporter errorReporter;
    public HostCheckHandler checkHandler;

    public String appId;
    public String appKey;
    public String appSecret;

    public String title;
    public String content;

    public TaskExecutor listener;


    /**
     * Only references are copied, so reassigning a builder field afterwards leaves this config
     * unchanged, while changes made inside a shared object show through both; a null builder
     * throws NullPointerException on the first read.
     */
    public ShareConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        shareCallback = builder.shareCallback;
        dialogHelper = builder.dialogHelper;
        platformHelper = builder.platformHelper;
        appId = builder.appId;
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        title = builder.title;
        content = builder.content;
        listener = builder.listener;
    }

    public TaskExecutor getListener() {
        return listener;
    }


    /**
     * Has no build method and no defaults; any field left unset reaches ShareConfig as null.
     */
    public static class Builder {
        public BaseShareCallback shareCallback;
        public Lifecycle imageLoader;
        public Observer dialogHelper;
        public Hook platformHelper;
        public TaskExecutor listener;

        public String appId;
        public String appKey;
        public String appSecret;

        public String title;
        public String content;

    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

}
