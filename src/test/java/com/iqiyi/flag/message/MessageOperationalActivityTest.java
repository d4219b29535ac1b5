package com.iqiyi.flag.message;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/** The operators' system broadcast reaches the user's system message list (MessageOperationalActivity). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageOperationalActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void broadcastIsListed() {
        AppSession.signIn("13800138012");
        AppSession.api.broadcast("Season two starts Monday");

        MessageOperationalActivity activity = Robolectric.buildActivity(MessageOperationalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_base_list);
        AppSession.await(() -> list.getChildCount() == 1);
        assertEquals("Season two starts Monday", ((TextView) list.getChildAt(0).findViewById(R.id.tv_simple_assist_content)).getText().toString());
    }
}
