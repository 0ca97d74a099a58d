/*
 * Plays the user's chosen system alert sound for an order, cancellation or message event,
 * optionally vibrates, and reads text aloud with TextToSpeech. Each sound() call reads the current
 * choices from PreferenceHelper, so a settings change applies on the next event without recreating
 * the helper. The speech engine is created on first use. Text that arrives before its asynchronous
 * init finishes is held in pendingText, and only the latest such text is spoken. release() stops
 * playback and shuts the engine, and a later sound() builds a new one.
 */
package kr.co.galvazo.app.common.common;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 주문, 취소, 메시지 알림음과 음성 안내(TTS), 진동
 */
public class SoundHelper {

    public enum SoundKind {
        Order,
        OrderCancel,
        Message,
    }

    /**
     * 알림음 목록: 기기에 설정된 소리의 종류 (RingtoneManager.TYPE_*). 설정에는 이 배열의 위치가 저장된다.
     */
    public static final int[] ORDER_SOUND_RESOURCES = {
            RingtoneManager.TYPE_NOTIFICATION,
            RingtoneManager.TYPE_ALARM,
            RingtoneManager.TYPE_RINGTONE,
    };
    /**
     * The three arrays currently list the same types, but each is indexed by its own stored
     * setting, so editing one affects only its kind.
     */
    public static final int[] ORDER_SOUND_CANCEL_RESOURCES = {
            RingtoneManager.TYPE_NOTIFICATION,
            RingtoneManager.TYPE_ALARM,
            RingtoneManager.TYPE_RINGTONE,
    };
    public static final int[] MESSAGE_SOUND_RESOURCES = {
            RingtoneManager.TYPE_NOTIFICATION,
            RingtoneManager.TYPE_ALARM,
            RingtoneManager.TYPE_RINGTONE,
    };

    /**
     * Each alert vibrates for half a second.
     */
    private static final long VIBRATE_MILLIS = 500L;

    private final Context context;
    private Ringtone ringtone;
    private TextToSpeech tts;
    private boolean ttsReady;
    private String pendingText;

    public SoundHelper(Context context) {
        // Keeps the application context so this long-lived helper does not hold an Activity. The
        // passed context is used only when that is null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static String getOrderSoundName(Context context, int index) {
        return getSoundName(ORDER_SOUND_RESOURCES, index);
    }

    public static String getOrderSoundCancelName(Context context, int index) {
        return getSoundName(ORDER_SOUND_CANCEL_RESOURCES, index);
    }

    public static String getMessageSoundName(Context context, int index) {
        return getSoundName(MESSAGE_SOUND_RESOURCES, index);
    }

    private static String getSoundName(int[] resources, int index) {
        // An out-of-range index gives an empty name instead of throwing.
        if (index < 0 || index >= resources.length) {
            return "";
        }
        switch (resources[index]) {
            case RingtoneManager.TYPE_NOTIFICATION:
                return "알림음";
            case RingtoneManager.TYPE_ALARM:
                return "알람음";
            case RingtoneManager.TYPE_RINGTONE:
                return "벨소리";
            default:
                return "";
        }
    }

    /**
     * 종류에 맞는 알림음을 내고, 설정에 따라 진동하고, text 가 있으면 읽어 준다.
     */
    public synchronized void sound(SoundKind kind, String text) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);

        int type;
        if (kind == SoundKind.OrderCancel) {
            // The indices come from getters that clamp to each array's length, so these lookups
            // stay in range. Order and any other kind, null included, use the order sound.
            type = ORDER_SOUND_CANCEL_RESOURCES[preferenceHelper.getOrderSoundCancelIndex()];
        } else if (kind == SoundKind.Message) {
            type = MESSAGE_SOUND_RESOURCES[preferenceHelper.getMessageSoundIndex()];
        } else {
            type = ORDER_SOUND_RESOURCES[preferenceHelper.getOrderSoundIndex()];
        }
        // The tone plays first, then vibration and speech follow.
        play(type);

        if (preferenceHelper.isVibrate()) {
            vibrate();
        }

        // Speech needs both non-empty text and the TTS setting on.
        if (!TextUtils.isEmpty(text) && preferenceHelper.isTts()) {
            speak(text);
        }
    }

    /**
     * 음성 안내 엔진을 닫는다.
     */
    public synchronized void release() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        // Reset so the next speak() starts with a new engine and no stale queued text.
        ttsReady = false;
        pendingText = null;
    }

    private void play(int type) {
        // Stops the previous tone first, so quick successive events do not overlap.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        Uri uri = RingtoneManager.getDefaultUri(type);
        // getDefaultUri can return null when the device has no default for that type, and then
        // nothing plays.
        ringtone = uri == null ? null : RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    @SuppressWarnings("deprecation")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator are skipped silently.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // API 26 and later use VibrationEffect; older versions use the duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    private void speak(String text) {
        // The first speech creates the engine. Its init runs asynchronously and reports through
        // onTtsInit.
        if (tts == null) {
            // 엔진 준비가 끝나면 마지막 문장을 읽는다.
            pendingText = text;
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    onTtsInit(status);
                }
            });
        } else if (ttsReady) {
            speakNow(text);
        } else {
            // The engine exists but is not ready yet. The text is overwritten, so only the most
            // recent one is spoken once init completes.
            pendingText = text;
        }
    }

    /**
     * Synchronized with sound() and release(), so the init callback cannot interleave with them. A
     * null tts means release() ran before init finished, and the callback is ignored.
     */
    private synchronized void onTtsInit(int status) {
        if (tts == null) {
            return;
        }
        if (status == TextToSpeech.SUCCESS) {
            // The Korean locale is set before the held text is spoken.
            tts.setLanguage(Locale.KOREAN);
            ttsReady = true;
            if (pendingText != null) {
                speakNow(pendingText);
            }
        } else {
            // 준비에 실패한 엔진은 닫고, 다음 안내 때 다시 만든다.
            tts.shutdown();
            tts = null;
        }
        // Cleared in both branches so held text is never spoken twice.
        pendingText = null;
    }

    @SuppressWarnings("deprecation")
    private void speakNow(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_ADD queues behind speech already in progress instead of cutting it off. The
            // current time in milliseconds serves as the utterance id.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.currentTimeMillis()));
        } else {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }
}
