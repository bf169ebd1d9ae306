package host;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's speaker: the 16-bit samples the app writes to an AudioTrack are kept
 * (Robolectric's own AudioTrack takes byte and buffer writes only). A test asks for it with
 * {@code @Config(shadows = Speaker.class)}.
 */
@Implements(AudioTrack.class)
public class Speaker extends ShadowAudioTrack {

    private static final List<Short> played = new ArrayList<>();

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        synchronized (played) {
            for (int i = 0; i < size; i++) played.add(data[offset + i]);
        }
        return size;
    }

    /** The samples played so far, in order. */
    public static List<Short> played() {
        synchronized (played) {
            return new ArrayList<>(played);
        }
    }

    @Resetter
    public static void reset() {
        synchronized (played) {
            played.clear();
        }
        ShadowAudioTrack.resetTest();
    }
}
