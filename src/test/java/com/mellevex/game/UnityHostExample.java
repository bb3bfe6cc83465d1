/*
 * Runs the game as a player would under Robolectric and prints what each step leaves behind. run
 * launches MainActivity, grants the phone-state permission and reports it to the activity, then
 * calls each entry of the calls property by reflection on the object getInstance returns. After
 * each step, report settles the main looper, opens the activities the app asked for, and prints
 * new Unity log lines, the latest toast and any showing dialog.
 */
package com.mellevex.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The start, not a test: launches the game as Android's launcher does, grants READ_PHONE_STATE as
 * the player would, then does the Unity game's part: getInstance(), then each call of -Dcalls
 * ("purchaseProduct:1;ShowVideolAd;Exchange") by name on the returned object.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private int seen;

    @Test
    public void run() throws Exception {
        MainActivity activity = Host.launch(false);
        // Granting in the application shadow first keeps later permission checks in line with the
        // granted result passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Object game = MainActivity.getInstance();
        report("getInstance");
        // An unset property gives one blank entry, which is skipped below; "purchaseProduct:1"
        // becomes the name purchaseProduct with the single String argument "1".
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isBlank()) continue;
            String[] parts = call.trim().split(":", 2);
            Object[] args = parts.length > 1 ? new Object[]{parts[1]} : new Object[0];
            // Every public method with that name and argument count runs, so a name that matches
            // nothing is silently ignored.
            for (java.lang.reflect.Method method : game.getClass().getMethods()) {
                if (method.getName().equals(parts[0]) && method.getParameterCount() == args.length) {
                    method.invoke(game, args);
                }
            }
            report(call);
        }
    }

    /** Runs the main looper, opens any activity the app started, then prints what the player sees. */
    private void report(String call) {
        Host.idle();
        // Keeps taking started intents until none remain, since an activity that was just set up
        // may start another.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (started.getComponent() == null) continue; // the system's permission prompt
            Robolectric.buildActivity(startedClass(started), started).setup();
            Host.idle();
        }
        System.out.println("> " + call);
        List<String> unity = Host.logs("Unity");
        // seen persists across reports, so each Unity line is printed once.
        for (; seen < unity.size(); seen++) System.out.println("  Unity: " + unity.get(seen));
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Activity> startedClass(Intent intent) {
        try {
            return (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
