package host;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Stand-in for the device's microphone: an AudioRecord started by the app hears the given 16-bit
 * samples, then silence, delivered as a microphone does, in real time (a read of n samples takes
 * n / sampleRate seconds).
 */
public class Microphone {

    public static void hears(final short[] samples) {
        ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
            @Override
            public ShadowAudioRecord.AudioRecordSource get(final AudioRecord record) {
                return new ShadowAudioRecord.AudioRecordSource() {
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
            }
        });
    }
}
