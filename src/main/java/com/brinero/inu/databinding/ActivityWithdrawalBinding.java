/*
 * Binds the withdrawal screen's layout. inflate builds the view tree unattached, and the private
 * constructor resolves each named child once, so callers use typed fields instead of repeated
 * findViewById calls. getRoot returns the LinearLayout that a caller passes to setContentView.
 */
package com.brinero.inu.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brinero.inu.R;

// Written as Android's view binding would generate it from activity_withdrawal.xml, with the members the app uses.
public final class ActivityWithdrawalBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView13;

    @NonNull
    public final ImageView imageView12;

    @NonNull
    public final ImageView imageViewRedeem;

    @NonNull
    public final TextView rewardlbl;

    @NonNull
    public final TextView requiredlbl;

    @NonNull
    public final EditText editTextTextPersonName;

    @NonNull
    public final CheckBox checkBox2;

    @NonNull
    public final Button withdrawbutton;

    /**
     * Every lookup runs once, here, under the given root. The fields then keep those same views
     * for as long as the binding lives.
     */
    private ActivityWithdrawalBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        imageView13 = rootView.findViewById(R.id.imageView13);
        imageView12 = rootView.findViewById(R.id.imageView12);
        imageViewRedeem = rootView.findViewById(R.id.imageViewRedeem);
        rewardlbl = rootView.findViewById(R.id.rewardlbl);
        requiredlbl = rootView.findViewById(R.id.requiredlbl);
        editTextTextPersonName = rootView.findViewById(R.id.editTextTextPersonName);
        checkBox2 = rootView.findViewById(R.id.checkBox2);
        withdrawbutton = rootView.findViewById(R.id.withdrawbutton);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, unattached, so the
        // caller decides where it goes. The cast needs the layout's root element to be a
        // LinearLayout.
        return new ActivityWithdrawalBinding((LinearLayout) inflater.inflate(R.layout.activity_withdrawal, null, false));
    }
}
