/*
 * Reports the music stream volume as a fraction of its maximum to the dispatcher. register() reads
 * and sends the first value, then listens to all system settings; onChange() reads it again and
 * sends it only when it differs from the last one, kept in volume.
 */
package app.audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import app.visibility.AppStateDispatcher;
import com.google.zxing.datamatrix.encoder.MeasurementClock;

/**
 * Watches the system settings and gives the dispatcher the music volume (0 to 1): once when
 * registered, then on each change.
 */
public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AppStateDispatcher dispatcher;
    /**
     * Last value given to the dispatcher.
     */
    public float volume;

    public VolumeObserver(Handler handler, Context context, MeasurementClock clock, AppStateDispatcher dispatcher) {
        super(handler);
        this.context = context;
        this.dispatcher = dispatcher;
    }

    public final float currentVolume() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A maximum of 0 or less gives 0 instead of dividing by it; volume 5 of max 15 gives about
        // 0.33.
        return max <= 0 ? 0.0f : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
    }

    public final void register() {
        this.volume = currentVolume();
        this.dispatcher.setVolume(this.volume);
        // true also reports changes to any setting under this URI.
        this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public final void unregister() {
        this.context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public final void onChange(boolean selfChange) {
        float now = currentVolume();
        // Changes to other settings leave the volume the same and send nothing.
        if (now != this.volume) {
            this.volume = now;
            this.dispatcher.setVolume(now);
        }
    }
}
