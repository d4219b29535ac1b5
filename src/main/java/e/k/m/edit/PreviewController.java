/*
 * Holds the player, the progress listener, the repeat delay in milliseconds and a Handler,
 * together with the PreviewTask that reads them. The no-argument Handler binds to the Looper of
 * the thread that constructs this controller, so the task runs on that thread.
 */
package e.k.m.edit;

import android.os.Handler;

import app.editor.PlayerControl;

import org.jetbrains.annotations.Nullable;

public final class PreviewController {

    public PlayerControl config;

    public PreviewCallback listener;

    public Handler handler;
    public int delay;
    public PreviewTask task;

    public PreviewController(@Nullable PlayerControl config, @Nullable PreviewCallback callback, int delay) {
        this.config = config;
        this.listener = callback;
        this.delay = delay;
        this.handler = new Handler();
        this.task = new PreviewTask(this);
    }
}
