/*
 * Tests MainActivity's glue to the SDK: permission results that start the ad and TalkingData SDKs
 * or show a denial toast, and the channel sent to the game on start. It also covers the exit and
 * notice dialogs and event logging. Finally it checks that lifecycle calls reach Wrapper and that
 * resuming hides the system bars again.
 */
package com.mellevex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    private static final String DENIED_TOAST = "设备信息权限获取失败，无法正常进行游戏！可以重新启动游戏以获取该权限！";

    @Test
    public void grantedPermissionStartsSdksAndTalkingDataOnlyOnFirstRun() {
        MainActivity activity = Host.launch(false);
        // A granted result for code 2 starts the SDKs: two Pangle loads and one TalkingData init
        // carrying the manifest channel.
        activity.onRequestPermissionsResult(2, PHONE_STATE, new int[]{PackageManager.PERMISSION_GRANTED});
        Host.idle();
        assertEquals(2, Host.logs("Pangle").stream().filter(line -> line.startsWith("load")).count());
        assertEquals(List.of("init YOUR_TALKINGDATA_APP_ID pangle"), initLines());

        // A second launch with the permission already held does not repeat the TalkingData init.
        Host.launch(true);
        assertEquals(1, initLines().size());
    }

    @Test
    public void deniedOrEmptyPermissionShowsToastAndOtherCodesOnlyLog() {
        MainActivity activity = Host.launch(false);
        // Code 0 is not the phone-state request, so a granted result there shows no toast.
        activity.onRequestPermissionsResult(0, PHONE_STATE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(2, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(DENIED_TOAST, ShadowToast.getTextOfLatestToast());
        // An empty result for code 2 counts as denied and shows the toast a second time.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
        // Neither denial starts TalkingData.
        assertEquals(0, initLines().size());
    }

    @Test
    public void getInstanceSendsTheManifestChannel() {
        Host.launch(true);
        assertTrue(MainActivity.getInstance() instanceof MainActivity);
        // The channel in GetChannel comes from the manifest meta-data.
        assertEquals(List.of("AndroidInteraction.GetChannel(pangle)"), Host.logs("Unity"));
    }

    @Test
    public void exitConfirmationFinishesOnlyOnConfirm() {
        MainActivity activity = Host.launch(true);
        activity.ExitGame();
        Host.clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        // Cancel only dismisses, so the activity keeps running.
        assertFalse(activity.isFinishing());
        activity.ExitGame();
        assertEquals("确定退出游戏吗？", Host.dialogMessage());
        Host.clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticeAndEventReachThePlayerAndTalkingData() {
        MainActivity activity = Host.launch(true);
        activity.showMessageDialog();
        assertEquals("单机游戏，数据无法同步到其他设备；卸载游戏会导致数据丢失。", Host.dialogMessage());
        assertEquals("确定", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        activity.OnClickEven("level_clear");
        assertTrue(Host.logs("TalkingData").contains("onEvent level_clear"));
    }

    @Test
    public void lifecycleReachesWrapperAndResumeHidesBarsAgain() {
        // Built without the launch intent; the lifecycle hooks still reach Wrapper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        // Clears the flags so the later check proves that resume set them again.
        decor.setSystemUiVisibility(0);
        controller.pause().stop().restart().start().resume();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        controller.get().onActivityResult(7, 0, null);
        // A new intent followed by a full teardown covers onNewIntent and onDestroy.
        controller.newIntent(new Intent("game")).pause().stop().destroy();
        List<String> wrapper = Host.logs("east2west");
        // Each event must appear as a line starting with "Wrapper " plus its name, as Wrapper's
        // hooks log them; onActivityResult is matched together with its request code 7.
        for (String event : new String[]{"onPause", "onStop", "onRestart", "onResume", "onActivityResult 7", "onNewIntent", "onDestroy"}) {
            assertTrue(event, wrapper.stream().anyMatch(line -> line.startsWith("Wrapper " + event)));
        }
    }

    private static List<String> initLines() {
        return Host.logs("TalkingData").stream().filter(line -> line.startsWith("init")).toList();
    }
}
