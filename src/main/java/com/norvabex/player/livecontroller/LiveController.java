/*
 * Wraps a native live-stream controller: each operation becomes a JSON object with a "method" name
 * and the native "live_instance" handle, sent through the single native string entry point
 * InvokeNativeMethod. The required order is: the static InitializeLiveController once, then
 * Initialize to create a native instance and set the valid flag, then the operational calls, then
 * Release to destroy the instance. The process-wide static live_controller_initialized_ gates
 * every native call, while livecontroller_valid gates the per-instance operations. Most operations
 * lock on this and throw MctoLiveControllerInvalidException after Release. Native callbacks return
 * through the LiveControllerHandlerBridge created in Initialize.
 */
package com.norvabex.player.livecontroller;

import android.util.Log;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import org.json.JSONObject;

public class LiveController implements IMctoLiveController
{
  /**
   * Bridge handed to native code at creation; it is non-null only between Initialize and Release,
   * and Initialize refuses to run again while it is set.
   */
  public LiveControllerHandlerBridge live_controller_handler = null;
  /**
   * Native handle returned by native_CreateLiveController; 0 means no native instance exists.
   */
  public long live_controller_instance = 0;
  /**
   * Becomes true only at the end of a successful Initialize and false in Release; it is volatile,
   * but every check of it shown here also runs under the object lock.
   */
  public volatile boolean livecontroller_valid = false;
  public long native_thread_id = 0;

  /**
   * Does nothing unless the static flag is set. After this call, Release no longer destroys
   * existing native instances, because it requires the flag.
   */
  static public void UninitializeLiveController() {
        if (live_controller_initialized_) {
            native_UninitializeLiveController();
            live_controller_initialized_ = false;
        }
  }

  /**
   * A second call while already initialized only logs and returns, so new params are not applied
   * until UninitializeLiveController clears the flag.
   */
  static public void InitializeLiveController(
    MctoLiveControllerParams params)
  {
    if (live_controller_initialized_) {
        Log.v("CLog", "Error: LiveController has already initialized!");
        return;
    }
    
    native_InitializeLiveController(params);
    live_controller_initialized_ = true;
  }

  /**
   * Returns "" without calling native code when the static flag is false. Callers that parse the
   * result therefore see a NumberFormatException, which they turn into false or 0.
   */
  private String InvokeNativeMethod(String params) {
        if (!live_controller_initialized_) {
            Log.v("CLog", "Error:InvokeNativeMethod InitializeLiveController failed!");
            return "";
         }
    Log.v(TAG_INVOKE_NATIVE_METHOD, params);
    return NativeInvokeMethod(params);
  }

  private native String NativeInvokeMethod(String param);

  @Override
  public void Wakeup() throws MctoLiveControllerInvalidException {
    // Every operation below follows this shape: take the lock, throw if released, then build and
    // send the JSON. Any failure after the check is printed and swallowed, so callers get no error
    // from JSON or native faults.
    synchronized (this) {
      if (!livecontroller_valid) {
        throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
      }
      JSONObject jsons = new JSONObject();
      try {
      jsons.put("method", "Wakeup");
      jsons.put("live_instance", live_controller_instance);

      InvokeNativeMethod(jsons.toString());
      } catch (Throwable t) {
                t.printStackTrace();
            }
    }
  }

