/*
 * Java front end for a native programs manager. The constructor creates the native instance and
 * keeps its address. Each operation serializes its arguments plus that address into JSON and
 * passes it, with a numeric method id, to one static native entry point. Movie and user parameters
 * are first built by helper methods and then embedded as a JSON string value. Events come back
 * through ProgramsManagerHandlerBridge. Every public operation is synchronized on the instance.
 */
package com.norvabex.player.programsmanager;

import android.util.Log;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Manager of media programs backed by a native instance.
 */
public class ProgramsManager implements IMctoProgramsManager {
  /**
   * Native instance address from the constructor, sent as instance_addr in every request.
   */
  public long program_manager_instance = 0;

  /**
   * Create a programs manager.
   *
   * @param p_program_handler the callback to manager media program.
   * @return the programs manager.
   */
  public static IMctoProgramsManager CreateMctoProgramsManager(IMctoProgramsManagerHandler p_program_handler) {
      // The bridge is built before the native instance so native code has its callback target from
      // creation on.
      ProgramsManagerHandlerBridge native_program_handler = new ProgramsManagerHandlerBridge(p_program_handler);
      return new ProgramsManager(native_program_handler);
  }

  /**
   * Destory the programs manager.
   *
   * @param p_program_manager the programs manager.
   */
  public static void DestoryMctoProgramsManager(IMctoProgramsManager p_program_manager) {
      // The cast requires an object made by CreateMctoProgramsManager; any other implementation
      // throws ClassCastException.
      long program_manager_instance = ((ProgramsManager)p_program_manager).program_manager_instance;
      native_DestoryMctoProgramsManager(program_manager_instance);
  }

