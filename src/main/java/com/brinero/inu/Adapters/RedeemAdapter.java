/*
 * Shows the redeem options as tappable cards and decides what a tap does from the network state,
 * the item's control flag and the user's coin balance. The constructor subscribes to
 * Users/<Account>/Balance in the Firebase Realtime Database and keeps the latest value in Balance,
 * and onDetachedFromRecyclerView removes that subscription. onBindViewHolder only fills image,
 * title and subtitle, while the holder's click handler reads the shared Balance and either shows a
 * message or opens withdrawal with the item's fields. Until the first balance callback arrives,
 * Balance is null and taps on enabled items do nothing.
 */
package com.brinero.inu.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.brinero.inu.MainActivity;
import com.brinero.inu.Models.Redeemcontent;
import com.brinero.inu.Preff;
import com.brinero.inu.R;
import com.brinero.inu.withdrawal;

import java.util.ArrayList;

public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.RedeemViewholder> {
    Context context;
    ArrayList<Redeemcontent> list;
    /**
     * Latest balance as text, written by the listener and read by onClick; null before the first
     * callback or when the node has no value.
     */
    String Balance;
    /**
     * Kept so the same listener object can be passed to removeEventListener later.
     */
    ValueEventListener Balancelistener;
    /**
     * The balance listener is attached here, so every new adapter registers its own listener under
     * the "Account" preference value. It is removed when the adapter leaves its RecyclerView.
     */
    public RedeemAdapter(Context c, ArrayList<Redeemcontent> l){
        context=c;
        list=l;
        // Keeps the signed-in user's coin balance up to date
        Balancelistener = FirebaseDatabase.getInstance().getReference("Users").child(Preff.getString("Account",c)).child("Balance")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        Object value=snapshot.getValue();
                        // Stores the string form because onClick parses it with Integer.parseInt;
                        // a missing node turns it back to null.
                        Balance=value!=null ? value.toString() : null;

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // Only a toast is shown; Balance keeps whatever value it last had.
                        Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // The path is rebuilt from the "Account" preference, so it only matches the subscribed
        // node if that preference has not changed since construction. The listener is added only
        // in the constructor, so attaching this adapter again does not resubscribe.
        FirebaseDatabase.getInstance().getReference("Users").child(Preff.getString("Account",context)).child("Balance").removeEventListener(Balancelistener);
    }
    @NonNull
    @Override
    public RedeemViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.redeemcoinslay,parent,false);
        return new RedeemViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RedeemViewholder holder, int position) {
        Redeemcontent model=list.get(position);
        Glide.with(context).load(model.getImage()).into(holder.imageView);
        holder.Name.setText(model.getTitle());
        holder.Subtitle.setText(model.getSubtitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RedeemViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imageView;
        TextView Name,Subtitle;
        CardView cardView;
        public RedeemViewholder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.bitcoinimg);
            Name=itemView.findViewById(R.id.textView26);
            Subtitle=itemView.findViewById(R.id.textView27);
            cardView=itemView.findViewById(R.id.cardsample);
            // The whole card is the tap target and routes to onClick below.
            cardView.setOnClickListener(this::onClick);

        }


        @Override
        public void onClick(View view) {
            // The position is read at tap time, so the entry matches where this holder currently
            // sits in the list.
            Redeemcontent redeemcontent = list.get(getAdapterPosition());
            String id=redeemcontent.getId();
            String Title=redeemcontent.getTitle();
            String Subtitle=redeemcontent.getSubtitle();
            String Image=redeemcontent.getImage();
            String control=redeemcontent.getControl();
            String RequiredAmount=redeemcontent.getRequiredAmount();
            String RedeemAmount=redeemcontent.getRedeemAmount();
            String MESSAGE=redeemcontent.getMessageToUser();
            if(Preff.isNetworkConnected(context)){

                // Only the exact string "true" enables the option; any other value shows the
                // maintenance message.
                if(control.equals("true"))
                {
                    // With no balance loaded yet, the tap has no visible effect.
                    if(Balance!=null){
                        // Both values must be decimal integer strings. Example: balance "120" and
                        // required "150" gives 120 < 150, so "Insufficient Coins"; a balance of
                        // exactly 150 passes.
                        int balance=Integer.parseInt(Balance);
                        int required=Integer.parseInt(RequiredAmount);
                        if(balance<required){
                            MainActivity.snackbarshow(context,view,"Insufficient Coins");
                        }
                        else{
                            // The extra keys must match what withdrawal reads; the amounts are
                            // passed on as the original strings.
                            context.startActivity(new Intent(context, withdrawal.class).putExtra("Image",Image)
                                    .putExtra("Id",id)
                                    .putExtra("Title",Title)
                                    .putExtra("Subtitle",Subtitle)
                                    .putExtra("RequiredAmount",RequiredAmount)
                                    .putExtra("RedeemAmount",RedeemAmount)
                                    .putExtra("MSGTOUSERS",MESSAGE)
                            );
                        }
                    }
                }
                else{
                    MainActivity.snackbarshow(context,view,"This Option Is In UnderMaintenance");
                }

            }
            else{
                Toast.makeText(context, "Internet Connection Lost", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
