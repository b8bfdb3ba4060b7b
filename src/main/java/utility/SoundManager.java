package utility;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.dorlario.bidwhist.R;

/**
 * Holds the looping background music player and one shared SoundPool of effects, whose ids are
 * kept in static fields.
 */
public class SoundManager {

    /**
     * Set in every getInstance call from the ringer mode, so effects are quiet while the ringer is
     * silent and play again once it is not.
     */
    private static boolean isSilentMode;

    // ═══════════════════════════════════════════════════════════════════════════
    // CORE INSTANCE (Singleton SoundPool wrapper)
    // ═══════════════════════════════════════════════════════════════════════════

    private SoundPool soundPool;
    private static SoundManager instance;

    private static MediaPlayer musicPlayer;

    // ═══════════════════════════════════════════════════════════════════════════
    // SOUND IDS (loaded into SoundPool)
    // ═══════════════════════════════════════════════════════════════════════════

    public static int cardDistributeSoundId;   // Card distribution effect
    public static int cardThrowSoundId;        // Card throwing effect
    public static int magicBoxFullSoundId;     // Magic box full indicator sound
    public static int coinCollectionSoundId;   // Coin collection effect
    public static int winnerHandSoundId;       // Winning hand celebration sound
    public static int buttonClickSoundId;      // Generic UI button click feedback
    public static int notificationSoundId;     // Alert/notification sound
    public static int gameWinnerSoundId;       // Game winner announcement sound
    public static int userTurnSoundId;         // User turn indicator sound
    public static int spadeBrokenSoundId;      // Spade suit broken sound

    public static void createMusicPlayer(Context context) {
        musicPlayer = MediaPlayer.create(context, R.raw.music_);
        // Looping makes the track restart by itself until it is paused.
        musicPlayer.setLooping(true);
    }

    public static void playMusic() {
        // Call only after createMusicPlayer, because musicPlayer is used here without a null
        // check.
        if (GamePreferences.isMusicEnabled()
                && !musicPlayer.isPlaying()) {
            musicPlayer.start();
        }
    }

    public static void pauseMusic() {
        // Does nothing if createMusicPlayer has not run.
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // SINGLETON ACCESS & INITIALIZATION
    // ═══════════════════════════════════════════════════════════════════════════

    public static SoundManager getInstance(Context context) {

        // This is checked on every call, before the instance check, so any later call can still
        // mute or unmute effects.
        isSilentMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_SILENT;

        // Created lazily; the Context from the first call is the one used to load every sound.
        if (instance == null)
            instance = new SoundManager(context);

        return instance;
    }

    /**
     * Private constructor - loads all game sound effects into SoundPool.
     * Creates AudioAttributes on API 21+ or uses legacy SoundPool on older devices.
     */
    private SoundManager(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttibutes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttibutes)
                    .setMaxStreams(10)
                    .build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }

        // ═══════════════════════════════════════════════════════════════════════
        // LOAD ALL SOUND EFFECTS
        // ═══════════════════════════════════════════════════════════════════════

        cardDistributeSoundId = soundPool.load(context, R.raw.sound_carddistribute, 1);  // Card dealing sound
        cardThrowSoundId = soundPool.load(context, R.raw.sound_cardthrow, 1);            // Card throwing effect
        magicBoxFullSoundId = soundPool.load(context, R.raw.souond_magicboxfull, 1);     // Magic box full indicator
        coinCollectionSoundId = soundPool.load(context, R.raw.sound_coincollection, 1);  // Coin/points collection
        winnerHandSoundId = soundPool.load(context, R.raw.sound_winnerhand, 1);          // Winning celebration
        buttonClickSoundId = soundPool.load(context, R.raw.sound_buttonclick, 1);        // UI button feedback
        notificationSoundId = soundPool.load(context, R.raw.sound_notification, 1);      // Alert/notification
        gameWinnerSoundId = soundPool.load(context, R.raw.sound_gamewinner, 1);          // Game win announcement
        userTurnSoundId = soundPool.load(context, R.raw.sound_userturn, 1);            // User turn indicator
        spadeBrokenSoundId = soundPool.load(context, R.raw.sound_spadebroken, 1);        // Spade broken alert
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // PLAYBACK CONTROLS
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * Plays a loaded sound effect if sound is enabled in the preferences
     * and the ringer was not found in silent mode.
     * 
     * @param soundId The SoundPool sound ID to play (e.g., 
     *                cardDistributeSoundId, buttonClickSoundId)
     */
    public void playSound(int soundId) {
        try {
            if (GamePreferences.isSoundEnabled() && !isSilentMode) {
                // Plays at full left and right volume, priority 1, no loop, normal speed.
                soundPool.play(soundId, 1, 1, 1, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
