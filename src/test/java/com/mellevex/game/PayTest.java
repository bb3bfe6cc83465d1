/*
 * Tests the WeChat Pay round trip with a WXAPIFactory whose static payErrCode decides the answer;
 * purchaseProduct starts an activity for the answer, which the tests open in WXPayEntryActivity.
 * Cancel and failure only show toasts, and success reports BuySuccess. A success answered in a
 * fresh process is delivered later as BuDan exactly once.
 */
package com.mellevex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mellevex.smb17.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @After
    public void unpaidAgain() {
        // payErrCode is static, so it is reset after each test to keep a paid answer from leaking
        // into the next.
        WXAPIFactory.payErrCode = -2;
    }

    @Test
    public void unpaidAnswersShowCancelOrFailureAndTellTheGameNothing() {
        MainActivity activity = Host.launch(true);
        activity.purchaseProduct("3");
        // The entry activity finishes itself after handling the answer.
        assertTrue(answerInEntryActivity().isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        WXAPIFactory.payErrCode = -1;
        activity.purchaseProduct("3");
        answerInEntryActivity();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), Host.logs("Unity"));
    }

    @Test
    public void paidAnswerSendsBuySuccessAndARepeatedAnswerWithoutOrderChangesNothing() {
        WXAPIFactory.payErrCode = 0;
        Host.launch(true).purchaseProduct("3");
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // newIntent delivers the same answer again after the pending order was cleared, so it must
        // add neither a second BuySuccess nor a toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().newIntent(answer);
        assertEquals(List.of("AndroidInteraction.BuySuccess(3)"), Host.logs("Unity"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void paidAnswerWithNoGameAttachedIsSupplementedOnceOnNextStart() {
        WXAPIFactory.payErrCode = 0;
        Host.launch(true).purchaseProduct("5");
        RuntimeEnvironment.getApplication().onCreate(); // the answer arrives in a new process
        answerInEntryActivity();
        // The new ActivityE2W has no listener, so the paid order is stored instead of reaching the
        // game.
        assertEquals(List.of(), Host.logs("Unity"));
        Host.launch(true);
        // The second launch finds the paid store already emptied, so BuDan appears only once.
        Host.launch(true);
        assertEquals(List.of("AndroidInteraction.BuDan(5)"), Host.logs("Unity"));
    }

    /** Opens WeChat's answer in WXPayEntryActivity as Android would. */
    private static WXPayEntryActivity answerInEntryActivity() {
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }
}
