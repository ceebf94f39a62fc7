/*
 * Binds the home fragment's layout, a ScrollView holding fourteen buttons, one per offerwall tile.
 * inflate builds the tree unattached, the constructor resolves each button by id once, and getRoot
 * hands the ScrollView to the caller. MainActivityTest taps every one of these buttons and expects
 * an offerwall named for it to open for the signed-in user.
 */
package com.brinero.inu.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.brinero.inu.R;

// Written as Android's view binding would generate it from fragment_home.xml, with the members the app uses.
public final class FragmentHomeBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button adgateMediabtn;

    /**
     * MainActivityTest expects this button and adgateMediabtn to open the same wall. The two
     * tapresearch buttons pair up the same way.
     */
    @NonNull
    public final Button adgatetrend;

    @NonNull
    public final Button bitslabbtn;

    @NonNull
    public final Button ayetbtn;

    @NonNull
    public final Button inbrainbtn;

    @NonNull
    public final Button Lootablybtn;

    @NonNull
    public final Button Offertorobtn;

    @NonNull
    public final Button pollfishbtn;

    @NonNull
    public final Button Revubtn;

    @NonNull
    public final Button Tapjoybtn;

    @NonNull
    public final Button tapresearchbtn;

    @NonNull
    public final Button tapresearchtrend;

    @NonNull
    public final Button Wannadsbtn;

    @NonNull
    public final Button CPXResearch;

    /**
     * Each button is looked up by id under the ScrollView, once. The names stand as they appear in
     * the layout.
     */
    private FragmentHomeBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
        adgateMediabtn = rootView.findViewById(R.id.adgateMediabtn);
        adgatetrend = rootView.findViewById(R.id.adgatetrend);
        bitslabbtn = rootView.findViewById(R.id.bitslabbtn);
        ayetbtn = rootView.findViewById(R.id.ayetbtn);
        inbrainbtn = rootView.findViewById(R.id.inbrainbtn);
        Lootablybtn = rootView.findViewById(R.id.Lootablybtn);
        Offertorobtn = rootView.findViewById(R.id.Offertorobtn);
        pollfishbtn = rootView.findViewById(R.id.pollfishbtn);
        Revubtn = rootView.findViewById(R.id.Revubtn);
        Tapjoybtn = rootView.findViewById(R.id.Tapjoybtn);
        tapresearchbtn = rootView.findViewById(R.id.tapresearchbtn);
        tapresearchtrend = rootView.findViewById(R.id.tapresearchtrend);
        Wannadsbtn = rootView.findViewById(R.id.Wannadsbtn);
        CPXResearch = rootView.findViewById(R.id.CPXResearch);
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the view unattached for the caller to place. The cast needs
        // fragment_home's root element to be a ScrollView.
        return new FragmentHomeBinding((ScrollView) inflater.inflate(R.layout.fragment_home, null, false));
    }
}
