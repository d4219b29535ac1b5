/*
 * Builds the fixed decoder configuration handed to the player library. It produces three things: a
 * JSON array that maps source types to a decoder type, an MctoPlayerSettings whose decoder_type
 * field holds a JSON object of video and audio decoder entries, and a default movie setting. All
 * three builders share the decoderType value chosen once from the Android SDK level. Each call
 * returns a newly built string or object, so a caller may change what it gets without affecting
 * later calls.
 */
package app.player.coroutines;

import android.os.Build;

import app.util.StringUtils;
import kotlin.text.StringsKt;

import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerSettings;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import org.jetbrains.annotations.NotNull;

public final class PlayerSettingsFactory {
    /**
     * Computed once when the class loads: SDK level 21 or higher gives 4 and lower levels give 2.
     * Every decoder_type the builders write uses this same value.
     */
    public static final int decoderType = Build.VERSION.SDK_INT >= 21 ? 4 : 2;

    @NotNull
    public static final String buildSourceTypeConfig() {
        // The JSON is assembled from literal fragments with the decoder type spliced in. Each
        // entry's separating comma sits at the start of the next fragment, so adding or removing a
        // source type means editing the neighbouring fragments too. trimIndent drops the blank
        // first and last lines and the common indentation. The array has six entries, for source
        // types 4, 5, 6, 7, 9 and 11. On SDK level 21 or higher the first entry reads
        // {"player_source_type":4,"encoder_type":0,"decoder_type":4,"v_flag":0}.
        return StringsKt.trimIndent(StringUtils.newStringBuilder("\n    [\n      {\"player_source_type\":4,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0},\n      {\"player_source_type\":5,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0},\n      {\"player_source_type\":6,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0},\n      {\"player_source_type\":7,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0},\n      {\"player_source_type\":9,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0},\n      {\"player_source_type\":11,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType).append(",\"v_flag\":0}\n    ]").toString());
    }

    @NotNull
    public static final MctoPlayerSettings buildPlayerSettings() {
        MctoPlayerSettings settings = new MctoPlayerSettings();
        settings.skip_titles = false;
        settings.skip_trailer = false;
        settings.adaptive_bitstream = false;
        settings.subtitle_lang = 1;
        settings.subtitle_render = 2;
        // video_decoder lists sixteen entries: bid 100 to 800 in steps of 100 with encoder_type 0,
        // then the same eight bids with encoder_type 1. Each entry has the shared decoder type,
        // v_flag 0 and pano_type 1. audio_decoder holds two fixed entries. The whole text is
        // stored as the decoder_type string and is not parsed here.
        settings.decoder_type = StringsKt.trimIndent(StringUtils.newStringBuilder("\n        {\n          \"video_decoder\":\n            [\n              {\"bid\":100,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":200,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":300,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":400,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":500,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":600,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":700,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":800,\"encoder_type\":0,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":100,\"encoder_type\":1,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":200,\"encoder_type\":1,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":300,\"encoder_type\":1,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":400,\"encoder_type\":1,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":500,\"encoder_type\":1,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":600,\"encoder_type\":1,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":700,\"encoder_type\":1,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1},\n              {\"bid\":800,\"encoder_type\":1,\"decoder_type\":")
                .append(decoderType)
                .append(",\"v_flag\":0,\"pano_type\":1}\n            ],\n          \"audio_decoder\":[{\"aac_decoder_type\":0,\"a_flag\":0}, {\"ac3_decoder_type\":4,\"a_flag\":1}]\n        }")
                .toString());
        return settings;
    }

    @NotNull
    public static final MctoPlayerMovieSetting buildMovieSetting() {
        MctoPlayerMovieSetting setting = new MctoPlayerMovieSetting();
        MctoPlayerVideostream videostream = new MctoPlayerVideostream();
        videostream.bitstream = 600;
        videostream.hdr_type = 0;
        // Both extend_info fields are set to the text of an empty JSON object.
        videostream.extend_info = "{}";
        setting.bitstream = videostream;
        MctoPlayerAudioTrackLanguage language = new MctoPlayerAudioTrackLanguage();
        language.lang = 0;
        language.type = 0;
        language.channel_type = 0;
        language.extend_info = "{}";
        setting.audiotrack_lang = language;
        return setting;
    }
}
