/*
 * Receives JSON strings from native code and dispatches them by their "method" field to the
 * IMctoLiveHandler wrapped at construction. Three method names are recognised; any other name is
 * ignored.
 */
package com.norvabex.player.livecontroller;

import android.util.Log;

import com.norvabex.player.mctoplayer.MctoPlayerError;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveControllerHandlerBridge
{
  public IMctoLiveHandler livecontroller_handler;

  public LiveControllerHandlerBridge(IMctoLiveHandler live_controller_handler)
  {
    livecontroller_handler = live_controller_handler;
  }
      
      /**
       * A missing key or a wrongly typed field throws JSONException, which is printed. The handler
       * then gets no call for that message, though an earlier field may already have been read. A
       * null handler gives a NullPointerException, which is not caught.
       */
      public void OnNativeCallback(String reponse) {

          Log.v("OnNativeCallback ", reponse);
          try {
        JSONObject jsonObject = new JSONObject(reponse);
        String type ="";

       type = jsonObject.getString("method");

       if(type .equals("OnEpisodeDataReady")){

           boolean can_play = jsonObject.getBoolean("can_play");
           long start_play_time =jsonObject.getLong("start_play_time");
           long program_start_time = jsonObject.getLong("program_start_time");
           // This key is read exactly as spelled here, so the sending JSON must use the same
           // spelling.
           long proram_end_time = jsonObject.getLong("proram_end_time");
           String vrs_vd_data = jsonObject.getString("vrs_vd_data");
     
           livecontroller_handler.OnEpisodeDataReady(can_play,
           start_play_time,
           program_start_time,
           proram_end_time,
           vrs_vd_data);
        } else if(type.equals("OnError")){

           // The error is filled from four required fields; if any is absent, OnError is not
           // called.
           MctoPlayerError error = new MctoPlayerError();
           error.business = jsonObject.getInt("business");
           error.extend_info = jsonObject.getString("extend_info");
           error.type = jsonObject.getInt("type");
           error.details = jsonObject.getString("details");
           livecontroller_handler.OnError(error);
        } else if(type.equals("OnEpisodeMessage")){

            String message_data = jsonObject.getString("data");
            livecontroller_handler.OnEpisodeMessage(message_data);
       }
       } catch (JSONException e) {
        System.out.println("Jsons parse error !");
        e.printStackTrace();
       }
      }
}
