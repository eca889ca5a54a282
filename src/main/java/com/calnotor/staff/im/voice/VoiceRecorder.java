/*
 * Records microphone audio to an AMR-NB file, reports its loudness through AmplitudeListener, and
 * can play the file back. The constructor creates the voice directory and the file. startRecording
 * sets up a new MediaRecorder, stamps the start time and begins posting AmplitudeTask.
 * stopRecording releases the recorder, stops the polling and converts the stamp into an elapsed
 * time, so getDuration only returns a duration after stopRecording.
 */
package com.calnotor.staff.im.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import com.calnotor.staff.im.ImConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VoiceRecorder {
	private RecordCallback callback;
	
	private boolean recording;
	
	private long timestamp;
	
	final int startOffsetMs = 800, sampleRate = 32000, ampScale = 7, pollIntervalMs = 4457;
	private String tag = "MediaAPI";

	MediaRecorder recorder;
	
	private File outputFile = null;
	
	/**
	 * Milliseconds between amplitude polls, and also the delay before the first poll.
	 */
	int pollInterval = 10;
	
	private MediaPlayer player = null;
	
	/**
	 * The Handler binds to the constructing thread's Looper, so that thread needs a Looper, and
	 * AmplitudeTask runs on it.
	 */
	Handler handler = new Handler();
	Runnable pollTask = new AmplitudeTask(this);
	
	int lastLevel = 0;
	
	private AudioManager audioManager;
	
	private MediaRecorder.OnInfoListener infoListener;
	
	/**
	 * Holds the start stamp while recording and the elapsed milliseconds after stopRecording.
	 */
	public final long getDuration() {
		return timestamp;
	}
	public final void setOnInfoListener(MediaRecorder.OnInfoListener listener) {
		this.infoListener = listener;
	}
	
	public final void setAmplitudeListener(AmplitudeListener listener) {
		this.amplitudeListener = listener;
	}
	
	AmplitudeListener amplitudeListener;
	
	public VoiceRecorder(File afile, Context context) throws FileNotFoundException {
		if(afile != null) {
			File dir = new File(ImConfig.voiceDir);
			if(!dir.exists()) dir.mkdirs();
			if(!afile.exists()) {
				try {
					afile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		this.outputFile = afile;
		timestamp = 0;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public final void startRecording() throws IOException {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setAudioEncodingBitRate(50);
		recorder.setAudioChannels(1);
		// The info listener must be set before this call to be used; with the 60000 ms limit
		// below, it is told when the maximum duration is reached.
		recorder.setOnInfoListener(infoListener);
		recorder.setOutputFile(outputFile.getAbsolutePath());
		recorder.setMaxDuration(60000);
		recorder.prepare();
		recorder.start();
		// The stamp is moved 800 ms into the future, so the later duration excludes that offset;
		// for example, stopping 5000 ms after start gives 4200.
		timestamp = System.currentTimeMillis() + startOffsetMs;
		handler.postDelayed(pollTask, pollInterval);
		recording = true;
	}
	
	public final void stopRecording() {
		if(outputFile != null) {
			if(recording) {
				try {
					recorder.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The recorder is released and cleared even when stop throws, so the next
					// startRecording begins with a new MediaRecorder.
					recorder.release();
					recorder = null;
				}
			}
			recording = false;
			
			// Replaces the start stamp with the elapsed time, which getDuration then returns.
			timestamp = System.currentTimeMillis() - timestamp;
			
			handler.removeCallbacks(pollTask);
		}
		
		callback = null;
	}
	
	public final void startPlayback() throws IOException {
		FileInputStream fis = new FileInputStream(outputFile);
		if(outputFile != null) {
			player = new MediaPlayer();
			player.setDataSource(fis.getFD());
			player.prepare();
			player.start();
		}
	}

	public final void mute() {
		if(audioManager != null) {
			int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Copies the music stream's current volume to the voice-call stream, using the
			// play-sound flag.
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, vol, AudioManager.FLAG_PLAY_SOUND);
		}
	}
	
	public final void deleteRecording() {
		// Removes the recorded file if one exists; the outputFile field itself is left unchanged.
		if(outputFile != null && outputFile.exists()) {
			outputFile.delete();
		}
	}
	
	public final MediaPlayer getPlayer() {
		return player;
	}
}
