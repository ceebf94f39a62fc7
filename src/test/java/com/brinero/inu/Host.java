/*
 * Prepares a fresh world before every test. reset starts and routes the backend, copies its data
 * files into a new temp directory that the backend is then pointed at, clears Backend.down,
 * deletes the Users and Devices database nodes, signs out, and sets the Android id and automatic
 * time. The other helpers act as the app does: signIn repeats login's stores, and until pumps the
 * main looper while asynchronous answers arrive. read, next and snackbar use until to fetch
 * database values, started intents and snackbar text.
 */
package com.brinero.inu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.Backend;

/** The tests' one helper: the backend stand-in on a fresh copy of its data, a device as real ones are, a clean database. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    /**
     * Same default port that Start uses when no property is given.
     */
    static final int PORT = 8765;
    Application app;
    Path data;

    @Before
    public void reset() throws Exception {
        Backend.start(PORT);
        Backend.route(PORT);
        Path source = Paths.get("stubs/backend/data");
        // Each test works on its own copy, so a test that writes a data file affects neither the
        // files under stubs nor later tests.
        data = Files.createTempDirectory("data");
        for (Path file : Files.walk(source).filter(Files::isRegularFile).collect(Collectors.toList())) {
            Path copy = data.resolve(source.relativize(file).toString());
            Files.createDirectories(copy.getParent());
            Files.copy(file, copy);
        }
        Backend.data = data;
        Backend.down.clear();
        // Setting a node to null deletes it, so each test starts with no users and no device
        // claims.
        db("Users").setValue(null);
        db("Devices").setValue(null);
        FirebaseAuth.getInstance().signOut();
        app = RuntimeEnvironment.getApplication();
        // LoginTest expects the id "device-1" to be recorded. AUTO_TIME set to 1 marks automatic
        // network time as on.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
    }

    static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /**
     * Creates or overwrites a file in this test's data copy. For example,
     * write("bannersource.json", ...) changes what the backend reads for the current test only.
     */
    void write(String file, String json) throws Exception {
        Files.writeString(data.resolve(file), json);
    }

    /** Signs in as the sign-in host hands an account back, and stores the settings that login stores. */
    String signIn(String email, String name) {
        // The extras carry the account that a sign-in result hands back, the same shape LoginTest
        // passes to receiveResult.
        Intent result = new Intent().putExtra("email", email).putExtra("displayName", name);
        String token = GoogleSignIn.getSignedInAccountFromIntent(result).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Preff.setString("Account", uid, app);
        Preff.setBoolean("Login", true, app);
        return uid;
    }

    /** Runs the main thread until the condition holds; the backend answers on other threads. */
    static void until(BooleanSupplier condition) {
        // Up to 500 rounds of 10 ms, about 5 s. The condition is checked before each round, so a
        // condition that already holds costs no wait.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The last check decides the outcome, so a condition that turns true during the final
        // round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The data at a path, read through the database as the app reads it. */
    static Object read(String path) {
        // One-element arrays let the anonymous listener set values this method reads, because
        // captured locals must be effectively final.
        Object[] value = new Object[1];
        boolean[] done = {false};
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                done[0] = true;
            }

            // A cancelled read leaves done false, so until fails with "timed out" instead of
            // returning.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        until(() -> done[0]);
        return value[0];
    }

    Intent next() {
        // Returns and consumes the application's oldest unread started intent, or null when there
        // is none.
        return shadowOf(app).getNextStartedActivity();
    }

    static String snackbar(Activity activity) {
        // The snackbar's text view appears only after the show is handled on the main thread, so
        // this waits for it before reading.
        until(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }
}
