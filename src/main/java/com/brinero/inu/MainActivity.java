/*
 * Runs the app's main screen. A bottom navigation bar swaps one fragment at a time into the
 * container view. Static helpers open a link in a browser or a custom tab and show a snackbar, and
 * showOfferwall starts an offerwall for the stored account. onCreate installs the listener before
 * it shows Home.
 */
package com.brinero.inu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brinero.inu.fragments.Home;
import com.brinero.inu.fragments.myrewards;
import com.brinero.inu.fragments.redeemrewards;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import offerwall.Offerwall;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Any item id not matched below, home included, falls to Home. Returning true marks the
        // tapped item as selected in the bar.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.redeem:
                    show(new redeemrewards());
                    break;
                case R.id.rewards:
                    show(new myrewards());
                    break;
                case R.id.profile:
                    show(new ProfileFragment());
                    break;
                default:
                    show(new Home());
            }
            return true;
        });

        // On recreation the fragment manager restores the last fragment into the container, so
        // adding Home here again would replace that restored tab.
        if (savedInstanceState == null) {
            show(new Home());
        }
    }

    private void show(Fragment fragment) {
        // replace removes whatever is in the container before adding the new fragment, so only one
        // page is shown. Nothing is added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public static void openurl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * color is a color resource id, which ContextCompat resolves, not an ARGB value.
     */
    public static void customtab(Context context, int color, String url) {
        new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(context, color))
                .build()
                .launchUrl(context, Uri.parse(url));
    }

    /**
     * context is unused; the snackbar finds its parent through view.
     */
    public static void snackbarshow(Context context, View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

    public void showOfferwall(String name) {
        // The account id is the "Account" preference that sign-in stores. name picks which
        // offerwall opens.
        Offerwall.show(this, name, Preff.getString("Account", this));
    }
}
