/*
 * Accumulates elapsed real time across runs. startTime holds the SystemClock.elapsedRealtime()
 * value of the current run, or 0 when stopped, and pause adds the run's length to elapsed. Both
 * fields are written to and read back from a Parcel.
 */
package net.nend.android.timer;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

/**
 * Stopwatch that accumulates elapsed running time and can be parceled.<br><br>
 * <p>
 * 経過時間を計測するストップウォッチです。
 */
public class Stopwatch implements Parcelable {

    public long startTime;
    public long elapsed = 0;

    /**
     * Create new stopwatch object.<br><br>
     * <p>
     * ストップウォッチオブジェクトを生成します。
     */
    public Stopwatch() {
        this.startTime = 0;
    }

    /**
     * Pause stopwatch.<br><br>
     * <p>
     * ストップウォッチのポーズです。
     */
    public void pause() {
        // A startTime of 0 marks a stopped watch, so a repeated pause adds nothing. With startTime
        // 1000 and now 4000, elapsed grows by 3000.
        if (startTime != 0) {
            this.elapsed += (SystemClock.elapsedRealtime() - startTime);
        }
        this.startTime = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor.
        dest.writeLong(this.startTime);
        dest.writeLong(this.elapsed);
    }

    public Stopwatch(Parcel in) {
        this.startTime = in.readLong();
        this.elapsed = in.readLong();
    }

    public static final Creator<Stopwatch> CREATOR = new Creator<Stopwatch>() {
        @Override
        public Stopwatch createFromParcel(Parcel source) {
            return new Stopwatch(source);
        }

        @Override
        public Stopwatch[] newArray(int size) {
            return null;
        }
    };
}
