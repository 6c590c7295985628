/*
 * Shares one SoundPool and vibrator among activities: each activity calls set when it starts and
 * remove when it ends, and activityCount keeps the pool alive until the last one leaves. Samples
 * load asynchronously, so a load listener flags each one as ready, and playSound and cameraShutter
 * play a sample only once its flag is set. Both scale volume from GlobalSettings and vibrate for a
 * time taken from its vibLength.
 */
package JalteLio;

import ZendaTix.GlobalSettings;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;

import zaltara.graphmakeradfree.R;

/* Be careful to implement calls in all your activities.
 */

public class ButtonClick
{
static SoundPool soundPool;
static int buttonSound;
static boolean buttonSoundLoaded = false;
static int cameraShutter;
static boolean cameraShutterLoaded = false;
/**
 * Counts set calls not yet matched by remove.
 */
static int activityCount = 0; //so you remove soundPool only when
                              //all activities are finished.
public static Vibrator vibrator;

public static void set(Context context)
    {
    // Only the first registered activity, or a call made while vibrator is still null, builds the
    // pool and loads the sounds; later activities reuse them.
    if (activityCount <= 0 || vibrator == null)
        {
        vibrator = (Vibrator)context.getApplicationContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        // SoundPool.Builder and AudioAttributes exist from API 21 on; older devices use the
        // three-stream constructor on the music stream instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(aa)
                    .setMaxStreams(3)
                    .build();
            }
        else
            {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            }
        // The listener is attached before load is called, so the completion callbacks for both
        // samples reach it.
        soundPool.setOnLoadCompleteListener(new MyLoadListener());
        buttonSound = soundPool.load(context, R.raw.keytick, 1);
        cameraShutter = soundPool.load(context, R.raw.camera, 1);
        if (activityCount < 0) activityCount = 0;
        }
    activityCount++;
    }

public static void remove()
    {
    activityCount--;
    // The last activity to leave releases the pool and clears both flags, so a later set waits for
    // fresh loads before anything plays.
    if (activityCount <= 0)
        {
        if (soundPool != null)
            {
            soundPool.release();
            soundPool = null;
            buttonSoundLoaded = false;
            cameraShutterLoaded = false;
            }
        activityCount = 0;
        }
    }

private static class MyLoadListener
            implements SoundPool.OnLoadCompleteListener
    {
    @Override
    public void onLoadComplete(SoundPool soundPool,
                               int sampleId, int status)
        {
        // Status 0 means the load succeeded; the ids compared are the ones load returned in set.
        if (sampleId == buttonSound && status == 0)
            {
            ButtonClick.buttonSoundLoaded = true;
            }
        if (sampleId == cameraShutter && status == 0)
            {
            ButtonClick.cameraShutterLoaded = true;
            }

        }
    }

@SuppressWarnings("all")

public static void playSound()
    {
    if (soundPool != null && buttonSoundLoaded)
        {
        // Volume is divided by 20 for both channels, so a volume of 10 plays at 0.5; priority 0,
        // no loop, normal rate.
        soundPool.play(buttonSound, GlobalSettings.volume / 20f,
                GlobalSettings.volume / 20f,
                0, 0, 1);
        }
    if (vibrator != null && GlobalSettings.vibLength > 0L && vibrator.hasVibrator())
        {
        // vibLength counts tens of milliseconds: a vibLength of 3 vibrates for 30 ms.
        vibrator.vibrate(10L * GlobalSettings.vibLength);
        }
    }

public static void cameraShutter()
    {
    if (soundPool != null && cameraShutterLoaded)
        {
        soundPool.play(cameraShutter, GlobalSettings.volume / 20f,
                GlobalSettings.volume / 20f,
                0, 0, 1);
        }
    if (vibrator != null && GlobalSettings.vibLength > 0L && vibrator.hasVibrator())
        {
        vibrator.vibrate(10L * GlobalSettings.vibLength);
        }
    }


}
