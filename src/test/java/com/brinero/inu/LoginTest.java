/*
 * Drives the login screen. tapSignIn ticks the consent box, taps login and returns the sign-in
 * request. pick answers that request with an account or a cancellation, then waits for a toast or
 * for the activity to finish. The tests cover a first sign-in writing the user and device records,
 * a returning user on a new device, a device already claimed by another email, a cancelled picker,
 * the consent and network gates, and the legal links.
 */
package com.brinero.inu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.CheckBox;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class LoginTest extends Host {
    /**
     * JUnit creates a new test instance for each method, so each test gets its own freshly set-up
     * login activity.
     */
    login activity = Robolectric.buildActivity(login.class).setup().get();

    Intent tapSignIn() {
        ((CheckBox) activity.findViewById(R.id.CheckBox)).setChecked(true);
        activity.findViewById(R.id.loginbtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Null when the tap started nothing for a result, as happens while offline.
        return request == null ? null : request.intent;
    }

    void pick(String email, String name) throws Exception {
        Intent request = tapSignIn();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", request.getAction());
        // A null email stands for the user backing out: no data and RESULT_CANCELED.
        Intent account = email == null ? null : new Intent().putExtra("email", email).putExtra("displayName", name);
        shadowOf(activity).receiveResult(request, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, account);
        // Covers both outcomes: failures end in a toast, success ends in the activity finishing.
        until(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
    }

    @Test
    public void newUserOnANewDeviceIsRecordedAndOpensMain() throws Exception {
        pick("asha@example.com", "Asha");
        String uid = Preff.getString("Account", activity);
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), uid);
        assertTrue(Preff.getBoolean("Login", activity));
        Map<?, ?> user = (Map<?, ?>) read("Users/" + uid);
        // New-user defaults are stored as strings: Balance and DailyPoints "50", watch "10",
        // Blocked "false", and Date as today's dd/MM/yyyy.
        assertEquals("50", user.get("Balance"));
        assertEquals("false", user.get("Blocked"));
        assertEquals("50", user.get("DailyPoints"));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()), user.get("Date"));
        assertEquals("device-1", user.get("Device"));
        assertEquals("asha@example.com", user.get("Gmail"));
        assertEquals("Asha", user.get("Name"));
        assertEquals("10", user.get("watch"));
        assertTrue(user.containsKey("Timezone"));
        // Devices maps an Android id to the email that first signed in on that device.
        assertEquals("asha@example.com", read("Devices/device-1"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void knownUserKeepsTheRecordAndUpdatesTheDevice() throws Exception {
        pick("asha@example.com", "Asha");
        String uid = Preff.getString("Account", activity);
        // Writing the number 70 tells a kept record apart from a rewritten one, which would hold
        // the string "50".
        db("Users/" + uid + "/Balance").setValue(70);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        activity = Robolectric.buildActivity(login.class).setup().get();
        pick("asha@example.com", "Asha");
        assertEquals(70, read("Users/" + uid + "/Balance"));
        assertEquals("device-2", read("Users/" + uid + "/Device"));
        // A known user gets no new device claim; only the Device field on the record moves to
        // device-2.
        assertNull(read("Devices/device-2"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondAccountOnADeviceIsSignedOut() throws Exception {
        // device-1 is claimed by another email first, so the sign-in below breaks the
        // one-account-per-device rule.
        db("Devices/device-1").setValue("first@example.com");
        pick("second@example.com", "Second");
        assertEquals("Brinero Doesn't Allow Multiple Account On one Device Please Login Using first@example.com",
                ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // On rejection no Users node is written and the account is signed out.
        assertNull(read("Users"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelledSignInShowsTheError() throws Exception {
        pick(null, null);
        // 12501 is Google Sign-In's status code for a cancelled sign-in.
        assertEquals("12501: Sign in cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signInNeedsTheBoxThenTheNetwork() throws Exception {
        // With the box unticked the tap only shows a toast, and no sign-in request starts.
        activity.findViewById(R.id.loginbtn).performClick();
        assertEquals("Please Allow Privacy Policy, Term And Condition  To Proceed Further", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With a null active network the app sees no connection. online is kept so the connection
        // can be restored before the retry.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertNull(tapSignIn());
        Dialog offline = ShadowDialog.getLatestDialog();
        shadowOf(manager).setActiveNetworkInfo(online);
        // Tapping button8 with the network back is expected to close the offline dialog and start
        // the sign-in request.
        offline.findViewById(R.id.button8).performClick();
        assertFalse(offline.isShowing());
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void termsAndPrivacyOpenInACustomTab() {
        activity.findViewById(R.id.textView23).performClick();
        Intent terms = next();
        assertEquals("https://app-site.example//legal/termsandcondition", terms.getDataString());
        // 0xFFFFFFFF is opaque white, the toolbar color the terms tab is expected to carry.
        assertEquals(0xFFFFFFFF, terms.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        activity.findViewById(R.id.textView19).performClick();
        assertEquals("https://app-site.example/legal/privacy.html", next().getDataString());
    }
}
