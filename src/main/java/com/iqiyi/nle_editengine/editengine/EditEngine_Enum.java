/*
 * Holds the option sets and effect names used across the edit engine. Each enum constant carries
 * an int nCode, the number exchanged with native code. The listener bridge turns raw
 * previewer-state and picture-type numbers from native callbacks back into these constants by
 * matching the same numbers. Effects and voice changes are named by plain string keys instead of
 * enum codes.
 */
package com.iqiyi.nle_editengine.editengine;

public class EditEngine_Enum {
    public static enum OutputLogLevel {
        /**
         * Codes rise with severity from 0 for DEBUG to 6 for NONE, and OutputLogSetting.Reset
         * picks LogLevel_WARNING as its default.
         */
        LogLevel_DEBUG(0), // 输出所有日志
        LogLevel_INFO(1), // 输出所有日志
        LogLevel_NOTICE(2), // 输出所有日志
        LogLevel_WARNING(3), // 输出WARNING，ERROR，FATAL日志
        LogLevel_ERROR(4),// 输出ERROR，FATAL日志
        LogLevel_FATAL(5), // 输出FATAL日志
        LogLevel_NONE(6); // 不输出日志
        /**
         * nCode is public and not final, and each enum constant exists once per process, so
         * assigning it changes the code seen by every user of that constant.
         */
        public int nCode;
        private OutputLogLevel(int _nCode) {
            this.nCode = _nCode;
        }
    }

    public static enum OutputLogSink {
        /**
         * Sink codes are powers of two (1, 2, 4), and OutputLogSetting keeps the sink as an int.
         * That int can therefore hold a combination such as Console|File = 1|2 = 3.
         */
        LogSink_None(0), // 不输出日志
        LogSink_Console(1), // 输出到控制台
        LogSink_File(2), // 输出到文件
        LogSink_Memory(4); // 输出到内存
        public int nCode;
        private OutputLogSink(int _nCode) {
            this.nCode = _nCode;
        }
        public int GetValue() {
            return nCode;
        }
        /**
         * Rewrites the code of the shared constant for the whole process, and GetValue then
         * returns the new number; OutputLogSetting.Reset reads LogSink_Console through GetValue,
         * so it picks up such a change.
         */
        public void SetValue(int _nCode) {
            nCode = _nCode;
        }
    }

    /**
     * EffectTrackInfo.Reset uses EffectTrackType_ImageEffect (code 1) as its default track type.
     */
    public static enum EffectTrackType {
        EffectTrackType_Filter(0), // 滤镜
        EffectTrackType_ImageEffect(1), // 图片效果
        EffectTrackType_Overlay(2), // 贴图
        EffectTrackType_Transition(3), // 转场
        EffectTrackType_Composite(4), // 合成
        EffectTrackType_AudioEffect(5); // 音频效果
        public int nCode;
        private EffectTrackType(int _nCode) {
            this.nCode = _nCode;
        }
    }

    public static enum MediaType {
        MediaType_Video(0), // 视频
        MediaType_Audio(1); // 音频
        public int nCode;
        private MediaType(int _nCode) {
            this.nCode = _nCode;
        }
    }

    public static enum OverlayEffectType {
        OverlayEffectType_Image(0), // 图片效果
        OverlayEffectType_GIF(1), // GIF效果
        OverlayEffectType_Sticker(2); // 贴纸效果
        public int nCode;
        private OverlayEffectType(int _nCode) {
            this.nCode = _nCode;
        }
    }

    /**
     * The bridge maps native states 0 to 3 onto the first four constants. State 4 and any other
     * number, such as -1 or 9, become PreviewerState_Stop.
     */
    public static enum PreviewerState {
        PreviewerState_Prepared(0), // 初始状态
        PreviewerState_Playing(1), // 正在播放
        PreviewerState_Pause(2), // 暂停
        PreviewerState_Complete(3), // 播放完成
        PreviewerState_Stop(4); //停止
        public int nCode;
        private PreviewerState(int _nCode) {
            this.nCode = _nCode;
        }
    }

    public static enum ModifyOperation {
        ModifyOperation_AutoAjust(0), // 自动调整
        ModifyOperation_NoAjust(1); // 不调整
        public int nCode;
        private ModifyOperation(int _nCode) {
            this.nCode = _nCode;
        }
    }

