package com.iqiyi.flag.main;

import static org.junit.Assert.assertEquals;

import app.goals.UnreadPointViewModel;
import com.iqiyi.flag.data.local.PrefSettings;
import com.iqiyi.flag.data.model.Status;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * The main screen's view model fetches the app config in the background; the app keeps the poll interval, which paces
 * the strategy polling (OwnAccountTest sees the strategy arrive).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppConfigPollTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void configArrivesAndIsKept() {
        // as MainActivity.onCreate asks it
        UnreadPointViewModel main = new UnreadPointViewModel();
        main.syncPublishes();
        AppSession.await(() -> main.getAppConfig().getValue() != null);
        assertEquals(Status.SUCCESS, main.getAppConfig().getValue().getStatus());
        assertEquals(5, main.getAppConfig().getValue().getData().getPublishingMaxCount().intValue());
        assertEquals(300L, PrefSettings.INSTANCE.getCLOUD_CONTROL_INTERVAL());
    }
}
