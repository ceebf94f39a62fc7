/*
 * Static helpers over the default SharedPreferences, plus a few device and network checks. Each
 * setter fetches the preferences, writes one key and commits. Each getter returns a fixed default
 * when the key is missing: an empty string, false or 0. The two static fields hold whatever
 * preferences and editor the most recent call used, so they are shared by all callers. The
 * remaining helpers read the Android ID, the auto-time setting and VPN and network state, and
 * write one value under Users/<uid>/<key> in the Firebase Realtime Database.
 */
package com.brinero.inu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.firebase.database.FirebaseDatabase;

public class Preff {


    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;




    public static void setString(String key, String value, Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        editor=sharedPreferences.edit();
        editor.putString(key,value);
        // commit writes synchronously, so a getter called straight after sees the value, but the
        // calling thread waits for the disk write.
        editor.commit();
    }
    public static String getString(String key,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        return  sharedPreferences.getString(key,"");
    }
    public static void setInt(String key,int value,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        editor=sharedPreferences.edit();
        editor.putInt(key,value);
        editor.commit();
    }
    public static boolean getBoolean(String key,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        return  sharedPreferences.getBoolean(key,false);
    }
    public static void setBoolean(String key, boolean value, Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        editor=sharedPreferences.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }
    public static int getInt(String key,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        return  sharedPreferences.getInt(key,0);
    }
    public static void setFloat(String key,float value,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        editor=sharedPreferences.edit();
        editor.putFloat(key,value);
        editor.commit();
    }
    public static float getFloat(String key,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        return  sharedPreferences.getFloat(key,0);
    }


    //get Device Id
    public static String tmSerial(Context context) {
        // ANDROID_ID is a per-device value. login reads the same setting directly to enforce its
        // one-account-per-device rule.
        @SuppressLint("HardwareIds") final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);


        return  androidId;
    }

    //Check Network Auto Time; true when automatic time is turned off
    public static Boolean isAutoTimeOff(Context context) {
        Boolean a = true;
        // AUTO_TIME is 1 when network time is on. A missing setting falls back to 0 and therefore
        // counts as off.
        if (Settings.System.getInt(context.getContentResolver(),Settings.System.AUTO_TIME, 0) == 0){
            a = true;
        }
        else {
            a = false;
        }

        return a;
    }


    //check vpn is enable or not
    public static  Boolean isvpn(Context context) {

        Boolean isVPN;

        try {
            // If no VPN network info is available and getNetworkInfo returns null, the exception
            // that follows is caught below. That case, like any other failure, is reported as no
            // VPN.
            isVPN= ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting();

        }catch (Exception e){

            isVPN=false;
        }

        return  isVPN;
    }
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected, including one that is still connecting or has no
        // internet access.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public static void Fbsetter(String uid ,String key,Object value){
        // setValue runs asynchronously and its outcome is not observed. Passing null as the value
        // removes the key from the database.
        FirebaseDatabase.getInstance().getReference("Users").child(uid).child(key).setValue(value);
    }
}
