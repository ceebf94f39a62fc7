/*
 * Lists the user's redeemed rewards, one row per entry, showing an image, name, status and
 * subtitle. The adapter holds the caller's list as given and reads it by position on each bind, so
 * changes to that list show only after the caller notifies the adapter.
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
import com.brinero.inu.Models.myrewardcontent;
import com.brinero.inu.R;

import java.util.ArrayList;

public class myrewardadapter extends RecyclerView.Adapter<myrewardadapter.myrewardviewhold> {
    Context context;
    ArrayList<myrewardcontent> list;

    public myrewardadapter(Context context, ArrayList<myrewardcontent> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public myrewardviewhold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.sample_myreward,parent,false);
        return new myrewardadapter.myrewardviewhold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull myrewardviewhold holder, int position) {
        myrewardcontent model=list.get(position);
        // The finalcoin drawable stands in while the reward image loads or when the image is
        // missing.
        Glide.with(context).load(model.getImage()).placeholder(R.drawable.finalcoin).into(holder.imageView);
        holder.Name.setText(model.getName());
        // Status is shown exactly as stored, with no mapping to colors or labels.
        holder.status.setText(model.getStatus());
        holder.Subtitle.setText(model.getSubtitle());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Looks up the row's views once per inflated row so binding only sets content.
     */
    public class myrewardviewhold extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView Name,status,Date,Subtitle;
        public myrewardviewhold(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imageView20);
            Name=itemView.findViewById(R.id.textView44);
            Subtitle=itemView.findViewById(R.id.textView50);
            status=itemView.findViewById(R.id.textView45);
            Date=itemView.findViewById(R.id.textView46);
        }
    }
}
