/*
 * Robolectric tests of MainActivity's redeem tab. opened writes three redeem options, signs a user
 * in with a given balance, switches the bottom navigation to redeem, and waits until two rows are
 * bound. The tests tap row cards and check the extras passed to withdrawal, the refusals, and that
 * the adapter's balance stops following the database once the tab is left.
 */
package com.brinero.inu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinero.inu.Adapters.RedeemAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class RedeemTest extends Host {
    /**
     * The plain %s slots take ID, Title, Subtitle and a raw tail, while %1$s repeats the ID, so ID
     * FaucetPay gives the image .../FaucetPay.png and the message "Your FaucetPay email"; an empty
     * tail leaves Control out.
     */
    static final String OPTION = "{\"ID\":\"%s\",\"Image\":\"https://api.example/img/%1$s.png\",\"Title\":\"%s\","
            + "\"Subtitle\":\"%s\",\"RedeemAmount\":\"10\",\"RequiredAmount\":\"100\",\"MsgtoUser\":\"Your %1$s email\"%s}";
    MainActivity activity;
    RecyclerView list;
    String uid;

    void opened(String balance) throws Exception {
        // Only two rows are awaited below, with Paypal second, so the Skrill option, which has no
        // Control key, must be left out of the list.
        write("rewards/redeemoption.json", "[" + String.format(OPTION, "FaucetPay", "Tron", "TRX to FaucetPay", ",\"Control\":\"true\"")
                + "," + String.format(OPTION, "Paypal", "Paypal", "USD to Paypal", ",\"Control\":\"false\"")
                + "," + String.format(OPTION, "Skrill", "Skrill", "No control key", "") + "]");
        uid = signIn("asha@example.com", "Asha");
        db("Users/" + uid + "/Balance").setValue(balance);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.redeem);
        until(() -> activity.findViewById(R.id.recyclerrewards) != null);
        list = activity.findViewById(R.id.recyclerrewards);
        // Waiting for a holder at position 1 makes sure both rows are bound, since tap and the
        // title lookup read holders directly.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
    }

    void tap(int row) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cardsample).performClick();
    }

    @Test
    public void listsCompleteOptionsAndOpensWithdrawalWithTheOption() throws Exception {
        opened("100");
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textView26);
        assertEquals("Paypal", title.getText().toString());
        tap(0);
        Intent withdraw = next();
        assertEquals(withdrawal.class.getName(), withdraw.getComponent().getClassName());
        // The extras use the names Id and MSGTOUSERS, not the JSON's ID and MsgtoUser.
        String[] keys = {"Image", "Id", "Title", "Subtitle", "RequiredAmount", "RedeemAmount", "MSGTOUSERS"};
        String[] values = {"https://api.example/img/FaucetPay.png", "FaucetPay", "Tron", "TRX to FaucetPay", "100", "10", "Your FaucetPay email"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], withdraw.getStringExtra(keys[i]));
        }
    }

    @Test
    public void tapsAreRefusedOfflineUnderMaintenanceAndShortOfCoins() throws Exception {
        // 99 is one short of RequiredAmount 100, so FaucetPay is refused for coins, while Paypal,
        // with Control false, is refused as under maintenance.
        opened("99");
        tap(1);
        assertEquals("This Option Is In UnderMaintenance", snackbar(activity));
        tap(0);
        until(() -> "Insufficient Coins".equals(snackbar(activity)));
        // With no active network the tap only shows a toast, and none of the three taps may start
        // an activity.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(0);
        assertEquals("Internet Connection Lost", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void leavingTheTabStopsTheListFollowingTheBalance() throws Exception {
        opened("100");
        // The adapter is kept now, since the list is detached once home is chosen.
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.home);
        until(() -> !list.isAttachedToWindow());
        db("Users/" + uid + "/Balance").setValue("300");
        read("Users/" + uid + "/Balance");
        // The private Balance field is read by reflection, so it must still hold 100 after the
        // database moved to 300; renaming the field breaks this test.
        Field balance = RedeemAdapter.class.getDeclaredField("Balance");
        balance.setAccessible(true);
        assertEquals("100", balance.get(adapter));
    }
}
