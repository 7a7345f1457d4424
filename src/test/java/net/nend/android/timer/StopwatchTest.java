/*
 * Tests Stopwatch's pause arithmetic and its Parcelable round trip. pause should add the time run
 * since startTime to elapsed and reset startTime to 0, so a second pause adds nothing;
 * writeToParcel followed by CREATOR should bring back both fields.
 */
package net.nend.android.timer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StopwatchTest {

    @Test
    public void pauseAddsRunningTimeAndParcelKeepsBothFields() {
        SystemClock.setCurrentTimeMillis(10_000);
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.elapsed = 500;
        // The stopwatch has already run 3000 ms on top of 500 ms of earlier elapsed time.
        stopwatch.startTime = SystemClock.elapsedRealtime() - 3000;
        stopwatch.pause();
        // pause adds 3000 to 500 and sets startTime to 0; with startTime at 0 the second pause
        // leaves 3500 as it is.
        assertEquals(3500, stopwatch.elapsed);
        assertEquals(0, stopwatch.startTime);
        stopwatch.pause();
        assertEquals(3500, stopwatch.elapsed);

        // A nonzero startTime checks that the parcel keeps this field as well as elapsed.
        stopwatch.startTime = 1234;
        Parcel parcel = Parcel.obtain();
        stopwatch.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from the start.
        parcel.setDataPosition(0);
        Stopwatch copy = Stopwatch.CREATOR.createFromParcel(parcel);
        assertEquals(1234, copy.startTime);
        assertEquals(3500, copy.elapsed);
    }
}
