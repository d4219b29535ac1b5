/*
 * Records microphone audio to AMR files and plays audio files through MediaPlayer, holding one
 * recorder and one player at a time. build stores the context and returns the AudioManager; the
 * recording and playback paths here do not use it. startPlayingWithAnimation stops the current
 * playback, sets the new listener and starts the next file. The listener gets onStop when playback
 * is stopped or reaches its end.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.iqiyi.hcim.utils.L;

import app.upload.MediaPlayerPreparedListener;

import app.util.StringUtils;

import java.io.IOException;

public class RecordManager implements MediaPlayer.OnCompletionListener {

    public static final String TAG = "RecordManager";
    public OnPlayingListener mListener;
    public MediaRecorder mRecorder;
    public MediaPlayer mPlayer;
    public AudioManager mAudioManager;
    public Context mContext;
    public int mCurrentVolume;

    public AudioManager build(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager;
    }

    /**
     * 开始播放录音
     *
     * @param fileName 播放音频路径
     */
    public void startPlaying(String fileName) {
        // A new player is made on each call. A failed setDataSource leaves mPlayer null, which
        // startPlayingWithAnimation checks.
        mPlayer = new MediaPlayer(); //音频播放对象
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnPreparedListener(new MediaPlayerPreparedListener(this));  //设置资源加载监听器
        try {
            mPlayer.reset();  //重置
            mPlayer.setDataSource(fileName); //指定要播放的音频文件路径
            mPlayer.prepareAsync();  //异步准备音频资源,准备就绪会回调MediaPlayerPreparedListener
        } catch (IOException e) {
            e.printStackTrace();
            L.t("prepare() failed");
            mPlayer.release();
            mPlayer = null;
        }

    }

    /**
     * 正在播放
     *
     * @param fileName 文件路径
     */
    public void startPlayingWithAnimation(String fileName, final OnPlayingListener listener) {
        // mListener is still the previous listener here, so it receives onStop for the playback being
        // replaced.
        stopPlaying(); //停止之前的播放
        mListener = listener;
        startPlaying(fileName); //开始新的播放
        // onStart fires only when the player was set up; a failed data source gives no onStart and
        // no onStop.
        if (mPlayer != null) {
            listener.onStart(); //通知调用者
        }
    }


    /**
     * 开始录音
     *
     * @param fileName 录音文件路径
     */
    public void startRecording(String fileName) {
        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, all before prepare.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(fileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            L.t("prepare() failed");
            mRecorder.release();
            mRecorder = null;
            // After a failed prepare the recorder is released and cleared, so start is skipped and
            // getMaxAmplitude returns 0.
            return;
        }
        mRecorder.start();
    }

    public void stopRecording() {
        if (mRecorder != null) {
            // The finally block releases the recorder even when stop throws, for example when stop
            // comes too soon after start.
            try {
                mRecorder.stop();
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }

    }

    public int getMaxAmplitude() {
        if (mRecorder == null) {
            return 0;
        }
        return mRecorder.getMaxAmplitude();
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // The listener is told before the player is released, and stays set for the next playback.
        if (mPlayer != null) {
            if (mListener != null) {
                mListener.onStop();
            }
            mPlayer.release();
            mPlayer = null;
        }

    }

    /**
     * 播放完毕回调
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // release also frees any active recorder, so a finished playback ends recording without
        // calling stop.
        release();
        if (mListener != null) {
            mListener.onStop();
        }
    }

    public void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }

        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Returns the length in milliseconds, or -1 for an empty name. Errors from setDataSource or
     * prepare propagate, and the temporary player is always released. A 3500 ms file logs 3.
     */
    public static int getDuration(final String fileName) throws IOException {
        if (TextUtils.isEmpty(fileName)) {
            return -1;
        }
        MediaPlayer mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(fileName);
            mPlayer.prepare();
            int duration = mPlayer.getDuration();
            L.t(StringUtils.newBuilder("voice\u02b1\ufffd\ufffd\ufffd\ufffd").append(duration / 1000).toString());
            return duration;
        } finally {
            mPlayer.release();
        }

    }

    public interface OnPlayingListener {
        void onStart();

        void onStop();
    }
}
