package host;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the device's microphone: an AudioRecord started by the app hears the given 16-bit
 * samples, then silence, delivered as a microphone does, in real time (a read of n samples takes
 * n / sampleRate seconds). Robolectric asks for a source on every read, so each AudioRecord keeps
 * its own read position.
 */
public class Microphone {

    public static void hears(final short[] samples) {
        final Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = new WeakHashMap<>();
        ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
            @Override
            public ShadowAudioRecord.AudioRecordSource get(final AudioRecord record) {
                synchronized (sources) {
                    ShadowAudioRecord.AudioRecordSource source = sources.get(record);
                    if (source == null) {
                        source = new ShadowAudioRecord.AudioRecordSource() {
                            private int next;

                            @Override
                            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                                for (int i = 0; i < size; i++) {
                                    data[offset + i] = next < samples.length ? samples[next] : 0;
                                    next++;
                                }
                                try {
                                    Thread.sleep(size * 1000L / record.getSampleRate());
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                }
                                return size;
                            }
                        };
                        sources.put(record, source);
                    }
                    return source;
                }
            }
        });
    }
}
