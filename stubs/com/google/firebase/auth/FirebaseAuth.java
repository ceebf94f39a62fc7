// Stand-in for Firebase Auth's FirebaseAuth: signs in from the Google stand-in's id token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Only an '@' in the decoded email is checked, and the uid is a hash of the lower-cased email;
     * real Firebase Auth verifies the token on its server and assigns the uid there.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String token = credential.idToken == null ? "" : credential.idToken;
        String[] parts = {""};
        try {
            parts = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8).split("\n", 2);
        } catch (IllegalArgumentException e) {
            // not Base64: fails below
        }
        String email = parts[0];
        if (!email.contains("@")) {
            return Tasks.forException(new Exception("Invalid id token"));
        }
        String name = parts.length > 1 && !parts[1].isEmpty() ? parts[1] : null;
        byte[] key = email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
        String uid = UUID.nameUUIDFromBytes(key).toString().replace("-", "");
        FirebaseUser user = new FirebaseUser(uid, email, name);
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
