package com.brinero.inu;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class Notificationpromt {
    String Title;
    String Text;
    String channel1;
    Context context;

    public Notificationpromt(String title, String text, Context context, String chanal) {
        Title = title;
        Text = text;

        channel1 = chanal;
        this.context = context;
    }
    public void  make(){



        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channel1)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(Title)
                .setContentText(Text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            NotificationChannel channel=new NotificationChannel(channel1,"Noti",NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription("Noti");
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(121,builder.build());
    }


}