  @Override
  public synchronized void PushBack(MctoPlayerMovieParams video_program) {
      JSONStringer j_real_params = new JSONStringer();
      try {
          // The movie JSON is embedded as a string, e.g.
          // {"movie_params":"{\"type\":...}","instance_addr":1234}, sent with id 2.
          String s_player_movie_params = MakeMctoPlayerMovieParamsJson(video_program).toString();
          j_real_params.object().key("movie_params").value(s_player_movie_params)
              .key("instance_addr").value(program_manager_instance).endObject();
          String s_real_params = j_real_params.toString();
          if(!s_real_params.isEmpty()) {
              InvokeMethod(2, s_real_params);
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }

  @Override
  public synchronized void PushFront(MctoPlayerMovieParams video_program) {
      JSONStringer j_real_params = new JSONStringer();
      try {
          // Same request shape as PushBack, sent with id 3.
          String s_player_movie_params = MakeMctoPlayerMovieParamsJson(video_program).toString();
          j_real_params.object().key("movie_params").value(s_player_movie_params)
              .key("instance_addr").value(program_manager_instance).endObject();
          String s_real_params = j_real_params.toString();

          if(!s_real_params.isEmpty()) {
              InvokeMethod(3, s_real_params);
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }
  @Override
  public synchronized void Delete(MctoPlayerMovieParams video_program) {
      JSONStringer j_real_params = new JSONStringer();
      try {
          // The program to delete is identified by its full parameter JSON, sent with id 4.
          String s_player_movie_params = MakeMctoPlayerMovieParamsJson(video_program).toString();
          j_real_params.object().key("movie_params").value(s_player_movie_params)
              .key("instance_addr").value(program_manager_instance).endObject();
          String s_real_params = j_real_params.toString();

          if(!s_real_params.isEmpty()) {
              InvokeMethod(4, s_real_params);
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }

  /**
   * Continue pre-loading.
   */
  @Override
  public synchronized void ResumePreLoad() {
      JSONStringer j_real_params = new JSONStringer();
      try {
          // Only the instance address is sent, with id 9.
          j_real_params.object().key("instance_addr").value(program_manager_instance).endObject();
          String s_real_params = j_real_params.toString();
          InvokeMethod(9, s_real_params);
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }

  /**
   * Pause pre-loading.
   */
  @Override
  public synchronized void PausePreLoad() {
      JSONStringer j_real_params = new JSONStringer();
      try {
          // Only the instance address is sent, with id 8.
          j_real_params.object().key("instance_addr").value(program_manager_instance).endObject();
          String s_real_params = j_real_params.toString();
          InvokeMethod(8, s_real_params);
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }

  @Override
  public synchronized void SetMax(int max) {
      JSONStringer j_real_params = new JSONStringer();
      try {
          // For example, SetMax(5) sends {"instance_addr":<addr>,"value":5} with id 7.
          String s_player_movie_params = j_real_params.object().key("instance_addr")
              .value(program_manager_instance).key("value").value(max).endObject().toString();
          InvokeMethod(7, s_player_movie_params);
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }

  /**
   * Get the state of manager.
   *
   * @return state of manager, or an empty string if the request could not be built.
   */
  @Override
  public synchronized String GetStatus() {
      JSONStringer j_real_params = new JSONStringer();
      try {
          j_real_params.object().key("instance_addr").value(program_manager_instance).endObject();
          String s_real_params = j_real_params.toString();
          // Returns native code's string result as is.
          return InvokeMethod(6, s_real_params);
      } catch (JSONException e) {
          e.printStackTrace();
      }
    return "";
  }

  /**
   * Login account.
   *
   * @param info The user info; ignored when null.
   */
  @Override
  public synchronized void Login(MctoPlayerUserInfo info) {
      if (info == null) return;
      JSONStringer j_real_params = new JSONStringer();
      try {
          // The user JSON is embedded as a string, like the movie params, and sent with id 10.
          String s_player_user_info = MakeMctoPlayerUserInfoJson(info).toString();
          j_real_params.object().key("user_info").value(s_player_user_info)
              .key("instance_addr").value(program_manager_instance).endObject();
          String s_real_params = j_real_params.toString();
          if(!s_real_params.isEmpty()) {
              InvokeMethod(10, s_real_params);
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }

  /**
   * Logout account.
   */
  @Override
  public synchronized void Logout() {
      JSONStringer j_real_params = new JSONStringer();
      try {
          // Only the instance address is sent, with id 11.
          j_real_params.object().key("instance_addr").value(program_manager_instance).endObject();
          String s_real_params = j_real_params.toString();
          InvokeMethod(11, s_real_params);
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }

  public static native long native_CreateMctoProgramsManager(ProgramsManagerHandlerBridge callback);
  public static native void native_DestoryMctoProgramsManager(long instance_addr);
  /**
   * The int method id is widened to long here. Ids in use: 2 PushBack, 3 PushFront, 4 Delete, 6
   * GetStatus, 7 SetMax, 8 PausePreLoad, 9 ResumePreLoad, 10 Login, 11 Logout.
   */
  public static native String native_InvokeNativeMethod(long method_id, String params);

  public ProgramsManager(ProgramsManagerHandlerBridge p_program_handler) {
      program_manager_instance = native_CreateMctoProgramsManager(p_program_handler);
  }

  /**
   * Every request goes through here and is logged with its id and JSON.
   */
  private String InvokeMethod(int method_id, String params) {
      Log.v("CLog", "InvokeMethod, " + method_id + " + " + params);
      return native_InvokeNativeMethod(method_id, params);
  }

  /**
   * If building fails, the exception is printed and the stringer is returned as far as it got.
   */
  private JSONStringer MakeMctoPlayerUserInfoJson(MctoPlayerUserInfo user_info) {
      JSONStringer str = new JSONStringer();
      try {
          str.object().key("user_type").value(user_info.user_type)
              .key("passport_cookie").value(user_info.passport_cookie)
              .key("passport_id").value(user_info.passport_id)
              .key("user_mail").value(user_info.user_mail)
              .key("extend_info").value(user_info.extend_info).endObject();
      } catch (JSONException e) {
          e.printStackTrace();
      }
      return str;
  }

    private JSONStringer MakeMctoPlayerMovieParamsJson(MctoPlayerMovieParams movie_params) {
        JSONStringer str = new JSONStringer();
        try {
            // A null player_movie_setting, bitstream or audiotrack_lang throws
            // NullPointerException, which this catch does not handle. The nested extend_info
            // fields get distinct keys, bitstream_extend_info and lang_extend_info, so they don't
            // clash with the top-level extend_info.
            str.object().key("type").value(movie_params.type).key("tvid")
                .value(movie_params.tvid).key("vid").value(movie_params.vid).key("cupid_vvid")
                .value(movie_params.cupid_vvid).key("start_time").value(movie_params.start_time)
                .key("filename").value(movie_params.filename).key("is_charge")
                .value(movie_params.is_charge).key("is_video_offline")
                .value(movie_params.is_video_offline).key("vrs_param")
                .value(movie_params.vrs_param).key("vrs_vd_data").value(movie_params.vrs_vd_data)
                .key("extend_info").value(movie_params.extend_info).key("bitstream")
                .value(movie_params.player_movie_setting.bitstream.bitstream).key("hdr_type")
                .value(movie_params.player_movie_setting.bitstream.hdr_type)
                .key("bitstream_extend_info")
                .value(movie_params.player_movie_setting.bitstream.extend_info).key("lang")
                .value(movie_params.player_movie_setting.audiotrack_lang.lang).key("lang_type")
                .value(movie_params.player_movie_setting.audiotrack_lang.type).key("channel_type")
                .value(movie_params.player_movie_setting.audiotrack_lang.channel_type)
                .key("lang_extend_info")
                .value(movie_params.player_movie_setting.audiotrack_lang.extend_info).endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
