package start;

/** Starts the local stand-in servers from stubs/localserver on this machine and points the app's settings at them. */
final class Servers {
    private Servers() { }

    static void startAll(String musicDir) {
        try {
            localserver.api.ApiServer api = localserver.api.ApiServer.start(0, musicDir == null ? null : new java.io.File(musicDir));
            System.setProperty("flag.api.url", api.baseUrl());
            System.out.println("api server: " + api.baseUrl());
        } catch (Exception e) {
            throw new IllegalStateException("servers did not start", e);
        }
    }
}
