/*
 * Plays six fixed notification sounds from the app's own package, one per method, each backed by
 * its own Ringtone kept in a static field. The first call to a method builds its Ringtone from an
 * android.resource URI made of the package name and a fixed numeric path, and later calls reuse
 * it. A call made while that Ringtone is still playing does nothing, so rapid repeats neither
 * restart nor overlap the same sound, while different methods can still sound at once.
 */
package logistics.com.logistics.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * 消息提示音
 */


public class SoundTools {
    /**
     * Each cached Ringtone lives for the rest of the process once created; a field is only written
     * while it is still null, so later calls never replace it.
     */
    private static Ringtone mRingtone;
    private static Ringtone mRingtone2;
    private static Ringtone mRingtone3;
    private static Ringtone mRingtone4;

    private static Ringtone mRingtone5;

    private static Ringtone mRingtone6;
    public static void playSound(Context context) {
        if(mRingtone == null) {
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + context.getPackageName() + "/2131558405");
             // The application context is passed so the Ringtone kept in a static field does not
             // hold on to whatever Context the caller handed in, such as an Activity.
             mRingtone = RingtoneManager.getRingtone(context.getApplicationContext(),
                     uri);
         }

         // Checking isPlaying first makes a second call during playback a no-op instead of
         // restarting the sound from the beginning.
         if(!mRingtone.isPlaying()){
            mRingtone.play();
         }
    }

    public static void playSound2(Context context) {
        if(mRingtone2 == null) {
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + context.getPackageName() + "/2131558402");
            mRingtone2 = RingtoneManager.getRingtone(context.getApplicationContext(),
                    uri);
        }

        if(!mRingtone2.isPlaying()){
            mRingtone2.play();
        }
    }

    public static void playSound3(Context context) {
        if(mRingtone3 == null) {
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + context.getPackageName() + "/2131558400");
            mRingtone3 = RingtoneManager.getRingtone(context.getApplicationContext(),
                    uri);
        }

        if(!mRingtone3.isPlaying()){
            mRingtone3.play();
        }
    }

    public static void playSound4(Context context) {
        if(mRingtone4 == null) {
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + context.getPackageName() + "/2131558401");
            mRingtone4 = RingtoneManager.getRingtone(context.getApplicationContext(),
                    uri);
        }

        if(!mRingtone4.isPlaying()){
            mRingtone4.play();
        }
    }

    public static void playSound5(Context context) {
        if(mRingtone5 == null) {
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + context.getPackageName() + "/2131558403");
            mRingtone5 = RingtoneManager.getRingtone(context.getApplicationContext(),
                    uri);
        }

        if(!mRingtone5.isPlaying()){
            mRingtone5.play();
        }
    }

    public static void playSound6(Context context) {
        if(mRingtone6 == null) {
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + context.getPackageName() + "/2131558404");
            mRingtone6 = RingtoneManager.getRingtone(context.getApplicationContext(),
                    uri);
        }

        if(!mRingtone6.isPlaying()){
            mRingtone6.play();
        }
    }

}
