/*
 * Wraps a native media player behind the IMctoPlayer interface, and adds static helpers that load
 * the native libraries and call native functions that take no player handle. InitializeMctoPlayer
 * runs first: it loads the shared libraries, passes the Context and screen size to native code,
 * then initializes the native side. Each player is then set up through Initialize, which stores
 * the event handler and takes its validity flag from the bridge. Instance calls either hold this
 * object's monitor and check native_player_valid before handing off to the bridge, or, on the
 * recorded player thread, hand off directly. Release clears the handle, the validity flag and the
 * thread id, after which locked calls throw MctoPlayerInvalidException.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.norvabex.player.mctoplayer.IMctoPlayer;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerP2PParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Most player operations end in native_media_player_bridge. Only Release and SetWindowImp call
 * native methods with the native_media_player handle, while the static natives take no handle.
 */
public class NativeMediaPlayer implements IMctoPlayer {
	public native long native_CreateNativeMediaPlayer();
	private native int native_Release(long native_media_player);

    private native void native_SetSurface(long native_media_player, Object view, int type, NativeMediaPlayer mp);
	public static native String native_GetMctoPlayerInfo(String play_info_str);
	public static native String native_FreeMctoDiskCache(String disk_cache_str);
	public static native String native_GetMctoPlayerVersion();
	public static native boolean native_InitializeMctoP2PModule(MctoPlayerP2PParams params);
	public static native void    native_UninitializeMctoP2PModule(int option);
	public static native String native_GetMctoPlayerLog();
	public static native void native_SetMctoNetworkState(int type);
	public static native void native_SetMctoPlayerState(String orientation_json);
	public static native  boolean native_SetContext(Context context);
	public static native int  native_InitializeMctoPlayer(MctoPlayerParams params);
	public static native int  native_UnInitializeMctoPlayer();
	public static native int  native_GetTVGType();

	/**
	 * Message for every MctoPlayerInvalidException thrown here. The field is static and not final,
	 * so changing it affects all instances.
	 */
	public static String puma_state_error_msg = "PumaPlayer has been Released";

	/**
	 * Holds the last view that SetWindowImp passed to native_SetSurface, after type correction, so
	 * an unsupported view object is stored as null; GetWindow returns it.
	 */
	public Object view_ = null;
	/**
	 * Passed to native_Release and native_SetSurface. Release sets it to 0 after the native
	 * release, and GetNativePlayerID reads it under the monitor.
	 */
	public long native_media_player; //player instance, id for every layer instance.
	/**
	 * Volatile because IsCalledInPlayerThread reads it without the monitor. Initialize sets it
	 * from the bridge's result, and once it is false the locked paths throw
	 * MctoPlayerInvalidException.
	 */
	public volatile boolean native_player_valid; //Set false once the player is released.
	public ReentrantLock native_player_lock;
	public NativeMediaPlayerBridge native_media_player_bridge;
	/**
	 * Event handler taken from the app info given to Initialize. RecreateSurfaceView reads it
	 * under handler_lock, and Release leaves it in place.
	 */
	public IMctoPlayerHandler mHd;
	/**
	 * A lock separate from this object's monitor, so RecreateSurfaceView can reach the handler
	 * without waiting for a synchronized player call to finish.
	 */
	public Object handler_lock = new Object();
	/**
	 * Compared with android.os.Process.myTid(), which is a kernel thread id and not
	 * Thread.getId(). While it is 0 no caller counts as the player thread, and Release resets it
	 * to 0.
	 */
	public volatile long native_player_thread_id_ = 0; // thread id of the player thread, 0 if unknown

	/**
	 * Copied from params at the start of InitializeMctoPlayer, before any library load is tried.
	 */
	public static int platform;

