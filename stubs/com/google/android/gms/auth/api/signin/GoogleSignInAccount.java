// Stand-in for Google Sign-In's GoogleSignInAccount: the account the user picked.
package com.google.android.gms.auth.api.signin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class GoogleSignInAccount {
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    // Not a real token: "email\ndisplayName" in Base64, read back by the FirebaseAuth stand-in.
    public String getIdToken() {
        String name = displayName == null ? "" : displayName;
        return Base64.getEncoder().encodeToString((email + "\n" + name).getBytes(StandardCharsets.UTF_8));
    }
}