  @Override
  public void Sleep() throws MctoLiveControllerInvalidException {
    synchronized (this) {
      if (!livecontroller_valid) {
        throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
      }
    
    JSONObject jsons = new JSONObject();
      try {
      jsons.put("method", "Sleep");
      jsons.put("live_instance", live_controller_instance);

      InvokeNativeMethod(jsons.toString());
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

  @Override
  public void SetLiveStatus(int status) throws MctoLiveControllerInvalidException {
    synchronized (this) {
      if (!livecontroller_valid) {
        throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
      }
     
      JSONObject jsons = new JSONObject();
      try {
      jsons.put("method", "SetLiveStatus");
      jsons.put("live_instance", live_controller_instance);
      // The status goes to native code under the key "state", not "status".
      jsons.put("state", status);

      InvokeNativeMethod(jsons.toString());
      } catch (Throwable t) {
                t.printStackTrace();
      }
    }
  }

  @Override
  public void Prepare(
    MctoPlayerMovieParams info, MctoPlayerUserInfo userinfo)
    throws MctoLiveControllerInvalidException {
    synchronized (this) {
      if (!livecontroller_valid) {
        throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
      }
      
      // info is dereferenced inside the try, so a null info raises a NullPointerException that the
      // catch prints, and nothing is sent. With Android's JSONObject, put with a null value
      // removes the key, so null fields are left out rather than sent as null.
      JSONObject jsons = new JSONObject();
      try {
      jsons.put("method", "Prepare");
      jsons.put("live_instance", live_controller_instance);

      jsons.put("cupid_vvid", info.cupid_vvid);
      jsons.put("is_charge", info.is_charge);
      jsons.put("is_video_offline", info.is_video_offline);
      jsons.put("start_time", info.start_time);
      jsons.put("type", info.type);

      jsons.put("extend_info", info.extend_info);
      jsons.put("filename", info.filename);
      jsons.put("tvid", info.tvid);
      jsons.put("vid", info.vid);
      jsons.put("vrs_vd_data", info.vrs_vd_data);

      jsons.put("vrs_param", info.vrs_param);

      // A null userinfo is allowed: the user keys are simply left out.
      if (userinfo != null) {
        jsons.put("user_type", userinfo.user_type);
        jsons.put("user_extend_info", userinfo.extend_info);
        jsons.put("passport_cookie", userinfo.passport_cookie);
        jsons.put("passport_id", userinfo.passport_id);
        jsons.put("user_mail", userinfo.user_mail);
      }

      InvokeNativeMethod(jsons.toString());
      } catch (Throwable t) {
       t.printStackTrace();
     }
    }
  }

  @Override
  public void Stop() throws MctoLiveControllerInvalidException {
    synchronized (this) {
      if (!livecontroller_valid) {
        throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
      }
      
      JSONObject jsons = new JSONObject();
      try {
      jsons.put("method", "Stop");
      jsons.put("live_instance", live_controller_instance);

      InvokeNativeMethod(jsons.toString());
      } catch (Throwable t) {
                t.printStackTrace();
              }
    }
  }

  @Override
  public void Initialize(IMctoLiveHandler live_handler) {
    synchronized (this) {
      // Runs only when there is no handler and the controller is not valid, so a second Initialize
      // before Release logs and returns.
      if ((live_controller_handler == null) && (!livecontroller_valid)) {
        if (!live_controller_initialized_) {
                     Log.v("CLog", "Error:InitializeLiveController failed!");
                     return;
                 }
                 live_controller_handler =
                   new LiveControllerHandlerBridge(live_handler);
        // The native instance is created before the "Initialize" message is sent, so that message
        // already carries a real handle.
        live_controller_instance = native_CreateLiveController(live_controller_handler);
      
        JSONObject jsons = new JSONObject();
              try {
        jsons.put("method", "Initialize");
        jsons.put("live_instance", live_controller_instance);

        InvokeNativeMethod(jsons.toString());
              } catch (Throwable t) {
                  t.printStackTrace();
        }
        // Set even if the JSON step above threw, because the catch does not return.
        livecontroller_valid = true;
      } else {
                Log.v("CLog", "Error:LiveController has already Initialized, and return");
        return;
      }
    }
  }

  @Override
  public void Release() {
    // There is no validity check, so Release on a never-initialized or already-released controller
    // still sends "Release", with live_instance 0.
    synchronized (this) {
       JSONObject jsons = new JSONObject();
         try {
         jsons.put("method", "Release");
         jsons.put("live_instance", live_controller_instance);

       InvokeNativeMethod(jsons.toString());
         } catch (Throwable t) {
                   t.printStackTrace();
           }
         // The instance is destroyed only when a handle exists and the static flag is still set.
         // The fields are reset either way, which lets Initialize run again.
         if (live_controller_instance != 0 && live_controller_initialized_) {
                native_DestoryLiveController(live_controller_instance);
        live_controller_instance = 0;
            }
            livecontroller_valid = false;
            live_controller_handler = null;
          }
        }


  @Override
  public void RequestLocalServerTime() throws MctoLiveControllerInvalidException {
    // When native code reports the caller is on the player thread, the call goes straight through
    // without taking the lock or checking validity. The same split is used by GetServerTime and
    // SetLiveMessage.
    if (IsCalledInPlayerThread()) {
      RequestLocalServerTimeImp();
    } else {
      synchronized (this) {
        if (!livecontroller_valid) {
          throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
        }
        RequestLocalServerTimeImp();
      }
    }
  }

  @Override
  public long GetServerTime() throws MctoLiveControllerInvalidException {
    long server_time = 0;
    if (IsCalledInPlayerThread()) {
      server_time = GetServerTimeImp();
    } else {
      synchronized (this) {
        if (!livecontroller_valid) {
          throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
        }
        server_time = GetServerTimeImp();
      }
    }
    return server_time;
  }

  @Override
  public void SetLiveMessage(int msg_type,String msg_param) throws MctoLiveControllerInvalidException {
    if (IsCalledInPlayerThread()) {
      SetLiveMessageImp(msg_type, msg_param);
    } else {
      synchronized (this) {
        if (!livecontroller_valid) {
            throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
          }
        SetLiveMessageImp(msg_type, msg_param);
      }
    }
  }
        
  /**
   * This is not synchronized and is called before any lock is taken. Native code answers with a
   * number string: "1" gives true, "0" gives false, and "" (static flag unset) fails to parse and
   * also gives false.
   */
  public boolean IsCalledInPlayerThread() {
    JSONObject jsons = new JSONObject();
        long thread_id = 0;
        try {
        jsons.put("method", "IsCalledInPlayerThread");
        jsons.put("live_instance", live_controller_instance);

        String res = InvokeNativeMethod(jsons.toString());
          
          thread_id = Long.parseLong(res);
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
    }

      return (1 == thread_id);
  }

  @Override
  public void RegisterPumaPlayer(long player_id) throws MctoLiveControllerInvalidException {
    synchronized (this) {
      if (!livecontroller_valid) {
        throw new MctoLiveControllerInvalidException(livecontroller_state_error_msg);
      }
              
      JSONObject jsons = new JSONObject();
      try {
      jsons.put("method", "RegisterPumaPlayer");
      jsons.put("live_instance", live_controller_instance);

      jsons.put("player_id", player_id);
      InvokeNativeMethod(jsons.toString());
      } catch (Throwable t) {
              t.printStackTrace();
      }
    }
  }

  private void RequestLocalServerTimeImp() {
    JSONObject jsons = new JSONObject();
      try {
        jsons.put("method", "RequestLocalServerTime");
        jsons.put("live_instance", live_controller_instance);

        InvokeNativeMethod(jsons.toString());
      } catch (Throwable t) {
                t.printStackTrace();
      }
     }

  private void SetLiveMessageImp(int msg_type,String param) {
    JSONObject jsons = new JSONObject();
      try {
            jsons.put("method", "SetLiveMessage");
            jsons.put("live_instance", live_controller_instance);

            jsons.put("msg_type", msg_type);
            jsons.put("msg_param", param);

            InvokeNativeMethod(jsons.toString());
      } catch (Throwable t) {
                t.printStackTrace();
      }
    }

  /**
   * Any unparseable result, such as "" before static initialization, leaves the value at 0. So 0
   * means both "no time" and a genuine zero.
   */
  private long GetServerTimeImp() {
    long server_time = 0;
    JSONObject jsons = new JSONObject();
    try {
      jsons.put("method", "GetServerTime");
      jsons.put("live_instance", live_controller_instance);
      String res = InvokeNativeMethod(jsons.toString());
     try {
       server_time = Long.parseLong(res);
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return server_time;
  }

  /**
   * Receives the bridge that native code later calls back through; the returned handle is stored
   * in live_controller_instance.
   */
  private native long native_CreateLiveController(LiveControllerHandlerBridge handler);

  private native void native_DestoryLiveController(long instance);

  public static native void native_InitializeLiveController(MctoLiveControllerParams params);

  public static native long native_UninitializeLiveController();

  private static final String TAG_INVOKE_NATIVE_METHOD = "InvokeNativeMethod";
  /**
   * Shared by every instance. It defaults to false until InitializeLiveController succeeds.
   */
  static public boolean live_controller_initialized_;
  /**
   * Message for the exception thrown by every validity check.
   */
  static public String livecontroller_state_error_msg = "LiveController has been Released";
}
