/*
 * Checks the profile tab, the transaction screen and the notification helper. The first test signs
 * in, opens the profile tab, reads the name and email shown, taps each link button and expects its
 * page, then opens the transaction screen. The second seeds two transactions and expects a
 * reversed list whose first row carries the earlier record's date part, title and reward. It then
 * signs in as a user with none and expects the empty text. The third posts once at Android 7.1's
 * level and once at the running level.
 */
package com.brinero.inu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class ProfileTest extends Host {

    @Test
    public void profileShowsTheUserAndOpensEachPage() {
        signIn("asha@example.com", "Asha");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.profile);
        until(() -> activity.findViewById(R.id.textView3) != null);
        assertEquals("Asha", ((TextView) activity.findViewById(R.id.textView3)).getText().toString());
        assertEquals("asha@example.com", ((TextView) activity.findViewById(R.id.textView4)).getText().toString());
        int[] buttons = {R.id.telegrambtn, R.id.instagrambtn, R.id.Youtubebtn, R.id.rateusbtn, R.id.instapopbtn};
        // pages[i] is the URL that buttons[i] must open, in the same order.
        String[] pages = {"https://t.me/example_channel", "https://www.instagram.com/example_account/",
                "https://www.youtube.com/channel/EXAMPLE_CHANNEL", "https://play.google.com/store/apps/details?id=com.brinero.inu",
                "https://play.google.com/store/apps/details?id=com.instapop.inu"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(pages[i], next().getDataString());
        }
        activity.findViewById(R.id.transactionbtn).performClick();
        assertEquals(transaction.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void transactionsListTheirDatesLastFirstOrSayThereAreNone() {
        String uid = signIn("asha@example.com", "Asha");
        for (String time : new String[] {"2026-12-01 09:00:00", "2026-12-02 10:00:00"}) {
            // Each key is a date, a space and a time. The row's date label is expected to show
            // only the part before the space.
            db("Users/" + uid + "/transactions/" + time).setValue(Map.of("Image", "https://api.example/img/x.png",
                    "Reward", "20", "Title", "Offer " + time));
        }
        transaction activity = Robolectric.buildActivity(transaction.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        // A reverse layout draws position 0 at the bottom, so the earlier record stays at adapter
        // position 0 while the later one shows on top.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).getReverseLayout());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2026-12-01", ((TextView) first.findViewById(R.id.textView56)).getText().toString());
        assertEquals("Offer 2026-12-01 09:00:00", ((TextView) first.findViewById(R.id.textView55)).getText().toString());
        assertEquals("20", ((TextView) first.findViewById(R.id.textView6)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.textView7).getVisibility());
        // imageView13 acts as back: a tap is expected to finish the activity.
        activity.findViewById(R.id.imageView13).performClick();
        assertTrue(activity.isFinishing());
        // A second user with no transactions, so the new activity must make the empty text
        // visible.
        signIn("ravi@example.com", "Ravi");
        transaction empty = Robolectric.buildActivity(transaction.class).setup().get();
        until(() -> empty.findViewById(R.id.textView7).getVisibility() == View.VISIBLE);
    }

    @Test
    public void notificationIsPostedOnItsChannel() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to N_MR1, a level before notification channels, so make runs as on an
        // older device. It is restored right after, so later calls see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        new Notificationpromt("Coins added", "On an older device", app, "rewards").make();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Exactly one notification must be posted by the older-level call.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
        new Notificationpromt("Coins added", "You earned 20 coins", app, "rewards").make();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // At the running level the notification must carry the "rewards" channel passed to the
        // constructor, along with the given title and text.
        assertEquals("rewards", notification.getChannelId());
        assertEquals("Coins added", shadowOf(notification).getContentTitle());
        assertEquals("You earned 20 coins", shadowOf(notification).getContentText());
    }
}
