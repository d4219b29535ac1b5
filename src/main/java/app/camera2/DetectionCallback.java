package app.camera2;

import android.text.TextUtils;

import com.iqiyi.iig.shai.detect.IDetectionCallBack;
import com.iqiyi.videoar.video_ar_sdk.ARSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

public class DetectionCallback implements IDetectionCallBack
{
    public final ARSession session;

    public DetectionCallback(ARSession session)
    {
        this.session = session;
    }

    // Impl:
    @Override
    public boolean OnDetect(String jsonResult)
    {
        // The preview size is read once per result to normalise face coordinates.
        final int w = session.previewWidth;
        final int h = session.previewHeight;

        // Returns true for any non-empty result, even when parsing fails; only null or empty input
        // gives false.
        if(!TextUtils.isEmpty(jsonResult))
        {
            try
            {
                JSONObject result = new JSONObject(jsonResult);

                if(result.has("faces"))
                {
                    JSONArray faces = result.getJSONArray("faces");

                    if(faces.length() > 0)
                    {
                        // Only the first face is used, and it moves the interest point only when
                        // its score exceeds 0.9.
                        JSONObject face = faces.getJSONObject(0);
                        double score = face.getDouble("score");

                        JSONObject rect = face.getJSONObject("rect");
                        int left = rect.getInt("l");
                        int right = rect.getInt("r");
                        int top = rect.getInt("t");
                        int bottom = rect.getInt("b");

                        // Normalized centre of the first face, y flipped
                        if(score > 0.9)
                        {
                            // E.g. w 640, h 480, l 200, r 300, t 100, b 220: x = 250/640 ≈ 0.39, y
                            // = 1 − 160/480 ≈ 0.67.
                            session.interestPoint.x = ((left + right) / 2.0f) / w;
                            session.interestPoint.y = 1.0f - ((top + bottom) / 2.0f) / h;
                        }
                    }

                    // previewFrameIndex holds the last face count. An event fires only on a change
                    // when a callback is set, but the count is stored either way.
                    int count = faces.length();
                    if(count != session.previewFrameIndex && session.callback != null)
                    {
                        String params = String.format(Locale.US,
                                "{\"detect_event\":\"face_count_changes\",\"last_face_count\":%d,\"current_face_count\":%d}",
                                session.previewFrameIndex, count
                        );

                        session.callback.OnStats(params);
                    }
                    session.previewFrameIndex = count;
                }

                if(result.has("hands"))
                {
                    JSONArray hands = result.getJSONArray("hands");

                    int count = hands.length();
                    // detectionCounter likewise holds the last hand count.
                    if(count != session.detectionCounter && session.callback != null)
                    {
                        String params = String.format(Locale.US,
                                "{\"detect_event\":\"hand_count_changes\",\"last_hand_count\":%d,\"current_hand_count\":%d}",
                                session.detectionCounter, count
                        );

                        session.callback.OnStats(params);
                    }
                    session.detectionCounter = count;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // The raw result reaches the renderer even when parsing threw.
            session.command("rm_update_face_point", jsonResult);

            return true;
        }

        return false;
    }
}