    /**
     * Effect identifiers are plain strings. Effect_Zoom and Effect_Scale carry different strings
     * ("zoom" and "scale") even though both are glossed 缩放, so they are distinct keys.
     */
    public static final String Effect_Mask = "mask"; // 遮罩
    public static final String Effect_Background = "background"; // 背景
    public static final String Effect_Zoom = "zoom"; // 缩放
    public static final String Effect_Rotate = "rotate"; // 旋转
    public static final String Effect_KeyFrameAnimation = "keyFrameAnimation"; // 关键帧动画
    public static final String Effect_ParticleFont = "particleFont"; // 粒子字体
    public static final String Effect_Fusion = "fusion"; // 融合
    public static final String Effect_BadSignal = "badSignal"; // 错误信号
    public static final String Effect_BadTV = "badTV"; // 坏电视
    public static final String Effect_Flash = "flash"; // 闪烁
    public static final String Effect_MagicCanvas = "magicanvas"; // 魔幻画布
    public static final String Effect_Mirror = "mirror"; // 镜像
    public static final String Effect_Jitter = "jitter"; // 抖动
    public static final String Effect_FourSquares = "fourSquares"; // 四方形
    public static final String Effect_Burr = "burr"; // 毛边
    public static final String Effect_Overlay = "overlay"; // 叠加
    public static final String Effect_TurnPage = "turnPage"; // 翻页
    public static final String Effect_Whirligig = "whirligig"; // 风车
    public static final String Effect_MultiGrid = "multiGrid"; // 多宫格
    public static final String Effect_FlyIn = "flyIn"; // 飞入
    public static final String Effect_OldFilm = "oldFilm"; // 老电影
    public static final String Effect_Animation = "animation"; // 动画
    public static final String Effect_SeniorTransition = "seniorTransition"; // 高级转场
    public static final String Effect_Cut = "cut"; // 切
    public static final String Effect_Transform = "transform"; // 变换
    public static final String Effect_Scale = "scale"; // 缩放
    public static final String Effect_AnimationOverlay = "animatedOverlay"; // 动态贴纸
    public static final String Effect_TextMask = "textMask"; // 文本遮罩
    public static final String Effect_ColorAdjustment = "colorAdjustment"; // 颜色调整
    /**
     * Each voice-change key shares the prefix "voicechange_" followed by the voice name.
     */
    public static final String VoiceChange_Boy = "voicechange_boy"; // 男童声
    public static final String VoiceChange_Foreigner = "voicechange_foreigner"; // 洋泾浜
    public static final String VoiceChange_ELF = "voicechange_elf"; // 精灵
    public static final String VoiceChange_Uncle = "voicechange_uncle"; // 大叔音
    public static final String VoiceChange_Fat = "voicechange_fat"; // 胖子
    public static final String VoiceChange_Guanyin = "voicechange_guanyin"; // 观音

    public static enum TimingEffectType {
        TimingEffectType_NONE(0), // 空
        TimingEffectType_Repeat(1), // 循环
        TimingEffectType_Rewind(2), // 倒播
        /**
         * The comma before the semicolon is legal Java: a trailing comma may end the constant list
         * before the body starts.
         */
        TimingEffectType_Speed(3),; // 变速
        public int nCode;
        private TimingEffectType(int _nCode) {
            this.nCode = _nCode;
        }
    }

    /**
     * The bridge maps native picture types 0, 1 and 2 onto these constants. Any other number
     * leaves VideoPictureType_NONE in the frame.
     */
    public static enum VideoPictureType {
        VideoPictureType_NONE(0),
        VideoPictureType_YUV420P(1),
        VideoPictureType_RGB32(2);
        public int nCode;
        private VideoPictureType(int _nCode) {
            this.nCode = _nCode;
        }
    }

    /**
     * VideoInfo.Reset defaults to KeepRatio, code 1.
     */
    public static enum PictureScaleMode {
        /// 全填充
        FullFilled (0),
        // 按长宽比填充，长宽比不一致添加（黑）白边
        KeepRatio (1),
        // 按长宽比填充，长宽比不一致裁剪
        KeepRatioClipped (2);
        public int nCode;
        private PictureScaleMode(int _nCode) {
            this.nCode = _nCode;
        }
    }

    /**
     * Unlike the other enums here, this one has no constant with code 0; its codes start at 1.
     */
    public static enum MediaProcessorOperation {
        MediaProcessorOperation_Merge (1),
        MediaProcessorOperation_CreateReverseFile (2);
        public int nCode;
        private MediaProcessorOperation(int _nCode) {
            this.nCode = _nCode;
        }
        public int GetValue() {
            return nCode;
        }
        /**
         * Like OutputLogSink.SetValue, this changes the code of the shared constant for every
         * caller in the process.
         */
        public void SetValue(int _nCode) {
            nCode = _nCode;
        }
    }
}
