/*
 * Tests the redeem dialog against a local RedeemServer that accepts one code and password pair. A
 * good pair succeeds once and is refused afterwards, and an empty code fails without a request. An
 * unreachable server fails, and cancelling shows a toast.
 */
package com.mellevex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mellevex.east2westsdk.ConfigParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import redeem.RedeemServer;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
    private RedeemServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take a free port, read back through getPort; the second argument
        // is the pair it accepts.
        server = new RedeemServer(0, "GIFT2017:pw1");
        activity = Host.launch(true);
        // Overwrites the singleton's field after launch, so exchange, which reads it on each call,
        // posts to this server.
        ConfigParam.getInstance(activity).RedeemUrl = "http://127.0.0.1:" + server.getPort() + "/redeem";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void goodPairRedeemsOnceAndIsRefusedAfter() throws Exception {
        redeem("GIFT2017", "pw1");
        // The answer comes from a background thread, so the test waits instead of idling once.
        Host.idleUntil(() -> !Host.logs("Unity").isEmpty());
        assertEquals(List.of("AndroidInteraction.ExchangeSuccess(GIFT2017)"), Host.logs("Unity"));
        redeem("GIFT2017", "pw1");
        Host.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
        // Still one line for the game: the refused second attempt only shows a toast.
        assertEquals(1, Host.logs("Unity").size());
    }

    @Test
    public void emptyCodeFailsWithoutAskingTheServer() {
        redeem("", "pw1");
        // No wait is needed because an empty code fails before any thread starts; the absent
        // "redeem" log line shows no request was made.
        assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.logs("east2west").stream().noneMatch(line -> line.startsWith("redeem")));
    }

    @Test
    public void noAnswerFails() throws Exception {
        // Stopping the server first makes the connect fail, which gives errCode "-2" through the
        // catch.
        server.stop();
        redeem("GIFT2017", "pw1");
        Host.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelTellsThePlayer() {
        activity.Exchange();
        Host.clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("兑换取消", ShadowToast.getTextOfLatestToast());
    }

    private void redeem(String code, String pwd) {
        activity.Exchange();
        // Children 0 and 1 are the code and password fields, in the order Wrapper.redeem adds
        // them.
        ViewGroup fields = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((EditText) fields.getChildAt(0)).setText(code);
        ((EditText) fields.getChildAt(1)).setText(pwd);
        Host.clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
    }
}
