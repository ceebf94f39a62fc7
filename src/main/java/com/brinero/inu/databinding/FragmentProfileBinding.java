/*
 * Binds the profile fragment's ScrollView layout. It holds two text views, which ProfileTest
 * expects to show the user's name and email, and six buttons for the transaction list and outside
 * pages. inflate builds the tree unattached, and the constructor resolves each view by id once.
 */
package com.brinero.inu.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brinero.inu.R;

// Written as Android's view binding would generate it from fragment_profile.xml, with the members the app uses.
public final class FragmentProfileBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * ProfileTest expects textView3 to hold the display name and textView4 the email.
     */
    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final Button transactionbtn;

    @NonNull
    public final Button rateusbtn;

    @NonNull
    public final Button telegrambtn;

    @NonNull
    public final Button instagrambtn;

    @NonNull
    public final Button Youtubebtn;

    @NonNull
    public final Button instapopbtn;

    private FragmentProfileBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
        textView3 = rootView.findViewById(R.id.textView3);
        textView4 = rootView.findViewById(R.id.textView4);
        transactionbtn = rootView.findViewById(R.id.transactionbtn);
        rateusbtn = rootView.findViewById(R.id.rateusbtn);
        telegrambtn = rootView.findViewById(R.id.telegrambtn);
        instagrambtn = rootView.findViewById(R.id.instagrambtn);
        Youtubebtn = rootView.findViewById(R.id.Youtubebtn);
        instapopbtn = rootView.findViewById(R.id.instapopbtn);
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast needs fragment_profile's root element to be a ScrollView.
        return new FragmentProfileBinding((ScrollView) inflater.inflate(R.layout.fragment_profile, null, false));
    }
}
