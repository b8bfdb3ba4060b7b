/*
 * Binds one seat's game state (name, coins, bid, hand count, nil flags and held cards) to the
 * views passed to the constructor. setCoin and setName update a field and its view together, while
 * loadFromJson and setImageIndex change fields only, so the refresh methods must follow them to
 * redraw. The coin balance of the seat at Playing.bottomSeat is also saved on every change, and
 * reset clears cards, bid state and hand count but keeps name, coins and avatar.
 */
package cards;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.bidwhist.Playing;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.resume.GameResumeParser;
import utility.GamePreferences;
import utility.NumberAbbreviator;

public class PlayerSeat {

    private int seatIndex = -1;
    private int imageResId = -1;
    private String name = "";
    /**
     * Index into Playing.avatarIds used by refreshAvatar; the initial -1 is no valid index, so it
     * must be set through setImageIndex or loadFromJson before refreshAvatar runs.
     */
    private int imageIndexInArray = -1;
    private int bid = 0;
    private int hand = 0;
    private boolean nilBid;
    private boolean blindNilBid;
    private boolean declaredBid;
    private long coin = 0;
    private ArrayList<Card> cards = new ArrayList<>();

    private RoundedImageView avatarView;
    private LinearLayout container;
    private TextView coinsText;
    private TextView nameText;
    private FrameLayout panel;
    private FrameLayout secondaryPanel;
    private TextView bidText;
    private TextView handText;

    public PlayerSeat(Playing activity, int index,
                      RoundedImageView avatarView,  LinearLayout container,
                      TextView coinsText, TextView nameText, FrameLayout panel,
                      FrameLayout secondaryPanel, TextView bidText, TextView handText) {

        this.seatIndex = index;
        this.avatarView = avatarView;
        this.container = container;
        this.coinsText = coinsText;
        this.nameText = nameText;
        this.panel = panel;

        this.nameText.setTypeface(GamePreferences.regularTypeface);
        // Sizes are given for a 640px-high screen and scaled by scaleDimen into pixels, hence
        // COMPLEX_UNIT_PX.
        this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimen(17));
        this.nameText.setSelected(true);

        this.coinsText.setTypeface(GamePreferences.regularTypeface);
        this.coinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimen(16));
        this.coinsText.setSelected(true);

        this.panel.setVisibility(View.INVISIBLE);
        this.secondaryPanel = secondaryPanel;
        this.bidText = bidText;
        this.handText = handText;
    }

    public RoundedImageView getAvatar() {
        return avatarView;
    }

    public LinearLayout getContainer() {
        return container;
    }

    public void setAvatarResource(int resId) {
        imageResId = resId;
        avatarView.setImageResource(resId);
    }

    public void refreshAvatar() {
        int resId = Playing.avatarIds[getImageIndex()];
        avatarView.setImageResource(resId);
        imageResId = resId;
    }

    public void setAvatarDrawable(Drawable drawable) {
        avatarView.setImageDrawable(drawable);
    }

    public long getCoin() {
        return coin;
    }

    /**
     * Adds with no upper clamp, then goes through setCoin so the text and the bottom seat's saved
     * balance follow the new total.
     */
    public void addCoin(long amount) {
        coin += amount;
        setCoin(coin);
    }

    public void deductCoin(long amount) {
        // Clamped at zero: with 50 coins, deducting 80 leaves 0, not -30.
        coin -= amount;
        if (coin < 0) coin = 0;
        setCoin(coin);
    }

    public void setCoin(long amount) {
        coin = amount;
        coinsText.setText(NumberAbbreviator.formatCompact(coin));

        // Only the bottom seat's balance is persisted, through saveCoins.
        if (seatIndex == Playing.bottomSeat) {
            GamePreferences.saveCoins(this.coin);
        }
    }

    /**
     * Redraws the coin text from the field without saving; needed after loadFromJson, which sets
     * coin directly.
     */
    public void refreshCoinText() {
        coinsText.setText(NumberAbbreviator.formatCompact(coin));
    }

    public FrameLayout getPanel() {
        return panel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        nameText.setText(name);
    }

    public void refreshNameText() {
        nameText.setText(name);
    }

    public TextView getNameView() {
        return nameText;
    }

    public int getImageIndex() {
        return imageIndexInArray;
    }

    public void setImageIndex(int index) {
        imageIndexInArray = index;
    }

    /**
     * Returns the live list, so changes made by the caller change this seat's cards.
     */
    public ArrayList<Card> getCards() {
        return cards;
    }

    public void addCard(Card card) {
        cards.add(card);
    }

    public boolean isNilBid() {
        return nilBid;
    }

    public void setNilBid(boolean value) {
        nilBid = value;
    }

    public boolean isBlindNilBid() {
        return blindNilBid;
    }

    public boolean isDeclaredBid() {
        return declaredBid;
    }

    public void setDeclaredBid(boolean value) {
        declaredBid = value;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int value) {
        bid = value;
    }

    public int getHand() {
        return hand;
    }

    public void setHand(int value) {
        hand = value;
    }

    // Scales a size given for a 640px reference height to the screen height.
    private int scaleDimen(int size) {
        // Multiplying before dividing keeps the fraction to the end: size 17 on a 1000px-high
        // screen gives 17000 / 640 = 26 after integer truncation, and on 1280px exactly 34.
        return size * NumberAbbreviator.getInstance().screenHeight / 640;
    }

    public void reset() {
        // Name, coin, avatar and seat index survive; only cards, bid flags, bid and hand count go
        // back to their start values.
        cards.clear();
        blindNilBid = false;
        nilBid = false;
        declaredBid = false;
        bid = 0;
        hand = 0;
        panel.setVisibility(View.INVISIBLE);
    }

    /**
     * Only updates the view; the bid field is set separately through setBid.
     */
    public void setBidText(int value) {
        bidText.setText(String.valueOf(value));
    }

    public void setHandText(int value) {
        handText.setText(String.valueOf(value));
    }

    public void loadFromJson(JSONObject json) {

        Log.d("GetResumeGameFromJson", "mUser setChangeableData: " + json);
        if (json != null) {

            try {
                // Parsed cards are appended to any already held, so reset should come first to
                // avoid mixing in old ones; if the array is absent or fails to parse, the list is
                // replaced by an empty one, dropping earlier cards.
                cards.addAll(GameResumeParser.parseCardList(json.getJSONArray("cards")));
            } catch (JSONException e) {
                e.printStackTrace();
                cards = new ArrayList<>();
            }

            try {
                // Keys are read in order and a missing or mistyped key ends the block, so fields
                // before it take the stored values and those after keep their old ones; none of
                // this updates the views.
                coin = json.getLong("Coin");
                name = json.getString("Name");
                imageIndexInArray = json.getInt("ImageIndexInArray");
                nilBid = json.getBoolean("isNilBid");
                blindNilBid = json.getBoolean("isBlindNilBid");
                declaredBid = json.getBoolean("isDeclaredBid");
                bid = json.getInt("Bid");
                hand = json.getInt("Hand");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {

    }
}
