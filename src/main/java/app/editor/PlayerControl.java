/*
 * Control surface of a media preview player. Setup takes a context, paths, identifiers, output
 * size, bitrate, logging and scale mode. Preparation takes the media path, size, decoder choice,
 * audio format and looping. Transport calls start, pause, seek, resize, stop and destroy playback
 * using int positions. exportFrames delivers up to maxFrame frames through an ExportCallback.
 */
package app.editor;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface PlayerControl {
    // 播放时长
    int getDuration();

    //  获取当前时间
    int getPosition();

    // 初始化Player
    void init(
            @NotNull Context context,
            @NotNull String path,
            @NotNull String qyId,
            @NotNull String platformCode,
            @NotNull String useInBusiness,
            int width,
            int height,
            int bitrate,
            boolean debugLog,
            int scaleMode
    );

    //  准备播放
    void prepare(
            @NotNull String mediaPath,
            int width,
            int height,
            boolean soft,
            int sampleRate,
            int channels,
            boolean loop
    );

    //  设置预览源
    void setSource(@NotNull String inputSource, int inputType);

    //  播放预览
    void start();

    //  暂停预览
    void pause();

    //  Seek
    void seekTo(int position);

    //  设置预览
    void setSize(int width, int height);

    //  停止预览
    void stop();

    //  销毁
    void destroy();

    //  是否循环播放
    void setLooping(boolean looping);

    //     获取导出帧
    void exportFrames(int maxFrame, boolean b, @NotNull ExportCallback listener);
}
