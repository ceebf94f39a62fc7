/*
 * Signs a user in with Google and then Firebase, and creates or restores their Realtime Database
 * record under a one-account-per-device rule. The login button requires the terms checkbox and a
 * network, then launches the Google sign-in intent. onActivityResult passes the resulting ID token
 * to firebaseAuthWithGoogle, which reads Users/<uid>. A known user gets the stored device id
 * refreshed. A new user is accepted only if Devices/<androidId> is empty; starting fields are then
 * written and the device is claimed. On success the Login flag and Account uid are saved locally
 * and MainActivity replaces this screen.
 */
package com.brinero.inu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class login extends AppCompatActivity implements View.OnClickListener {
    private FirebaseAuth mAuth;
    private GoogleSignInClient mGoogleSignInClient;
    CheckBox checkBox;
    CardView button;
    /**
     * Lets onActivityResult tell the Google sign-in result apart from any other activity result.
     */
    private static final int RC_SIGN_IN = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
         checkBox =findViewById(R.id.CheckBox);
         button =findViewById(R.id.loginbtn);
        mAuth = FirebaseAuth.getInstance();

        // requestIdToken with the web client id makes the returned Google account carry an ID
        // token that Firebase can exchange for a session. requestEmail supplies the address later
        // stored as Gmail.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        clicker();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.loginbtn:

                // Nothing else happens until the privacy and terms checkbox is ticked.
                if (!checkBox.isChecked()){
                    Toast.makeText(login.this, "Please Allow Privacy Policy, Term And Condition  To Proceed Further", Toast.LENGTH_SHORT).show();
                }
                else {

                    if (!Preff.isNetworkConnected(login.this)) {
                        Dialog dialog = new Dialog(login.this);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.nointernet);

                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.show();
                        dialog.findViewById(R.id.button8).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Re-runs this same click handler, so both the checkbox and
                                // network checks repeat. A device that is still offline gets a
                                // fresh dialog.
                                button.callOnClick();


                            }
                        });
                    } else {

                        signIn();
                    }
                }
                break;
            case R.id.textView23:

                MainActivity.customtab(this, R.color.white, "https://app-site.example//legal/termsandcondition");

                break;
            case R.id.textView19:

                MainActivity.customtab(this, R.color.white, "https://app-site.example/legal/privacy.html");

                break;


        }
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RC_SIGN_IN results are handled here; any other result only reaches the superclass.
        if (requestCode == RC_SIGN_IN) {

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {

                // getResult throws ApiException when the Google sign-in failed or was cancelled.
                // In that case only its message is shown and no state changes.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account.getIdToken());

            } catch (ApiException e) {

                Toast.makeText(login.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void firebaseAuthWithGoogle(String idToken) {



        // The second argument is the access token. It is left null because the Google ID token
        // alone is enough for Firebase.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                            // The progress dialog stays up through both database reads. It is
                            // cancelled on every branch that ends without leaving this screen.
                            ProgressDialog progressDialog = new ProgressDialog(login.this);
                            progressDialog.setMessage("Please Wait");
                            progressDialog.show();


                            FirebaseUser user = mAuth.getCurrentUser();

                            // loginwithdatabase
                            if (user != null) {
                                String UID = user.getUid();


                                DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("Users").child(UID);

                                // The Android ID is the device key for the one-account-per-device
                                // rule, read the same way as Preff.tmSerial.
                                String DID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                                // A single read rather than a live listener: the callback runs
                                // once with the current contents of Users/<uid>.
                                userRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                                        // An existing record means a returning user. No device
                                        // check is made, and the stored Device field is
                                        // overwritten with this device's id.
                                        if (snapshot.exists()) {
                                            Preff.setBoolean("Login", true, login.this);
                                            Preff.setString("Account", UID, login.this);

                                            Preff.Fbsetter(UID, "Device", DID);
                                            progressDialog.cancel();
                                            startActivity(new Intent(login.this, MainActivity.class));
                                            finish();
                                        } else {

                                            // Devices/<androidId> holds the email of the first
                                            // account registered on this device; it is written
                                            // below for new users.
                                            DatabaseReference Device_Map = FirebaseDatabase.getInstance().getReference("Devices").child(DID);
                                            Device_Map.addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(@NonNull DataSnapshot snapshot) {

                                                    if (snapshot.exists()) {

                                                        // snapshot.getValue() is that stored email, so the
                                                        // message names the account to use. Both the
                                                        // Firebase and Google sessions are then signed out,
                                                        // so the next attempt starts fresh.
                                                        Toast.makeText(login.this, "Brinero Doesn't Allow Multiple Account On one Device Please Login Using " + snapshot.getValue().toString(), Toast.LENGTH_SHORT).show();

                                                        FirebaseAuth.getInstance().signOut();
                                                        mGoogleSignInClient.signOut();
                                                        progressDialog.cancel();
                                                    }

// A new user ,fill the details at fb realtime
                                                    else {

                                                        // The registration date, formatted as two-digit day,
                                                        // two-digit month and four-digit year, separated by
                                                        // slashes.
                                                        String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());


                                                        // Starting values are stored as strings, not
                                                        // numbers, so readers must parse them: Balance 50,
                                                        // DailyPoints 50, watch 10 and Blocked false. Each
                                                        // Fbsetter call is a separate write to Users/<uid>.
                                                        Preff.Fbsetter(UID, "Balance", "50");
                                                        Preff.Fbsetter(UID, "Blocked", "false");
                                                        Preff.Fbsetter(UID, "DailyPoints", "50");
                                                        Preff.Fbsetter(UID, "Date", currentDate);
                                                        Preff.Fbsetter(UID, "Device", DID);
                                                        Preff.Fbsetter(UID, "Gmail", user.getEmail());
                                                        Preff.Fbsetter(UID, "Name", user.getDisplayName());
                                                        Preff.Fbsetter(UID, "watch", "10");

                                                        // On Android, TimeZone.toString begins with
                                                        // libcore.util.ZoneInfo[id=" followed by the zone id
                                                        // and a closing quote. Removing the prefix and
                                                        // cutting at the next quote leaves the id, so
                                                        // ZoneInfo[id="Asia/Kolkata",... becomes
                                                        // Asia/Kolkata. The cut depends on that quote being
                                                        // present; without it, indexOf gives -1 and
                                                        // substring throws.
                                                        String timezon = TimeZone.getDefault().toString();
                                                        timezon = timezon.replace("libcore.util.ZoneInfo[id=\"", "");
                                                        timezon = timezon.substring(0, timezon.indexOf('\"'));

                                                        Preff.Fbsetter(UID, "Timezone", timezon);

                                                        // These local flags match the returning-user branch,
                                                        // so splash sends the next launch straight to
                                                        // MainActivity.
                                                        Preff.setString("Account", user.getUid(), login.this);
                                                        Preff.setBoolean("Login", true, login.this);


                                                        // The device is claimed after the user fields are
                                                        // queued. Any later new account on this device then
                                                        // finds the entry and is turned away with this
                                                        // email.
                                                        Device_Map.setValue(user.getEmail());
                                                        progressDialog.cancel();
                                                        startActivity(new Intent(login.this, MainActivity.class));
                                                        // finish removes login from the back stack, so
                                                        // pressing Back in MainActivity does not return
                                                        // here.
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError error) {
                                                    Toast.makeText(login.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                                                    progressDialog.cancel();
                                                }
                                            });

                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {
                                        Toast.makeText(login.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                                        progressDialog.cancel();
                                    }
                                });


                            } else {
                                // Reached when Firebase reports success but has no current user.
                                Toast.makeText(login.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                                progressDialog.cancel();
                            }


                        } else {

                            // Failure to exchange the Google token leaves the Google session
                            // signed in; no progress dialog exists yet on this path.
                            Toast.makeText(login.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * Attaches the shared onClick to the login button and both legal links by id. loginbtn is the
     * same view held in the button field.
     */
    public void clicker() {
        this.findViewById(R.id.loginbtn).setOnClickListener(this::onClick);
        this.findViewById(R.id.textView19).setOnClickListener(this::onClick);
        this.findViewById(R.id.textView23).setOnClickListener(this::onClick);
    }
}
