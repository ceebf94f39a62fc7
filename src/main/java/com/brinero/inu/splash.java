/*
 * Launch screen that decides whether the app may start. It first fetches a base URL from the
 * native keys library. It then refuses, in order, rooted devices, an unexpected files directory,
 * missing Play services, VPNs, automatic time turned off and no network. When every check passes,
 * Content downloads a JSON array of six settings from the base URL and stores them in preferences.
 * checker then uses the maintenance flag and the required version to show a blocking dialog, or
 * moves on to MainActivity or login depending on the stored Login flag.
 */
package com.brinero.inu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class splash extends AppCompatActivity {

    String BaseUrl;
    Dialog dialog;
    /**
     * Request code passed to Google's Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Baseuurl is native. The class's static block loads the library before any instance
        // exists, so the call can succeed here.
        BaseUrl=Baseuurl();





        PackageManager packageManager = getPackageManager();


        try {

            // getApplicationInfo for the app's own package is the call that can raise the
            // NameNotFoundException caught at the end.
            boolean isFromPlayStore = "com.android.vending".equals(packageManager.getInstallerPackageName(packageManager.getApplicationInfo(getPackageName(), 0).packageName));

            if (rootutil.isDeviceRooted()){
                // finish only schedules the activity to close, so the toast after it is still
                // shown.
                finish();
                Toast.makeText(splash.this, "Brinero Doesn't Support Rooted Device", Toast.LENGTH_LONG).show();
            }

            else if (!getFilesDir().getPath().matches("(?i)/data/(user/\\d+|data)/com\\.brinero\\.inu/files") &&getPackageName().equals("com.brinero.inu") ) {
                // Reached when the files directory matches neither /data/data/<package>/files nor
                // /data/user/<number>/<package>/files (compared case-insensitively) while the
                // package name is unchanged. For example, /data/user/10/com.brinero.inu/files
                // passes.
                new AlertDialog.Builder(splash.this).setCancelable(false)
                        .setTitle("Device Not Compatible")
                        .setMessage("Your Device is Not Compatible With The Brinero App , Please Contact Your Support Team To Solve This Issue.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                        .show();            }

            else if (!checkPlayServices()) {
                // checkPlayServices has already shown Google's own dialog or finished the
                // activity. This dialog is layered on top and links to the Play services store
                // page.
                new AlertDialog.Builder(splash.this).setCancelable(false)
                        .setTitle("Get Google Play Services")
                        .setMessage("Instapop won't Run Without Google Play Services, Which are Missing From Your Device")
                        .setPositiveButton("Install Now", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));

                            }
                        })
                        .show();

            }

            else{
                // VPN use is checked twice, first by vpnidfinder and then by Preff.isvpn, with the
                // auto-time check between them.
                if (new vpnidfinder(this).checkVPN()) {

                    //check vpn is on or not
                    Toast.makeText(splash.this, "Brinero Doesn't Support Vpn, please Use The App Without VPN ", Toast.LENGTH_SHORT).show();
                    finish();


                } else if (Preff.isAutoTimeOff(splash.this)) {

                    //check netowrk time is on or not

                    Toast.makeText(splash.this, "In Order To Use Our Services You Must Have To Enable Automatic Time From Settings", Toast.LENGTH_LONG).show();
                    finish();

                } else if (Preff.isvpn(splash.this)) {


                    Toast.makeText(splash.this, "Brinero Doesn't Allow Vpn , To Use our Services Please Disconnect The VPN", Toast.LENGTH_LONG).show();
                    finish();

                } else if (Preff.isNetworkConnected(splash.this)) {

                    // Only this branch continues to Content; every other branch ends in finish or
                    // a blocking dialog.
                    Content();

                } else {
                    nointernet();


                }



            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(splash.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }




    }

    //gmssetupmessage
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(splash.this);
        // Any result other than SUCCESS returns false. A resolvable error also shows Google's
        // dialog for fixing it, while an unresolvable one closes the activity.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(splash.this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else{

                finish();

            }

            return false;
        }
        return true;
    }


    //no internet
    public void nointernet(){
        // The dialog cannot be cancelled, so the retry button is the only way forward.
        Dialog noInternetDialog = new Dialog(splash.this);
        noInternetDialog.setContentView(R.layout.nointernet);
        noInternetDialog.setCancelable(false);
        noInternetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noInternetDialog.show();

        noInternetDialog.findViewById(R.id.button8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Retry re-checks only connectivity, not the root, VPN or time checks, before
                // calling Content. While still offline it dismisses this dialog and opens a new
                // one, repeating until a network appears.
                if (Preff.isNetworkConnected(splash.this)){


                    Content();
                    noInternetDialog.dismiss();
                }
                else {
                    noInternetDialog.dismiss();
                    nointernet();

                }
            }
        });
    }

    //get data from cloud
    public void Content(){

        // A new request queue is created on every call, including each retry.
        RequestQueue queue = Volley.newRequestQueue(splash.this);

        // BaseUrl is joined directly to records.json, so it must end with a slash. The response
        // must be a JSON array of at least six objects, each with a string Action field.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, BaseUrl + "records.json", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Positions are fixed: 0 automatic withdrawal, 1 watch, 2 required app
                    // version, 3 maintenance flag, 4 withdrawal screen text, 5 video rewards.
                    // Fewer than six items or a missing Action raises JSONException. That
                    // exception is only printed, so the splash screen stays open and nothing
                    // further happens.
                    JSONObject jsonObject = response.getJSONObject(0);
                    JSONObject jsonObject1 = response.getJSONObject(1);
                    JSONObject jsonObject2 = response.getJSONObject(2);
                    JSONObject jsonObject3 = response.getJSONObject(3);
                    JSONObject jsonObject4 = response.getJSONObject(4);
                    JSONObject jsonObject5 = response.getJSONObject(5);
                    Preff.setString("AutomaticWithdrawal",jsonObject.getString("Action"),splash.this);
                    Preff.setString("Watch",jsonObject1.getString("Action"),splash.this);
                    Preff.setString("AppVersion",jsonObject2.getString("Action"),splash.this);
                    Preff.setString("UnderMaintanance",jsonObject3.getString("Action"),splash.this);
                    Preff.setString("Withdrawalscreentext",jsonObject4.getString("Action"),splash.this);
                    Preff.setString("Videorewards",jsonObject5.getString("Action"),splash.this);
                    // Boolean.parseBoolean returns true only for "true" in any letter case. Any
                    // other maintenance value counts as not under maintenance.
                    checker(Boolean.parseBoolean(jsonObject3.getString("Action")),jsonObject2.getString("Action"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every request failure is treated as having no internet and shows the retry
                // dialog.
                nointernet();
            }
        });

        queue.add(jsonArrayRequest);



    }

    public void checker(Boolean maintenance, String appversion){

        // One dialog layout serves both the update and maintenance messages; the texts and buttons
        // are set for each case.
        dialog= new Dialog(splash.this);
        dialog.setContentView(R.layout.dialogformainusage);
        dialog.setCancelable(false);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView Title = dialog.findViewById(R.id.textView51);
        TextView Message = dialog.findViewById(R.id.textView53);
        Button Cancel = dialog.findViewById(R.id.button7);
        Button Ok = dialog.findViewById(R.id.button8);

        if (!maintenance){
            // Versions are compared as decimal numbers: a remote value of 1.6 is greater than 1.5
            // and triggers the update dialog. Equal or lower values continue, so 1.10 reads as 1.1
            // and counts as older than 1.5.
            if (Double.parseDouble(appversion) > Double.parseDouble(BuildConfig.VERSION_NAME)){
                Title.setText("Update Required");
                Message.setText("There is a upgraded version of Instapop in Google Play Store . This Version Is No More In Working Mode You Have To Update The Version" );

                Ok.setText("Update Now");

                Cancel.setText("Cancel");
                // Cancel closes the app. Update Now opens the store page but leaves the dialog and
                // this screen in place.
                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                Ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.openurl(splash.this,"https://play.google.com/store/apps/details?id=com.brinero.inu");

                    }
                });

                dialog.show();

            }


            else {
                // login sets Login after a successful sign-in. Its default of false sends
                // first-time users to the login screen.
                if (Preff.getBoolean("Login",splash.this)){
                    startActivity(new Intent(splash.this,MainActivity.class));
                    finish();

                }
                else {
                    startActivity(new Intent(splash.this,login.class));
                    finish();
                }
            }

        }
        else {
            Title.setText("Under Maintenance");
            Message.setText("Our System is Unavailable due To  an upcoming upgrade of our app . Instapop will be in Under maintanance for specific intervel of time . we care about you ' dont worry your fund are safe '" );

            Ok.setText("Ok,I Will Wait");
            // The maintenance dialog offers only Ok, which closes the app.
            Cancel.setVisibility(View.GONE);
            Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finish();
                }
            });

            dialog.show();
        }

    }


    static {
        // Loads the keys native library when the class is first initialised, before onCreate calls
        // Baseuurl.
        System.loadLibrary("keys");
    }
    /**
     * Implemented in the native keys library; returns the base URL that Content appends
     * records.json to.
     */
    public  static  native  String Baseuurl();


}
