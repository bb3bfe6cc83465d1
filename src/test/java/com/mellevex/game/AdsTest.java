/*
 * Robolectric tests of the ad flow through MainActivity, judged by lines logged under the "Pangle"
 * and "Unity" tags. A rewarded video rewards the game only after the looper runs and only when the
 * reward is verified. An interstitial is not shown twice at once, and the open-screen ad only
 * logs.
 */
package com.mellevex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String REWARDED = "AndroidInteraction.ShowVideolSuccess(success)";

    @Test
    public void rewardVideoRewardsTheGameAndLoadsTheNextAfterClose() {
        MainActivity activity = Host.launch(true);
        assertTrue(Host.logs("Pangle").stream().allMatch(line -> !line.startsWith("load") || line.contains("orientation=2")));
        activity.ShowVideolAd();
        // Nothing reaches the game before the main looper runs, so the reward arrives through a
        // posted task.
        assertEquals(List.of(), Host.logs("Unity"));
        Host.idle();
        assertEquals(List.of(REWARDED), Host.logs("Unity"));
        // Two loads: one at startup and the next after the ad closes.
        assertEquals(2, loads("reward video"));
    }

    /**
     * rewardVerified is static, so it is reset after each test to keep a false value from leaking
     * into the next test.
     */
    @After
    public void rewardsVerifiedAgain() {
        TTRewardVideoAd.rewardVerified = true;
    }

    @Test
    public void rewardVideoWhoseRewardFailsVerificationRewardsNothing() {
        TTRewardVideoAd.rewardVerified = false;
        Host.launch(true).ShowVideolAd();
        Host.idle();
        assertEquals(0, Host.logs("Unity").size());
    }

    @Test
    public void rewardVideoWithNothingLoadedOnlyStartsALoad() {
        MainActivity activity = Host.launch(false);
        // A granted result for code 2 starts the SDKs, which launch(false) did not start.
        activity.onRequestPermissionsResult(2, new String[0], new int[]{0});
        activity.ShowVideolAd();
        Host.idle();
        // Showing with nothing loaded adds a load instead of playing, so no reward follows.
        assertEquals(2, loads("reward video"));
        assertEquals(0, Host.logs("Unity").size());
    }

    @Test
    public void rewardVideoThatCannotPlayShowsFailure() {
        MainActivity activity = Host.launch(true);
        // A finishing activity cannot play the video, so the failure toast is shown instead.
        activity.finish();
        activity.ShowVideolAd();
        Host.idle();
        assertEquals("播放失败，请稍后再试。", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.logs("Unity").size());
    }

    @Test
    public void interstitialShowsOnceAndASecondCallBeforeCloseLoads() {
        MainActivity activity = Host.launch(true);
        activity.ShowInterstitialAd();
        // A second call before the close finds the ad in use and loads instead of showing again.
        activity.ShowInterstitialAd();
        assertEquals(1, Host.logs("Pangle").stream().filter(line -> line.startsWith("show full-screen")).count());
        assertEquals(2, loads("full-screen video"));
        Host.idle();
        // Closing the shown ad, which idle runs, triggers one more load.
        assertEquals(3, loads("full-screen video"));
    }

    @Test
    public void openScreenAdIsOnlyLoggedByPangleChannel() {
        Host.launch(true).ShowOpenScreenAd();
        assertTrue(Host.logs("east2west").contains("showOpenScreenAd"));
    }

    private static long loads(String kind) {
        return Host.logs("Pangle").stream().filter(line -> line.startsWith("load " + kind)).count();
    }
}
