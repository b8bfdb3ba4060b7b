package utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the lobby's daily reminder alarms.
 */
public class GameNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
