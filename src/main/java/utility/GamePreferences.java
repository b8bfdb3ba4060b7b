/*
 * Keeps the game's settings, progress, saved hands and reward flags in the app's default
 * SharedPreferences, and runs the interstitial ad flow that comes before a game starts. onCreate
 * fills the static prefs and single shared editor and creates the AdMob interstitial; every static
 * accessor relies on these, so none may run before the application is created. Getters read one
 * key with a fixed default, and setters put one key and commit at once. The ad flow tries AdMob,
 * then IronSource, then a screenshot load, and each branch ends in startGame. Each achievement or
 * quest check keeps a progress count under a goal and returns true once, on the call that reaches
 * the goal.
 */
package utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.dorlario.bidwhist.HomeScreen;
import com.dorlario.bidwhist.HomeScreenSetting;
import com.dorlario.bidwhist.Playing;
import com.dorlario.bidwhist.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import callbacks.LoadCallback;
import cards.SaveManager;
import helpers.ApplicationHelper;
import persistence.SaveDataStore;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Application class for reading and storing values to preferences
 */
public class GamePreferences extends android.support.multidex.MultiDexApplication {
	/**
	 * Null until onCreate assigns it, so any getter called earlier throws a NullPointerException.
	 */
	static SharedPreferences prefs;
	/**
	 * One editor shared by every setter in the class. Puts from different methods collect in it,
	 * and whichever commit runs next writes all of them, not only its own method's keys.
	 */
	static SharedPreferences.Editor prefsEditor;
	/**
	 * Created in onCreate with the ad unit id from resources, and reused for every load and show.
	 */
	static InterstitialAd interstitialAd;
	public static String prefsTag = "GamePrefrences";
	/**
	 * Set in onCreate, so getInstance returns null before the application is created.
	 */
	private static GamePreferences instance;
	public static ApplicationHelper helper;
	/**
	 * Both typefaces start null, and no code in this class assigns them.
	 */
	public static Typeface boldTypeface = null;
	public static Typeface regularTypeface = null;

	/**
	 * Returns null before onCreate runs.
	 */
	public static SharedPreferences getPrefs() {
		return prefs;
	}

	public static GamePreferences getInstance() {
		return instance;
	}

	public GamePreferences() {
	}

	/**
	 * Asks both ad networks for a new interstitial unless ads are disabled. Each network is asked
	 * only if it has nothing ready, so repeated calls do not pile up requests. Because it uses
	 * interstitialAd, onCreate must have run first.
	 */
	public static void loadInterstitialAd() {
		if (!isAdsDisabled()) {
			if (!interstitialAd.isLoaded()) {
				// The request is built with a test device id, so that device gets test ads.
				AdRequest request = new AdRequest.Builder()
						.addTestDevice("9D1D0EB09D3DB33CA8546A0F794104F2")
						.build();
				interstitialAd.loadAd(request);
			}
			// IronSource is checked apart from AdMob, so each network is kept stocked even when
			// the other one already has an ad.
			if (!IronSource.isInterstitialReady()) {
				IronSource.loadInterstitial();
			}
		}
	}

	/**
	 * Shows an interstitial if one can be shown, then continues with startGame(start, context).
	 * With start true a game begins after the ad; with start false music resumes instead. The path
	 * is: ads disabled or no network goes straight to startGame; a loaded AdMob ad is shown and
	 * startGame runs when it closes; otherwise the IronSource fallback takes over.
	 */
	public static void showAdThenStart(final Context context, final boolean start) {
		// Music is paused on every path, including the early returns. startGame with start false
		// turns it back on, and startGame with start true pauses it again.
		SoundManager.pauseMusic();
		if (isAdsDisabled()) {
			startGame(start, context);
			return;
		} else if (!isNetworkAvailable(context)) {
			startGame(start, context);
			return;
		}
		// isLoaded is checked first because show() displays nothing unless an ad has loaded.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			// The listener is attached right after show(). Only onAdClosed does any work: it
			// requests the next ad and then runs startGame. The other callbacks just call the base
			// class.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					loadInterstitialAd();
					startGame(start, context);
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
				}

				@Override
				public void onAdClicked() {
					super.onAdClicked();
				}

				@Override
				public void onAdImpression() {
					super.onAdImpression();
				}

