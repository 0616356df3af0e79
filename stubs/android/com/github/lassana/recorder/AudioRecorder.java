// Stand-in for continuous-audiorecorder (lassana): records the microphone into a file with MediaRecorder.
package com.github.lassana.recorder;

import android.media.MediaRecorder;
import android.util.Log;

public class AudioRecorder {

    private static final String TAG = "AudioRecorder";

    private final String fileName;
    private final MediaRecorderConfig config;
    private final boolean loggable;
    private MediaRecorder mediaRecorder;

    AudioRecorder(String fileName, MediaRecorderConfig config, boolean loggable) {
        this.fileName = fileName;
        this.config = config;
        this.loggable = loggable;
    }

    /**
     * A start after pause begins a new recording under the same file name here; the library
     * instead resumes and appends the new audio to what was already recorded.
     */
    public void start(OnStartListener listener) {
        if (mediaRecorder != null) {
            listener.onException(new IllegalStateException("already recording"));
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(config.audioSource);
            recorder.setOutputFormat(config.outputFormat);
            recorder.setAudioEncoder(config.audioEncoder);
            recorder.setOutputFile(fileName);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            log("start failed: " + e);
            listener.onException(e);
            return;
        }
        mediaRecorder = recorder;
        log("started " + fileName);
        listener.onStarted();
    }

    /** Stops the recording so the file is complete, and reports its name. */
    public void pause(OnPauseListener listener) {
        if (mediaRecorder == null) {
            listener.onException(new IllegalStateException("not recording"));
            return;
        }
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            log("stop failed: " + e);
            listener.onException(e);
            return;
        } finally {
            recorder.release();
        }
        log("paused " + fileName);
        listener.onPaused(fileName);
    }

    private void log(String message) {
        if (loggable) {
            Log.d(TAG, message);
        }
    }

    public static class MediaRecorderConfig {
        public static final MediaRecorderConfig DEFAULT = new MediaRecorderConfig(
                MediaRecorder.AudioSource.MIC, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC);

        final int audioSource;
        final int outputFormat;
        final int audioEncoder;

        private MediaRecorderConfig(int audioSource, int outputFormat, int audioEncoder) {
            this.audioSource = audioSource;
            this.outputFormat = outputFormat;
            this.audioEncoder = audioEncoder;
        }
    }

    public interface OnException {
        void onException(Exception e);
    }

    public interface OnStartListener extends OnException {
        void onStarted();
    }

    public interface OnPauseListener extends OnException {
        void onPaused(String activeRecordFileName);
    }
}
