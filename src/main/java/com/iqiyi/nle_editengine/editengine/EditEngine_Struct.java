/*
 * Provides plain mutable holders for the parameters and results passed between the Java layer and
 * the native engine. Every class except VideoFramePicture calls Reset from its constructor, so a
 * new object starts at known defaults and can later be reset for reuse. Many positions and
 * z-orders start at -1 while counts and flags start at 0. MediaInfo bundles a VideoInfo and an
 * AudioInfo and resets them only when they have been assigned.
 */
package com.iqiyi.nle_editengine.editengine;

public class EditEngine_Struct {
    /**
     * Reset sets all six strings to empty strings rather than null.
     */
    public static class GlobalInitializeParam{
        public String BusinessUser;
        public String QYID;
        public String PlatformCode;
        public String SdkFileRootPath;
        // 本地文件管理器的路径
        public String  FileMangerPath;
        // 效果资源路径
        public String EffectResourcePath;

        public GlobalInitializeParam(){
            Reset();
        }

        public void Reset(){
            BusinessUser = "";
            QYID = "";
            PlatformCode = "";
            SdkFileRootPath = "";
            FileMangerPath = "";
            EffectResourcePath = "";
        }
    }

    public static class ConfigParam{
        public String BusinessUser;
        public String QYID;
        public String PlatformCode;
        public ConfigParam(){
            Reset();
        }

        public void Reset(){
            BusinessUser = "";
            QYID = "";
            PlatformCode = "";
        }
    }

    public static class OutputLogSetting {
        public EditEngine_Enum.OutputLogLevel OutputLogLevel_2; // 输出日志等级
        /**
         * The sink is stored as an int rather than the enum, so it can hold a combination of
         * OutputLogSink codes.
         */
        public int OutputLogSink_2; // 日志输出管道
        /**
         * Any nonzero value, not only 1, selects asynchronous output.
         */
        public int Async; // 日志异步输出，0表示同步输出，非零表示异步输出
        public String FilePath; //输出到文件时，配置文件路径

        public OutputLogSetting() {
            Reset();
        }

        public void Reset() {
            OutputLogLevel_2 = EditEngine_Enum.OutputLogLevel.LogLevel_WARNING;
            Async = 0;
            // Reads the code through GetValue, so an earlier OutputLogSink.SetValue on
            // LogSink_Console changes this default, which is normally 1.
            OutputLogSink_2 = EditEngine_Enum.OutputLogSink.LogSink_Console.GetValue();
            FilePath = "";
        }
    }

    public static class AudioInfo {
        public int Supported; // 是否包含音频流
        public int Channels; // 通道数
        public int Samplerate; // 采样率
        public int Duration; // 时长
        public int CodecID; // 编解码ID
        public int Bitrate; // 音频码率

        public AudioInfo() {
            Reset();
        }

        public void Reset() {
            Supported = 0;
            // Audio format defaults of 2 channels at 44100 Hz are filled in even though Supported
            // starts at 0.
            Channels = 2;
            Samplerate = 44100;
            Duration = 0;
            CodecID = 0;
            Bitrate = 0;
        }
    }

    public static class ClipInfo {
        public int ClipStartPos; // 截取开始位置
        public int ClipEndPos; // 截取结束位置
        public int  ID;
        public String Path;
        // 时间坐标系上起点
        public int TimelineStartPos;
        // 时间坐标系上终点
        public int TimelineEndPos;
        public ClipInfo() {
            Reset();
        }

        public void Reset() {
            ClipStartPos = 0;
            // The end and both timeline positions start at -1, while ClipStartPos starts at 0.
            ClipEndPos = -1;
            ID = 0;
            TimelineStartPos = -1;
            TimelineEndPos = -1;
            Path = "";
        }
    }

    public static class EffectInfo {
        public int TimelineStartPos;
        public int TimelineEndPos;
        public String Name;
        public String Properties;

        public EffectInfo() {
            Reset();
        }

        public void Reset() {
            TimelineStartPos = -1;
            TimelineEndPos = -1;
            Name = "";
            Properties = "";
        }
    }

    public static class EffectTrackInfo {
        // 特效轨道类型
        public EditEngine_Enum.EffectTrackType TrackType;
        // 特效轨道排列顺序
        public int TrackZorder;
        // 媒体类型
        public EditEngine_Enum.MediaType MediaType_2;

        public EffectTrackInfo() {
            Reset();
        }

