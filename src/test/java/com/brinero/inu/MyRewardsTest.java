/*
 * Checks the rewards tab's withdrawal history. opened signs in, writes one Withdrawal record per
 * key given, seeds HasRecords opposite to what the data implies, switches to the rewards tab and
 * waits for its list. The tests then expect the list and the preference to follow the database:
 * records in key order, no duplicates after a refresh, and the empty text when there are no
 * records.
 */
package com.brinero.inu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinero.inu.fragments.myrewards;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class MyRewardsTest extends Host {
    MainActivity activity;
    RecyclerView list;

    void opened(String... times) {
        String uid = signIn("asha@example.com", "Asha");
        for (String time : times) {
            db("Users/" + uid + "/Withdrawal/" + time).setValue(Map.of("Image", "https://api.example/img/x.png",
                    "Title", "Tron " + time, "Status", "Transaction Completed", "Subtitle", "TRX", "id", "FaucetPay"));
        }
        // Seeded opposite to the data, true when there are no records and false when there are, so
        // the checks prove the fragment rewrote it from what it loaded.
        Preff.setBoolean("HasRecords", times.length == 0, app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.rewards);
        until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof myrewards
                && activity.findViewById(R.id.recyclermy) != null);
        list = activity.findViewById(R.id.recyclermy);
    }

    @Test
    public void listsTheRecordsInKeyOrderAndARefreshDoesNotDoubleThem() {
        // Keys are written with the later key first. The earlier key must still come first, so the
        // list follows key order, not write order.
        opened("2026-12-02 10:00:00", "2026-12-01 09:00:00");
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView44);
        assertEquals("Tron 2026-12-01 09:00:00", first.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.textView10).getVisibility());
        assertTrue(Preff.getBoolean("HasRecords", app));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiprefresh);
        refresh.setRefreshing(true);
        // what a swipe calls
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        until(() -> !refresh.isRefreshing());
        // Still two items after the reload, so the old items were replaced rather than added to.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void noRecordsShowTheEmptyText() {
        opened();
        until(() -> activity.findViewById(R.id.textView10).getVisibility() == View.VISIBLE);
        assertFalse(Preff.getBoolean("HasRecords", app));
    }
}
