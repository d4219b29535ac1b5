package com.iqiyi.flag.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelvibex.GoalRepository;
import com.iqiyi.flag.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.api.OtherDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import start.AppSession;

/**
 * The invite page lists the user's goals; a goal's share panel (no WeChat or QQ on this
 * device), as wide as the screen, copies the goal's share link, and its QR item opens the invitation card with the QR code made for the goal.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InviteGoalListActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void shareLinkAndQrCard() throws Exception {
        OtherDevice admin = new OtherDevice(AppSession.api.baseUrl(), "admin-phone");
        admin.logIn("Ann");
        long goalId = admin.post("v2/goal/auth/create_goal", null, "{\"name\":\"Run\",\"join_audit\":1}").getAsLong();
        AppSession.signIn("13800138000");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> GoalRepository.INSTANCE.getRequester().joinGoal2Async(goalId).await(cont));

        InviteGoalListActivity invite = Robolectric.buildActivity(InviteGoalListActivity.class).setup().get();
        RecyclerView goals = invite.findViewById(R.id.rv_base_list);
        AppSession.await(() -> goals.getChildCount() == 2);
        assertEquals("Run", ((TextView) goals.getChildAt(1).findViewById(R.id.tv_item_goal_name)).getText().toString());

        goals.getChildAt(1).performClick();
        shareItem(1);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        AppSession.await(clipboard::hasPrimaryClip);
        assertEquals(AppSession.api.baseUrl() + "/h5/goal?goal_id=" + goalId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shareItem(0);
        AppSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InviteQRCodeActivity card = Robolectric.buildActivity(InviteQRCodeActivity.class, next).setup().get();
        AppSession.idle();
        assertEquals("Run", ((TextView) card.findViewById(R.id.tv_share_card_goal_name)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_share_card_qr)).getDrawable()).getBitmap());
    }

    private static void shareItem(int index) {
        AppSession.idle();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom_dialog_list);
        assertTrue(items.getChildCount() == 2);
        assertEquals(items.getResources().getDisplayMetrics().widthPixels, items.getWidth());
        items.getChildAt(index).performClick();
    }
}
