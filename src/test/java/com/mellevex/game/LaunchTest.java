/*
 * Checks the cold start without phone-state permission. The manifest's Application sets up
 * ActivityE2W, and the activity hides the navigation bar and requests READ_PHONE_STATE with code
 * 2. It also writes a marker file to external storage and does not start TalkingData.
 */
package com.mellevex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.mellevex.east2westsdk.ActivityE2W;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchRunsApplicationAndActivityFromTheManifest() throws Exception {
        MainActivity activity = Host.launch(false);

        assertTrue(RuntimeEnvironment.getApplication() instanceof GameSdkApplication);
        assertNotNull(ActivityE2W.taptap);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Matches READ_PHONE_STATE's index in PermissionUtils.requestPermissions.
        assertEquals(2, shadowOf((Activity) activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf((Activity) activity).getLastRequestedPermission().requestedPermissions[0]);
        File file = new File(Environment.getExternalStorageDirectory(), "East2westSpecail/smb2017.txt");
        assertEquals("smb2017push!\r\n", new String(Files.readAllBytes(file.toPath())));
        // Without the permission, TalkingData has not been initialised yet.
        assertEquals(0, Host.logs("TalkingData").size());
    }
}
