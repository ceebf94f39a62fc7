/*
 * Robolectric tests of the withdrawal activity, opened with the extras the redeem list sends.
 * opened signs a user in, sets the balance and AutomaticWithdrawal, and waits until the activity
 * has read the balance. request fills the form and taps withdraw; confirm also accepts the
 * confirmation dialog. Backend's payouts, requests and down are static and shared across tests, so
 * request counts are compared with a count taken at the start.
 */
package com.brinero.inu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Map;

import backend.Backend;

public class WithdrawalTest extends Host {
    String uid;
    withdrawal activity;

    /**
     * The display name holds an ampersand, which must reach the manual request intact.
     */
    withdrawal opened(String id, String title, String balance) {
        uid = signIn("asha@example.com", "Asha & Ravi");
        db("Users/" + uid + "/Balance").setValue(balance);
        Preff.setString("AutomaticWithdrawal", "true", app);
        // RequiredAmount 100 is the coins needed and taken, RedeemAmount 10 the amount paid, and
        // MSGTOUSERS becomes the address hint.
        Intent option = new Intent(app, withdrawal.class).putExtra("Image", "https://api.example/img/x.png").putExtra("Id", id)
                .putExtra("Title", title).putExtra("Subtitle", title + " payout").putExtra("RequiredAmount", "100")
                .putExtra("RedeemAmount", "10").putExtra("MSGTOUSERS", "Your " + id + " address");
        activity = Robolectric.buildActivity(withdrawal.class, option).setup().get();
        // The balance arrives from the database asynchronously, so requests made before this wait
        // would see none.
        until(() -> activity.Balance != null);
        return activity;
    }

    void request(String address, boolean agreed) {
        activity.Bind.editTextTextPersonName.setText(address);
        activity.Bind.checkBox2.setChecked(agreed);
        activity.Bind.withdrawbutton.performClick();
    }

    void confirm(String address) {
        request(address, true);
        // The dialog must repeat the typed address before button6 confirms.
        assertEquals("Withdrawal Address : " + address, ((TextView) activity.dialog.findViewById(R.id.textView48)).getText().toString());
        activity.dialog.findViewById(R.id.button6).performClick();
    }

