/*
 * Records microphone audio as raw 16-bit mono PCM at 11025 Hz into one file on external storage,
 * plays it back, and shares it through a send chooser. RecordAudio and PlayAudio run the recording
 * and playback loops on AsyncTask background threads; each loop keeps going until its flag,
 * isRecording or isPlaying, is cleared by stopRecording or stopPlaying, or until the file runs out
 * during playback. Both tasks use the static mFileName and the same rate, channel and encoding
 * fields, so playback reads samples in the format recording wrote them. The toggles
 * mStartRecording and mStartPlaying decide whether the next button click starts or stops, and each
 * task's onPostExecute resets the buttons.
 */
package com.seltetix.create.app.v2.audio;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.NewBaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AltAudioRecorder extends NewBaseActivity {
	AudioTrack audioTrack;
	// Stores output file name
	private static String mFileName = null;
	// Used for recording,  playing, email_sharing
	RecordAudio recordTask;
	PlayAudio playTask;
	Button startRecordingButton,startPlaybackButton, share_button;
	ProgressBar progress_bar;
	ImageView mic;
	public Uri mFileUri = null;
	boolean isRecording = false;
	boolean isPlaying = false;
	/**
	 * Sample rate in Hz, shared with channelConfiguration and audioEncoding by both the recorder
	 * and the track.
	 */
	int frequency = 11025;
	int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

	// Used for switching between start and stop of recording and playing
	boolean mStartRecording = true;
	/**
	 * Like mStartRecording above, true means the next play click starts playback; the listener
	 * flips it after each click and PlayAudio sets it back to true when playback ends.
	 */
	boolean mStartPlaying = true;

	/**
	 * Builds the path in the constructor, before onCreate, from the external storage root plus a
	 * fixed name; the share listener rebuilds the same path separately, so both places must change
	 * together.
	 */
	public AltAudioRecorder() { 
		//Output file path string
		mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
		mFileName += "/recordedFile.3gp";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setActionBar(false, R.layout.activity_alt_audio_recorder, "");
		
		startRecordingButton = (Button) findViewById(R.id.StartRecordingButton);
		startPlaybackButton = (Button) findViewById(R.id.StartPlaybackButton);
		share_button = (Button) findViewById(R.id.button_send);
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
	
		startRecordingButton.setOnClickListener(start_recording_listener);
		startPlaybackButton.setOnClickListener(start_playing_listener);
		startPlaybackButton.setEnabled(false);
		share_button.setOnClickListener(share_voice_listener);
		share_button.setEnabled(false);
		
		
		mic = (ImageView) findViewById(R.id.galleryIconImageView);
		RelativeLayout.LayoutParams mic_param = (RelativeLayout.LayoutParams) mic
				.getLayoutParams();

		// The mic is sized from screen height alone, keeping width at 0.577 of its height: with
		// deviceHeight 1000 the height is 450 and the width is (int) 259.65 = 259.
		mic_param.width = (int) (deviceHeight * 0.45f * (0.577f)); //0.45 to be kept as same in xml file for mic height
		mic_param.height = (int) (deviceHeight * 0.45f);
		
		mic.setLayoutParams(mic_param);
		
		LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		RelativeLayout.LayoutParams linearLayout1_param = (RelativeLayout.LayoutParams) linearLayout1
				.getLayoutParams();
		linearLayout1_param.width = (int) (deviceWidth * 0.92f);
		linearLayout1_param.topMargin = (int) (deviceHeight * 0.020f);
		linearLayout1_param.height = (int) (deviceHeight * 0.15f);
		linearLayout1.setLayoutParams(linearLayout1_param);
		
		LinearLayout.LayoutParams progress_bar_param = (LinearLayout.LayoutParams) progress_bar
				.getLayoutParams();
		progress_bar_param.width = (int) (deviceWidth * 0.8f);
		progress_bar_param.height = (int) (deviceHeight * 0.03f);
		progress_bar.setLayoutParams(progress_bar_param);
		
		
		RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		RelativeLayout.LayoutParams relativeLayout1_param = (RelativeLayout.LayoutParams) relativeLayout1
				.getLayoutParams();
		relativeLayout1_param.height = (int) (deviceHeight * 0.14f);
		relativeLayout1.setLayoutParams(relativeLayout1_param);
		
		
		
		
		RelativeLayout.LayoutParams StartRecordingButton_param = (RelativeLayout.LayoutParams) startRecordingButton
				.getLayoutParams();
		StartRecordingButton_param.height = (int) (deviceHeight * 0.10f);
		// Width also uses deviceHeight, so the button stays square: 0.10 of a 1000-pixel height
		// gives 100 by 100.
		StartRecordingButton_param.width = (int) (deviceHeight * 0.10f);
		StartRecordingButton_param.leftMargin = (int) (deviceWidth * 0.02f);
		StartRecordingButton_param.rightMargin = (int) (deviceWidth * 0.02f);
		startRecordingButton.setLayoutParams(StartRecordingButton_param);
		
		
		RelativeLayout.LayoutParams StartPlaybackButton_param = (RelativeLayout.LayoutParams) startPlaybackButton
				.getLayoutParams();
		StartPlaybackButton_param.height = (int) (deviceHeight * 0.10f);
		StartPlaybackButton_param.width = (int) (deviceHeight * 0.10f);
		startPlaybackButton.setLayoutParams(StartPlaybackButton_param);
		
		RelativeLayout.LayoutParams button_send_param = (RelativeLayout.LayoutParams) share_button
				.getLayoutParams();
		button_send_param.height = (int) (deviceHeight * 0.10f);
		button_send_param.width = (int) (deviceHeight * 0.10f);
		share_button.setLayoutParams(button_send_param);
		
		
		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			//home key pressed
			audioTrack.stop();
			stopPlaying();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Clearing both flags lets any running loop exit and release its audio object; the image
		// loader's memory cache is also emptied before leaving.
		stopPlaying();
		stopRecording();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clearMemoryCache();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	// Click listener for start_recording_button button
	View.OnClickListener start_recording_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mStartRecording) {
				record();
				startRecordingButton.setBackgroundResource(R.drawable.record_start);
				// record() has just enabled these two buttons, so they are disabled again here;
				// while recording, neither playback nor sharing is possible.
				startPlaybackButton.setEnabled(false);
				share_button.setEnabled(false);
				
			} else {
				stopRecording();
				startRecordingButton.setBackgroundResource(R.drawable.record_stop);
				startPlaybackButton.setEnabled(true);
				startPlaybackButton.setBackgroundResource(R.drawable.play);
				share_button.setEnabled(true);
				
			}
			// Flipped after either branch, so clicks alternate between start and stop.
			mStartRecording = !mStartRecording;
		}
	};


	// Click listener for play button
	View.OnClickListener start_playing_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mStartPlaying) {
				play();
				startPlaybackButton.setBackgroundResource(R.drawable.pause);
			
			} else {
				stopPlaying();
				startPlaybackButton.setBackgroundResource(R.drawable.play);
				
			}
			mStartPlaying = !mStartPlaying;
		}
	};

	// Click listener for share button
	View.OnClickListener share_voice_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The file is rebuilt from the storage root and the fixed name rather than read from
			// mFileName; both point to the same path.
			File my_audio = new File(Environment.getExternalStorageDirectory(), "recordedFile.3gp");
			mFileUri = Uri.fromFile(my_audio);
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("audio/3gp");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.voiceRecordShareTitle));
			sendIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.voiceRecordShareMsg));
			sendIntent.putExtra(Intent.EXTRA_STREAM, mFileUri);
			startActivity(Intent.createChooser(sendIntent, "Email:"));
		}
	};



	/**
	 * Enables playback and share, then starts PlayAudio; isPlaying is set inside the task once it
	 * runs, not here.
	 */
	public void play() {
		startPlaybackButton.setEnabled(true);
		share_button.setEnabled(true);
		playTask = new PlayAudio();
		playTask.execute();
	}


	/**
	 * Only clears the flag; PlayAudio's outer loop sees it before its next chunk, stops writing
	 * and releases the track in its finally block.
	 */
	public void stopPlaying(){
		isPlaying = false;
	}

	public void record() {

		startPlaybackButton.setEnabled(true);
		share_button.setEnabled(true);
		recordTask = new RecordAudio();
		recordTask.execute();
	}


	public void stopRecording(){
		isRecording = false;
	}



	private class PlayAudio extends AsyncTask<Void, Integer, Void> {
		boolean failed = false;

		@Override
		protected Void doInBackground(Void... params) {
			isPlaying = true;
			int bufferSize = AudioTrack.getMinBufferSize(frequency,
					channelConfiguration, audioEncoding);
			// getMinBufferSize returns bytes, so this holds a quarter as many shorts. For example,
			// 1024 bytes gives 256 shorts, which is at most 512 bytes per write.
			short[] audiodata = new short[bufferSize / 4];
			DataInputStream dis = null;
			AudioTrack track = null;

			try {

				dis = new DataInputStream(
						new BufferedInputStream(new FileInputStream(mFileName)));

				 // The local track and the audioTrack field point to the same object; the finally
				 // block releases through the local, which is null when an exception comes before
				 // the track is built.
				 track = audioTrack = new AudioTrack(
						AudioManager.STREAM_MUSIC, frequency,
						channelConfiguration, audioEncoding, bufferSize,
						AudioTrack.MODE_STREAM);

				audioTrack.play();

				// The outer loop runs until stopped or the file is exhausted; the inner loop fills
				// at most audiodata.length shorts, and write uses i so a short final chunk is not
				// padded. With 256 shorts per chunk and 600 in the file, the writes are 256, 256
				// and 88.
				while (isPlaying && dis.available() > 0) {
					int i = 0;
					while (dis.available() > 0 && i < audiodata.length) {
						audiodata[i] = dis.readShort();
						i++;
					}
					audioTrack.write(audiodata, 0, i);
				}
				dis.close();

			} 
			catch (Throwable t) 
			{
				Log.e("AudioTrack", "Playback Failed");
				failed = true;
			}
			finally
			{
				if (track != null) track.release();
				try { if (dis != null) dis.close(); } catch (Throwable ignored) {}
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			startPlaybackButton.setBackgroundResource(R.drawable.play);
			// Playback is over, so the next click starts playing again
			mStartPlaying = true;
			if (failed) {
				Toast.makeText(AltAudioRecorder.this, "Playback failed", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class RecordAudio extends AsyncTask<Void, Integer, Void> {
		boolean failed = false;
		@Override
		protected Void doInBackground(Void... params) {
			isRecording = true;
			AudioRecord audioRecord = null;
			try {

				// FileOutputStream truncates an existing file, so each new recording replaces the
				// previous one.
				DataOutputStream dos = new DataOutputStream(
						new BufferedOutputStream(new FileOutputStream(
								mFileName)));
				int bufferSize = AudioRecord.getMinBufferSize(frequency,
						channelConfiguration, audioEncoding);

				audioRecord = new AudioRecord(
						MediaRecorder.AudioSource.MIC, frequency,
						channelConfiguration, audioEncoding, bufferSize);

				// getMinBufferSize counts bytes, yet the array holds that many shorts, and read
				// requests up to bufferSize shorts at once.
				short[] buffer = new short[bufferSize];
				audioRecord.startRecording();
				int r = 0;
				while (isRecording) {
					int bufferReadResult = audioRecord.read(buffer, 0,
							bufferSize);
					// Each sample is written big-endian by writeShort. The bar shows the absolute
					// sample divided by the square root of the read count: sample 1000 with 400
					// samples read gives 1000000 / 400 = 2500, and sqrt(2500) = 50.
					for (int i = 0; i < bufferReadResult; i++) {
						progress_bar.setProgress(0);
						dos.writeShort(buffer[i]);

						double a =  (buffer[i])*(buffer[i]);

						double result = (double)a/(double)bufferReadResult;

						progress_bar.setProgress((int) Math.sqrt(result));
					}
					publishProgress(new Integer(r));
					r++;
				}
				// Reached only when the loop ends normally; on an exception the recorder is still
				// released in finally.
				audioRecord.stop();
				dos.close();
			} catch (Throwable t) {
				Log.e("AudioRecord", "Recording Failed");
				failed = true;
			} finally {
				if (audioRecord != null) audioRecord.release();
			}
			return null;
		}


		protected void onProgressUpdate(Integer... progress) {

		}
		@Override
		protected void onPostExecute(Void result) {
			// On failure the toggle goes back to true with the same image the stop branch sets, so
			// the next click starts a fresh recording; playback and share stay enabled only if the
			// recording succeeded.
			startRecordingButton.setEnabled(true);
			startPlaybackButton.setEnabled(!failed);
			share_button.setEnabled(!failed);
			if (failed) {
				mStartRecording = true;
				startRecordingButton.setBackgroundResource(R.drawable.record_stop);
				Toast.makeText(AltAudioRecorder.this, "Recording failed", Toast.LENGTH_SHORT).show();
			}

		}
	}

}
