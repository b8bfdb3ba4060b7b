/*
 * Posts the reminder notification each time the alarm broadcast arrives, unless notifications are
 * switched off in the settings. The notification auto-cancels and opens HomeScreen when tapped. On
 * API 26 and later the channel is created before building, as those versions require a channel.
 */
package utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorlario.bidwhist.HomeScreen;
import com.dorlario.bidwhist.R;

/**
 * Receives the lobby's daily reminder alarms and posts a notification inviting the player
 * back; tapping it opens the lobby.
 */
public class GameNotification extends BroadcastReceiver {

    static final String CHANNEL_ID = "daily_reminder";
    /**
     * A fixed id means a new reminder replaces one still in the shade instead of stacking beside
     * it.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The settings' Notifications switch
        if (!GamePreferences.isNotificationsEnabled()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = new Intent(context, HomeScreen.class);
        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP brings an
        // existing HomeScreen forward and drops the activities above it.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every reminder reuses one PendingIntent and
        // refreshes its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating the channel on every alarm is harmless, because an existing channel with
            // this id keeps the settings the user gave it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The notification manager comes from the receiver's context, and the notification is
        // posted synchronously before onReceive returns.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