	/**
	 * Each static wrapper below calls its native function and catches any Throwable, including the
	 * UnsatisfiedLinkError raised when the libraries were not loaded. It prints the stack trace
	 * and returns a fallback, which here is an empty string.
	 */
	public static String GetMctoPlayerInfo(String playInfoStr) {
		String ret = "";
		try{
			ret = native_GetMctoPlayerInfo(playInfoStr);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;

	}
	public static String FreeMctoDiskCache(String disk_cache_str) {
		String ret = "";
		try{
			ret = native_FreeMctoDiskCache(disk_cache_str);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;

	}
	public static String GetMctoPlayerVersion() {
		String ret = "";
		try{
			ret = native_GetMctoPlayerVersion();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;

	}
	/**
	 * Returns false when the native call throws, so a false result does not tell a failed
	 * initialization apart from a missing library.
	 */
	public static boolean InitializeMctoP2PModule(MctoPlayerP2PParams params, Context ctx) {
		boolean ret = false;
		try{
			ret = native_InitializeMctoP2PModule(params);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;

	}
	/**
	 * Failures are printed and swallowed, so the caller gets no sign that the module was not
	 * uninitialized.
	 */
	public static void    UninitializeMctoP2PModule(int option) {
		try{
			native_UninitializeMctoP2PModule(option);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return;

	}
	public static String GetMctoPlayerLog() {
		String ret = "";
		try{
			ret = native_GetMctoPlayerLog();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	public static void SetMctoNetworkState(int type) {
		try {
			native_SetMctoNetworkState(type);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Takes a JSON string. InitializeMctoPlayer uses it to send the screen edge sizes.
	 */
	public static void SetMctoPlayerState(String orientation_json) {
		try {
			native_SetMctoPlayerState(orientation_json);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Falls back to -2 when the native call throws. Any value the native side returns is passed
	 * through unchanged.
	 */
	public static int UnInitializeMctoPlayer() {
		int ret = -2;
		try{
			ret = native_UnInitializeMctoPlayer();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Falls back to 0 when the native call throws, which the caller cannot tell apart from a
	 * native result of 0.
	 */
	public static int GetTVGType() {
		int ret = 0;
		try {
			ret = native_GetTVGType();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Loads the native libraries, passes the Context and screen edge sizes to native code, and
	 * returns the native initialization result. Library load failures are caught and printed so
	 * the remaining steps still run.
	 */
	public static int InitializeMctoPlayer(MctoPlayerParams params, Context ctx){
		int ret = 0;
		try {
		    platform = params.platform;
        // A marker file at filesDir/puma/force_load switches loading to copies in that folder. It
        // replaces any module_path_json the caller gave with a map from each library file name to
        // filesDir/puma/ plus that name.
        File forceLoadModuleFile = new File(ctx.getFilesDir() + "/puma/force_load");
        if(forceLoadModuleFile.exists()) {
          Log.v("CLog", "forceload from sdcard detected");
          String basePUMADir =  ctx.getFilesDir() + "/puma/";
          JSONStringer oss = new JSONStringer();
          try {
            // If the stringer throws, the assignment does not happen, and the caller's
            // module_path_json is kept as it was.
            params.module_path_json = oss.object()
            		      .key("libffmpeg-armv6-vfp.so").value(basePUMADir + "libffmpeg-armv6-vfp.so")
            	        .key("libffmpeg-armv7-neon.so").value(basePUMADir + "libffmpeg-armv7-neon.so")
                    .key("libWasabiJni.so").value(basePUMADir + "libWasabiJni.so")
                    .key("libmcto_media_player.so").value(basePUMADir + "libmcto_media_player.so")
                    .key("libmctocurl.so").value(basePUMADir + "libmctocurl.so")
                    .key("libsf_23.so").value(basePUMADir + "libsf_23.so")
                    .key("libsf_40.so").value(basePUMADir + "libsf_40.so")
                    .key("libsf_43.so").value(basePUMADir + "libsf_43.so")
                    .key("libdolby_n.so").value(basePUMADir + "libdolby_n.so")
                    .key("libHCDNClientNet.so").value(basePUMADir + "libHCDNClientNet.so")
                    .key("liblivenet5.so").value(basePUMADir + "liblivenet5.so")
                    .key("libvodnet.so").value(basePUMADir + "libvodnet.so")
                    .key("libaudio3d_jni.so").value(basePUMADir + "libaudio3d_jni.so")
                .endObject().toString();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        Log.v("CLog", "loading puma list: " + params.module_path_json);
        // A non-empty map loads explicit paths with System.load and falls back to
        // System.loadLibrary by short name. In each branch the curl library is tried before the
        // player library.
        if(params.module_path_json != null && !params.module_path_json.isEmpty()) {
            try {
              JSONObject jobj = new JSONObject(params.module_path_json);
              // A libcurl.so entry wins over libmctocurl.so. The force_load map contains only
              // libmctocurl.so, so that path is the one loaded.
              if ( jobj.has("libcurl.so")) {
                System.load(jobj.getString("libcurl.so"));
              } else if (jobj.has("libmctocurl.so")) {
                System.load(jobj.getString("libmctocurl.so"));

              } else {
                System.loadLibrary("mctocurl");
              }

              if (jobj.has("libmcto_media_player.so")) {
                System.load(jobj.getString("libmcto_media_player.so"));
              } else {
                System.loadLibrary("mcto_media_player");
              }
            } catch (JSONException e) {
              // On a parse error this method loads neither library.
              System.out.println("Jsons parse error !");
              e.printStackTrace();
            }
        }
        else
        {
          // With no map, both libraries are found by short name on the app's library path; for
          // example, "mctocurl" resolves to libmctocurl.so.
          System.loadLibrary("mctocurl");
          System.loadLibrary("mcto_media_player");

        }
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Runs even if library loading failed, because a missing native method is caught here and
		// printed.
		try {
			native_SetContext(ctx);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Sizes are sent as long and short edge, so the values do not depend on orientation. A
		// 1080x2340 portrait screen and a 2340x1080 landscape one both give bigedge 2340 and
		// smalledge 1080.
		int screen_h = ctx.getResources().getDisplayMetrics().heightPixels;
		int screen_w = ctx.getResources().getDisplayMetrics().widthPixels;
		Log.d("Clog", "device w*h" + screen_w + "," + screen_h);
		String orientation_json = "{\"set_screen_info\":{" +
				"\"bigedge\":" + Math.max(screen_w, screen_h) + "," +
				"\"smalledge\":" + Math.min(screen_w, screen_h) + "}}";
		// Goes through the catching wrapper, so a failure here does not stop initialization.
		SetMctoPlayerState(orientation_json);

		// Called outside any try, so a Throwable from this native call, such as
		// UnsatisfiedLinkError when no library is loaded, reaches the caller instead of a fallback
		// value.
		ret = native_InitializeMctoPlayer(params);
		return ret;
	}

	@Override
	synchronized public long GetNativePlayerID(){
		return native_media_player;
	}

	@Override
	public IMctoPlayerHandler GetPlayerHandler(){
		return mHd;
	}

	/**
	 * Initialize the player and register the handler invoked when a player event occurs
	 *
	 * @param _app_info application info, carries the event handler
	 * @param _ctx
	 *
	 * Application can subscribe player event by implementing {@link IMctoPlayerHandler#OnMctoPlayerCallback(int,String)}
	 *
	 */
	@Override
	synchronized public boolean Initialize(MctoPlayerAppInfo _app_info, Context _ctx){
		// The handler is stored before the bridge is initialized, and it stays set even if the
		// bridge reports failure.
		synchronized(handler_lock)	{
			mHd = _app_info.handler;
		}
		// Validity comes only from the bridge's result. After a false return the checked methods
		// throw MctoPlayerInvalidException, apart from the early returns some of them make on null
		// arguments.
		native_player_valid = native_media_player_bridge.Initialize( _app_info, _ctx );
		return native_player_valid;
	}

	/**
	 * Prepare for a movie with player params
	 *
	 * @param _movie_params movie params
	 *
	 * return: -1 if params is null
	 *
	 */
	@Override
	synchronized public long PrepareMovie(MctoPlayerMovieParams _movie_params) {
		// The null check comes before the validity check, so a null argument returns -1 even after
		// Release. The catch passes every Throwable through rethrow, so MctoPlayerInvalidException
		// reaches the caller unwrapped although the method declares no checked exception.
		try {
			if ( null == _movie_params ){
				return -1;
			}
			if ( !native_player_valid  ) {
				throw new MctoPlayerInvalidException(puma_state_error_msg);
			}
			return native_media_player_bridge.PrepareMovie( _movie_params );
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}
	/**
	 * Set next movie for pre loading
	 *
	 * @param _movie_params next movie params
	 *
	 */
	@Override
	synchronized public long SetNextMovie(MctoPlayerMovieParams _movie_params) throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		return native_media_player_bridge.SetNextMovie( _movie_params );
	}

	/**
	 * Start pre loaded movie
	 *
	 */
	@Override
	synchronized public boolean StartNextMovie() throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		return native_media_player_bridge.StartNextMovie( );
	}

	/**
	 * Release all resource, then we can not use this player
	 *
	 *
	 */
	@Override
	synchronized public void Release() {
		try {
			// A second Release throws MctoPlayerInvalidException through rethrow, because the flag
			// is already false.
			if ( !native_player_valid  ) {
				throw new MctoPlayerInvalidException(puma_state_error_msg);
			}
			try {
				// A failing native release is printed and ignored, so the Java side is still torn
				// down.
				native_Release(native_media_player);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// The handle is zeroed only after native_Release has used it. Clearing
			// native_player_valid and the thread id then makes IsCalledInPlayerThread return
			// false, so later calls from any thread take the locked path and throw.
			native_media_player = 0;
			native_media_player_bridge.Release( );
			native_player_valid = false;
			native_player_thread_id_ = 0;
		} catch (Throwable e) {
			throw rethrow(e);
		}

	}

	/**
	 * Start player
	 *
	 */
	@Override
	public void Start() {
		try {
			// On the player thread the call skips the monitor and the validity check, which
			// IsCalledInPlayerThread already covers, so the player thread never waits on this
			// object's monitor; other threads lock and check first. Pause, Resume, Stop, SeekTo,
			// SetWindow and the getters that test IsCalledInPlayerThread follow the same pattern.
			if (IsCalledInPlayerThread()) {
				native_media_player_bridge.Start( );
			} else
			{
				synchronized(this) {
					if ( !native_player_valid  ) {
						throw new MctoPlayerInvalidException(puma_state_error_msg);
					}
					native_media_player_bridge.Start( );
				}
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Wake up player from sleep state
	 *
	 */
	@Override
	synchronized public void Wakeup() {
		try {
			if ( !native_player_valid  ) {
				throw new MctoPlayerInvalidException(puma_state_error_msg);
			}
			native_media_player_bridge.Wakeup( );
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Pause player
	 */
	@Override
	public void Pause() {
		try {
			if (IsCalledInPlayerThread() ) {
				native_media_player_bridge.Pause( );
			} else
			{
				synchronized(this) {
					if ( !native_player_valid  ) {
						throw new MctoPlayerInvalidException(puma_state_error_msg);
					}
					native_media_player_bridge.Pause( );
				}
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Pause buffer
	 */
	@Override
	synchronized public void PauseLoad() throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.PauseLoad( );
	}

	/**
	 * Resume player
	 */
	@Override
	public void Resume() {
		try {
			if (IsCalledInPlayerThread()) {
				native_media_player_bridge.Resume( );
			} else
			{
				synchronized(this) {
					if ( !native_player_valid  ) {
						throw new MctoPlayerInvalidException(puma_state_error_msg);
					}
					native_media_player_bridge.Resume( );
				}
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * resume buffer
	 */
	@Override
	synchronized public void ResumeLoad() throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.ResumeLoad( );
	}

	/**
	 * Retry playing
	 */
	@Override
	synchronized public void Retry() throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.Retry( );
	}

	/**
	 * Log in with user info, ignored if info is null
	 *
	 * @param info
	 */
	@Override
	synchronized public void Login(MctoPlayerUserInfo info) throws MctoPlayerInvalidException {
		// Returns quietly for null info before the validity check, so a released player raises
		// nothing for a null login.
		if ( null == info ){
			return;
		}
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.Login(info);
	}

	/**
	 * Log out
	 */
	@Override
	synchronized public void Logout() throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.Logout( );
	}

	/**
	 * Stop player
	 *
	 */
	@Override
	public void Stop() {
		try {
			if (IsCalledInPlayerThread()) {
				native_media_player_bridge.Stop( );
			} else
			{
				synchronized(this) {
					if ( !native_player_valid  ) {
						throw new MctoPlayerInvalidException(puma_state_error_msg);
					}
					native_media_player_bridge.Stop( );
				}
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Seek to time
	 *
	 * @param time_ms
	 *
	 */
	@Override
	public void SeekTo(long time_ms) {
		try {
			if ( IsCalledInPlayerThread()) {
				native_media_player_bridge.SeekTo( time_ms );
			} else
			{
				synchronized(this) {
					if ( !native_player_valid  ) {
						throw new MctoPlayerInvalidException(puma_state_error_msg);
					}
					native_media_player_bridge.SeekTo( time_ms );
				}
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Set view frame
	 *
	 * @param view
	 * @param view_type
	 *
	 */
	@Override
	public void SetWindow(Object view, int view_type){
		try {
			// The Enter and Leave log lines are written only on the locked path; calls from the
			// player thread go straight to SetWindowImp.
			if (IsCalledInPlayerThread()) {
				SetWindowImp(view, view_type);
			} else
			{
				synchronized(this) {
					if ( !native_player_valid  ) {
						throw new MctoPlayerInvalidException(puma_state_error_msg);
					}

					Log.d("CLog", "NativeMediaPlayer::SetWindow Enter");
					SetWindowImp(view, view_type);

					Log.d("CLog", "NativeMediaPlayer::SetWindow Leave");
				}
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * This method is neither synchronized nor checks validity itself. SetWindow provides both on
	 * its locked path.
	 */
	public void SetWindowImp(Object view, int view_type) {

		// These branches only log a mismatch between view_type and the view object, and none of
		// them changes the arguments.
		if (view_type == 4 || view_type == 5) {
			Log.w("CLog", "incompatiable view type: " + view_type);
		} else if ((view_type == 1 || view_type == 0) && null != view) {
			Log.w("CLog", "viewtype is " + view_type +" but view is not null!!!");
		} else if (view_type == 3 && null != view
				&& view instanceof SurfaceHolder) {
			Log.w("CLog", "viewtype is EVideoViewTypeSurface but view is SurfaceHolder!");
		} else if (view_type == 2
				&& null != view && view instanceof Surface) {
			Log.w("CLog", "viewtype is EVideoViewTypeSurfaceHolder but view is surface!");
		}

		// the actual view decides the type: 3 Surface, 2 SurfaceHolder, 1 no view
		if (null != view) {
			// For example, a SurfaceHolder passed with type 3 logs the warning above and is then
			// sent with type 2. A non-null view of any other class is sent as null with type 1. A
			// null view keeps the caller's type, so 0, 4 or 5 reach native code unchanged.
			if (view instanceof Surface) {
				view_type = 3;
			} else if (view instanceof SurfaceHolder) {
				view_type = 2;
			} else {
				Log.w("CLog", "invalid view set to null");
				view = null;
				view_type = 1;
			}
		}

		try {
			// The player passes itself as the last argument. A native failure is printed, and
			// view_ is still updated afterwards, so GetWindow reports the requested view even if
			// the native call threw.
			native_SetSurface(native_media_player, view, view_type, this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		view_ = view;
	}

	/**
	 * return EndState reason
	 **/
	@Override
	synchronized public int GetEndStateReason() throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		return native_media_player_bridge.GetEndStateReason( );

	}
	/**
	 * Enable or disable image enhance
	 *
	 * @param enable enable or disable image enhance
	 * @param type
	 * @param brightness_sign_and_value
	 *
	 */
	@Override
	synchronized public int SetEnhance(boolean enable, int type,
			int brightness_sign_and_value) throws MctoPlayerInvalidException {
		if (!native_player_valid) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}

		return native_media_player_bridge.SetEnhance(enable, type,
				brightness_sign_and_value);
	}

	/**
	 * set enhance param
	 *
	 * @param param
	 *
	 */
	@Override
	synchronized public void SetEnhanceParam(int param) throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.SetEnhanceParam( param );
	}

	@Override
	synchronized public void SetMute( boolean en ){
		try {
			// The method declares no checked exception, so the invalid-state exception is raised
			// through rethrow. SetVideoScale and Sleep use the same form.
			if ( !native_player_valid  ) {
				throw new MctoPlayerInvalidException(puma_state_error_msg);
			}
			native_media_player_bridge.SetMute(en );
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Set Volume for left and right channel
	 *
	 * @param left_volume
	 * @param right_volume
	 *
	 */
	@Override
	synchronized public void SetVolume(int left_volume, int right_volume) throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.SetVolume(left_volume, right_volume );
	}

	/**
	 * Set video scale
	 *
	 * @param zoom_scale
	 *
	 */
	@Override
	synchronized public void SetVideoScale(int zoom_scale) {
		try {
			if ( !native_player_valid  ) {
				throw new MctoPlayerInvalidException(puma_state_error_msg);
			}
			native_media_player_bridge.SetVideoScale(zoom_scale );
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Get video scale
	 *
	 */
	@Override
	synchronized public int GetVideoScale() throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		return native_media_player_bridge.GetVideoScale( );
	}

	/**
	 * Set video display rect
	 *
	 * @param left
	 * @param right
	 * @param top
	 * @param bottom
	 *
	 */
	@Override
	synchronized public void SetVideoRect(int left, int right, int top, int bottom) throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.SetVideoRect(left, right, top, bottom );
	}
	/**
	 * Get player state
	 *
	 */
	@Override
	public int GetState() throws MctoPlayerInvalidException {
		// This method declares MctoPlayerInvalidException and throws it directly, with no rethrow
		// wrapper.
		if ( IsCalledInPlayerThread()) {
			return native_media_player_bridge.GetState( );
		} else
		{
			synchronized(this) {
				if ( !native_player_valid  ) {
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				}
				return native_media_player_bridge.GetState( );
			}
		}
	}

	/**
	 * Get Playing error code
	 *
	 */
	@Override
	synchronized public MctoPlayerError GetErrorCode() throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		return native_media_player_bridge.GetErrorCode( );
	}

	/**
	 * Get playing bit rate
	 *
	 */
	@Override
	public int GetCurrentBitStream() throws MctoPlayerInvalidException {
		if ( IsCalledInPlayerThread()) {
			return native_media_player_bridge.GetCurrentBitStream( );
		} else
		{
			synchronized(this) {
				if ( !native_player_valid  ) {
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				}
				return native_media_player_bridge.GetCurrentBitStream( );
			}
		}
	}

	/**
	 * Get loading left length of playing media
	 *
	 */
	@Override
	public int GetBufferLength() throws MctoPlayerInvalidException { 
		// Any exception from either path is rethrown, so the method only returns a value the
		// bridge gave and never this starting value.
		int nbuffertime =-1;
		try {
			if ( IsCalledInPlayerThread()) {
				nbuffertime = native_media_player_bridge.GetBufferLength( );
			} else {
				synchronized(this) {
					if ( !native_player_valid  ) {
						throw new MctoPlayerInvalidException(puma_state_error_msg);
					}
					nbuffertime = native_media_player_bridge.GetBufferLength( );
				}
			}			
		} catch (Exception e){//MctoPlayerInvalidException 
			throw rethrow(e);
		}
		
		return nbuffertime;
	}

	/**
	 * return current playing time
	 *
	 */
	@Override
	public long GetTime() { 
		// The method declares no checked exception, yet the invalid-state exception still escapes
		// through rethrow.
		long ntime = -1;
		
		try {
			if ( IsCalledInPlayerThread()) {
				ntime = native_media_player_bridge.GetTime();
			} else
			{
				synchronized(this) {
					if ( !native_player_valid  ) {
						throw new MctoPlayerInvalidException(puma_state_error_msg);
					}
					ntime = native_media_player_bridge.GetTime( );
				}
			}			
		} catch (Exception e){//MctoPlayerInvalidException 
			throw rethrow(e);
		}
		
		return ntime;
	}

	/**
	 * return file duration
	 *
	 */
	@Override
	public long GetDuration() throws MctoPlayerInvalidException { 
		long ntime = -1;
		try {
			if ( IsCalledInPlayerThread()) {
				ntime = native_media_player_bridge.GetDuration( );
			} else
			{
				synchronized(this) {
					if ( !native_player_valid  ) {
						throw new MctoPlayerInvalidException(puma_state_error_msg);
					}
					ntime = native_media_player_bridge.GetDuration( );
				}
			}			
		} catch (Exception e){//MctoPlayerInvalidException 
			throw rethrow(e);
		}
		
		return ntime;
	}

	/**
	 * Get loading state of current playing resource
	 *
	 */
	@Override
	public boolean GetWaiting() throws MctoPlayerInvalidException {
		if ( IsCalledInPlayerThread()) {
			return native_media_player_bridge.GetWaiting( );
		} else
		{
			synchronized(this) {
				if ( !native_player_valid  ) {
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				}
				return native_media_player_bridge.GetWaiting( );
			}
		}
	}

	/**
	 * Get file res detail info
	 *
	 * return: JSON of play info
	 */
	@Override
	public String GetMovieJSON() throws MctoPlayerInvalidException {
		if ( IsCalledInPlayerThread() ) {
			return native_media_player_bridge.GetMovieJSON( );
		} else
		{
			synchronized(this) {
				if ( !native_player_valid  ) {
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				}
				return native_media_player_bridge.GetMovieJSON( );
			}
		}
	}

	/**
	 * get current player video infos.
	 *
	 * return: MctoPlayerVideoInfo for curent video
	 */
    @Override
    public MctoPlayerVideoInfo GetVideoInfo() {
    	// vinfo stays null only when an exception occurs, and that exception is rethrown, so a
    	// null result comes from the bridge.
    	MctoPlayerVideoInfo vinfo = null;
    	try {
    		if (IsCalledInPlayerThread()) {
    			vinfo = native_media_player_bridge.GetVideoInfo( );
    		} else
    		{
    			synchronized(this) {
    				if ( !native_player_valid  ) {
    					throw new MctoPlayerInvalidException(puma_state_error_msg);
    				}
    				vinfo = native_media_player_bridge.GetVideoInfo( );
    			}    			
    		}    		
    	} catch (Exception e){ //MctoPlayerInvalidException
    		throw rethrow(e);
    	}
    	return vinfo;
    }
   /**
	* 获取所有可选码流
	*
	* @param language 音轨
	* @return 该音轨对应的所有码流的列表，返回类型为
	*        {@link MctoPlayerVideostream}数组
	*/
	@Override
	public MctoPlayerVideostream[] GetBitStreams(final MctoPlayerAudioTrackLanguage language) throws MctoPlayerInvalidException {
		// A null language returns null at once, before the thread or validity checks, even on a
		// released player.
		if ( null == language ){
			return null;
		}
	    if ( IsCalledInPlayerThread()) {
	    	return native_media_player_bridge.GetBitStreams(language);
		} else
		{
			synchronized(this) {
				if ( !native_player_valid  ) {
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				}
				return native_media_player_bridge.GetBitStreams(language);
			}
		}
	}

   /**
	 * 获取当前正在播放的音轨
	 *
	 * @return 当前正在播放的音轨，返回 MctoPlayerAudioTrackLanguage
	 */
	@Override
	public MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() throws MctoPlayerInvalidException {
		if ( IsCalledInPlayerThread()) {
			return native_media_player_bridge.GetCurrentAudioTrack();
		} else
		{
			synchronized(this) {
				if ( !native_player_valid  ) {
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				}
				return native_media_player_bridge.GetCurrentAudioTrack();
			}
				
		}		
	}

   /**
	 * 获取视频内嵌字幕语言列表
	 *
	 * @return 视频内嵌字幕语言列表，数组中每个元素的类型为int
	 */
	@Override
	public int[] GetSubtitleLanguages() throws MctoPlayerInvalidException {
		if ( IsCalledInPlayerThread()) {
			return native_media_player_bridge.GetSubtitleLanguages();
		} else 
		{
			synchronized(this) {
				if ( !native_player_valid  ) {
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				}
			
				return native_media_player_bridge.GetSubtitleLanguages();
			}
		}
	}

   /**
	 * 获取当前字幕语言
	 *
	 * @return 当前字幕语言，返回类型为int
	 *
	 */
	@Override
	public int GetCurrentSubtitleLanguage() throws MctoPlayerInvalidException {
		if ( IsCalledInPlayerThread()) {
			return native_media_player_bridge.GetCurrentSubtitleLanguage();
		} else 
		{
			synchronized(this) {
				if ( !native_player_valid  ) {
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				}
			
				return native_media_player_bridge.GetCurrentSubtitleLanguage();
			}
		}
	}
	/**
	 * Switch to a new stream 
	 *
	 * @param stream new stream
	 * @param language audio track
	 * 
	 */
	@Override
	synchronized public void SwitchStream(final MctoPlayerVideostream stream, final MctoPlayerAudioTrackLanguage language) throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		
		// Unlike GetBitStreams, this method passes a null stream or language to the bridge without
		// checking.
		native_media_player_bridge.SwitchStream(stream, language);
	}

   /**
	 * 切换字幕
	 *
	 * @param language 要切换的目标字幕语言，int代码
	 *
	 */
	@Override
	synchronized public void SwitchSubtitle(final int language) throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.SwitchSubtitle(language);
	}

	
	/**
	 * Save current frame. 
	 *
	 * @param path
	 *
	 */
	@Override
	synchronized public void SnapShot(final String path) throws MctoPlayerInvalidException {	
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.SnapShot(path);
	}

	@Override
	synchronized public void Zoom(int zoom_level) throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.Zoom(zoom_level);
	}

	/**
	 * make player sleep.
	 *
	 */
	@Override
	synchronized public void Sleep() {
		try {
			if ( !native_player_valid  ) {
				throw new MctoPlayerInvalidException(puma_state_error_msg);
			}
			native_media_player_bridge.Sleep();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Skip Title and Tail Or Not.
	 *
	 * @param need_skip_title
	 * @param need_skip_tail
	 *
	 */
	@Override
	synchronized public void SkipTitleAndTail(boolean need_skip_title, boolean need_skip_tail) throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		native_media_player_bridge.SkipTitleAndTail(need_skip_title, need_skip_tail);
	}
	
	/**
	 * Invoke player command 
	 *
	 * @param cmd command number
	 * @param args command parameter, string
	 * 
	 */
	@Override
	public String InvokeMctoPlayerCommand(int cmd, String args) {
		String ret = null;
		// Returns the bridge's string for cmd and args. Invalid-state and other exceptions are
		// rethrown, so a null result can only come from the bridge.
		try {
			if (IsCalledInPlayerThread()) {
				ret = native_media_player_bridge.InvokeMctoPlayerCommand(cmd, args );
			} else
			{
				synchronized(this) {
					if ( !native_player_valid  ) {
						throw new MctoPlayerInvalidException(puma_state_error_msg);
					}
					ret = native_media_player_bridge.InvokeMctoPlayerCommand(cmd, args );
				}				
			}			
		} catch (Exception e){//MctoPlayerInvalidException 
			throw rethrow(e);
		}
		
		return ret;
	}
	
	@Override
	public int GetADCountDown() throws MctoPlayerInvalidException {
		if (IsCalledInPlayerThread()) {
			return native_media_player_bridge.GetADCountDown();
		} else 
		{
			synchronized(this) {
				if ( !native_player_valid  ) {
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				}
				return native_media_player_bridge.GetADCountDown();
			}
		}		
	}

	/**
	 * 广告相关操作
	 *
	 * @param cmd 命令
	 * @param param 参数 json请求串
	 * @return 反馈的JSON串
     */
	@Override
	public String InvokeAdCommand(int cmd, String param) throws MctoPlayerInvalidException {
		// Uses the same player-thread split as the getters. The checked exception is declared, so
		// it is thrown without rethrow.
		if (IsCalledInPlayerThread()) {
			return native_media_player_bridge.InvokeAdCommand(cmd, param);
		} else 
		{
			synchronized(this) {
				if ( !native_player_valid  ) {
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				}
				return native_media_player_bridge.InvokeAdCommand(cmd, param);
			}
		}
	}


   /**
	 * 通知 {@link IMctoPlayerHandler#OnMctoPlayerCallback} 重建 SurfaceView（回调代码 10）
	 *
	 */
	public void RecreateSurfaceView(){
		// The handler is called while handler_lock is held, so Initialize on another thread cannot
		// replace mHd until the callback returns. Nothing is sent when no handler has been set.
		synchronized(handler_lock)
		{
			if ( mHd != null ){
				mHd.OnMctoPlayerCallback(10, "");
			}
		}
	}

	
	public synchronized Object GetWindow() throws MctoPlayerInvalidException {
		if ( !native_player_valid  ) {
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		}
		// Returns the view stored by the last SetWindowImp call, which is null when an unsupported
		// view was replaced.
		return view_;
	}


    /****************** inner helper function ************************/

    @SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // T is inferred as RuntimeException at each "throw rethrow(e)" site, and the unchecked
        // cast does nothing at run time, so any Throwable, checked or not, leaves unwrapped. The
        // declared RuntimeException return is never produced; it lets callers write "throw
        // rethrow(e)" so the Java rules see the path end there.
        throw (T) x;
    }
    
    public boolean IsCalledInPlayerThread() {
    	// A released player never counts as being on the player thread, so late calls go to the
    	// locked path, where they throw.
    	if ( native_player_valid == false ) 
    		return false;
    	if (0 == native_player_thread_id_)
    		return false;
    	
    	// myTid returns an int, which widens to long for the comparison with the stored id.
    	return (android.os.Process.myTid() == native_player_thread_id_) ? true : false;
    }
}
