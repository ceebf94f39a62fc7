/*
 * Reports whether the device's VPN network is connected or connecting, using the legacy lookup of
 * ConnectivityManager by network type. Any exception, including the one from a null VPN entry,
 * goes to an empty hook and counts as false.
 */
package com.brinero.inu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class vpnidfinder {
    Context mContext;
    public vpnidfinder(Context mContext) {
        this.mContext = mContext;
    }
    public boolean checkVPN(){
        try {
            ConnectivityManager cm =(ConnectivityManager)  mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo vpnInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            return vpnInfo.isConnectedOrConnecting();
        }
        catch (Exception e){
            ErrorOccurred(String.valueOf(e));
            return false;
        }

    }

    public void ErrorOccurred(String Error){

    }
}
