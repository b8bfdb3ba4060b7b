/*
 * Runs a higher-or-lower card game in which the player stakes a diamond per round and wins coins
 * for each correct guess. dealRound builds a shuffled deck of Card views and picks the shown card;
 * the high and low buttons compare the deck's top card with it, pay the prize for the current
 * level, animate the new card onto the shown pile and float the prize. deck, userCards, lastCards
 * and levelIndex are shared by the click handlers, the animation listeners and the save and
 * restore methods, which persist them through GamePreferences. A miss clears the saved flag,
 * resets the level and raises the start/over frame, where Start charges another diamond and deals
 * again.
 */
package com.dorlario.bidwhist;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cards.Card;
import handler.Scheduler;
import utility.DialogTitle;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

/**
 * Every click in the screen, including the no-diamond popup's own buttons, ends here or in
 * listeners built in this class; the back key is ignored, so leaving goes through Close, Over or
 * the market screens.
 */
public class PlayMinigames extends Activity implements OnClickListener {
	/**
	 * A private copy of the card name table, used by dealRound to build one Card per name in table
	 * order before shuffling.
	 */
	private ArrayList<String> cardNames = new ArrayList<String>(Arrays.asList(Card.CARD_NAMES));
	/**
	 * Remaining cards; index 0 is always the next card a guess is checked against, and it stays in
	 * the list until the slide animation of a won guess has ended.
	 */
	private ArrayList<Card> deck = new ArrayList<Card>();
	/**
	 * Holds at most one card, the shown card a guess is compared with; every path clears it before
	 * adding the next one.
	 */
	private ArrayList<Card> userCards = new ArrayList<Card>();
	/**
	 * Carries the top card of a finished deck into the next dealRound so it becomes that round's
	 * shown card; dealRound empties it again.
	 */
	private ArrayList<Card> lastCards = new ArrayList<Card>();
	/**
	 * Prize per correct guess, indexed by levelIndex; the 20 entries give valid indexes 0 through
	 * 19, and 19 is the cap where the level stops rising.
	 */
	public static int[] coinLevels = {100, 500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000, 5500,
			6000, 6500, 7000, 7500, 8000, 8500, 9000, 10000};
	/**
	 * Current level in coinLevels: 0 at the start of a round and after a miss, raised by one on
	 * each correct guess until it reaches 19.
	 */
	int levelIndex = 0;
	private int sdkVersion;
	public Scheduler gameHandler;
	/**
	 * Card view of the most recent missed guess; Start blanks its image when a new round begins.
	 */
	ImageView blindCard = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra style has to be applied to the theme before super.onCreate and setContentView
		// inflate the window, and it is applied only on that one platform level.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
			getTheme().applyStyle(R.style.Transparen11, true);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setupFullscreen();
		setContentView(R.layout.playing_minigames);
		// layoutViews reads views from the inflated layout, so it must run after setContentView.
		layoutViews();
		// Created before any click can arrive, because the won and missed guess listeners post
		// their delayed steps through it.
		gameHandler = new Scheduler(this, "GameHandler");
		findViewById(R.id.btn_high).setOnClickListener(this);
		findViewById(R.id.btn_low).setOnClickListener(this);
		findViewById(R.id.btn_start).setOnClickListener(this);
		findViewById(R.id.btn_over).setOnClickListener(this);
		flipAnimation = AnimationUtils.loadAnimation(this, R.anim.cardhalfflip);
		// Registering a listener makes the overlay clickable; onClick has no branch for it, so a
		// tap on it does nothing and does not reach the buttons beneath it.
		findViewById(R.id.frm_stover).setOnClickListener(this);
		// A saved session resumes at no cost. Otherwise, opening the screen takes one diamond and
		// deals a new round; without a diamond nothing is dealt and Start waits behind the popup.
		if (GamePreferences.isMinigameSaved()) {
			restoreState();
		} else if (GamePreferences.getDiamonds() >= 1) {
			// The diamond is taken and the saved flag is set before dealing, so the next open of
			// the screen restores this round instead of charging again.
			GamePreferences.saveDiamonds(GamePreferences.getDiamonds() - 1);
			GamePreferences.saveMinigameSaved(true);
			dealRound();
		} else {
			findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
			showNoDiamondsDialog();
		}
		((TextView) findViewById(R.id.txt_d)).setText("" + GamePreferences.getDiamonds());
	}

	/**
	 * Linear lookup of a card name in Card.CARD_NAMES; the result indexes Card.CARD_IMAGES and is
	 * -1 for a name that is not in the table.
	 */
	public int indexOfName(String desired) {
		List<String> list = Arrays.asList(Card.CARD_NAMES);
		return list.indexOf(desired);
	}

	/**
	 * Builds a Card view for the name and adds it to the root frame at 60 by 89 dp, hidden with
	 * GONE, so deck cards exist in the layout but are never drawn; the visible cards are separate
	 * ImageViews set from CARD_IMAGES.
	 */
	private Card createCard(String name) {
		Card card = new Card(this);
		card.setCardName(name);
		card.setVisibility(View.GONE);
		LayoutParams lp = new FrameLayout.LayoutParams(scaleDp(60), scaleDp(89));
		FrameLayout lay = (FrameLayout) findViewById(R.id.frmParentLayout);
		lay.addView(card, lp);
		return card;
	}

	Animation flipAnimation;

	/**
	 * Fills deck, which must be empty, with one card per name, shuffles it and chooses the shown
	 * card: the carried-over card in lastCards when there is one, otherwise the shuffled deck's
	 * first card, which is taken out of the deck.
	 */
	private void dealRound() {
		for (int i = 0; i < this.cardNames.size(); i++)
			deck.add(createCard(this.cardNames.get(i)));
		Collections.shuffle(deck);
		// Chosen first so the else branch below can read it; when a carried-over card exists this
		// pick is discarded by the clear that follows.
		userCards.add(deck.get(0));
		if (lastCards.size() > 0) {
			((ImageView) findViewById(R.id.ivBaseCardThrowhighlo))
					.setImageResource(Card.CARD_IMAGES[indexOfName(lastCards.get(0).getCardsParam())]);
			userCards.clear();
			userCards.add(lastCards.get(0));
			deck.remove(lastCards.get(0));
			lastCards.clear();
		} else {
			// Removing the new shown card from the deck here means deck.get(0) afterwards is the
			// first card a guess is compared with.
			deck.remove(deck.get(0));
			((ImageView) findViewById(R.id.ivBaseCardThrowhighlo))
					.setImageResource(Card.CARD_IMAGES[indexOfName(userCards.get(0).getCardsParam())]);
		}
		// Removes at most one deck card whose temp rank and suit both equal the shown card's, then
		// stops, so a same-valued card is not left in the deck to be revealed against itself.
		for (int i = 0; i < deck.size(); i++) {
			if ((userCards.get(0).getTempRank() == deck.get(i).getTempRank())
					&& (userCards.get(0).getSuit().equals(deck.get(i).getSuit()))) {
				deck.remove(deck.get(i));
				break;
			}
		}
	}

	/**
	 * State is written on pause, stop and destroy, so a round survives the app going to the
	 * background or being closed.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		saveState();
	}

	/**
	 * On API 19 and later the window hides both system bars in sticky immersive mode.
	 */
	private void setupFullscreen() {
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(
					new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							// The flags are set again whenever the fullscreen bit is seen cleared,
							// which returns the screen to immersive mode after the system shows
							// the bars.
							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
								decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
										| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
										| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
										| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
						}
					});

		}
	}

	/**
	 * Sizes the header, buttons and card slots in pixels from dp widths, deriving each height from
	 * a fixed width-to-height ratio so shapes keep their proportions on any density.
	 */
	@SuppressLint("WrongViewCast")
	private void layoutViews() {
		findViewById(R.id.btnClose).setOnClickListener(this);
		findViewById(R.id.frm_d).setOnClickListener(this);
		findViewById(R.id.frmChipsStore).setOnClickListener(this);
		int w = scaleDp(115);
		LayoutParams lp = (LayoutParams) findViewById(R.id.frm_d).getLayoutParams();
		lp.width = w;
		// Integer maths truncates; for example at density 2.0, w is 230 px, so height is
		// 230*43/115 = 86, top margin 20 and right margin 110.
		lp.height = (w * 43) / 115;
		lp.topMargin = (w * 10) / 115;
		lp.rightMargin = (w * 55) / 115;
		LayoutParams lp1 = (LayoutParams) findViewById(R.id.txt_d).getLayoutParams();
		lp1.width = scaleDp(90);
		lp1.leftMargin = scaleDp(9);
		((TextView) findViewById(R.id.txt_d)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(19));
		((TextView) findViewById(R.id.txt_d)).setTypeface(GamePreferences.boldTypeface);
		LayoutParams lp2 = (LayoutParams) findViewById(R.id.tvUserCoin).getLayoutParams();
		lp2.width = scaleDp(90);
		lp2.leftMargin = scaleDp(9);
		((TextView) findViewById(R.id.tvUserCoin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(19));
		((TextView) findViewById(R.id.tvUserCoin)).setTypeface(GamePreferences.boldTypeface);
		((TextView) findViewById(R.id.tvUserCoin)).setText(NumberAbbreviator.formatCompact(GamePreferences.getCoins()));
		w = scaleDp(149);
		LayoutParams lp4 = (LayoutParams) findViewById(R.id.frmChipsStore).getLayoutParams();
		lp4.width = w;
		lp4.height = (w * 43) / 149;
		lp4.topMargin = lp4.leftMargin = (w * 3) / 149;
		((Button) findViewById(R.id.btn_start)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(23));
		((Button) findViewById(R.id.btn_start)).setTypeface(GamePreferences.boldTypeface);
		((Button) findViewById(R.id.btn_over)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(23));
		((Button) findViewById(R.id.btn_over)).setTypeface(GamePreferences.boldTypeface);
		((TextView) findViewById(R.id.tvhighlocoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(20));
		((TextView) findViewById(R.id.tvhighlocoins)).setTypeface(GamePreferences.boldTypeface);

		w = scaleDp(150);
		LayoutParams lp5 = (LayoutParams) findViewById(R.id.title_hilo).getLayoutParams();
		lp5.width = w;
		lp5.height = (w * 46) / 150;
		lp5.topMargin = (w * 15) / 150;

		w = scaleDp(70);
		LayoutParams lp7 = (LayoutParams) findViewById(R.id.ivBaseCardStackhighlo).getLayoutParams();
		lp7.width = w;
		// The shown-card and stack slots share a 70 by 95 dp card shape, and the same 95-based
		// value is used as the horizontal margin that moves each slot off centre.
		lp7.leftMargin = lp7.height = (w * 95) / 70;
		w = scaleDp(112);
		LayoutParams lp8 = (LayoutParams) findViewById(R.id.btn_start).getLayoutParams();
		lp8.width = w;
		lp8.height = (w * 46) / 112;
		lp8.bottomMargin = (w * 30) / 112;
		w = scaleDp(112);
		LayoutParams lp9 = (LayoutParams) findViewById(R.id.btn_over).getLayoutParams();
		lp9.width = w;
		lp9.height = (w * 46) / 112;
		lp9.topMargin = (w * 30) / 112;
		w = scaleDp(70);
		LayoutParams lp10 = (LayoutParams) findViewById(R.id.ivBaseCardThrowhighlo).getLayoutParams();
		lp10.width = w;
		lp10.rightMargin = lp10.height = (w * 95) / 70;
		w = scaleDp(110);
		LayoutParams lp11 = (LayoutParams) findViewById(R.id.frmcoin_highlo).getLayoutParams();
		lp11.width = w;
		lp11.height = (w * 34) / 110;

		w = scaleDp(25);
		LayoutParams lp20 = (LayoutParams) findViewById(R.id.highlocoins).getLayoutParams();
		lp20.height = w;
		lp20.width = w;

		w = scaleDp(50);
		LayoutParams lp22 = (LayoutParams) findViewById(R.id.btn_high).getLayoutParams();
		lp22.height = w;
		lp22.width = w;
		lp22.bottomMargin = (w * 50) / 50;
		w = scaleDp(50);
		LayoutParams lp23 = (LayoutParams) findViewById(R.id.btn_low).getLayoutParams();
		lp23.height = w;
		lp23.width = w;
		lp23.topMargin = (w * 50) / 50;
		LayoutParams lp25 = (LayoutParams) findViewById(R.id.tvhighlocoins).getLayoutParams();
		w = scaleDp(90);
		lp25.width = w;
		((TextView) findViewById(R.id.tvhighlocoins)).setText(
				"" + NumberAbbreviator.formatCompact(coinLevels[0]));
		w = scaleDp(45);
		LayoutParams lp26 = (LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
		lp26.height = w;
		lp26.width = w;
		w = scaleDp(5);
		lp26.setMargins(w, w, w, w);
	}

	/**
	 * Converts dp to pixels by the display density, truncating toward zero; at density 2.0, 60 dp
	 * gives 120 px, and at 1.5, 25 dp gives 37 px.
	 */
	private int scaleDp(int size) {
		return (int) (size * getApplicationContext().getResources().getDisplayMetrics().density);
	}

	/**
	 * Same conversion as scaleDp, density times value truncated to int, so either can be used for
	 * a size.
	 */
	private int scaleDpValue(final int dpValue) {
		final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale);
	}

	@Override
	protected void onStop() {
		super.onStop();
		saveState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		saveState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.tvUserCoin)).setText(
				NumberAbbreviator.formatCompact(GamePreferences.getCoins()));
	}

	/**
	 * Fits the bitmap inside newWidth by newHeight while keeping its aspect ratio: the longer side
	 * takes its target and the other side is divided by the same ratio. For a 90 by 40 image into
	 * 45 by 20, the ratio is 90/45 = 2, so the result is 45 by 20; a square image gets both target
	 * sizes unchanged.
	 */
	public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {

		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		Log.v("Pictures", "Width and height are " + width + "--" + height);

		// keep the aspect ratio, fitting the longer side
		if (width > height) {
			float ratio = (float) width / newWidth;
			newHeight = (int) (height / ratio);
		} else if (height > width) {
			float ratio = (float) height / newHeight;
			newWidth = (int) (width / ratio);
		}

		Log.v("Pictures", "after scaling Width and height are " + newWidth + "--" + newHeight);

		// Bitmap.createScaledBitmap returns a new bitmap with filtering on; the input reference is
		// replaced by it and returned.
		bitmapToScale = Bitmap.createScaledBitmap(bitmapToScale, newWidth, newHeight, true);

		return bitmapToScale;
	}

	/**
	 * Characters that can be drawn as images; a character's position here selects its drawable in
	 * greenDigitIds or redDigitIds.
	 */
	public static char glyphChars[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'M', 'B', 'T', '.', '-', '+', ':'};

	/**
	 * Green glyphs in the same order as glyphChars, with 17 entries that stop before the colon.
	 */
	public static int greenDigitIds[] = {R.drawable.tx_0_g, R.drawable.tx_1_g, R.drawable.tx_2_g,
			R.drawable.tx_3_g, R.drawable.tx_4_g, R.drawable.tx_5_g, R.drawable.tx_6_g,
			R.drawable.tx_7_g, R.drawable.tx_8_g, R.drawable.tx_9_g, R.drawable.tx_k_g,
			R.drawable.tx_m_g, R.drawable.tx_b_g, R.drawable.tx_t_g, R.drawable.tx_dot_g,
			R.drawable.tx_mns_g, R.drawable.tx_pls_g};
	/**
	 * Red glyphs in the same order as glyphChars, including the colon as entry 17.
	 */
	public static int redDigitIds[] = {R.drawable.tx_0_r, R.drawable.tx_1_r, R.drawable.tx_2_r,
			R.drawable.tx_3_r, R.drawable.tx_4_r, R.drawable.tx_5_r, R.drawable.tx_6_r,
			R.drawable.tx_7_r, R.drawable.tx_8_r, R.drawable.tx_9_r, R.drawable.tx_k_r,
			R.drawable.tx_m_r, R.drawable.tx_b_r, R.drawable.tx_t_r, R.drawable.tx_dot_r,
			R.drawable.tx_mns_r, R.drawable.tx_pls_r, R.drawable.tx_colon_r};

	/**
	 * Builds one bitmap from the digit glyph images of the given text, red for a leading '-', green otherwise.
	 */
	public Bitmap buildNumberBitmap(String text) {

		final ArrayList<Bitmap> lstDigitBmp = new ArrayList<Bitmap>();
		int imageId[] = greenDigitIds;

		// An empty string returns null before any glyph is looked up; any other text must consist
		// only of characters listed in glyphChars.
		if (!text.equals("")) {
			char[] chars = text.toCharArray();
			// Only the first character picks the colour, so "-500" is drawn entirely in red and
			// "+500" or "500" in green.
			if (chars[0] == '-')
				imageId = redDigitIds;
			else if (chars[0] == '+')
				imageId = greenDigitIds;

			for (char val : chars) {
				int imageIndex = -1;
				for (int i = 0; i < glyphChars.length; i++)
					if (val == glyphChars[i])
						imageIndex = i;
				// Each glyph is decoded and fitted into a 45 by 20 dp box by scaleBitmap, so
				// glyphs of different shapes keep their proportions.
				Bitmap extraBitmap = scaleBitmap(
						BitmapFactory.decodeResource(getResources(), imageId[imageIndex]),
						(int) UserProfile.dpToPx(PlayMinigames.this, 45.0F), (int) UserProfile.dpToPx(PlayMinigames.this, 20.0F));
				lstDigitBmp.add(extraBitmap);
			}

			int totalWidth = 0;
			int maxHeight = 0;
			for (int j = 0; j < lstDigitBmp.size(); j++) {
				// Every glyph adds its width plus a 3 px gap, including one after the last glyph;
				// four glyphs 20 px wide make "+100" 4 * (20 + 3) = 92 px wide.
				totalWidth = totalWidth + lstDigitBmp.get(j).getWidth() + 3;
				// The height is taken from the last glyph in the loop, so the strip is as tall as
				// the final character's scaled image.
				maxHeight = lstDigitBmp.get(j).getHeight();
			}
			Bitmap bottombitmap = null;
			try {
				bottombitmap = Bitmap.createBitmap(totalWidth, maxHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bottombitmap);
				int pos = 0;
				for (int k = 0; k < lstDigitBmp.size(); k++) {
					canvas.drawBitmap(lstDigitBmp.get(k), pos, 0, null);
					pos = pos + lstDigitBmp.get(k).getWidth() + 3;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Null is returned when createBitmap throws, since the error is only printed.
			return bottombitmap;

		} else {
			return null;
		}

	}

	/**
	 * Persists the three card lists under fixed keys and the level index; restoreState reads back
	 * the same keys. Errors are printed and do not stop the screen from pausing or closing.
	 */
	private void saveState() {
		try {
			GamePreferences.saveCardList(deck, "distributeCards");
			GamePreferences.saveCardList(userCards, "Usercards");
			GamePreferences.saveCardList(lastCards, "lastcard");
			GamePreferences.saveLevelIndex(levelIndex);
			// Writes the saved flag back with its own current value, so whatever the game logic
			// last set is kept.
			GamePreferences.saveMinigameSaved(GamePreferences.isMinigameSaved());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the saved lists to the current ones, so it relies on being called only from onCreate
	 * while they are still empty.
	 */
	private void restoreState() {
		deck.addAll(GamePreferences.loadCardList("distributeCards", this));
		userCards.addAll(GamePreferences.loadCardList("Usercards", this));
		lastCards.addAll(GamePreferences.loadCardList("lastcard", this));
		levelIndex = GamePreferences.getLevelIndex();
		GamePreferences.saveMinigameSaved(GamePreferences.isMinigameSaved());
		// With no shown card saved, the shown-card slot keeps its layout image and only the prize
		// label is refreshed.
		if (userCards.size() > 0) {
			for (int i = 0; i < deck.size(); i++) {
				if (Card.containsCard(deck, userCards.get(0)))
					deck.remove(deck.get(i));
			}
			((ImageView) findViewById(R.id.ivBaseCardThrowhighlo))
					.setImageResource(Card.CARD_IMAGES[indexOfName(userCards.get(0).getCardsParam())]);
		}
		((TextView) findViewById(R.id.tvhighlocoins)).setText(
				"" + NumberAbbreviator.formatCompact(coinLevels[levelIndex]));
	}

	/**
	 * Floats the won amount, drawn by buildNumberBitmap as a signed string such as "+500", upward
	 * from the prize label, then refreshes the coin total and re-enables the guess buttons. Called
	 * only after a win has already raised levelIndex.
	 */
	private void showCoinDelta(final long delta) {

		int[] location = new int[2];
		findViewById(R.id.tvhighlocoins)
				.getLocationInWindow(location);
		// Window coordinates of the label are used as the start x and y in the root frame, so the
		// float appears over the prize label.
		int x = location[0];
		int y = location[1];
		ImageView coinDeltaImv = new ImageView(PlayMinigames.this);
		coinDeltaImv.setImageBitmap(
				buildNumberBitmap((delta < 0 ? "-" : "+") + NumberAbbreviator.formatCompact(delta < 0 ? -delta : delta)));
		LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		FrameLayout lay = (FrameLayout) findViewById(R.id.frmParentLayout);
		lay.addView(coinDeltaImv, lp);
		coinDeltaImv.setX(x);
		coinDeltaImv.setY(y);
		coinDeltaImv.bringToFront();

		// Moves the float to y minus 50 dp in translation terms over the set's 500 ms.
		ObjectAnimator animmoverY = ObjectAnimator.ofFloat(
				coinDeltaImv, "translationY", y - scaleDp(50));

		// The alpha animation runs from 1 to 1, so the float stays fully opaque for the whole
		// move.
		ObjectAnimator animfade = ObjectAnimator.ofFloat(coinDeltaImv,
				View.ALPHA, 1f, 1f);

		AnimatorSet animset = new AnimatorSet();
		animset.playTogether(animmoverY, animfade);
		animset.setDuration(500);
		animset.addListener(new AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				((TextView) findViewById(R.id.tvUserCoin)).setText(
						NumberAbbreviator.formatCompact(GamePreferences.getCoins()));
				// The float is hidden at once, and the delayed task removes it from its parent and
				// re-enables both buttons, so a new guess can only be made about 500 ms after the
				// float ends.
				coinDeltaImv.setVisibility(View.GONE);
				if (gameHandler != null) {
					gameHandler.schedule(new Runnable() {
						@Override
						public void run() {
							try {
								coinDeltaImv.setVisibility(View.GONE);
								try {
									((ViewGroup) coinDeltaImv.getParent()).removeView(coinDeltaImv);
								} catch (Exception er) {
									er.printStackTrace();
								}
							} catch (Exception er) {
								er.printStackTrace();
							}
							findViewById(R.id.btn_high).setClickable(true);
							findViewById(R.id.btn_low).setClickable(true);
						}
					}, 500);
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
				SoundManager.getInstance(getApplicationContext())
						.playSound(SoundManager.coinCollectionSoundId);
				// Counts the prize label from the previous level's value to the current one over
				// 1000 ms; after the first win levelIndex is 1 and the label runs from 100 to 500,
				// and at the cap levelIndex stays 19, so it runs from 9000 to 10000 again.
				if (levelIndex - 1 != 19) {
					// count the prize label up from the previous level to the current one
					ValueAnimator valueAnimator = new ValueAnimator();
					valueAnimator.setObjectValues(PlayMinigames.coinLevels[levelIndex - 1],
							PlayMinigames.coinLevels[levelIndex]);
					valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							int value = (int) animation.getAnimatedValue();
							((TextView) findViewById(R.id.tvhighlocoins)).setText(
									"" + NumberAbbreviator.formatCompact(value));
						}
					});
					valueAnimator.setDuration(1000);
					valueAnimator.start();
				} else {
					((TextView) findViewById(R.id.tvhighlocoins)).setText(
							"" + NumberAbbreviator.formatCompact(PlayMinigames.coinLevels[levelIndex - 1]));
				}

			}
		});
		animset.start();
	}

	/**
	 * Dispatches by comparing the clicked view with each looked-up view; a view with no branch,
	 * such as the overlay frame, does nothing.
	 */
	@Override
	public void onClick(View view) {
		if (view == findViewById(R.id.btnClose)) {
			// Saving before finish means the round is stored even before the pause and stop
			// callbacks run.
			saveState();
			SoundManager.getInstance(getApplicationContext())
					.playSound(SoundManager.buttonClickSoundId);
			finish();
			overridePendingTransition(0, R.anim.intoright);
		} else if (view == findViewById(R.id.btn_high)) {
			SoundManager.getInstance(getApplicationContext())
					.playSound(SoundManager.buttonClickSoundId);
			// Both guess buttons are locked until the outcome is shown, so a second tap cannot
			// start a guess while the card animation is still reading deck.get(0).
			findViewById(R.id.btn_high).setClickable(false);
			findViewById(R.id.btn_low).setClickable(false);
			// An empty deck ends the round by raising the start/over frame; the buttons stay
			// locked until Start or Over is used.
			if (deck.size() == 0) {
				findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
				findViewById(R.id.frm_stover).bringToFront();
			} else {
				// Only a strictly higher temp rank wins; an equal rank goes to the miss branch, as
				// it also does for a low guess.
				if (deck.get(0).getTempRank() > userCards.get(0).getTempRank()) {
					// The prize is read before levelIndex is raised, so the amount floated matches
					// the amount just added to the coins.
					final long paid = coinLevels[PlayMinigames.this.levelIndex];
					GamePreferences.saveCoins(
							GamePreferences.getCoins() + coinLevels[PlayMinigames.this.levelIndex]);
					userCards.clear();
					// Stops at 19, the last index of coinLevels, so every later win pays 10000.
					if (PlayMinigames.this.levelIndex != 19)
						PlayMinigames.this.levelIndex++;
					final ImageView distributeCard = new ImageView(getApplication());
					final int[] cardLocation = new int[2];
					findViewById(R.id.ivBaseCardStackhighlo).getLocationInWindow(
							cardLocation);
					LayoutParams lp = new FrameLayout.LayoutParams(
							scaleDp(70), scaleDpValue(95));
					FrameLayout lay = (FrameLayout) findViewById(R.id.frmParentLayout);
					lay.addView(distributeCard, lp);
					distributeCard.setVisibility(View.VISIBLE);
					distributeCard.setX(cardLocation[0]);
					distributeCard.setY(cardLocation[1]);
					distributeCard.setImageResource(R.drawable.blind_card);
					// The revealed card becomes the shown card now, but it stays at deck index 0
					// until the slide ends, so the listeners below can still read it there.
					userCards.add(deck.get(0));
					// The first half turns the card back from -180 to -90 degrees, edge-on, where
					// the listener swaps in the face image before the second half turns it to 0.
					ObjectAnimator animShowFront = ObjectAnimator.ofFloat(
							distributeCard, "rotationY", -180, -90).setDuration(200);
					ObjectAnimator animShowBack = ObjectAnimator.ofFloat(distributeCard,
							"rotationY", 0).setDuration(200);
					AnimatorSet animSet = new AnimatorSet();
					// An AnimatorSet duration is applied to every child, so each half of the flip
					// runs 500 ms rather than the 200 ms set on it.
					animSet.setDuration(500);
					animSet.play(animShowFront).before(animShowBack);
					animShowFront.addListener(new AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							distributeCard.setImageResource(Card.CARD_IMAGES[indexOfName(
									deck.get(0).getCardsParam())]);
						}
					});
					animSet.addListener(new AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							distributeCard.setImageResource(
									Card.CARD_IMAGES[indexOfName(deck.get(0).getCardsParam())]);
							// After the flip the card slides over 500 ms to the position of the
							// shown-card slot.
							float x = findViewById(R.id.ivBaseCardThrowhighlo).getX();
							float y = findViewById(R.id.ivBaseCardThrowhighlo).getY();
							ObjectAnimator animX = ObjectAnimator.ofFloat(
									distributeCard, "x", x);
							ObjectAnimator animY = ObjectAnimator.ofFloat(
									distributeCard, "y", y);
							AnimatorSet animSet = new AnimatorSet();
							animSet.setDuration(500);
							animSet.playTogether(animX, animY);
							animSet.addListener(new AnimatorListener() {
								@Override
								public void onAnimationCancel(Animator animation) {
								}

								@Override
								public void onAnimationRepeat(Animator animation) {
								}

								@Override
								public void onAnimationStart(Animator animation) {
									findViewById(R.id.ivBaseCardStackhighlo).setVisibility(View.VISIBLE);
									((ImageView) findViewById(R.id.ivBaseCardStackhighlo)).setImageResource(R.drawable.bunch_card);
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									// The moving view is blanked rather than removed; the
									// shown-card slot then takes over the image of the new shown
									// card.
									distributeCard.setImageResource(0);
									// The revealed card leaves the deck only now, after every
									// listener that reads deck.get(0) has run.
									deck.remove(deck.get(0));
									((ImageView) findViewById(R.id.ivBaseCardThrowhighlo))
											.setImageResource(Card.CARD_IMAGES[indexOfName(
													userCards.get(0).getCardsParam())]);
									// The float shows the prize just added, read before levelIndex
									// advanced: index 0 pays 100 and shows +100, and at the cap
									// 10000 shows +10.0K.
									showCoinDelta(paid);
								}
							});
							animSet.start();
						}
					});

					animSet.start();
				} else {
					// Clearing the saved flag ends the round, so reopening the screen charges a
					// diamond instead of restoring this deck.
					GamePreferences.saveMinigameSaved(false);
					// The level drops back to the first prize; coins already paid in the round are
					// kept.
					PlayMinigames.this.levelIndex = 0;
					findViewById(R.id.btn_high).setClickable(false);
					findViewById(R.id.btn_low).setClickable(false);
					// The missed card is kept in blindCard, and the deck is left unchanged, so the
					// card still at index 0 is carried into the next round by Start.
					blindCard = new ImageView(getApplication());
					final int[] cardLocation = new int[2];
					findViewById(R.id.ivBaseCardStackhighlo).getLocationInWindow(
							cardLocation);
					LayoutParams lp = new FrameLayout.LayoutParams(
							scaleDp(70), scaleDpValue(95));
					FrameLayout lay = (FrameLayout) findViewById(R.id.frmParentLayout);
					lay.addView(blindCard, lp);
					blindCard.setVisibility(View.VISIBLE);
					blindCard.setX(cardLocation[0]);
					blindCard.setY(cardLocation[1]);
					blindCard.setImageResource(R.drawable.blind_card);
					ObjectAnimator animShowFront = ObjectAnimator.ofFloat(
							blindCard, "rotationY", -180, -90).setDuration(200);
					ObjectAnimator animShowBack = ObjectAnimator.ofFloat(blindCard,
							"rotationY", 0).setDuration(200);
					AnimatorSet animSet = new AnimatorSet();
					animSet.setDuration(500);
					animSet.play(animShowFront).before(animShowBack);
					animShowFront.addListener(new AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							blindCard.setImageResource(Card.CARD_IMAGES[indexOfName(
									deck.get(0).getCardsParam())]);
						}
					});
					animSet.addListener(new AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// The start/over frame appears 350 ms after the flip ends, leaving the
							// revealed card visible for that time.
							if (gameHandler != null) {
								gameHandler.schedule(new Runnable() {
									@Override
									public void run() {
										findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
										findViewById(R.id.frm_stover).bringToFront();
									}
								}, 350);
							}

						}
					});
					animSet.start();
				}
			}
		} else if (view == findViewById(R.id.btn_low)) {
			SoundManager.getInstance(getApplicationContext())
					.playSound(SoundManager.buttonClickSoundId);
			findViewById(R.id.btn_high).setClickable(false);
			findViewById(R.id.btn_low).setClickable(false);
			if (deck.size() == 0) {
				findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
				findViewById(R.id.frm_stover).bringToFront();
			} else {
				// Mirror of the high branch with the comparison reversed: only a strictly lower
				// temp rank wins.
				if (deck.get(0).getTempRank() < userCards.get(0).getTempRank()) {
					final long paid = coinLevels[PlayMinigames.this.levelIndex];
					GamePreferences.saveCoins(
							GamePreferences.getCoins()
									+ PlayMinigames.coinLevels[PlayMinigames.this.levelIndex]);
					if (PlayMinigames.this.levelIndex != 19)
						PlayMinigames.this.levelIndex++;
					// Here the revealed card becomes the shown card before the view is built,
					// while deck index 0 still holds it for the listeners.
					userCards.clear();
					userCards.add(deck.get(0));
					final ImageView distributeCard = new ImageView(getApplication());
					final int[] cardLocation = new int[2];
					findViewById(R.id.ivBaseCardStackhighlo).getLocationInWindow(
							cardLocation);
					LayoutParams lp = new FrameLayout.LayoutParams(
							scaleDp(70), scaleDpValue(95));
					FrameLayout lay = (FrameLayout) findViewById(R.id.frmParentLayout);
					lay.addView(distributeCard, lp);
					distributeCard.setVisibility(View.VISIBLE);
					distributeCard.setX(cardLocation[0]);
					distributeCard.setY(cardLocation[1]);
					distributeCard.setImageResource(R.drawable.blind_card);
					ObjectAnimator animShowFront = ObjectAnimator.ofFloat(
							distributeCard, "rotationY", -180, -90).setDuration(200);
					ObjectAnimator animShowBack = ObjectAnimator.ofFloat(distributeCard,
							"rotationY", 0).setDuration(200);
					AnimatorSet animSet = new AnimatorSet();
					animSet.setDuration(500);
					animSet.play(animShowFront).before(animShowBack);
					animShowFront.addListener(new AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							distributeCard.setImageResource(Card.CARD_IMAGES[indexOfName(
									deck.get(0).getCardsParam())]);
						}
					});
					animSet.addListener(new AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							distributeCard.setImageResource(
									Card.CARD_IMAGES[indexOfName(deck.get(0).getCardsParam())]);
							float x = findViewById(R.id.ivBaseCardThrowhighlo).getX();
							float y = findViewById(R.id.ivBaseCardThrowhighlo).getY();
							ObjectAnimator animX = ObjectAnimator.ofFloat(
									distributeCard, "x", x);
							ObjectAnimator animY = ObjectAnimator.ofFloat(
									distributeCard, "y", y);
							AnimatorSet animSet = new AnimatorSet();
							animSet.setDuration(500);
							animSet.playTogether(animX, animY);
							animSet.addListener(new AnimatorListener() {
								@Override
								public void onAnimationCancel(Animator animation) {
								}

								@Override
								public void onAnimationRepeat(Animator animation) {
								}

								@Override
								public void onAnimationStart(Animator animation) {
									findViewById(R.id.ivBaseCardStackhighlo).setVisibility(View.VISIBLE);
									((ImageView) findViewById(R.id.ivBaseCardStackhighlo)).setImageResource(R.drawable.bunch_card);
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									distributeCard.setImageResource(0);
									deck.remove(deck.get(0));
									((ImageView) findViewById(R.id.ivBaseCardThrowhighlo))
											.setImageResource(Card.CARD_IMAGES[indexOfName(
													userCards.get(0).getCardsParam())]);
									showCoinDelta(paid);
								}
							});
							animSet.start();
						}
					});

					animSet.start();
				} else {
					// Same miss handling as the high branch, ending the round and showing the
					// frame after the reveal; both buttons were already locked above.
					GamePreferences.saveMinigameSaved(false);
					PlayMinigames.this.levelIndex = 0;
					blindCard = new ImageView(getApplication());
					final int[] cardLocation = new int[2];
					findViewById(R.id.ivBaseCardStackhighlo).getLocationInWindow(
							cardLocation);
					LayoutParams lp = new FrameLayout.LayoutParams(
							scaleDp(70), scaleDpValue(95));
					FrameLayout lay = (FrameLayout) findViewById(R.id.frmParentLayout);
					lay.addView(blindCard, lp);
					blindCard.setVisibility(View.VISIBLE);
					blindCard.setX(cardLocation[0]);
					blindCard.setY(cardLocation[1]);
					blindCard.setImageResource(R.drawable.blind_card);
					ObjectAnimator animShowFront = ObjectAnimator.ofFloat(
							blindCard, "rotationY", -180, -90).setDuration(200);
					ObjectAnimator animShowBack = ObjectAnimator.ofFloat(blindCard,
							"rotationY", 0).setDuration(200);
					AnimatorSet animSet = new AnimatorSet();
					animSet.setDuration(500);
					animSet.play(animShowFront).before(animShowBack);
					animShowFront.addListener(new AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							blindCard.setImageResource(Card.CARD_IMAGES[indexOfName(
									deck.get(0).getCardsParam())]);
						}
					});
					animSet.addListener(new AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							if (gameHandler != null) {
								gameHandler.schedule(new Runnable() {
									@Override
									public void run() {
										findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
										findViewById(R.id.frm_stover).bringToFront();
									}
								}, 350);
							}

						}
					});
					animSet.start();
				}
			}
		} else if (view == findViewById(R.id.btn_start)) {
			SoundManager.getInstance(getApplicationContext())
					.playSound(SoundManager.buttonClickSoundId);
			// Start needs at least one diamond; with none it only shows the popup, and the overlay
			// stays up.
			if (GamePreferences.getDiamonds() >= 1) {
				GamePreferences.saveMinigameSaved(true);
				GamePreferences.saveDiamonds(GamePreferences.getDiamonds() - 1);
				((TextView) findViewById(R.id.txt_d))
						.setText("" + GamePreferences.getDiamonds());
				((TextView) findViewById(R.id.tvhighlocoins)).setText(
						"" + NumberAbbreviator.formatCompact(coinLevels[levelIndex]));
				// Unlocks the guess buttons that a won, missed or empty-deck guess left locked.
				findViewById(R.id.btn_low).setClickable(true);
				findViewById(R.id.btn_high).setClickable(true);
				// The top card of the finished deck becomes the shown card of the next round;
				// dealRound reads it from lastCards after rebuilding the deck. A deck that ran out
				// leaves none, and the new deck's first card is shown.
				if (deck.size() > 0)
					lastCards.add(deck.get(0));
				// dealRound only adds to the lists, so both are emptied first to avoid doubling
				// the deck.
				deck.clear();
				userCards.clear();
				dealRound();
				// The level is reset after dealing, so the new round pays from the first prize.
				levelIndex = 0;
				// blindCard is null until a guess has been missed in this screen's lifetime, so it
				// is checked before blanking its image.
				if (blindCard != null)
					blindCard.setImageResource(0);
				((ImageView) findViewById(R.id.ivBaseCardStackhighlo)).setImageResource(R.drawable.bunch_card);
				findViewById(R.id.frm_stover).setVisibility(View.GONE);
			} else {
				showNoDiamondsDialog();
			}
		} else if (view == findViewById(R.id.btn_over)) {
			SoundManager.getInstance(getApplicationContext())
					.playSound(SoundManager.buttonClickSoundId);
			// Over leaves the screen without charging; state is then saved by the pause and stop
			// callbacks.
			findViewById(R.id.btn_low).setClickable(true);
			findViewById(R.id.btn_high).setClickable(true);
			finish();
			overridePendingTransition(0, R.anim.intoright);
		} else if (view == findViewById(R.id.frm_d)) {
			SoundManager.getInstance(getApplicationContext())
					.playSound(SoundManager.buttonClickSoundId);
			// The market screens are started on top of this one, and onResume refreshes the coin
			// total when the player returns.
			Intent m = new Intent(getApplicationContext(), DimondMarket.class);
			startActivity(m);
			overridePendingTransition(R.anim.outfromleft, 0);
		} else if (view == findViewById(R.id.frmChipsStore)) {
			SoundManager.getInstance(getApplicationContext())
					.playSound(SoundManager.buttonClickSoundId);
			Intent m = new Intent(getApplicationContext(), CoinMarket.class);
			startActivity(m);
			overridePendingTransition(R.anim.outfromleft, 0);
		}
	}

	/**
	 * Builds and shows the popup for having no diamond, sized in dp with fixed ratios like
	 * layoutViews. Close and the left button only cancel it, and the right button cancels it and
	 * opens the diamond market.
	 */
	private void showNoDiamondsDialog() {
		final Dialog dialog = new Dialog(PlayMinigames.this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_alertpopupnew);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
		int w = scaleDp(360);
		LayoutParams lp1 = (LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams();
		lp1.width = w;
		lp1.height = (w * 230) / 360;
		w = scaleDp(334);
		LayoutParams lp2 = (LayoutParams) dialog.findViewById(R.id.frmmain).getLayoutParams();
		lp2.width = w;
		lp2.height = (w * 185) / 334;
		((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(DialogTitle.ALERT.getTitleResId());
		w = scaleDp(320);
		LayoutParams lp3 = (LayoutParams) dialog.findViewById(R.id.frmContent).getLayoutParams();
		lp3.width = w;
		lp3.height = (w * 130) / 320;
		lp3.bottomMargin = (w * 10) / 320;
		((TextView) dialog.findViewById(R.id.tvMessage)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(22));
		((TextView) dialog.findViewById(R.id.tvMessage)).setTypeface(GamePreferences.regularTypeface);
		((TextView) dialog.findViewById(R.id.tvMessage)).setText(
				"Sorry,You don't have enough Diamonds to continue/play this game.You need to have at least 1 Diamond to play");
		w = scaleDp(112);
		LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
		lp4.width = w;
		lp4.height = (w * 47) / 112;
		lp4.rightMargin = (w * 10) / 112;
		((FrameLayout.LayoutParams) dialog.findViewById(R.id.llbottombutton).getLayoutParams()).topMargin = scaleDpValue(90);
		w = scaleDp(112);
		LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
		lp5.width = w;
		lp5.height = (w * 47) / 112;
		w = scaleDp(40);
		LayoutParams lp6 = (LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
		lp6.height = w;
		lp6.width = w;
		lp6.topMargin = scaleDpValue(7);
		TextView tvnegative = (TextView) dialog.findViewById(R.id.btnleft);
		tvnegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(20));
		tvnegative.setTypeface(GamePreferences.boldTypeface);
		tvnegative.setText("CANCLE");
		tvnegative.setBackgroundResource(R.drawable.redbutton);
		TextView tvpositive = (TextView) dialog.findViewById(R.id.btnRight);
		tvpositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(17));
		tvpositive.setTypeface(GamePreferences.boldTypeface);
		tvpositive.setText("BUY DIAMONDS");
		tvpositive.setBackgroundResource(R.drawable.greenbutton);
		Button close = (Button) dialog.findViewById(R.id.btnClose);
		close.setVisibility(View.VISIBLE);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.getInstance(getApplicationContext())
						.playSound(SoundManager.buttonClickSoundId);
				dialog.cancel();
			}
		});
		tvnegative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.getInstance(getApplicationContext())
						.playSound(SoundManager.buttonClickSoundId);
				dialog.cancel();
			}
		});

		tvpositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.getInstance(getApplicationContext())
						.playSound(SoundManager.buttonClickSoundId);
				dialog.cancel();
				Intent intent = new Intent(PlayMinigames.this, DimondMarket.class);
				PlayMinigames.this.startActivity(intent);
			}

		});
		// The window is shown not focusable, given the activity's system UI flags, and only then
		// made focusable, so the popup opens in the same immersive state and the system bars are
		// not brought back.
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			dialog.getWindow().getDecorView()
					.setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
			dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			overridePendingTransition(R.anim.outfromleft, 0);
		}

	}

	/**
	 * Left empty so the back key does nothing; the player leaves through Close, Over or the popup.
	 */
	@Override
	public void onBackPressed() {
	}
}
