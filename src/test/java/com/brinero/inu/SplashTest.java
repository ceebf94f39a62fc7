/*
 * Robolectric tests of the splash activity. Setup on this host stops at a "Device Not Compatible"
 * dialog, so the tests call Content or nointernet directly; checked then waits for the dialog that
 * replaces the first one. Content must store six records.json entries in Preff and open login, or
 * MainActivity once Login is set. A maintenance flag, a newer version, a failed load and a lost
 * network each give their own dialog. The last test drives the auto-time, network and VPN checks
 * both ways.
 */
package com.brinero.inu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

public class SplashTest extends Host {

    /**
     * The six Action values are stored positionally under the names listed in the content test;
     * the two slots are AppVersion and UnderMaintanance, so format(RECORDS, "1.5", "false") gives
     * version 1.5 with maintenance off.
     */
    static final String RECORDS = "[{\"Action\":\"true\"},{\"Action\":\"10\"},{\"Action\":\"%s\"},"
            + "{\"Action\":\"%s\"},{\"Action\":\"Paid daily\"},{\"Action\":\"5\"}]";

    /**
     * Each call builds a new instance through create, start and resume.
     */
    splash created() {
        return Robolectric.buildActivity(splash.class).setup().get();
    }

    @Test
    public void startsFromTheLauncherAndStopsAtTheDeviceCheckOfThisHost() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.brinero.inu");
        splash activity = Robolectric.buildActivity(splash.class, launch).setup().get();
        assertEquals(splash.class.getName(), launch.getComponent().getClassName());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Device Not Compatible", shadowOf(dialog).getTitle());
        // The compatibility dialog's positive button must end the activity; until allows the
        // finish to come later.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(activity::isFinishing);
    }

    @Test
    public void rootedDeviceIsTurnedAway() {
        // A tag list containing test-keys is enough for rootutil to report a rooted device, and
        // setup must then toast and finish; restoring release-keys turns the check back off.
        ShadowBuild.setTags("release-keys,test-keys");
        assertTrue(rootutil.isDeviceRooted());
        splash activity = created();
        assertEquals("Brinero Doesn't Support Rooted Device", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        ShadowBuild.setTags("release-keys");
        assertFalse(rootutil.isDeviceRooted());
    }

    @Test
    public void contentStoresTheSettingsAndOpensLoginThenMain() throws Exception {
        write("records.json", String.format(RECORDS, "1.5", "false"));
        // Content runs asynchronously, so the test waits for a started activity before reading the
        // stored preferences.
        created().Content();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(login.class.getName(), next().getComponent().getClassName());
        String[] stored = {"true", "10", "1.5", "false", "Paid daily", "5"};
        String[] names = {"AutomaticWithdrawal", "Watch", "AppVersion", "UnderMaintanance", "Withdrawalscreentext", "Videorewards"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(stored[i], Preff.getString(names[i], app));
        }
        // With Login true, a second run of Content opens MainActivity instead of login.
        Preff.setBoolean("Login", true, app);
        created().Content();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    splash activity;

    /**
     * The dialog shown at setup is remembered, so the wait ends only when Content shows a
     * different one, which is returned.
     */
    Dialog checked(String version, String maintenance) throws Exception {
        write("records.json", String.format(RECORDS, version, maintenance));
        activity = created();
        Dialog compatibility = ShadowDialog.getLatestDialog();
        activity.Content();
        until(() -> ShadowDialog.getLatestDialog() != compatibility);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void maintenanceDialogOnlyWaits() throws Exception {
        // Version 1.5 passes elsewhere, so only the maintenance flag applies; its dialog hides
        // button7, and button8 closes without opening anything.
        Dialog dialog = checked("1.5", "true");
        assertEquals("Under Maintenance", ((TextView) dialog.findViewById(R.id.textView51)).getText());
        assertEquals(View.GONE, dialog.findViewById(R.id.button7).getVisibility());
        dialog.findViewById(R.id.button8).performClick();
        assertTrue(activity.isFinishing());
        assertNull(next());
    }

    @Test
    public void newerVersionAsksForTheUpdate() throws Exception {
        // 1.6 is above the 1.5 that passes elsewhere, so an update is asked for: button8 opens the
        // Play Store page and button7 finishes.
        Dialog dialog = checked("1.6", "false");
        assertEquals("Update Required", ((TextView) dialog.findViewById(R.id.textView51)).getText());
        dialog.findViewById(R.id.button8).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.brinero.inu", store.getDataString());
        dialog.findViewById(R.id.button7).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRecordsOfferTheRetry() throws Exception {
        // Without records.json the load fails; the file is written back before button8, so the
        // retry loads it and, with no Login preference, opens login.
        Files.delete(data.resolve("records.json"));
        splash activity = created();
        Dialog compatibility = ShadowDialog.getLatestDialog();
        activity.Content();
        until(() -> ShadowDialog.getLatestDialog() != compatibility);
        write("records.json", String.format(RECORDS, "1.5", "false"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button8).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(login.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void retryLoadsOnceTheNetworkIsBack() throws Exception {
        // The online NetworkInfo is kept so it can be restored before the second retry.
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Preff.isNetworkConnected(app));
        splash activity = created();
        activity.nointernet();
        Dialog first = ShadowDialog.getLatestDialog();
        // A retry while still offline must dismiss the first dialog and show a new one.
        first.findViewById(R.id.button8).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing() && !first.isShowing());
        shadowOf(manager).setActiveNetworkInfo(online);
        second.findViewById(R.id.button8).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(login.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void checksAnswerBothWays() {
        // AUTO_TIME 0 means automatic time is off; setting 1 checks the opposite answer.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 0);
        assertTrue(Preff.isAutoTimeOff(app));
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        assertFalse(Preff.isAutoTimeOff(app));
        assertTrue(Preff.isNetworkConnected(app));
        assertFalse(Preff.isvpn(app));
        assertFalse(new vpnidfinder(app).checkVPN());
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Registering a connected TYPE_VPN network turns both VPN checks to true; before this, the
        // host has an active network and no VPN.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Preff.isvpn(app));
        assertTrue(new vpnidfinder(app).checkVPN());
    }
}
