package app.flag.misc;

import org.jetbrains.annotations.NotNull;

public enum ServerDomain {

    /**
     * Each domain pairs a host with a distinct code, 1 or 2; the "flag.domain.host" setting points both at another machine.
     */
    FLAG(System.getProperty("flag.domain.host", "primary.host.example"), 1),
    SYDERIX(System.getProperty("flag.domain.host", "secondary.host.example"), 2);

    @NotNull
    public final String host;

    public final int code;

    ServerDomain(String host, int code) {
        this.host = host;
        this.code = code;
    }
}
