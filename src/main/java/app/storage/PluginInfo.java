package app.storage;

/**
 * A plug-in the loader can fetch and load: its name and version pick its file.
 */
public class PluginInfo {
    public String name;
    public String version;

    public String getName() {
        return name;
    }
}
