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




    public static void setString(String s, String s2, Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        editor=sharedPreferences.edit();
        editor.putString(s,s2);
        editor.commit();
    }
    public static String getString(String s,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        return  sharedPreferences.getString(s,"");
    }
    public static void setInt(String s,int s2,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        editor=sharedPreferences.edit();
        editor.putInt(s,s2);
        editor.commit();
    }
    public static boolean getBoolean(String s,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        return  sharedPreferences.getBoolean(s,false);
    }
    public static void setBoolean(String s, boolean s2, Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        editor=sharedPreferences.edit();
        editor.putBoolean(s,s2);
        editor.commit();
    }
    public static int getInt(String s,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        return  sharedPreferences.getInt(s,0);
    }
    public static void setFloat(String s,float s2,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        editor=sharedPreferences.edit();
        editor.putFloat(s,s2);
        editor.commit();
    }
    public static float getFloat(String s,Context context)
    {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        return  sharedPreferences.getFloat(s,0);
    }


    //get Device Id
    public static String tmSerial(Context context) {
        @SuppressLint("HardwareIds") final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);


        return  androidId;
    }

    //Check Network Auto Time; true when automatic time is turned off
    public static Boolean isAutomatic(Context context) {
        Boolean a = true;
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
            isVPN= ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting();

        }catch (Exception e){

            isVPN=false;
        }

        return  isVPN;
    }
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public static void Fbsetter(String email ,String root,Object values){
        FirebaseDatabase.getInstance().getReference("Users").child(email).child(root).setValue(values);
    }
}
