/*
 * Lists completed transactions, one row per entry, showing an icon, title, date and amount. Rows
 * come from the transactioncompleted layout, and each bind reads the entry at that position from
 * the list passed in by the caller.
 */
package com.brinero.inu.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brinero.inu.Models.transcontent;
import com.brinero.inu.R;

import java.util.ArrayList;

public class transadapter extends RecyclerView.Adapter<transadapter.viewholer> {
    Context context;
    ArrayList<transcontent> list;
    public transadapter(Context context, ArrayList<transcontent> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public viewholer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.transactioncompleted,parent,false);
        return new transadapter.viewholer(view);
    }

    @Override
    public void onBindViewHolder(@NonNull transadapter.viewholer holder, int position) {
        transcontent model=list.get(position);
        // The app icon drawable is shown while the transaction image loads or when it is missing.
        Glide.with(context).load(model.getImage()).placeholder(R.drawable.appicon).into(holder.imageView);
        holder.Title.setText(model.getTitle());
        holder.Date.setText(model.getDate());
        // Amount is stored as text and displayed unchanged, so any currency sign or formatting
        // must already be in the string.
        holder.Amount.setText(model.getAmount());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    public class viewholer extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView Title,Date,Amount;
        public viewholer(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imageView23);
            Title=itemView.findViewById(R.id.textView55);
            Date=itemView.findViewById(R.id.textView56);
            Amount=itemView.findViewById(R.id.textView6);
        }
    }
}
