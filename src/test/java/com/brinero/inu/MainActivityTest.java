/*
 * Exercises the main screen after a sign-in. opened signs in, builds MainActivity and waits until
 * the container holds a fragment. The tests walk the bottom bar through every tab and check that
 * openurl and snackbarshow reach the system and the screen. They also feed the home slider a
 * banner file with one unlinked entry and tap each offerwall tile, expecting a toast naming the
 * wall and the user id.
 */
package com.brinero.inu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brinero.inu.fragments.Home;
import com.brinero.inu.fragments.myrewards;
import com.brinero.inu.fragments.redeemrewards;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends Host {
    String uid;
    MainActivity activity;

    MainActivity opened() {
        uid = signIn("asha@example.com", "Asha");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment commits run asynchronously, so the container can still be empty right after
        // setup.
        until(() -> shown() != null);
        return activity;
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void showsHomeFirstAndEachBottomItemItsFragment() {
        opened();
        assertTrue(shown() instanceof Home);
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigationView);
        // Parallel arrays: selecting item i must show fragment i. Home comes last, so the walk
        // checks a return to the start tab after leaving it.
        int[] items = {R.id.redeem, R.id.rewards, R.id.profile, R.id.home};
        Class<?>[] fragments = {redeemrewards.class, myrewards.class, ProfileFragment.class, Home.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            Class<?> expected = fragments[i];
            // expected is copied to a local because the lambda can capture only effectively final
            // variables.
            until(() -> expected.isInstance(shown()));
        }
        MainActivity.openurl(activity, "https://app-site.example/page");
        Intent page = next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://app-site.example/page", page.getDataString());
        MainActivity.snackbarshow(activity, navigation, "Hello there");
        assertEquals("Hello there", snackbar(activity));
    }

    @Test
    public void slidesSkipAnEntryWithoutLinkAndOpenTheirOwnLinks() throws Exception {
        // Three banners, the second with no link. The slider is expected to keep the other two, in
        // source order.
        write("bannersource.json", "[{\"image\":\"https://api.example/img/a.png\",\"link\":\"https://app-site.example/a\"},"
                + "{\"image\":\"https://api.example/img/b.png\"},"
                + "{\"image\":\"https://api.example/img/c.png\",\"link\":\"https://app-site.example/c\"}]");
        opened();
        SliderView slider = activity.findViewById(R.id.imageSlider);
        until(() -> slider.getAdapter() != null && slider.getAdapter().getCount() == 2);
        // Advancing the main looper by 4 s should move the slider on by one, from slide 0 to slide
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, slider.getCurrentItem());
        String[] links = {"https://app-site.example/a", "https://app-site.example/c"};
        for (int i = 0; i < links.length; i++) {
            ((View) slider.getAdapter().instantiateItem(slider, i)).performClick();
            Intent tab = next();
            assertEquals(links[i], tab.getDataString());
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        }
    }

    @Test
    public void tilesOpenTheirOfferwallsForTheUser() {
        opened();
        int[] tiles = {R.id.adgatetrend, R.id.adgateMediabtn, R.id.ayetbtn, R.id.bitslabbtn, R.id.tapresearchtrend,
                R.id.tapresearchbtn, R.id.inbrainbtn, R.id.Lootablybtn, R.id.Offertorobtn, R.id.pollfishbtn,
                R.id.Revubtn, R.id.Tapjoybtn, R.id.Wannadsbtn, R.id.CPXResearch};
        // walls[i] is the wall name that tile i must show in its toast. Both adgate tiles share
        // one name, as do both tapresearch tiles.
        String[] walls = {"Adgate-Media", "Adgate-Media", "Ayet", "Bitlabs", "Tapresearch", "Tapresearch", "Inbrain",
                "Lootably", "Offertoro", "Pollfish", "Revu", "Tapjoy", "wannads", "CPX-RESEARCH"};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals(walls[i] + " offerwall opened for " + uid, ShadowToast.getTextOfLatestToast());
        }
    }
}
