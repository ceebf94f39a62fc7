// Stand-in for Google Sign-In's GoogleSignInClient: builds the intent the host answers with an account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    // The stand-in keeps no session: each sign-in result names its account.
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
