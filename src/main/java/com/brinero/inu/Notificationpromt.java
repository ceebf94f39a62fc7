/*
 * Builds and posts a single notification from the title, text and channel id given to the
 * constructor. make() registers the channel first on Android 8 and newer, then shows the
 * notification with the app icon.
 */
package com.brinero.inu;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class Notificationpromt {
    String Title;
    String Text;
    String channelId;
    Context context;

    public Notificationpromt(String title, String text, Context context, String channelId) {
        Title = title;
        Text = text;

        this.channelId = channelId;
        this.context = context;
    }
    public void  make(){



        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(Title)
                .setContentText(Text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel with an id that already
        // exists does not add a second one, so repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            NotificationChannel channel=new NotificationChannel(channelId,"Noti",NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription("Noti");
            notificationManager.createNotificationChannel(channel);
        }
        // The id is fixed at 121, so each call replaces the notification already shown instead of
        // adding another.
        notificationManager.notify(121,builder.build());
    }


}
