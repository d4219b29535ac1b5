/*
 * Callback target given to native code when the manager is created. It logs each event and
 * dispatches it by id to the wrapped IMctoProgramsManagerHandler.
 */
package com.norvabex.player.programsmanager;

import android.util.Log;

public class ProgramsManagerHandlerBridge {
    public IMctoProgramsManagerHandler program_handler;

    public ProgramsManagerHandlerBridge(IMctoProgramsManagerHandler handler) {
        program_handler = handler;
    }

    /**
     * Id mapping: 1 pushed, 2 playing, 3 deleted, 4 preloaded. Other ids are dropped, and data is
     * passed through unchanged.
     */
    public void OnNativeCallback(int supply_id, String data) {
        Log.v("CLog", "OnNativeCallback: " + supply_id + " + " + data);
        switch (supply_id) {
            case 1:
                program_handler.OnProgramPushed(data);
                break;
            case 2:
                program_handler.OnProgramPlaying(data);
                break;
            case 3:
                program_handler.OnProgramDeleted(data);
                break;
            case 4:
                program_handler.OnProgramPreloaded(data);
                break;
            default:
                break;
        }
    }
}
