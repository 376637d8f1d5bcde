/*
 * Keeps one shared MediaRecorder that writes microphone sound as AMR narrowband to a given path.
 * startRecording first ends any recording in progress, so two recordings never write at once.
 * stopRecording finishes and releases the recorder, and does nothing when no recording is running.
 */
package com.brinoria.xrichtext;

import android.media.MediaRecorder;

import java.io.IOException;

/** Records the microphone into one file at a time. */
public class AudioRecorder {
    private static AudioRecorder instance;
    private MediaRecorder recorder;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * Setup runs in the order MediaRecorder requires: source, then output format, then encoder,
     * then file. If prepare or start fails, the recorder is released and nulled, so a later
     * stopRecording skips it.
     */
    public void startRecording(String path) {
        stopRecording();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any sound was recorded: the file stays empty.
            }
            recorder.release();
            recorder = null;
        }
    }
}