				@Override
				public void onAdFailedToLoad(int i) {
				}
			});
		} else {
			// With no AdMob ad ready, the fallback decides what runs next, and a new AdMob request
			// is started so a later call may find an ad loaded.
			showFallbackAdThenStart(context, start);
			loadInterstitialAd();
		}
	}

	/**
	 * Repeats the disabled and network checks, so a direct call also starts at once when ads are
	 * off or the device is offline. When IronSource has an interstitial ready it is shown, and
	 * startGame runs when it closes or fails to show. Otherwise screenshots are loaded first and
	 * startGame runs from that callback.
	 */
	public static void showFallbackAdThenStart(final Context context, final boolean start) {
		if (!isNetworkAvailable(context) || isAdsDisabled()) {
			startGame(start, context);
			return;
		}
		if (IronSource.isInterstitialReady()) {
			IronSource.showInterstitial();
			// Only the closed and show-failed callbacks continue the flow. The others do nothing,
			// so loading events do not start a game twice.
			IronSource.setInterstitialListener(new InterstitialListener() {
				@Override
				public void onInterstitialAdReady() {
				}

				@Override
				public void onInterstitialAdOpened() {
				}

				@Override
				public void onInterstitialAdClosed() {
					startGame(start, context);

				}

				@Override
				public void onInterstitialAdShowSucceeded() {
				}

				@Override
				public void onInterstitialAdClicked() {

				}

				@Override
				public void onInterstitialAdLoadFailed(IronSourceError b) {
				}

				@Override
				public void onInterstitialAdShowFailed(IronSourceError b) {
					startGame(start, context);
				}
			});
		} else {
			// This branch passes NumberAbbreviator.currentActivity rather than the context
			// parameter. Fresh ads are requested only after the screenshots finish loading, and
			// then the game is started.
			ScreenshotLoader.loadScreenshotsThen(NumberAbbreviator.currentActivity, new LoadCallback() {
				@Override
				public void onLoaded() {
					loadInterstitialAd();
					startGame(start, context);
				}
			});
		}
	}

	/**
	 * With start true, pauses music and hands Playing.uiHandler a message whose what is 23. With
	 * start false it only resumes music. Any exception from sending is caught and printed. For
	 * example, a null uiHandler raises a NullPointerException that is caught here, so the ad
	 * callbacks that call this method never crash.
	 */
	public static void startGame(final boolean start, final Context context) {
		if (start) {
			SoundManager.pauseMusic();
			try {
				Message msg = new Message();
				msg.what = 23;
				Playing.uiHandler.handleGameMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			SoundManager.playMusic();
		}
	}

	/**
	 * Stores the list as a size entry plus one entry per index. For key "hand" and ["a","b"], it
	 * writes hand_size=2, hand_0="a" and hand_1="b". Saving a shorter list later leaves
	 * higher-index entries behind, but readers stop at the stored size, so they are ignored.
	 * Returns commit's result, true once the values reach storage.
	 */
	public static boolean saveStringList(ArrayList<String> stringList, String key, Context context) {
		prefsEditor.putInt(key + "_size", stringList.size());
		for (int i = 0; i < stringList.size(); i++) {
			prefsEditor.putString(key + "_" + i, stringList.get(i));
		}
		return prefsEditor.commit();
	}

	/**
	 * Reads the layout written by saveStringList. A key that was never saved has size 0 and gives
	 * an empty list, never null. An index entry that is missing comes back as a null element.
	 */
	public static ArrayList<String> getStringList(String key, Context context) {
		ArrayList<String> stringList = null;
		int size = prefs.getInt(key + "_size", 0);
		stringList = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			stringList.add(prefs.getString(key + "_" + i, null));
		}
		return stringList;
	}

	/**
	 * Defaults to true, so a fresh install counts as having a local profile image until
	 * setAvatarPath stores false.
	 */
	public static boolean hasLocalProfileImage() {
		return prefs.getBoolean(PreferenceKeys.AVATAR_ENABLED, true);
	}

	/**
	 * Reads the PLAYER_NAME key, which setAvatarPath writes with the avatar path.
	 */
	public static String getProfileImage() {
		return prefs.getString(PreferenceKeys.PLAYER_NAME, PreferenceKeys.DEFAULT_PLAYER_NAME);
	}

	public static String getUserName() {
		return prefs.getString(PreferenceKeys.USER_NAME, PreferenceKeys.DEFAULT_USER_NAME);
	}

	public static void setUserName(final String value) {
		prefsEditor.putString(PreferenceKeys.USER_NAME, value);
		prefsEditor.commit();
	}

	/**
	 * Stores the enabled flag and the path in one commit, so hasLocalProfileImage and
	 * getProfileImage always read values from the same save.
	 */
	public static void setAvatarPath(final String value, final boolean experiment) {
		prefsEditor.putBoolean(PreferenceKeys.AVATAR_ENABLED, experiment);
		prefsEditor.putString(PreferenceKeys.PLAYER_NAME, value);
		prefsEditor.commit();

	}

	/**
	 * Defaults to 15000, the same starting value as getCoins.
	 */
	public static long getHighestCoins() {
		return prefs.getLong(PreferenceKeys.HIGHEST_COINS, 15000);
	}

	/**
	 * After committing, tells the home screen through HomeScreen.handler with a message whose what
	 * is 7. The null check lets this run while no home screen handler exists.
	 */
	public static void saveHighestCoins(final long value) {
		prefsEditor.putLong(PreferenceKeys.HIGHEST_COINS, value);
		prefsEditor.commit();
		if (HomeScreen.handler != null) {
			Message msg = new Message();
			msg.what = 7;
			HomeScreen.handler.sendMessage(msg);
		}
	}

	public static long getBiggestHandWon() {
		return prefs.getLong(PreferenceKeys.BIGGEST_HAND_WON, 0);
	}

	public static void saveBiggestHandWon(final long value) {
		prefsEditor.putLong(PreferenceKeys.BIGGEST_HAND_WON, value);
		prefsEditor.commit();
	}

	public static long getCoins() {
		// This default of 15000 matches getHighestCoins's default, so with neither value stored,
		// saveCoins raises the highest mark only for values above 15000.
		return prefs.getLong(PreferenceKeys.COINS, 15000);
	}

	public static void saveCoins(final long value) {
		prefsEditor.putLong(PreferenceKeys.COINS, value);
		prefsEditor.commit();
		// Raising this value past the highest mark also raises that mark, and it never lowers
		// it. With a highest mark of 15000 and a value of 20000, both store 20000 and the home screen
		// is notified. A value of 10000 leaves the mark at 15000.
		if (value > getHighestCoins()) {
			saveHighestCoins(value);
		}
		// After the coin values are stored, a full snapshot from SaveManager.buildSaveData is
		// passed to SaveDataStore. The callback is empty, so nothing here waits for that save or
		// reacts to its result.
		SaveDataStore.getInstance().save(SaveManager.buildSaveData(), new SaveDataStore.SaveCallback() {
			@Override
			public void onSaved() {
			}
		});
		if (value < 0) {

		} else if (value == 0) {

		} else {

		}
	}

	/**
	 * A fresh install starts at level 1.0.
	 */
	public static float getPlayerLevel() {
		return prefs.getFloat(PreferenceKeys.PLAYER_LEVEL, 1.0f);
	}

	public static void savePlayerLevel(final float level) {
		// Only the whole-number parts are compared. Going from 1.9 to 2.1 sets levelIncreased (1 <
		// 2), while 1.2 to 1.8 does not. The flag is only ever set here; the lobby clears it when it shows the level chest.
		int currentLevel = (int) getPlayerLevel();
		int newLevel = (int) level;
		if (newLevel > currentLevel) {
			HomeScreen.levelIncreased = true;
		}
		// The write comes after the comparison above. getPlayerLevel must still return the old
		// level while it is compared, or levelIncreased could never be set.
		prefsEditor.putFloat(PreferenceKeys.PLAYER_LEVEL, level);
		prefsEditor.commit();
	}

	/**
	 * Read again on each ad call, so saveAdsDisabled(true) takes effect at the next
	 * loadInterstitialAd, showAdThenStart or showFallbackAdThenStart.
	 */
	public static boolean isAdsDisabled() {
		return prefs.getBoolean(PreferenceKeys.ADS_DISABLED, false);
	}

	public static void saveAdsDisabled(boolean adsDisabled) {
		prefsEditor.putBoolean(PreferenceKeys.ADS_DISABLED, adsDisabled);
		prefsEditor.commit();
	}

	/**
	 * Reads the LOGGED_IN key written by setLoggedIn, and defaults to false.
	 */
	public static boolean isSignInRequested() {
		return prefs.getBoolean(PreferenceKeys.LOGGED_IN, false);
	}

	public static void setLoggedIn(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.LOGGED_IN, value);
		prefsEditor.commit();
	}

	/**
	 * Returns false when there is no active network (a null NetworkInfo). It returns true while a
	 * connection is still being set up as well as once it is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Sound, music and notifications all default to enabled until a setter stores false.
	 */
	public static boolean isSoundEnabled() {
		return prefs.getBoolean(PreferenceKeys.SOUND_ENABLED, true);
	}

	public static void setSoundEnabled(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.SOUND_ENABLED, value);
		prefsEditor.commit();
	}

	public static boolean isMusicEnabled() {
		return prefs.getBoolean(PreferenceKeys.MUSIC_ENABLED, true);
	}

	public static void setMusicEnabled(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.MUSIC_ENABLED, value);
		prefsEditor.commit();
	}

	public static boolean isNotificationsEnabled() {
		return prefs.getBoolean(PreferenceKeys.NOTIFICATIONS_ENABLED, true);
	}

	public static void setNotificationsEnabled(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.NOTIFICATIONS_ENABLED, value);
		prefsEditor.commit();
	}

	/**
	 * The day, month and year values default to 0 until saveDay, saveMonth and saveYear store a
	 * date.
	 */
	public static int getLastDay() {
		return prefs.getInt(PreferenceKeys.LAST_DAY, 0);
	}

	public static void saveDay(final int value) {
		prefsEditor.putInt(PreferenceKeys.LAST_DAY, value);
		prefsEditor.commit();
	}

	/**
	 * Reads the key written by setGameMode. When unset it returns NumberAbbreviator.stateIdle.
	 */
	public static int getResumeMode() {
		return prefs.getInt(PreferenceKeys.STANDING_KEY_4, NumberAbbreviator.stateIdle);
	}

	public static void setGameMode(final int value) {
		prefsEditor.putInt(PreferenceKeys.STANDING_KEY_4, value);
		prefsEditor.commit();
	}

	public static int getLastMonth() {
		return prefs.getInt(PreferenceKeys.LAST_MONTH, 0);
	}

	public static void saveMonth(final int value) {
		prefsEditor.putInt(PreferenceKeys.LAST_MONTH, value);
		prefsEditor.commit();
	}

	public static int getLastYear() {
		return prefs.getInt(PreferenceKeys.LAST_YEAR, 0);
	}

	public static void saveYear(final int value) {
		prefsEditor.putInt(PreferenceKeys.LAST_YEAR, value);
		prefsEditor.commit();
	}

	/**
	 * Reads DAILY_COUNT, which setDailyCount writes, and defaults to 0.
	 */
	public static int getRewardCount() {
		return prefs.getInt(PreferenceKeys.DAILY_COUNT, 0);
	}

	public static void setDailyCount(final int value) {
		prefsEditor.putInt(PreferenceKeys.DAILY_COUNT, value);
		prefsEditor.commit();
	}

	/**
	 * When unset, the default is today's day of the year, computed on each call, so an unset value
	 * always reads as the current day.
	 */
	public static int getLastDayOfYear() {
		return prefs.getInt(PreferenceKeys.LAST_DAY_OF_YEAR, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
	}

	public static void setLastDayOfYear(final int value) {
		prefsEditor.putInt(PreferenceKeys.LAST_DAY_OF_YEAR, value);
		prefsEditor.commit();
	}

	/**
	 * Both streak flags default to true until a setter stores false.
	 */
	public static boolean isStreakActive() {
		return prefs.getBoolean(PreferenceKeys.STREAK_ACTIVE, true);
	}

	public static void setStreakActive(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.STREAK_ACTIVE, value);
		prefsEditor.commit();
	}

	public static boolean isStreakReset() {
		return prefs.getBoolean(PreferenceKeys.STREAK_RESET, true);
	}

	public static void setStreakReset(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.STREAK_RESET, value);
		prefsEditor.commit();
	}

	/**
	 * The daily bonus gate. No bonus stays claimed past its day, so it reads false and the saved date
	 * alone decides when the next bonus shows.
	 */
	public static boolean isDailyRewardClaimed() {
		return prefs.getBoolean(PreferenceKeys.DAILY_REWARD_CLAIMED, false);
	}

	/** The share reward: set by each new day's check, taken by a completed invite share. */
	public static boolean isShareRewardPending() {
		return prefs.getBoolean(PreferenceKeys.DAILY_REWARD_PENDING, false);
	}

	/**
	 * Writes the key that isShareRewardPending reads.
	 */
	public static void setDailyRewardPending(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.DAILY_REWARD_PENDING, value);
		prefsEditor.commit();
	}

	public static boolean isCreditKey2() {
		return prefs.getBoolean(PreferenceKeys.CREDIT_KEY_2, false);
	}

	public static void saveCreditKey2(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.CREDIT_KEY_2, value);
		prefsEditor.commit();
	}

	/**
	 * An int counter that defaults to 0.
	 */
	public static int getCreditKey3() {
		return prefs.getInt(PreferenceKeys.CREDIT_KEY_3, 0);
	}

	public static void saveCreditKey3(final int value) {
		prefsEditor.putInt(PreferenceKeys.CREDIT_KEY_3, value);
		prefsEditor.commit();
	}

	/**
	 * Reads CREDIT_KEY_4 and defaults to true.
	 */
	public static boolean isSpinnerEnabled() {
		return prefs.getBoolean(PreferenceKeys.CREDIT_KEY_4, true);
	}

	/**
	 * Reads the "room" key written by setRoomActive. It defaults to true, so an unset store counts
	 * as a coin game.
	 */
	public static boolean isCoinGame() {
		return prefs.getBoolean("room", true);
	}

	public static void setRoomActive(final boolean value) {
		prefsEditor.putBoolean("room", value);
		prefsEditor.commit();
	}

	/**
	 * When unset, the default is the current value of NumberAbbreviator.musicVolume.
	 */
	public static float getAnimationSpeed() {
		return prefs.getFloat(PreferenceKeys.ANIMATION_SPEED, NumberAbbreviator.musicVolume);
	}

	public static void saveAnimationSpeed(final float value) {
		prefsEditor.putFloat(PreferenceKeys.ANIMATION_SPEED, value);
		prefsEditor.commit();
	}

	/**
	 * Defaults to true until saveDrawKey9 stores false.
	 */
	public static boolean isDrawKey9() {
		return prefs.getBoolean(PreferenceKeys.DRAW_KEY_9, true);
	}

	public static void saveDrawKey9(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.DRAW_KEY_9, value);
		prefsEditor.commit();
	}

	public static void saveDrawKey10(final String value) {
		prefsEditor.putString(PreferenceKeys.DRAW_KEY_10, value);
		prefsEditor.commit();
	}

	public static boolean isResultKey1() {
		return prefs.getBoolean(PreferenceKeys.RESULT_KEY_1, false);
	}

	public static void saveResultKey1(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.RESULT_KEY_1, value);
		prefsEditor.commit();
	}

	/**
	 * The "Bottomtown" boolean is a different key from the "bottomtown" string used by
	 * saveBottomTown, because preference keys are case-sensitive.
	 */
	public static void saveBottomtown(final boolean value) {
		prefsEditor.putBoolean("Bottomtown", value);
		prefsEditor.commit();
	}

	public static boolean isBottomtown() {
		return prefs.getBoolean("Bottomtown", false);
	}

	public static void saveDeclared(final boolean value) {
		prefsEditor.putBoolean("Declared", value);
		prefsEditor.commit();
	}

	public static boolean isDeclared() {
		return prefs.getBoolean("Declared", false);
	}

	public static void saveBidDeclared(final boolean value) {
		prefsEditor.putBoolean("IsBiddeclared", value);
		prefsEditor.commit();
	}

	public static boolean isBidDeclared() {
		return prefs.getBoolean("IsBiddeclared", false);
	}

	public static void saveGetResume(final boolean value) {
		prefsEditor.putBoolean("getresume", value);
		prefsEditor.commit();
	}

	public static boolean isGetResume() {
		return prefs.getBoolean("getresume", false);
	}

	public static void saveTownSet(final boolean value) {
		prefsEditor.putBoolean("townset", value);
		prefsEditor.commit();
	}

	public static boolean isTownSet() {
		return prefs.getBoolean("townset", false);
	}

	/**
	 * Team and solo room levels use separate keys, "setBootNoClassic" and "setBootNoSolo", and
	 * both default to 0.
	 */
	public static int getTeamRoomLevel() {
		return prefs.getInt("setBootNoClassic", 0);
	}

	public static int getSoloRoomLevel() {
		return prefs.getInt("setBootNoSolo", 0);
	}

	public static void setTeamRoomLevel(final int value) {
		prefsEditor.putInt("setBootNoClassic", value);
		prefsEditor.commit();
	}

	public static void setSoloRoomLevel(final int value) {
		prefsEditor.putInt("setBootNoSolo", value);
		prefsEditor.commit();
	}

	public static int getMinEndPoints() {
		// When unset, this is the last entry of Ia_MinEndPoints.
		return prefs.getInt(PreferenceKeys.MIN_END_POINTS, HomeScreenSetting.Ia_MinEndPoints[HomeScreenSetting.Ia_MinEndPoints.length - 1]);
	}

	public static void saveMinEndPoints(final int value) {
		prefsEditor.putInt(PreferenceKeys.MIN_END_POINTS, value);
		prefsEditor.commit();
	}

	public static int getMaxEndPoints() {
		// When unset, this is the last entry of Ia_MaxEndPoints.
		return prefs.getInt(PreferenceKeys.MAX_END_POINTS, HomeScreenSetting.Ia_MaxEndPoints[HomeScreenSetting.Ia_MaxEndPoints.length - 1]);
	}

	public static void saveMaxEndPoints(final int value) {
		prefsEditor.putInt(PreferenceKeys.MAX_END_POINTS, value);
		prefsEditor.commit();
	}

	public static int getPartnershipGamesPlayed() {
		return prefs.getInt(PreferenceKeys.PARTNERSHIP_GAMES_PLAYED, 0);
	}

	public static void savePartnershipGamesPlayed(final int value) {
		prefsEditor.putInt(PreferenceKeys.PARTNERSHIP_GAMES_PLAYED, value);
		prefsEditor.commit();
	}

	public static int getPartnershipGamesWon() {
		return prefs.getInt(PreferenceKeys.PARTNERSHIP_GAMES_WON, 0);
	}

	public static void savePartnershipGamesWon(final int value) {
		prefsEditor.putInt(PreferenceKeys.PARTNERSHIP_GAMES_WON, value);
		prefsEditor.commit();
	}

	/**
	 * When unset, the default is the current HomeScreen.bootCap.
	 */
	public static int getResultKey2() {
		return prefs.getInt(PreferenceKeys.RESULT_KEY_2, HomeScreen.bootCap);
	}

	public static void saveResultKey2(final int value) {
		prefsEditor.putInt(PreferenceKeys.RESULT_KEY_2, value);
		prefsEditor.commit();
	}

	public static int getSoloGamesPlayed() {
		return prefs.getInt(PreferenceKeys.SOLO_GAMES_PLAYED, 0);
	}

	public static void saveSoloGamesPlayed(final int value) {
		prefsEditor.putInt(PreferenceKeys.SOLO_GAMES_PLAYED, value);
		prefsEditor.commit();
	}

	public static int getSoloGamesWon() {
		return prefs.getInt(PreferenceKeys.SOLO_GAMES_WON, 0);
	}

	public static void saveSoloGamesWon(final int value) {
		prefsEditor.putInt(PreferenceKeys.SOLO_GAMES_WON, value);
		prefsEditor.commit();
	}

	public static void saveResultKey4(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.RESULT_KEY_4, value);
		prefsEditor.commit();
	}

	public static boolean isResultKey5() {
		return prefs.getBoolean(PreferenceKeys.RESULT_KEY_5, false);
	}

	public static void saveResultKey5(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.RESULT_KEY_5, value);
		prefsEditor.commit();
	}

	/**
	 * The user keys 8, 9 and 14 are long values that default to 0.
	 */
	public static long getUserKey8() {
		return prefs.getLong(PreferenceKeys.USER_KEY_8, 0);
	}

	public static void saveUserKey8(final long value) {
		prefsEditor.putLong(PreferenceKeys.USER_KEY_8, value);
		prefsEditor.commit();
	}

	public static long getUserKey9() {
		return prefs.getLong(PreferenceKeys.USER_KEY_9, 0);
	}

	public static void saveUserKey9(final long value) {
		prefsEditor.putLong(PreferenceKeys.USER_KEY_9, value);
		prefsEditor.commit();
	}

	public static void saveResultKey6(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.RESULT_KEY_6, value);
		prefsEditor.commit();
	}

	/**
	 * Reads the "ISclicked" key written by setRated.
	 */
	public static boolean hasRated() {
		return prefs.getBoolean("ISclicked", false);
	}

	public static void setRated(final boolean value) {
		prefsEditor.putBoolean("ISclicked", value);
		prefsEditor.commit();
	}

	/**
	 * Reads RATE_COUNTER, which setRateCounter writes, and defaults to 0.
	 */
	public static int getRateCounter() {
		return prefs.getInt(PreferenceKeys.RATE_COUNTER, 0);
	}

	public static void setRateCounter(final int value) {
		prefsEditor.putInt(PreferenceKeys.RATE_COUNTER, value);
		prefsEditor.commit();
	}

	/**
	 * Keeps progress toward dailyTargetOne and reports when the goal is reached. Progress is
	 * stored only while value is at or below the goal, so it stops at the goal. The result is true
	 * only when value equals the goal exactly and neither the claimed nor the reached flag is set;
	 * the reached flag is then set. With a goal of 3: a value of 2 stores 2 and returns false; 3
	 * stores 3, sets reached and returns true; another 3 returns false; 4 stores nothing.
	 */
	public static boolean checkAchievementWelcome(final int value) {
		if (value <= HomeScreen.dailyTargetOne) {
			prefsEditor.putInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_1, value);
			prefsEditor.commit();
		}
		// Both flags are read before reached is written, so true comes back exactly once for each
		// reset of the flags.
		boolean check = value == HomeScreen.dailyTargetOne && !isAchievementWelcomeClaimed()
				&& !isAchievementWelcomeReached();
		if (check) {
			saveAchievementWelcomeReached(true);
		}
		return check;
	}

	public static int getAchievementWelcome() {
		return prefs.getInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_1, 0);
	}

	public static void saveAchievementWelcomeReached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_12, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementWelcomeReached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_12, false);
	}

	/**
	 * The same pattern as checkAchievementWelcome, against HomeScreen.dailyTargetThree, with
	 * progress in ACHIEVEMENT_GROUP_KEY_2 and the reached flag in ACHIEVEMENT_KEY_13.
	 */
	public static boolean checkAchievementThreeInARow(final int value) {
		if (value <= HomeScreen.dailyTargetThree) {
			prefsEditor.putInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_2, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.dailyTargetThree && !isAchievementThreeInARowClaimed()
				&& !isAchievementThreeInARowReached();
		if (check) {
			saveAchievementThreeInARowReached(true);
		}
		return check;
	}

	public static void saveAchievementThreeInARowReached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_13, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementThreeInARowReached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_13, false);
	}

	public static int getAchievementThreeInARow() {
		return prefs.getInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_2, 0);
	}

	/**
	 * The same pattern against HomeScreen.dailyTargetFive, with progress in
	 * ACHIEVEMENT_GROUP_KEY_3 and reached in ACHIEVEMENT_KEY_14.
	 */
	public static boolean checkAchievementFiveInARow(final int value) {
		if (value <= HomeScreen.dailyTargetFive) {
			prefsEditor.putInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_3, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.dailyTargetFive && !isAchievementFiveInARowClaimed()
				&& !isAchievementFiveInARowReached();
		if (check) {
			saveAchievementFiveInARowReached(true);
		}
		return check;
	}

	public static void saveAchievementFiveInARowReached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_14, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementFiveInARowReached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_14, false);
	}

	public static int getAchievementFiveInARow() {
		return prefs.getInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_3, 0);
	}

	/**
	 * The same pattern against HomeScreen.dailyTargetTen, with progress in ACHIEVEMENT_GROUP_KEY_4
	 * and reached in ACHIEVEMENT_KEY_15.
	 */
	public static boolean checkAchievementTenInARow(final int value) {
		if (value <= HomeScreen.dailyTargetTen) {
			prefsEditor.putInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_4, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.dailyTargetTen && !isAchievementTenInARowClaimed()
				&& !isAchievementTenInARowReached();
		if (check) {
			saveAchievementTenInARowReached(true);
		}
		return check;
	}

	public static void saveAchievementTenInARowReached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_15, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementTenInARowReached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_15, false);
	}

	public static int getAchievementTenInARow() {
		return prefs.getInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_4, 0);
	}

	/**
	 * The same pattern against HomeScreen.partnershipWinsGoal, with progress in
	 * GIN_RUMMY_WINS_KEY, which getAchievementPartnershipWins reads, and reached in
	 * ACHIEVEMENT_KEY_16.
	 */
	public static boolean checkAchievementPartnershipWins(final int value) {
		if (value <= HomeScreen.partnershipWinsGoal) {
			prefsEditor.putInt(PreferenceKeys.GIN_RUMMY_WINS_KEY, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.partnershipWinsGoal && !isAchievementPartnershipWinsClaimed()
				&& !isAchievementPartnershipWinsReached();
		if (check) {
			saveAchievementPartnershipWinsReached(true);
		}
		return check;
	}

	public static void saveAchievementPartnershipWinsReached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_16, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementPartnershipWinsReached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_16, false);
	}

	public static int getAchievementPartnershipWins() {
		return prefs.getInt(PreferenceKeys.GIN_RUMMY_WINS_KEY, 0);
	}

	/**
	 * The same pattern against HomeScreen.soloWinsGoal, with progress in STRAIGHT_GIN_WINS_KEY and
	 * reached in ACHIEVEMENT_KEY_17.
	 */
	public static boolean checkAchievementSoloWins(final int value) {
		if (value <= HomeScreen.soloWinsGoal) {
			prefsEditor.putInt(PreferenceKeys.STRAIGHT_GIN_WINS_KEY, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.soloWinsGoal && !isAchievementSoloWinsClaimed()
				&& !isAchievementSoloWinsReached();
		if (check) {
			saveAchievementSoloWinsReached(true);
		}
		return check;
	}

	public static void saveAchievementSoloWinsReached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_17, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementSoloWinsReached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_17, false);
	}

	public static int getAchievementSoloWins() {
		return prefs.getInt(PreferenceKeys.STRAIGHT_GIN_WINS_KEY, 0);
	}


	/**
	 * The same pattern against HomeScreen.baseCoinsOne, with progress in OKLAHOMA_GIN_WINS_KEY.
	 * ACHIEVEMENT_COUNT_KEY_7 plays the claimed role and ACHIEVEMENT_KEY_18 the reached role.
	 */
	public static boolean checkOklahomaGinWinsKey(final int value) {
		if (value <= HomeScreen.baseCoinsOne) {
			prefsEditor.putInt(PreferenceKeys.OKLAHOMA_GIN_WINS_KEY, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.baseCoinsOne && !isAchievementCountKey7()
				&& !isAchievementKey18();
		if (check) {
			saveAchievementKey18(true);
		}
		return check;
	}

	/**
	 * Unlike the counters above, the level checks store progress only when value equals the goal,
	 * so getAchievementLevel7 reads either 0 or dailyTargetSeven. With a goal of 7: a value of 6
	 * stores nothing and returns false; 7 stores 7 and returns true the first time; 8 stores
	 * nothing.
	 */
	public static boolean checkAchievementLevel7(final int value) {
		if (value == HomeScreen.dailyTargetSeven) {
			prefsEditor.putInt(PreferenceKeys.LEVEL_KEY_7, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.dailyTargetSeven && !isAchievementLevel7Claimed()
				&& !isAchievementLevel7Reached();
		if (check) {
			saveAchievementLevel7Reached(true);
		}
		return check;
	}

	/**
	 * The same equality-only pattern as checkAchievementLevel7, against
	 * HomeScreen.dailyTargetFifteen.
	 */
	public static boolean checkAchievementLevel15(final int value) {
		if (value == HomeScreen.dailyTargetFifteen) {
			prefsEditor.putInt(PreferenceKeys.LEVEL_KEY_15, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.dailyTargetFifteen && !isAchievementLevel15Claimed()
				&& !isAchievementLevel15Reached();
		if (check) {
			saveAchievementLevel15Reached(true);
		}
		return check;
	}

	/**
	 * The same equality-only pattern, against HomeScreen.dailyTargetTwentyFive.
	 */
	public static boolean checkAchievementLevel25(final int value) {
		if (value == HomeScreen.dailyTargetTwentyFive) {
			prefsEditor.putInt(PreferenceKeys.LEVEL_KEY_25, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.dailyTargetTwentyFive && !isAchievementLevel25Claimed()
				&& !isAchievementLevel25Reached();
		if (check) {
			saveAchievementLevel25Reached(true);
		}
		return check;
	}

	/**
	 * The same equality-only pattern, against HomeScreen.dailyTargetFifty.
	 */
	public static boolean checkAchievementLevel50(final int value) {
		if (value == HomeScreen.dailyTargetFifty) {
			prefsEditor.putInt(PreferenceKeys.LEVEL_KEY_50, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.dailyTargetFifty && !isAchievementLevel50Claimed()
				&& !isAchievementLevel50Reached();
		if (check) {
			saveAchievementLevel50Reached(true);
		}
		return check;
	}

	public static void saveAchievementKey18(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_18, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementKey18() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_18, false);
	}

	public static void saveAchievementLevel7Reached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_LEVEL_KEY_7, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementLevel7Reached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_LEVEL_KEY_7, false);
	}

	public static void saveAchievementLevel15Reached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_LEVEL_KEY_15, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementLevel15Reached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_LEVEL_KEY_15, false);
	}

	public static void saveAchievementLevel25Reached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_LEVEL_KEY_25, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementLevel25Reached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_LEVEL_KEY_25, false);
	}

	public static void saveAchievementLevel50Reached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_LEVEL_KEY_50, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementLevel50Reached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_LEVEL_KEY_50, false);
	}

	public static void saveTrump(final String value) {
		prefsEditor.putString("trump", value);
		prefsEditor.commit();
	}

	public static String getTrump() {
		return prefs.getString("trump", "n");
	}

	public static void saveRightTown(final String value) {
		prefsEditor.putString("righttown", value);
		prefsEditor.commit();
	}

	public static String getRightTown() {
		return prefs.getString("righttown", "");
	}

	public static void saveLeftTown(final String value) {
		prefsEditor.putString("lefttown", value);
		prefsEditor.commit();
	}

	public static String getTopTown() {
		return prefs.getString("topttown", "");
	}

	public static void saveTopTown(final String value) {
		prefsEditor.putString("topttown", value);
		prefsEditor.commit();
	}

	public static String getBottomTown() {
		return prefs.getString("bottomtown", "");
	}

	public static void saveBottomTown(final String value) {
		prefsEditor.putString("bottomtown", value);
		prefsEditor.commit();
	}

	public static String getTown() {
		return prefs.getString("Town", "");
	}

	public static void saveTown(final String value) {
		prefsEditor.putString("Town", value);
		prefsEditor.commit();
	}

	public static String getLeftTown() {
		return prefs.getString("lefttown", "");
	}

	/**
	 * Team and solo bottom trumps are kept under separate keys, "Bottomtrump" and
	 * "Bottomtrumpsolo".
	 */
	public static void saveBottomTrump(final String value) {
		prefsEditor.putString("Bottomtrump", value);
		prefsEditor.commit();
	}

	public static String getBottomTrump() {
		return prefs.getString("Bottomtrump", "");
	}

	public static void saveBottomTrumpSolo(final String value) {
		prefsEditor.putString("Bottomtrumpsolo", value);
		prefsEditor.commit();
	}

	public static String getBottomTrumpSolo() {
		return prefs.getString("Bottomtrumpsolo", "");
	}

	public static void saveNoTrump(final String value) {
		prefsEditor.putString("Notrump", value);
		prefsEditor.commit();
	}

	public static void saveFinalTown(final String value) {
		prefsEditor.putString("FinalTown", value);
		prefsEditor.commit();
	}

	public static String getFinalTown() {
		return prefs.getString("FinalTown", "");
	}

	/**
	 * Each point setter writes its own PreferenceKeys entry, and no getter for these keys appears
	 * in this class.
	 */
	public static void savePointLroKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_LRO_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointRoKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_RO_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointToKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_TO_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointBoKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_BO_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointLKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_L_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointTKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_T_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointRKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_R_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointBKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_B_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointLDuetKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_L_DUET_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointTDuetKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_T_DUET_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointRDuetKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_R_DUET_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointBDuetKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_B_DUET_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointLroDuetKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_LRO_DUET_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointRoDuetKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_RO_DUET_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointToDuetKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_TO_DUET_KEY, value);
		prefsEditor.commit();
	}

	public static void savePointBoDuetKey(final int value) {
		prefsEditor.putInt(PreferenceKeys.POINT_BO_DUET_KEY, value);
		prefsEditor.commit();
	}

	/**
	 * Writes the "Rule" key that getRule reads, whose default is "Fixed Sequence".
	 */
	public static void saveSequenceMode(final String value) {
		prefsEditor.putString("Rule", value);
		prefsEditor.commit();
	}

	public static String getRule() {
		return prefs.getString("Rule", "Fixed Sequence");
	}

	public static void saveRules(final String value) {
		prefsEditor.putString("Rules", value);
		prefsEditor.commit();
	}

	public static String getRules() {
		return prefs.getString("Rules", "");
	}

	public static void saveIds(final String value) {
		prefsEditor.putString("IDs", value);
		prefsEditor.commit();
	}

	public static String getIds() {
		return prefs.getString("IDs", "");
	}

	public static String getNoTrump() {
		return prefs.getString("Notrump", "");
	}

	public static int getOklahomaGinWinsKey() {
		return prefs.getInt(PreferenceKeys.OKLAHOMA_GIN_WINS_KEY, 0);
	}

	public static int getAchievementLevel7() {
		return prefs.getInt(PreferenceKeys.LEVEL_KEY_7, 0);
	}

	public static int getAchievementLevel15() {
		return prefs.getInt(PreferenceKeys.LEVEL_KEY_15, 0);
	}

	public static int getAchievementLevel25() {
		return prefs.getInt(PreferenceKeys.LEVEL_KEY_25, 0);
	}

	public static int getAchievementLevel50() {
		return prefs.getInt(PreferenceKeys.LEVEL_KEY_50, 0);
	}

	/**
	 * The same pattern as checkAchievementWelcome against HomeScreen.videosWatchedGoal. Progress
	 * is kept under HOLLYWOOD_GIN_WINS_KEY and reached under ACHIEVEMENT_KEY_19.
	 */
	public static boolean checkAchievementVideosWatched(final int value) {
		if (value <= HomeScreen.videosWatchedGoal) {
			prefsEditor.putInt(PreferenceKeys.HOLLYWOOD_GIN_WINS_KEY, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.videosWatchedGoal && !isAchievementVideosWatchedClaimed()
				&& !isAchievementVideosWatchedReached();
		if (check) {
			saveAchievementVideosWatchedReached(true);
		}
		return check;
	}

	public static void saveAchievementVideosWatchedReached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_19, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementVideosWatchedReached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_19, false);
	}

	public static int getAchievementVideosWatched() {
		return prefs.getInt(PreferenceKeys.HOLLYWOOD_GIN_WINS_KEY, 0);
	}

	/**
	 * The same pattern against HomeScreen.gamesPlayedGoal. Progress is kept under GIN_WINS_KEY and
	 * reached under ACHIEVEMENT_KEY_10.
	 */
	public static boolean checkAchievementGamesPlayed(final int value) {
		if (value <= HomeScreen.gamesPlayedGoal) {
			prefsEditor.putInt(PreferenceKeys.GIN_WINS_KEY, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.gamesPlayedGoal && !isAchievementGamesPlayedClaimed()
				&& !isAchievementGamesPlayedReached();
		if (check) {
			saveAchievementGamesPlayedReached(true);
		}
		return check;
	}

	public static void saveAchievementGamesPlayedReached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_10, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementGamesPlayedReached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_10, false);
	}

	public static int getAchievementGamesPlayed() {
		return prefs.getInt(PreferenceKeys.GIN_WINS_KEY, 0);
	}

	/**
	 * The same pattern against HomeScreen.baseCoinsTwo. ACHIEVEMENT_COUNT_KEY_10 is the claimed
	 * flag and ACHIEVEMENT_KEY_ALT_8 the reached flag.
	 */
	public static boolean checkAchievementGroupKey10(final int value) {
		if (value <= HomeScreen.baseCoinsTwo) {
			prefsEditor.putInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_10, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.baseCoinsTwo && !isAchievementCountKey10()
				&& !isAchievementKeyAlt8();
		if (check) {
			saveAchievementKeyAlt8(true);
		}
		return check;
	}

	public static boolean isAchievementKeyAlt8() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_ALT_8, false);
	}

	public static void saveAchievementKeyAlt8(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_ALT_8, value);
		prefsEditor.commit();
	}

	public static int getAchievementGroupKey10() {
		return prefs.getInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_10, 0);
	}

	/**
	 * The same pattern against HomeScreen.baseCoinsThree. Progress is kept under
	 * ACHIEVEMENT_KEY_11, with ACHIEVEMENT_COUNT_KEY_11 as claimed and ACHIEVEMENT_KEY_9 as
	 * reached.
	 */
	public static boolean checkAchievementKey11(final int value) {
		if (value <= HomeScreen.baseCoinsThree) {
			prefsEditor.putInt(PreferenceKeys.ACHIEVEMENT_KEY_11, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.baseCoinsThree && !isAchievementCountKey11()
				&& !isAchievementKey9();
		if (check) {
			saveAchievementKey9(true);
		}
		return check;
	}

	public static void saveAchievementKey9(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_9, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementKey9() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_9, false);
	}

	public static int getAchievementKey11() {
		return prefs.getInt(PreferenceKeys.ACHIEVEMENT_KEY_11, 0);
	}

	/**
	 * The same pattern against HomeScreen.removeAdsGoal. Claimed is ACHIEVEMENT_COUNT_KEY_9 and
	 * reached is ACHIEVEMENT_KEY_TWELVE.
	 */
	public static boolean checkAchievementRemoveAds(final int value) {
		if (value <= HomeScreen.removeAdsGoal) {
			prefsEditor.putInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_9, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.removeAdsGoal && !isAchievementRemoveAdsClaimed()
				&& !isAchievementRemoveAdsReached();
		if (check) {
			saveAchievementRemoveAdsReached(true);
		}
		return check;
	}

	public static void saveAchievementRemoveAdsReached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_KEY_TWELVE, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementRemoveAdsReached() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_KEY_TWELVE, false);
	}

	public static int getAchievementRemoveAds() {
		return prefs.getInt(PreferenceKeys.ACHIEVEMENT_GROUP_KEY_9, 0);
	}

	/**
	 * Claimed flags are read by the check methods. Once a claimed flag is true, its check never
	 * returns true again, even if the reached flag is cleared.
	 */
	public static void saveAchievementWelcomeClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_1, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementWelcomeClaimed() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_1, false);
	}

	public static void saveAchievementThreeInARowClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_2, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementThreeInARowClaimed() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_2, false);
	}

	public static void saveAchievementFiveInARowClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_3, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementFiveInARowClaimed() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_3, false);
	}

	public static void saveAchievementTenInARowClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_4, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementTenInARowClaimed() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_4, false);
	}

	public static void saveAchievementPartnershipWinsClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_5, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementPartnershipWinsClaimed() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_5, false);
	}

	public static void saveAchievementSoloWinsClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_6, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementSoloWinsClaimed() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_6, false);
	}

	public static void saveAchievementCountKey7(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_7, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementCountKey7() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_7, false);
	}

	public static void saveAchievementLevel7Claimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.LEVEL_COUNT_KEY_7, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementLevel7Claimed() {
		return prefs.getBoolean(PreferenceKeys.LEVEL_COUNT_KEY_7, false);
	}

	public static void saveAchievementLevel15Claimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.LEVEL_COUNT_KEY_15, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementLevel15Claimed() {
		return prefs.getBoolean(PreferenceKeys.LEVEL_COUNT_KEY_15, false);
	}

	public static void saveAchievementLevel25Claimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.LEVEL_COUNT_KEY_25, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementLevel25Claimed() {
		return prefs.getBoolean(PreferenceKeys.LEVEL_COUNT_KEY_25, false);
	}

	public static void saveAchievementLevel50Claimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.LEVEL_COUNT_KEY_50, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementLevel50Claimed() {
		return prefs.getBoolean(PreferenceKeys.LEVEL_COUNT_KEY_50, false);
	}

	public static void saveAchievementVideosWatchedClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_8, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementVideosWatchedClaimed() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_8, false);
	}

	public static void saveAchievementGamesPlayedClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_13, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementGamesPlayedClaimed() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_13, false);
	}

	public static void saveAchievementCountKey10(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_10, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementCountKey10() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_10, false);
	}

	public static void saveAchievementCountKey11(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_11, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementCountKey11() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_11, false);
	}

	public static void saveAchievementRemoveAdsClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_9, value);
		prefsEditor.commit();
	}

	public static boolean isAchievementRemoveAdsClaimed() {
		return prefs.getBoolean(PreferenceKeys.ACHIEVEMENT_COUNT_KEY_9, false);
	}

	/**
	 * A long that defaults to 0.
	 */
	public static void saveQuestionCoinDoyKey(final long value) {
		prefsEditor.putLong(PreferenceKeys.QUESTION_COIN_DOY_KEY, value);
		prefsEditor.commit();
	}

	public static long getQuestionCoinDoyKey() {
		return prefs.getLong(PreferenceKeys.QUESTION_COIN_DOY_KEY, 0);
	}

	/**
	 * Every quest check uses the same goal, HomeScreen.questsRequired, and otherwise follows the
	 * achievement pattern. Progress is kept under QUESTION_SET_KEY_1, claimed under
	 * QUESTION_SET_KEY_6 and reached under QUESTION_SCORE_ALT_KEY_1.
	 */
	public static boolean checkQuestPartnershipWins(final int value) {
		if (value <= HomeScreen.questsRequired) {
			prefsEditor.putInt(PreferenceKeys.QUESTION_SET_KEY_1, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.questsRequired && !isQuestPartnershipWinsClaimed()
				&& !isQuestPartnershipWinsReached();
		if (check) {
			saveQuestPartnershipWinsReached(true);
		}
		return check;
	}

	public static boolean isQuestPartnershipWinsReached() {
		return GamePreferences.prefs.getBoolean(PreferenceKeys.QUESTION_SCORE_ALT_KEY_1, false);
	}

	public static void saveQuestPartnershipWinsReached(final boolean value) {
		GamePreferences.prefsEditor.putBoolean(PreferenceKeys.QUESTION_SCORE_ALT_KEY_1, value);
		GamePreferences.prefsEditor.commit();
	}

	public static int getQuestPartnershipWins() {
		return prefs.getInt(PreferenceKeys.QUESTION_SET_KEY_1, 0);
	}

	/**
	 * The quest pattern, with progress in QUESTION_SET_KEY_2, claimed in QUESTION_SET_KEY_7 and
	 * reached in QUESTION_SCORE_ALT_KEY_3.
	 */
	public static boolean checkQuestSoloWins(final int value) {
		if (value <= HomeScreen.questsRequired) {
			prefsEditor.putInt(PreferenceKeys.QUESTION_SET_KEY_2, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.questsRequired && !isQuestSoloWinsClaimed()
				&& !isQuestSoloWinsReached();
		if (check) {
			saveQuestSoloWinsReached(true);
		}
		return check;
	}

	public static boolean isQuestSoloWinsReached() {
		return GamePreferences.prefs.getBoolean(PreferenceKeys.QUESTION_SCORE_ALT_KEY_3, false);
	}

	public static void saveQuestSoloWinsReached(final boolean value) {
		GamePreferences.prefsEditor.putBoolean(PreferenceKeys.QUESTION_SCORE_ALT_KEY_3, value);
		GamePreferences.prefsEditor.commit();
	}

	public static int getQuestSoloWins() {
		return prefs.getInt(PreferenceKeys.QUESTION_SET_KEY_2, 0);
	}

	/**
	 * The quest pattern, with progress in QUESTION_SET_KEY_3, claimed in QUESTION_SET_KEY_8 and
	 * reached in QUESTION_SCORE_ALT_KEY_4.
	 */
	public static boolean checkQuestGamesPlayed(final int value) {
		if (value <= HomeScreen.questsRequired) {
			prefsEditor.putInt(PreferenceKeys.QUESTION_SET_KEY_3, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.questsRequired && !isQuestGamesPlayedClaimed()
				&& !isQuestGamesPlayedReached();
		if (check) {
			saveQuestGamesPlayedReached(true);
		}
		return check;
	}

	public static void saveQuestGamesPlayedReached(final boolean value) {
		GamePreferences.prefsEditor.putBoolean(PreferenceKeys.QUESTION_SCORE_ALT_KEY_4, value);
		GamePreferences.prefsEditor.commit();
	}

	public static boolean isQuestGamesPlayedReached() {
		return GamePreferences.prefs.getBoolean(PreferenceKeys.QUESTION_SCORE_ALT_KEY_4, false);
	}

	public static int getQuestGamesPlayed() {
		return prefs.getInt(PreferenceKeys.QUESTION_SET_KEY_3, 0);
	}

	/**
	 * The quest pattern, with progress in QUESTION_SET_KEY_4. QUESTION_SET_KEY_9 acts as claimed
	 * and QUESTION_SCORE_ALT_KEY_5 as reached.
	 */
	public static boolean checkQuestionSetKey4(final int value) {
		if (value <= HomeScreen.questsRequired) {
			prefsEditor.putInt(PreferenceKeys.QUESTION_SET_KEY_4, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.questsRequired && !isQuestionSetKey9()
				&& !isQuestionScoreAltKey5();
		if (check) {
			saveQuestionScoreAltKey5(true);
		}
		return check;
	}

	public static void saveQuestionScoreAltKey5(final boolean value) {
		GamePreferences.prefsEditor.putBoolean(PreferenceKeys.QUESTION_SCORE_ALT_KEY_5, value);
		GamePreferences.prefsEditor.commit();
	}

	public static boolean isQuestionScoreAltKey5() {
		return GamePreferences.prefs.getBoolean(PreferenceKeys.QUESTION_SCORE_ALT_KEY_5, false);
	}

	public static int getQuestionSetKey4() {
		return prefs.getInt(PreferenceKeys.QUESTION_SET_KEY_4, 0);
	}

	/**
	 * The quest pattern, with progress in QUESTION_SET_KEY_15. QUESTION_SET_KEY_16 acts as claimed
	 * and QUESTION_SCORE_ALT_KEY_2 as reached.
	 */
	public static boolean checkQuestionSetKey15(final int value) {
		if (value <= HomeScreen.questsRequired) {
			prefsEditor.putInt(PreferenceKeys.QUESTION_SET_KEY_15, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.questsRequired && !isQuestionSetKey16()
				&& !isQuestionScoreAltKey2();
		if (check) {
			saveQuestionScoreAltKey2(true);
		}
		return check;
	}

	public static void saveQuestionScoreAltKey2(final boolean value) {
		GamePreferences.prefsEditor.putBoolean(PreferenceKeys.QUESTION_SCORE_ALT_KEY_2, value);
		GamePreferences.prefsEditor.commit();
	}

	public static boolean isQuestionScoreAltKey2() {
		return GamePreferences.prefs.getBoolean(PreferenceKeys.QUESTION_SCORE_ALT_KEY_2, false);
	}

	public static int getQuestionSetKey15() {
		return prefs.getInt(PreferenceKeys.QUESTION_SET_KEY_15, 0);
	}

	/**
	 * The quest pattern, with progress in QUESTION_SET_KEY_11. QUESTION_SET_KEY_12 acts as claimed
	 * and QUESTION_SET_KEY_13 as reached.
	 */
	public static boolean checkQuestionSetKey11(final int value) {
		if (value <= HomeScreen.questsRequired) {
			prefsEditor.putInt(PreferenceKeys.QUESTION_SET_KEY_11, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.questsRequired && !isQuestionSetKey12()
				&& !isQuestionSetKey13();
		if (check) {
			saveQuestionSetKey13(true);
		}
		return check;
	}

	public static void saveQuestionSetKey13(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.QUESTION_SET_KEY_13, value);
		prefsEditor.commit();
	}

	public static boolean isQuestionSetKey13() {
		return prefs.getBoolean(PreferenceKeys.QUESTION_SET_KEY_13, false);
	}

	public static int getQuestionSetKey11() {
		return prefs.getInt(PreferenceKeys.QUESTION_SET_KEY_11, 0);
	}

	/**
	 * The quest pattern, with progress in QUESTION_SET_KEY_5, claimed in QUESTION_SET_KEY_10 and
	 * reached in QUESTION_SET_KEY_14.
	 */
	public static boolean checkQuestVideosWatched(final int value) {
		if (value <= HomeScreen.questsRequired) {
			prefsEditor.putInt(PreferenceKeys.QUESTION_SET_KEY_5, value);
			prefsEditor.commit();
		}
		boolean check = value == HomeScreen.questsRequired && !isQuestVideosWatchedClaimed()
				&& !isQuestVideosWatchedReached();
		if (check) {
			saveQuestVideosWatchedReached(true);
		}
		return check;
	}

	public static void saveQuestVideosWatchedReached(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.QUESTION_SET_KEY_14, value);
		prefsEditor.commit();
	}

	public static boolean isQuestVideosWatchedReached() {
		return prefs.getBoolean(PreferenceKeys.QUESTION_SET_KEY_14, false);
	}

	public static int getQuestVideosWatched() {
		return prefs.getInt(PreferenceKeys.QUESTION_SET_KEY_5, 0);
	}

	public static void saveQuestVideosWatchedClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.QUESTION_SET_KEY_10, value);
		prefsEditor.commit();
	}

	public static boolean isQuestVideosWatchedClaimed() {
		return prefs.getBoolean(PreferenceKeys.QUESTION_SET_KEY_10, false);
	}

	public static void saveQuestPartnershipWinsClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.QUESTION_SET_KEY_6, value);
		prefsEditor.commit();
	}

	public static boolean isQuestPartnershipWinsClaimed() {
		return prefs.getBoolean(PreferenceKeys.QUESTION_SET_KEY_6, false);
	}

	public static void saveQuestSoloWinsClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.QUESTION_SET_KEY_7, value);
		prefsEditor.commit();
	}

	public static boolean isQuestSoloWinsClaimed() {
		return prefs.getBoolean(PreferenceKeys.QUESTION_SET_KEY_7, false);
	}

	public static void saveQuestGamesPlayedClaimed(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.QUESTION_SET_KEY_8, value);
		prefsEditor.commit();
	}

	public static boolean isQuestGamesPlayedClaimed() {
		return prefs.getBoolean(PreferenceKeys.QUESTION_SET_KEY_8, false);
	}

	public static void saveQuestionSetKey9(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.QUESTION_SET_KEY_9, value);
		prefsEditor.commit();
	}

	public static boolean isQuestionSetKey9() {
		return prefs.getBoolean(PreferenceKeys.QUESTION_SET_KEY_9, false);
	}

	public static void saveQuestionSetKey16(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.QUESTION_SET_KEY_16, value);
		prefsEditor.commit();
	}

	public static boolean isQuestionSetKey16() {
		return prefs.getBoolean(PreferenceKeys.QUESTION_SET_KEY_16, false);
	}

	public static void saveQuestionSetKey12(final boolean value) {
		prefsEditor.putBoolean(PreferenceKeys.QUESTION_SET_KEY_12, value);
		prefsEditor.commit();
	}

	public static boolean isQuestionSetKey12() {
		return prefs.getBoolean(PreferenceKeys.QUESTION_SET_KEY_12, false);
	}

	/**
	 * Reads "Music", a key separate from the MUSIC_ENABLED value behind isMusicEnabled, and
	 * defaults to false.
	 */
	public static boolean isMusic() {
		return prefs.getBoolean("Music", false);
	}

	public static boolean isBlindBidAvailable() {
		return GamePreferences.prefs.getBoolean("setBlindBidAvailable", false);
	}

	public static void saveBlindBidAvailable(final boolean blindValue) {
		GamePreferences.prefsEditor.putBoolean("setBlindBidAvailable", blindValue);
		GamePreferences.prefsEditor.commit();

	}

	/**
	 * Defaults to index 0 until saveTopTrumpsIndex stores another one.
	 */
	public static int getTopTrumpsIndex() {
		return GamePreferences.prefs.getInt("setTopTrumpsIndex", 0);
	}

	public static void saveTopTrumpsIndex(final int topTrumpsIndex) {
		GamePreferences.prefsEditor.putInt("setTopTrumpsIndex", topTrumpsIndex);
		GamePreferences.prefsEditor.commit();

	}

	/**
	 * Reads the index half of the pair that setSequenceIndex writes.
	 */
	public static int getSequenceIndex() {
		return GamePreferences.prefs.getInt("setLeadingSpadesIndex", 0);
	}

	public static void setSequenceIndex(final int value) {
		GamePreferences.prefsEditor.putInt("setLeadingSpadesIndex", value);
		// The index and its label are committed together, so they cannot disagree. An index
		// outside sa_RuleSeq throws before the commit.
		GamePreferences.prefsEditor.putString("setLeadingSpades", HomeScreenSetting.sa_RuleSeq[value]);
		GamePreferences.prefsEditor.commit();
	}

	public static String getLeadingSpades() {
		// The default label is option 0, which matches getSequenceIndex's default of 0.
		return GamePreferences.prefs.getString("setLeadingSpades", HomeScreenSetting.sa_RuleSeq[0]);
	}

	public static int getMinEndPointIndex() {
		// The default index is the last option, matching getMinEndPoints, whose default is the last
		// Ia_MinEndPoints value. With four options, an unset store reads index 3 and the value
		// Ia_MinEndPoints[3], so the two agree.
		return GamePreferences.prefs.getInt("setMinPointsIndex", HomeScreenSetting.Ia_MinEndPoints.length - 1);
	}

	public static void setMinEndPointIndex(final int minPointIndex) {
		GamePreferences.prefsEditor.putInt("setMinPointsIndex", minPointIndex);
		// saveMinEndPoints commits the shared editor, so the index put on the line above is written
		// by that same commit and the final commit finds nothing new. An index outside
		// Ia_MinEndPoints throws here, after the index has been put but before any commit, so the
		// index stays pending until the next commit anywhere.
		saveMinEndPoints(HomeScreenSetting.Ia_MinEndPoints[minPointIndex]);
		GamePreferences.prefsEditor.commit();
	}

	public static int getMaxEndPointIndex() {
		// The same default pairing holds between this index and getMaxEndPoints over
		// Ia_MaxEndPoints.
		return GamePreferences.prefs.getInt("setMaxPointsIndex", HomeScreenSetting.Ia_MaxEndPoints.length - 1);
	}

	public static void setMaxEndPointIndex(final int maxPointIndex) {
		GamePreferences.prefsEditor.putInt("setMaxPointsIndex", maxPointIndex);
		// Same order as setMinEndPointIndex: the index and the value are written by the commit
		// inside saveMaxEndPoints, and an index outside Ia_MaxEndPoints throws with only the index
		// pending.
		saveMaxEndPoints(HomeScreenSetting.Ia_MaxEndPoints[maxPointIndex]);
		GamePreferences.prefsEditor.commit();
	}

	/**
	 * Both nil indexes default to 0. Their save methods also store the mapped option value under a
	 * separate "get...FromSettings" key.
	 */
	public static int getNilPointsIndex() {
		return GamePreferences.prefs.getInt("setNilPointsIndex", 0);
	}

	public static void saveNilPointsIndex(final int nilPointIndex) {
		GamePreferences.prefsEditor.putInt("setNilPointsIndex", nilPointIndex);
		// Stores both the chosen index and the option value it maps to in one commit; an index
		// outside Ia_Ratings throws before the commit.
		GamePreferences.prefsEditor.putInt("getNilPointsFromSettings",
				HomeScreenSetting.Ia_Ratings[nilPointIndex]);
		GamePreferences.prefsEditor.commit();
	}

	public static int getBlindNilPointsIndex() {
		return GamePreferences.prefs.getInt("setBlindNilPointsIndex", 0);
	}

	public static void saveBlindNilPointsIndex(final int blindPointIndex) {
		GamePreferences.prefsEditor.putInt("setBlindNilPointsIndex", blindPointIndex);
		// Same as saveNilPointsIndex, using Ia_CustomEndPoints.
		GamePreferences.prefsEditor.putInt("getBlindNilPointsFromSettings",
				HomeScreenSetting.Ia_CustomEndPoints[blindPointIndex]);
		GamePreferences.prefsEditor.commit();
	}

	public static long getUserKey14() {
		return prefs.getLong(PreferenceKeys.USER_KEY_14, 0);
	}

	public static void saveUserKey14(final long value) {
		prefsEditor.putLong(PreferenceKeys.USER_KEY_14, value);
		prefsEditor.commit();
	}

	/**
	 * Assigns the static state the rest of the class depends on. The editor is taken from prefs,
	 * so prefs must be set first.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();
		// The interstitial is created once here. loadInterstitialAd and showAdThenStart use it
		// later without a null check.
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getApplicationContext().getString(R.string.id_InterstitialAd));
		// instance is set before the helper is built, because the helper is given instance.
		instance = this;
		helper = new ApplicationHelper(instance);
		// The app runs in landscape: screenHeight is the long side and screenWidth the short one.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		NumberAbbreviator.screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
		NumberAbbreviator.screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);

	}

	/**
	 * The "setdimonds" key is read back by getDiamonds, which defaults to 10.
	 */
	public static void saveDiamonds(int value) {
		prefsEditor.putInt("setdimonds", value);
		prefsEditor.commit();
	}


	/**
	 * This "setIsscratched" flag is separate from the "save_Gamesavedscratch" flag used by
	 * saveScratched and loadScratched.
	 */
	public static boolean isScratched() {
		return prefs.getBoolean("setIsscratched", false);
	}

	public static void setScratched(boolean scratched) {
		prefsEditor.putBoolean("setIsscratched", scratched);
		prefsEditor.commit();
	}

	public static void saveScratched(boolean value) {
		prefsEditor.putBoolean("save_Gamesavedscratch", value);
		prefsEditor.commit();
	}

	public static boolean loadScratched() {
		return prefs.getBoolean("save_Gamesavedscratch", false);
	}


	public static int getDiamonds() {
		return prefs.getInt("setdimonds", 10);
	}

	/**
	 * Stores an int under any key the caller names. commit writes it synchronously.
	 */
	public static void setIntValue(final String key, final int value) {
		prefsEditor.putInt(key, value);
		prefsEditor.commit();
		prefsEditor.apply();
	}

	/**
	 * Any key that was never set reads as 0.
	 */
	public static int getIntValue(final String key) {
		return prefs.getInt(key, 0);
	}

	public static void saveMinigameSaved(boolean b) {
		prefsEditor.putBoolean("getISminigamesSaved", b);
		prefsEditor.commit();
	}

	public static boolean isMinigameSaved() {
		return prefs.getBoolean("getISminigamesSaved", false);
	}

	/**
	 * Uses the same size-plus-index layout as saveStringList, storing each card's getCardsParam
	 * string. A key saved here can therefore also be read as plain strings by getStringList.
	 */
	public static boolean saveCardList(ArrayList<cards.Card> stringList, String key) {
		prefsEditor.putInt(key + "_size", stringList.size());
		for (int i = 0; i < stringList.size(); i++) {
			prefsEditor.putString(key + "_" + i, stringList.get(i).getCardsParam());
		}
		return prefsEditor.commit();
	}

	/**
	 * Writes the "save_Gamesaved" flag that hasSavedGame reads.
	 */
	public static void setResumeAvailable(boolean value) {
		prefsEditor.putBoolean("save_Gamesaved", value);
		prefsEditor.commit();
	}


	/**
	 * Rebuilds the cards written by saveCardList. Each stored string goes into a new Card made
	 * with the given context. A missing index entry gives "" rather than null, and a key that was
	 * never saved gives an empty list.
	 */
	public static ArrayList<cards.Card> loadCardList(String key, Context context) {
		int size = prefs.getInt(key + "_size", 0);
		// A raw list holding the strings read so far; each entry is cast back to String when it is
		// passed to setCardsParam.
		ArrayList stringList = new ArrayList();
		ArrayList<cards.Card> cardList = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			stringList.add(prefs.getString(key + "_" + i, ""));
			cards.Card cardObj = new cards.Card(context);
			cardObj.setCardsParam((String) stringList.get(i));
			cardList.add(cardObj);
		}
		return cardList;
	}

	public static boolean hasSavedGame() {
		return prefs.getBoolean("save_Gamesaved", false);
	}

	/**
	 * Reads "savepos", written by saveLevelIndex, and defaults to 10.
	 */
	public static int getLevelIndex() {
		return prefs.getInt("savepos", 10);
	}

	public static void saveLevelIndex(int value) {
		prefsEditor.putInt("savepos", value);
		prefsEditor.commit();

	}

	/**
	 * Installs multidex support while the base context is attached, which is before onCreate and
	 * so before any code that needs the secondary dex files.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		android.support.multidex.MultiDex.install(this);
	}
}
