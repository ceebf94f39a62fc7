/*
 * Activity that turns the user's coin balance into a payout request for one reward option passed
 * in the intent extras. It keeps a live Balance string from the account's database node. When the
 * withdraw button is pressed, it checks the form and then asks for confirmation in a dialog. On
 * confirm, if the "AutomaticWithdrawal" preference is "true" and the option Id matches the
 * provider checked in code, it verifies the address with checkaddress and pays through
 * Dataprovider. Otherwise manualdataprovider submits the request. A success writes a record under
 * the account's Withdrawal node, keyed by a timestamp. The reply handlers close the progress
 * dialog and re-enable the confirm button.
 */
package com.brinero.inu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.brinero.inu.databinding.ActivityWithdrawalBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class withdrawal extends AppCompatActivity implements View.OnClickListener {
    ActivityWithdrawalBinding Bind;
    String Image,Id,MSGTOUSERS,Title,Subtitle,RequiredAmount,RedeemAmount,acronym;
    ProgressDialog progressDialog;
    Dialog dialog;
    /**
     * Balance holds the latest value of the Balance node as text and stays null until the first
     * read arrives. Each check parses it with Integer.parseInt.
     */
    String UId,Balance;
    /**
     * These are compared as strings with the "status" field of JSON replies. Dataprovider also
     * treats "405" as a failure.
     */
    String checkerrorcode = "456",successcode = "200",fundserror = "402";
    /**
     * These native methods come from the "keys" library loaded in the static block below. onCreate
     * caches their results once in BaseUrl, Baseapof and Baseparam.
     */
    public native static String Baseparam();
    public native static String  Baseapof();
    public native static String  Baseuurl();
    String Baseapof,Baseparam,BaseUrl;
    static { System.loadLibrary("keys");
    }

    FirebaseUser User;
    TextView textView;
    /**
     * Kept so that onDestroy can detach this same listener.
     */
    ValueEventListener Balancelistener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bind =  ActivityWithdrawalBinding.inflate(getLayoutInflater());
        setContentView(Bind.getRoot());

         // UId is the child key for every database path in this activity.
         UId = Preff.getString("Account", this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);

        // These must be set before any request is built, because every request URL starts with
        // BaseUrl.
        BaseUrl = Baseuurl();
        Baseapof = Baseapof();
        Baseparam =  Baseparam();

        User = FirebaseAuth.getInstance().getCurrentUser();

       dialog = new Dialog(this);
       dialog.setContentView(R.layout.withdrawalconfi);
       dialog.setCancelable(false);
       dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Confirmation text is written into this view each time the dialog opens.
        textView = dialog.findViewById(R.id.textView48);


        // A live listener, so the checks in the click handlers and in Dataprovider see the current
        // stored balance.
        Balancelistener = FirebaseDatabase.getInstance().getReference("Users").child(UId).child("Balance")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if(snapshot.exists()){
                            Balance = snapshot.getValue().toString();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });


        // Extra must run first, since the click checks need RequiredAmount, Id and Title.
        // Rate_Dialog_Setup builds RateNow before Dataprovider can show it.
        Extra();
        Rate_Dialog_Setup();

    }
    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.imageView13){
            finish();
        }
        else if(v.getId() == R.id.withdrawbutton){

                // The button is disabled at once to block repeat taps. Each branch that rejects
                // the request enables it again.
                Bind.withdrawbutton.setEnabled(false);
                if(Balance != null){
                    // Example: Balance "150" and RequiredAmount "200" give 150 < 200, so the
                    // request is refused.
                    if(Integer.parseInt(Balance)<Integer.parseInt(RequiredAmount)){
                        MainActivity.snackbarshow(this,v,"Insufficient Coins");
                        Bind.withdrawbutton.setEnabled(true);
                    }
                    else if(Bind.editTextTextPersonName.getText().toString().isEmpty()){
                        MainActivity.snackbarshow(this,v,"Please Enter Withdrawal Details");
                        Bind.withdrawbutton.setEnabled(true);
                    }
                    else {
                        if(!Bind.checkBox2.isChecked()){
                            MainActivity.snackbarshow(this,v,"Please Agree To Proceed Further");
                            Bind.withdrawbutton.setEnabled(true);
                        }
                        else {
                            textView.setText("Withdrawal Address : "+Bind.editTextTextPersonName.getText().toString());
                            dialog.show();
                            // The confirm and cancel listeners are set again on every show,
                            // replacing the previous ones on the same buttons.
                            dialog.findViewById(R.id.button6).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The main button is free again, but the confirm button stays
                                    // disabled until a reply handler or the low-balance branch
                                    // enables it.
                                    Bind.withdrawbutton.setEnabled(true);
                                    dialog.findViewById(R.id.button6).setEnabled(false);
                                    if(Balance != null){
                                        // The balance is checked again because the live listener
                                        // may have changed it while the dialog was open.
                                        if(Integer.parseInt(Balance)<Integer.parseInt(RequiredAmount)){
                                            MainActivity.snackbarshow(withdrawal.this,v,"Insufficient Coins");
                                            dialog.findViewById(R.id.button6).setEnabled(true);
                                        }
                                        else {
                                            dialog.cancel();
                                            progressDialog.show();
                                            // Only the exact string "true", together with the
                                            // provider Id tested on the next line, takes the
                                            // automatic path. Every other case goes to
                                            // manualdataprovider.
                                            if(Preff.getString("AutomaticWithdrawal",withdrawal.this).equals("true")){
                                                if(Id.equals("FaucetPay")){
                                                    checkaddress(Bind.editTextTextPersonName.getText().toString());
                                                }
                                                else {
                                                    manualdataprovider(Id,Title,UId,RedeemAmount,Balance,Bind.editTextTextPersonName.getText().toString(),User.getDisplayName(),User.getEmail());

                                                }


                                            }
                                            else {
                                                manualdataprovider(Id,Title,UId,RedeemAmount,Balance,Bind.editTextTextPersonName.getText().toString(),User.getDisplayName(),User.getEmail());


                                            }
                                        }

                                    }
                                }
                            });
                            dialog.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    Bind.withdrawbutton.setEnabled(true);
                                    dialog.findViewById(R.id.button6).setEnabled(true);

                                }
                            });
                        }
                    }
                }
                else Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Copies the offer fields from the launching intent's extras, derives acronym from Title, then
     * fills the views through Bindsetter.
     */
    public void Extra(){
        Bundle bundle = getIntent().getExtras();

        Image = bundle.getString("Image");
        Id = bundle.getString("Id");
        Title = bundle.getString("Title");
        Subtitle = bundle.getString("Subtitle");
        RequiredAmount = bundle.getString("RequiredAmount");
        RedeemAmount = bundle.getString("RedeemAmount");
        MSGTOUSERS = bundle.getString("MSGTOUSERS");

        // Only four Title values set an acronym. Any other Title leaves it null, and Dataprovider
        // sends it as is.
        switch (Title){
            case "Tron":
                acronym = "TRX";
                break;
            case "Bitcoin" :
                acronym = "BTC";
                break;
            case "Litecoins" :
                acronym = "LTC";
                break;
            case "Ethereum" :
                acronym = "ETH";
                break;
        }


        Bindsetter();

    }

    public void Bindsetter(){

            // The same image goes into both the header and the redeem card, with the app icon
            // shown while it loads.
            Glide
                .with(this)
                .load(Image)
                .placeholder(R.drawable.appicon)
                .into(Bind.imageView12);
        Glide
                .with(this)
                .load(Image)
                .placeholder(R.drawable.appicon)
                .into(Bind.imageViewRedeem);

        Bind.rewardlbl.setText(RedeemAmount);
        Bind.requiredlbl.setText(RequiredAmount);

        Bind.editTextTextPersonName.setHint(MSGTOUSERS);

        // Both clicks go to onClick, which chooses the action by view id.
        Bind.withdrawbutton.setOnClickListener(this::onClick);
        Bind.imageView13.setOnClickListener(this::onClick);
    }


    /**
     * Verifies the address with a GET request, sending it URL-encoded as the email parameter.
     * successcode continues to Dataprovider with RedeemAmount. checkerrorcode reports that the
     * address is not linked and re-enables confirm. Any other status, a parse error or a network
     * error goes to Requestfailed.
     */
    public void checkaddress(String address){

        RequestQueue queue = Volley.newRequestQueue(this);

        // on below line we are creating a variable for our url.
        String url = BaseUrl+"checkaddress.php?email="+Uri.encode(address);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                        try {
                            if(response.getString("status").equals(successcode)){
                                Dataprovider(RedeemAmount,address,acronym);
                            }
                            else if(response.getString("status").equals(checkerrorcode)){
                                Toast.makeText(withdrawal.this, "This Email Address Is Not Linked With Any Of The FaucetPay Account", Toast.LENGTH_SHORT).show();
                                progressDialog.cancel();
                                dialog.findViewById(R.id.button6).setEnabled(true);
                            }
                            else {
                                Requestfailed("Something Went Wrong");
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            Requestfailed("Something Went Wrong");
                        }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Requestfailed("Something Went Wrong");
            }
        });

        // on below line we are adding our
        // request to request queue.
        queue.add(jsonObjectRequest);

    }
    /**
     * Passes the reduced balance to Preff.Fbsetter before the request is sent. Every non-success
     * reply passes RequiredAmount added back onto whatever Balance holds when that reply arrives.
     * Example: Balance "500" and RequiredAmount "200" send 300 first.
     */
    public void Dataprovider(String amount, String address, String acronym){

        // Baseparam and Baseapof are appended straight after "?" with no separator added here.
        // Only the address is URL-encoded; acronym and amount go in raw.
        String url = BaseUrl+"withdrawal.php?"+Baseparam+Baseapof+"&address="+Uri.encode(address)+"&ancronic="+acronym+"&amount="+amount;
        int balance;
        // When the balance is below RequiredAmount, this method sends nothing.
        if(Integer.parseInt(Balance)>=Integer.parseInt(RequiredAmount)){
            balance = Integer.parseInt(Balance) - Integer.parseInt(RequiredAmount);
            Preff.Fbsetter(UId,"Balance",balance);

            RequestQueue queue = Volley.newRequestQueue(this);



            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The three error statuses are handled the same way: the balance is
                        // restored, a generic toast is shown, the progress dialog closes and
                        // confirm is enabled again.
                        if(response.getString("status").equals(checkerrorcode)){
                            Preff.Fbsetter(UId,"Balance",Integer.parseInt(Balance)+Integer.parseInt(RequiredAmount));
                            Toast.makeText(withdrawal.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                            dialog.findViewById(R.id.button6).setEnabled(true);
                        }
                        else if(response.getString("status").equals(fundserror)){
                            Preff.Fbsetter(UId,"Balance",Integer.parseInt(Balance)+Integer.parseInt(RequiredAmount));
                            Toast.makeText(withdrawal.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                            dialog.findViewById(R.id.button6).setEnabled(true);
                        }
                        else if(response.getString("status").equals("405")){
                            Preff.Fbsetter(UId,"Balance",Integer.parseInt(Balance)+Integer.parseInt(RequiredAmount));
                            Toast.makeText(withdrawal.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                            dialog.findViewById(R.id.button6).setEnabled(true);
                        }
                        else if(response.getString("status").equals(successcode)){
                            // The local time with second precision becomes the record key, so two
                            // records written in the same second share one key and the later
                            // fields overwrite the earlier ones.
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String time = simpleDateFormat.format(calendar.getTime());


                            DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users").child(UId).child("Withdrawal");
                            // Each field is a separate setValue write, not one grouped update.
                            reference.child(time).child("Image").setValue(Image);
                            reference.child(time).child("Status").setValue("Transaction Completed");
                            reference.child(time).child("Subtitle").setValue(Subtitle);
                            reference.child(time).child("Title").setValue(Title);
                            reference.child(time).child("id").setValue(Id);
                            reference.child(time).child("Address").setValue(address);
                            Toast.makeText(withdrawal.this, "Withdrawal Success 🤑 🤑", Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                            dialog.findViewById(R.id.button6).setEnabled(true);

                            // If HasRecords is not yet set, RateNow is shown, and its buttons
                            // finish the activity. Otherwise the activity finishes here.
                            boolean hasrecord =  Preff.getBoolean("HasRecords",withdrawal.this);
                            if(!hasrecord){
                                RateNow.show();

                            }
                            else {
                                finish();
                            }


                        }
                        else {
                            // For an unknown status, the server's "message" text is shown when the
                            // reply has one.
                            Preff.Fbsetter(UId,"Balance",Integer.parseInt(Balance)+Integer.parseInt(RequiredAmount));
                            Requestfailed(response.optString("message", "Something Went Wrong"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Preff.Fbsetter(UId,"Balance",Integer.parseInt(Balance)+Integer.parseInt(RequiredAmount));
                        Requestfailed("Something Went Wrong");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Preff.Fbsetter(UId,"Balance",Integer.parseInt(Balance)+Integer.parseInt(RequiredAmount));
                    Requestfailed("Something Went Wrong");
                }
            });
            queue.add(jsonObjectRequest);

        }

    }

    private Dialog RateNow;
    /**
     * Builds RateNow, which cannot be dismissed by tapping outside. button11 opens the store
     * listing and sets HasRecords so the prompt is not shown again. button10 only closes, so the
     * prompt comes back after the next success.
     */
    private void Rate_Dialog_Setup() {

        RateNow = new Dialog(this);
        RateNow.setCancelable(false);
        RateNow.setContentView(R.layout.rate5star);
        RateNow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RateNow.findViewById(R.id.button11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.openurl(withdrawal.this,"https://play.google.com/store/apps/details?id=com.brinero.inu");
                Preff.setBoolean("HasRecords",true,withdrawal.this);
                RateNow.dismiss();
                finish();
            }
        });
        RateNow.findViewById(R.id.button10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateNow.dismiss();
                finish();
            }
        });

    }




    @Override
    public void onBackPressed(){
        super.finish();
    }

    // Ends a request that did not pay out: says why, closes the wait and lets the user confirm again.
    private void Requestfailed(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        progressDialog.cancel();
        dialog.findViewById(R.id.button6).setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the Balance listener from the same path it was added to, so it stops updating
        // Balance after the activity ends.
        FirebaseDatabase.getInstance().getReference("Users").child(UId).child("Balance").removeEventListener(Balancelistener);
    }



    /**
     * Sends the request details as query parameters, and only the exact reply "Withdrawal Success"
     * counts as accepted. On that reply it lowers the balance and writes a record with the status
     * "Transaction Processing". Any other reply text is shown in a long toast. Unlike
     * Dataprovider, nothing is deducted before the reply arrives.
     */
    public void manualdataprovider(String id,String Title,String uid,String amount, String balance, String address ,String name ,String email){

        RequestQueue queue = Volley.newRequestQueue(this);

        // on below line we are creating a variable for our url.

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(calendar.getTime());


        // The uids, amounts and balances values are added without URL encoding. The callers pass
        // RedeemAmount as amount and the confirm-time Balance as balance.
        String url = BaseUrl+"manualwithdrawal.php?"+"ids="+Uri.encode(id)+"&titles="+Uri.encode(Title)+"&times="+Uri.encode(time)+"&uids="+uid+"&amounts="+amount+"&balances="+balance+"&addresss="+Uri.encode(address)+"&names="+Uri.encode(name)+"&emails="+Uri.encode(email);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response.equals("Withdrawal Success")){

                    // This uses the balance argument taken at confirm time, not the live field.
                    // Example: "500" minus RequiredAmount "200" passes 300.
                    Preff.Fbsetter(UId,"Balance",Integer.parseInt(balance) - Integer.parseInt(RequiredAmount));
                    DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users").child(UId).child("Withdrawal");
                    reference.child(time).child("Image").setValue(Image);
                    reference.child(time).child("Status").setValue("Transaction Processing");
                    reference.child(time).child("Subtitle").setValue(Subtitle);
                    reference.child(time).child("Title").setValue(Title);
                    reference.child(time).child("id").setValue(Id);
                    reference.child(time).child("Address").setValue(address);
                    Toast.makeText(withdrawal.this, "Withdrawal Success 🤑 🤑", Toast.LENGTH_SHORT).show();
                    progressDialog.cancel();
                    dialog.findViewById(R.id.button6).setEnabled(true);
                }
                else {
                    // The server's reply text is shown unchanged, and the balance is left as it
                    // was.
                    Toast.makeText(withdrawal.this, response,Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                    dialog.findViewById(R.id.button6).setEnabled(true);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the message is shown, since this path has not changed
                // the balance.
                Requestfailed("Something Went Wrong");
            }
        });

        // on below line we are adding our
        // request to request queue.
        queue.add(stringRequest);

    }
}
