package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

public class PreviewPresetMap
{
    /**
     * Maps each PreviewPresets ordinal to a fixed case number from 1 to 7; unlisted constants stay
     * 0. E.g. PreviewPreset_1280x720 maps to 5 whatever its ordinal.
     */
    public static final int[] $SwitchMap$com$iqiyi$videoar$video_ar_sdk$ARSession$PreviewPresets = new int[ARSession.PreviewPresets.values().length];

    static
    {
        // Each entry is wrapped separately, so a constant absent from PreviewPresets leaves its
        // slot at 0 instead of failing class setup.
        try
        {
            $SwitchMap$com$iqiyi$videoar$video_ar_sdk$ARSession$PreviewPresets[ARSession.PreviewPresets.PreviewPreset_640x480.ordinal()] = 1;
        }
        catch(NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$iqiyi$videoar$video_ar_sdk$ARSession$PreviewPresets[ARSession.PreviewPresets.PreviewPreset_720x480.ordinal()] = 2;
        }
        catch(NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$iqiyi$videoar$video_ar_sdk$ARSession$PreviewPresets[ARSession.PreviewPresets.PreviewPreset_720x540.ordinal()] = 3;
        }
        catch(NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$iqiyi$videoar$video_ar_sdk$ARSession$PreviewPresets[ARSession.PreviewPresets.PreviewPreset_960x540.ordinal()] = 4;
        }
        catch(NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$iqiyi$videoar$video_ar_sdk$ARSession$PreviewPresets[ARSession.PreviewPresets.PreviewPreset_1280x720.ordinal()] = 5;
        }
        catch(NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$iqiyi$videoar$video_ar_sdk$ARSession$PreviewPresets[ARSession.PreviewPresets.PreviewPreset_1280x960.ordinal()] = 6;
        }
        catch(NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$iqiyi$videoar$video_ar_sdk$ARSession$PreviewPresets[ARSession.PreviewPresets.PreviewPreset_1920x1080.ordinal()] = 7;
        }
        catch(NoSuchFieldError e) {}
    }
}
