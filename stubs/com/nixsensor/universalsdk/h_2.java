// Stand-in for the colour-sensor SDK's scan timeout timer (minified, not served): stops the scan
// when the time is up.
package com.nixsensor.universalsdk;

import android.os.CountDownTimer;

public class h_2 extends CountDownTimer {
    private final g scanner;

    public h_2(long durationMs, g scanner) {
        super(durationMs, durationMs);
        this.scanner = scanner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        scanner.c();
    }
}
