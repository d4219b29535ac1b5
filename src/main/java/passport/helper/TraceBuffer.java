/*
 * Collects a short trail of error tags, messages, details and visited paths in one shared
 * instance. Each trail is an underscore-terminated chain that grows only while under 100
 * characters. reset() empties all four together with title and extra.
 */
package passport.helper;

import app.http.HttpException;

public class TraceBuffer {
    public static final TraceBuffer instance = new TraceBuffer();
    public String extra;
    public StringBuilder paths = new StringBuilder();
    public String title;

    public StringBuilder details = new StringBuilder();
    public StringBuilder messages = new StringBuilder();
    public StringBuilder tags = new StringBuilder();

    public void reset() {
        this.title = "";
        this.extra = "";
        this.paths.setLength(0);
        this.details.setLength(0);
        this.tags.setLength(0);
        this.messages.setLength(0);
    }

    public void addEntry(String tag, String message, String detail) {
        StringBuilder sb = this.tags;
        // The limit is checked before appending, so one long entry can push a chain past 100; a
        // null argument is appended as the text "null".
        if (sb != null && sb.length() < 100) {
            StringBuilder sb2 = this.tags;
            sb2.append(tag);
            sb2.append("_");
        }
        addMessage(message);
        StringBuilder sb3 = this.details;
        if (sb3 != null && sb3.length() < 100) {
            StringBuilder sb4 = this.details;
            sb4.append(detail);
            sb4.append("_");
        }
    }

    /**
     * An HttpException gives its code as tag plus its message, while any other Exception gives
     * getMessage() as tag and toString() as message. A String serves as both, and anything else,
     * null included, records "exception" twice. Example: addEntry("404", "not found", "login")
     * leaves tags "404_", messages "not found_" and details "login_".
     */
    public void recordError(Object err, String detail) {
        if (err instanceof HttpException) {
            HttpException error = (HttpException) err;
            addEntry(String.valueOf(error.code), error.message, detail);
            return;
        }
        if (err instanceof Exception) {
            Exception error2 = (Exception) err;
            addEntry(error2.getMessage(), String.valueOf(error2), detail);
        } else if (err instanceof String) {
            String error3 = (String) err;
            addEntry(error3, error3, detail);
        } else {
            addEntry("exception", "exception", detail);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTags() {
        return String.valueOf(this.tags);
    }

    public void addMessage(String message) {
        StringBuilder sb = this.messages;
        if (sb != null && sb.length() < 100) {
            StringBuilder sb2 = this.messages;
            sb2.append(message);
            sb2.append("_");
        }
    }

    public String getMessages() {
        return String.valueOf(this.messages);
    }

    public void addPath(String path) {
        StringBuilder sb = this.paths;
        if (sb != null && sb.length() < 100) {
            StringBuilder sb2 = this.paths;
            sb2.append(path);
            sb2.append("_");
        }
    }

    public String getDetails() {
        return String.valueOf(this.details);
    }
}
