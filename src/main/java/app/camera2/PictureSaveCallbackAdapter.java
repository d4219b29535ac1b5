package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.RenderModule;

/**
 * Carries the render module so PictureSaveTask can reach its listener.
 */
public class PictureSaveCallbackAdapter implements PictureSaveTask.PictureSaveCallback
{
    public final RenderModule renderModule;

    public PictureSaveCallbackAdapter(RenderModule renderModule)
    {
        this.renderModule = renderModule;
    }
}
