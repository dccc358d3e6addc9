/*
 * Holds at most one MediaRecorder, which records from the microphone from start() until stop();
 * the null checks make a repeated start or stop do nothing, and getAmplitude returns 0 whenever no
 * recorder is running.
 */
package midenix.claptofindphone;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Samples the microphone for Servicbgd. The recorder writes to nowhere; getAmplitude reports the
 * loudest sound since the last call, as the peak 16-bit level (0 to 32767) divided by 2700, so a
 * sharp clap passes the service's threshold of 8 and ordinary room sound stays under it.
 */
public class SoundDetector {
    private MediaRecorder mRecorder = null;

    public void start() {
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile("/dev/null");
            try {
                mRecorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mRecorder.start();
        }
    }

    public void stop() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            // Clearing the field lets a later start() build and prepare a fresh recorder, since a
            // released one cannot be reused.
            mRecorder = null;
        }
    }

    public double getAmplitude() {
        if (mRecorder != null) {
            // Dividing by 2700.0 keeps the fraction: a peak of 30000 gives about 11.1, and 20000
            // gives about 7.4.
            return mRecorder.getMaxAmplitude() / 2700.0;
        }
        return 0;
    }
}
