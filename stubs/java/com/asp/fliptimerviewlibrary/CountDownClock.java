// Stand-in for FlipTimerView's CountDownClock (com.asp.fliptimerviewlibrary.CountDownClock), which no
// registry serves: a text view (no flip animation) that counts down from the time given to
// startCountDown, showing HH:MM:SS each second, and calls its CountdownCallBack:
// countdownAboutToFinish once when ten seconds or less remain, countdownFinished at zero.
package com.asp.fliptimerviewlibrary;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import java.util.Locale;

public class CountDownClock extends TextView {

    public interface CountdownCallBack {
        void countdownAboutToFinish();

        void countdownFinished();
    }

    private static final long ABOUT_TO_FINISH_MS = 10_000L;

    private CountDownTimer timer;
    private CountdownCallBack callBack;
    private boolean aboutToFinishCalled;

    public CountDownClock(Context context) {
        this(context, null);
    }

    public CountDownClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        show(0);
    }

    public void setCountdownListener(CountdownCallBack callBack) {
        this.callBack = callBack;
    }

    /** Starts (or restarts) the countdown from timeToNextEvent milliseconds. */
    public void startCountDown(long timeToNextEvent) {
        if (timer != null) timer.cancel();
        aboutToFinishCalled = false;
        show(timeToNextEvent);
        timer = new CountDownTimer(Math.max(0, timeToNextEvent), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (!aboutToFinishCalled && millisUntilFinished <= ABOUT_TO_FINISH_MS) {
                    aboutToFinishCalled = true;
                    if (callBack != null) callBack.countdownAboutToFinish();
                }
            }

            @Override
            public void onFinish() {
                show(0);
                timer = null;
                if (callBack != null) callBack.countdownFinished();
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    private void show(long millis) {
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
    }
}
