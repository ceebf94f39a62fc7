/*
 * Shows the signed-in user's name and email and turns six buttons into links. Five buttons open
 * external pages through MainActivity.openurl, and one starts the transaction screen. onCreateView
 * inflates the binding and reads the current Firebase user. It then calls clicker, which points
 * every button at the shared onClick switch and fills the two text views.
 */
package com.brinero.inu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.brinero.inu.databinding.FragmentProfileBinding;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    FragmentProfileBinding bind;
    View view;
    FirebaseUser User ;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater passed in is not used. The root is returned unattached, and the fragment
        // manager adds it to the container.
        bind = FragmentProfileBinding.inflate(getLayoutInflater());

        // clicker reads this user's name and email, so the fragment must only be shown after a
        // successful sign-in. getCurrentUser returns null when nobody is signed in.
        User = FirebaseAuth.getInstance().getCurrentUser();
        view = bind.getRoot();

       clicker();
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Any id not listed falls through with no action.
        switch (view.getId()) {
            case R.id.telegrambtn:

                MainActivity.openurl(getActivity(), "https://t.me/example_channel");


                break;

            case R.id.instagrambtn:

                MainActivity.openurl(getActivity(), "https://www.instagram.com/example_account/");


                break;

            case R.id.Youtubebtn:

                MainActivity.openurl(getActivity(), "https://www.youtube.com/channel/EXAMPLE_CHANNEL");


                break;

            case R.id.transactionbtn:


                startActivity(new Intent(getContext(), transaction.class));



                break;
            case R.id.rateusbtn:

                MainActivity.openurl(getActivity(), "https://play.google.com/store/apps/details?id=com.brinero.inu");


                break;
            case R.id.instapopbtn:

                MainActivity.openurl(getActivity(), "https://play.google.com/store/apps/details?id=com.instapop.inu");


                break;

        }

    }








    public void clicker(){
        bind.transactionbtn.setOnClickListener(this::onClick);
        bind.rateusbtn.setOnClickListener(this::onClick);
        bind.telegrambtn.setOnClickListener(this::onClick);
        bind.instagrambtn.setOnClickListener(this::onClick);
        bind.Youtubebtn.setOnClickListener(this::onClick);
        bind.instapopbtn.setOnClickListener(this::onClick);
        // getDisplayName and getEmail can be null for some accounts. A TextView given null simply
        // shows empty text.
        bind.textView3.setText(User.getDisplayName());
        bind.textView4.setText(User.getEmail());
    }

}