    @Test
    public void faucetPayPaysALinkedAddressAndAsksForARating() throws Exception {
        opened("FaucetPay", "Tron", "150");
        assertEquals("10", activity.Bind.rewardlbl.getText().toString());
        assertEquals("100", activity.Bind.requiredlbl.getText().toString());
        assertEquals("Your FaucetPay address", activity.Bind.editTextTextPersonName.getHint().toString());
        confirm("linked@example.com");
        // The rating dialog, with button11, appears only after the payout completes.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button11) != null);
        Map<?, ?> records = (Map<?, ?>) read("Users/" + uid + "/Withdrawal");
        Map<?, ?> record = (Map<?, ?>) records.values().iterator().next();
        assertEquals("Transaction Completed", record.get("Status"));
        assertEquals("linked@example.com", record.get("Address"));
        assertEquals("Tron", record.get("Title"));
        assertEquals("FaucetPay", record.get("id"));
        // 150 minus RequiredAmount 100 leaves 50, written back as a number though it was set as a
        // string.
        assertEquals(50, read("Users/" + uid + "/Balance"));
        // Backend logs address, coin and amount, so Tron goes out as TRX 10.
        assertTrue(Backend.payouts.contains("linked@example.com TRX 10"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button11).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.brinero.inu", next().getDataString());
        assertTrue(Preff.getBoolean("HasRecords", app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void manualWithdrawalIsRecordedAsProcessing() throws Exception {
        // requests only grows, so its size before this test is the baseline.
        int before = Backend.requests.size();
        opened("Paypal", "Paypal", "150");
        // A 503 on the manual path gives "Something Went Wrong". The final balance of 50 shows the
        // failed try took no coins, and only the later success is logged as a request.
        Backend.down.add("/manualwithdrawal.php");
        confirm("asha@pay.example");
        until(() -> !activity.progressDialog.isShowing());
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        Backend.down.clear();
        confirm("asha@pay.example");
        until(() -> "Withdrawal Success 🤑 🤑".equals(ShadowToast.getTextOfLatestToast()));
        Map<?, ?> record = (Map<?, ?>) ((Map<?, ?>) read("Users/" + uid + "/Withdrawal")).values().iterator().next();
        assertEquals("Transaction Processing", record.get("Status"));
        assertEquals(50, read("Users/" + uid + "/Balance"));
        assertEquals(before + 1, Backend.requests.size());
        // Backend joins parameters in a fixed order, so this checks the address, name and email
        // sent, with the ampersand decoded.
        assertTrue(Backend.requests.get(before).contains("addresss=asha@pay.example, names=Asha & Ravi, emails=asha@example.com"));
    }

    @Test
    public void requestNeedsCoinsAnAddressAndAgreement() {
        // 99 is below 100, so the first request is refused for coins.
        opened("FaucetPay", "Tron", "99");
        request("linked@example.com", true);
        assertEquals("Insufficient Coins", snackbar(activity));
        db("Users/" + uid + "/Balance").setValue("100");
        // The activity follows the database, and exactly 100 is enough to pass the coin check.
        until(() -> "100".equals(activity.Balance));
        request("", true);
        until(() -> "Please Enter Withdrawal Details".equals(snackbar(activity)));
        request("linked@example.com", false);
        until(() -> "Please Agree To Proceed Further".equals(snackbar(activity)));
        request("linked@example.com", true);
        assertTrue(activity.dialog.isShowing());
        // button5 cancels, which must leave withdraw enabled for another try.
        activity.dialog.findViewById(R.id.button5).performClick();
        assertFalse(activity.dialog.isShowing());
        assertTrue(activity.Bind.withdrawbutton.isEnabled());
    }

    @Test
    public void refusedPayoutsGiveTheCoinsBack() throws Exception {
        // The cases are an unlinked address, 10 BTC against a balance of 1, a different faucet
        // key, an unknown coin, and the address check or the payout path down.
        String[] addresses = {"other@example.com", "linked@example.com", "linked@example.com", "linked@example.com",
                "linked@example.com", "linked@example.com"};
        String[] titles = {"Tron", "Bitcoin", "Tron", "Dogecoin", "Tron", "Tron"};
        String[] faucets = {"local-faucet-key", "local-faucet-key", "another-key", "local-faucet-key", "local-faucet-key",
                "local-faucet-key"};
        String[] toasts = {"This Email Address Is Not Linked With Any Of The FaucetPay Account", "Something Went Wrong",
                "Something Went Wrong", "Unknown coin: null", "Something Went Wrong", "Something Went Wrong"};
        String[] down = {"", "", "", "", "/checkaddress.php", "/withdrawal.php"};
        for (int i = 0; i < addresses.length; i++) {
            // An empty string matches no request path, since paths start with a slash, so the
            // first four cases run with nothing down.
            Backend.down.clear();
            Backend.down.add(down[i]);
            // A fresh directory per case makes Backend reload key, accounts and balances, which it
            // caches by directory.
            Backend.data = Files.createTempDirectory("faucet");
            Files.writeString(Backend.data.resolve("faucetpay.json"), "{\"key\":\"" + faucets[i]
                    + "\",\"accounts\":[\"linked@example.com\"],\"balances\":{\"TRX\":\"100\",\"BTC\":\"1\"}}");
            // Toasts are reset so the wait below sees only this case's toast.
            ShadowToast.reset();
            opened("FaucetPay", titles[i], "150");
            confirm(addresses[i]);
            until(() -> ShadowToast.getLatestToast() != null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // The balance must still read 150 in every case; toString lets a string or a number
            // pass.
            assertEquals("150", read("Users/" + uid + "/Balance").toString());
            assertFalse(activity.progressDialog.isShowing());
            assertTrue(activity.dialog.findViewById(R.id.button6).isEnabled());
        }
        assertFalse(Backend.payouts.contains("linked@example.com BTC 10"));
    }
}
