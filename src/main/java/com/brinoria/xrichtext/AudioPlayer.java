package com.brinoria.xrichtext;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays one audio file at a time, for all the audio rows. */
public class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer player;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /** Stops what plays and plays path; a file that can't be read goes to onError. */
    public void play(String path, MediaPlayer.OnCompletionListener onCompletion, MediaPlayer.OnErrorListener onError) {
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(onCompletion);
        player.setOnErrorListener(onError);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            onError.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void seekTo(int millis) {
        if (player != null) {
            player.seekTo(millis);
        }
    }

    /** The file's length in seconds; 0 when it can't be read. */
    public int getDuration(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration() / 1000;
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            mediaPlayer.release();
        }
    }
}
