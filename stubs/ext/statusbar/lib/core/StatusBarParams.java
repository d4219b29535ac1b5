// Stand-in for the status bar helper library the app imports as ext.statusbar.lib.core: the settings
// StatusBarManager applies (see StatusBarManager).
package ext.statusbar.lib.core;

/** Status bar settings: colour, black overlay alpha and light (dark-icon) mode. */
public final class StatusBarParams {
    public int statusBarColor = 0;
    public float alpha = 0f;
    public boolean lightStatus = false;
}
