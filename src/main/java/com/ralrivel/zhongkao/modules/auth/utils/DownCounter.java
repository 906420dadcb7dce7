/*
 * Counts down whole seconds on the main thread. start reports onStart and posts the runnable. The
 * runnable reposts itself with a Consts.SECOND delay and reports onTick with the remaining count
 * until the count reaches zero, then reports onComplete. cancel only sets a flag, so onCanceled
 * comes at the next scheduled run, not at once.
 */
package com.ralrivel.zhongkao.modules.auth.utils;

import android.os.Handler;
import android.os.Looper;

import com.ralrivel.zhongkao.common.Consts;

public class DownCounter {

    private int duration = 0;
    private boolean isCanceled = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable mCounterRunnable = new Runnable() {

        @Override
        public void run() {
            if (isCanceled) {
                if (listener != null) {
                    listener.onCanceled();
                }
            } else {
                if (duration <= 0) {
                    if (listener != null) {
                        listener.onComplete();
                    }

                } else {
                    // Reposts before ticking, and only while time remains. For example, a duration
                    // of 3 gives onTick(3), onTick(2), onTick(1), then onComplete on the fourth
                    // run, which does not repost.
                    handler.postDelayed(this, Consts.SECOND);
                    if (listener != null) {
                        listener.onTick(duration);
                    }
                }
                duration--;
            }
        }
    };
    private final Listener listener;

    public DownCounter(int duration, Listener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onStart();
        }

        handler.post(mCounterRunnable);
    }

    public void cancel() {
        isCanceled = true;
    }

    public interface Listener {

        void onStart();

        void onTick(int remainingSeconds);

        void onComplete();

        void onCanceled();
    }

}
