/*
 * Feeds an image slider with banner pictures, where tapping a banner opens its link in a custom
 * tab. Each bind loads the image with Glide and attaches a click listener that looks up the entry
 * at that position when tapped.
 */
package com.brinero.inu.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brinero.inu.MainActivity;
import com.brinero.inu.Models.Bannersource;
import com.brinero.inu.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class baneradapter extends SliderViewAdapter<baneradapter.bannerViewholder> {
    Context context;
    ArrayList<Bannersource> list;
    public baneradapter(Context context, ArrayList<Bannersource> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public bannerViewholder onCreateViewHolder(ViewGroup parent) {
        View view= LayoutInflater.from(context).inflate(R.layout.customimageslider,parent,false);
        return new bannerViewholder(view);
    }

    @Override
    public void onBindViewHolder(bannerViewholder viewHolder, int position) {
        Bannersource model=list.get(position);
        // The sample drawable shows while the banner image loads or if none is set.
        Glide.with(context).load(model.getImage()).placeholder(R.drawable.sample).into(viewHolder.imageView);
        // A new listener is set on every bind, replacing the one from the view's previous use.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read again at tap time using the captured position, so the link is
                // from whatever entry sits at that index then.
                Bannersource model = list.get(position);
                // Opens the banner's link, passing the white color resource to customtab.
                MainActivity.customtab(context, R.color.white, model.getLink());
            }
        });
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public class bannerViewholder extends SliderViewAdapter.ViewHolder{
        ImageView imageView;
        public bannerViewholder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.bannerimg);
        }
    }
}