        public void Reset() {
            // Defaults are an image-effect track on video media with z-order -1.
            TrackType = EditEngine_Enum.EffectTrackType.EffectTrackType_ImageEffect;
            TrackZorder = -1;
            MediaType_2 = EditEngine_Enum.MediaType.MediaType_Video;
        }
    }

    public static class MaterialTrackInfo {
        public int TrackZorder; // 在叠加轨道中排列顺序
        public EditEngine_Enum.MediaType MediaType_2;// 轨道类型

        public MaterialTrackInfo() {
            Reset();
        }

        public void Reset() {
            TrackZorder = -1;
            MediaType_2 = EditEngine_Enum.MediaType.MediaType_Video;
        }
    }

    /**
     * Video_Info and Audio_Info are null when the constructor runs, so the first Reset does
     * nothing. A caller must assign both objects, and later Reset calls restore their defaults in
     * place. A field left null stays null.
     */
    public static class MediaInfo {
        public VideoInfo Video_Info;
        public AudioInfo Audio_Info;

        public MediaInfo() {
            Reset();
        }

        public void Reset() {
            if (Video_Info != null)
            {Video_Info.Reset();
            }
            if (Audio_Info != null)
            {Audio_Info.Reset();
            }
        }
    }

    public static class PingbackInfo {
        public String UseInBusiness; // 所属业务模块

        public PingbackInfo() {
            Reset();
        }

        public void Reset() {
            UseInBusiness = "";
        }
    }

    public static class ReverseVideoParams {
        public boolean OnlyIntraFrame; // 使用关键帧创建倒播文件
        public long StartTime; // 起始时间
        public long EndTime; // 终止时间
        public boolean FileCheck; //文件校验

        public ReverseVideoParams() {
            Reset();
        }

        public void Reset() {
            OnlyIntraFrame = false;
            StartTime = 0;
            // EndTime starts at -1 and StartTime at 0. Both are long values, unlike the int
            // positions in ClipInfo.
            EndTime = -1;
            FileCheck = false;
        }
    }

    public static class TimeSpan {
        public int Start; //开始时间
        public int End; // 终止时间

        public TimeSpan() {
            Reset();
        }

        public void Reset() {
            Start = 0;
            End = 0;
        }
    }

    /**
     * Reset sets Type to TimingEffectType_NONE, Speed to 0 and every other numeric field to -1.
     */
    public static class TimingEffect {
        public EditEngine_Enum.TimingEffectType Type;
        public int StartPos;
        public int RepeatCount;
        public float Speed;
        public int MaterialTrackZOrder;
        public int TimeDuration;

        public TimingEffect() {
            Reset();
        }

        public void Reset() {
            Type = EditEngine_Enum.TimingEffectType.TimingEffectType_NONE;
            StartPos = -1;
            RepeatCount = -1;
            Speed = 0;
            MaterialTrackZOrder = -1;
            TimeDuration = -1;
        }
    }

    /**
     * Has no Reset; the constructor sets the defaults directly. The bridge fills one instance per
     * frame callback and stores the Data and LineSize arrays it receives by reference, without
     * copying.
     */
    public static class VideoFramePicture {
        public byte[][] Data;
        public int[] LineSize;
        public int Pts;
        public int Width;
        public int Height;
        public EditEngine_Enum.VideoPictureType Video_Type;
        public int Track_Zorder;

        public VideoFramePicture() {
            Data = null;
            LineSize = null;
            Width = 0;
            Height = 0;
            Pts = -1;
            Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_NONE;
            Track_Zorder = -1;
        }
    }

    public static class VideoInfo {
        public int Supported; // 是否包含视频流
        public float FrameRate; // 帧率
        public int Width; // 图片输出宽度
        public int Height; // 图片输出高度
        public int Duration; // 时长
        public int Bitrate; // 视频码率
        public int OnlyIntraFrame; // 只有关键帧
        public EditEngine_Enum.PictureScaleMode ScaleMode; // 图片缩放类型
        public int HighQualityEncoder; // 使用高质量编码器

        public VideoInfo() {
            Reset();
        }

        public void Reset() {
            Supported = 0;
            // Output defaults are 30 fps, 1080 wide by 720 high, and KeepRatio scaling.
            FrameRate = 30.0f;
            Width = 1080;
            Height = 720;
            Duration = 0;
            Bitrate = 0;
            OnlyIntraFrame = 0;
            ScaleMode = EditEngine_Enum.PictureScaleMode.KeepRatio;
            HighQualityEncoder = 0;
        }
    }
}
