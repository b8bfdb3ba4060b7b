package handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs jobs on the main thread after a delay.
 */
public class Scheduler {

    private Handler handler = new Handler(Looper.getMainLooper());

    public Scheduler(Context context, String name) {
    }

    public void schedule(Runnable job, long delayMs) {
        handler.postDelayed(job, delayMs);
    }
}
