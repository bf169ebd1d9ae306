/*
 * One test has Microphone.hears supply known samples to the recording and the Speaker shadow
 * collect what playback writes. It records between two Record taps, then checks the file on
 * external storage sample by sample, the samples played back, and the share intent for that file.
 */
package com.seltetix.create.app.v2.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import host.Microphone;
import host.Speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recording the microphone to a file, playing it back and sharing it. */
@Config(shadows = Speaker.class)
public class VoiceRecorderTest extends FormTest {

    @Test
    public void aRecordingIsKeptPlayedBackAndShared() throws Exception {
        // 3000 samples rise by 7 from −9000 to 11993, all within short range and all distinct, so
        // a repeat of the voice would show.
        short[] voice = new short[3000];
        for (int i = 0; i < voice.length; i++) voice[i] = (short) (i * 7 - 9000);
        Microphone.hears(voice);
        openModule("Voice Recorder");
        host.tap("Record");
        // Real time passes between the two Record taps, so the recording has a chance to take the
        // samples in; settle then runs pending main-thread work.
        Thread.sleep(600); // the user speaks
        host.tap("Record");
        Thread.sleep(500);
        host.settle();

        File file = new File(Environment.getExternalStorageDirectory(), "recordedFile.3gp");
        // Each sample takes two bytes, so the file holds at least 6000 bytes. DataInputStream
        // reads the samples back big-endian, in order.
        assertTrue(file.length() >= voice.length * 2);
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (short sample : voice) assertEquals(sample, in.readShort());
            while (in.available() > 0) assertEquals(0, in.readShort()); // then silence, not the voice again
        }

        host.tap("Play");
        List<Short> played = Speaker.played();
        // Playback must cover the whole file, silence included, one short per two bytes.
        assertEquals(file.length() / 2, played.size());
        for (int i = 0; i < voice.length; i++) assertEquals(voice[i], (short) played.get(i));

        host.tap("Share");
        Intent share = host.started.get(host.started.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared intent is wrapped in a chooser and carries the same file's URI as audio/3gp.
        assertEquals("audio/3gp", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
