package cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.dorlario.bidwhist.R;

import java.util.ArrayList;

/**
 * A playing card view. Its param string is "<suit>-<rank>"; CARD_NAMES and CARD_IMAGES list the
 * deck in one order. Suits are the trump codes: c diamonds, k spades, l hearts, f clubs; ranks run
 * 2..14 (ace 14). CARD_IMAGES are plain pictures that tell the cards apart; the view itself shows a
 * plain face per suit colour and writes its rank and suit on it.
 */
public class Card extends ImageView {

    public static final String[] SUITS = {"k", "l", "f", "c"};
    private static final String[] SUIT_SIGNS = {"\u2660", "\u2665", "\u2663", "\u2666"};
    private static final String[] RANK_SIGNS = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};

    public static String[] CARD_NAMES = new String[52];
    public static int[] CARD_IMAGES = new int[52];

    static {
        for (int s = 0; s < 4; s++) {
            for (int r = 2; r <= 14; r++) {
                CARD_NAMES[s * 13 + r - 2] = SUITS[s] + "-" + r;
                CARD_IMAGES[s * 13 + r - 2] = cardImage(SUITS[s], r);
            }
        }
    }

    /** A card's picture (drawable card_<suit>_<rank>): a bar in its suit's colour, as high as its rank. */
    private static int cardImage(String suit, int rank) {
        try {
            return R.drawable.class.getField("card_" + suit + "_" + rank).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private String cardsParam = "";
    private String suit = "";
    private int rank = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Card(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    /** True when the list holds a card of the same suit and rank. */
    public static boolean containsCard(ArrayList<Card> list, Card card) {
        for (Card c : list) {
            if (c.getCardsParam().equals(card.getCardsParam()))
                return true;
        }
        return false;
    }

    static boolean isRed(String suit) {
        return suit.equals("l") || suit.equals("c");
    }

    public void setCardName(String name) {
        setCardsParam(name);
    }

    public String getCardsParam() {
        return cardsParam;
    }

    public void setCardsParam(String param) {
        cardsParam = param;
        int dash = param.indexOf('-');
        suit = dash < 0 ? "" : param.substring(0, dash);
        rank = dash < 0 ? 0 : Integer.parseInt(param.substring(dash + 1));
        if (!suit.isEmpty())
            setImageResource(isRed(suit) ? R.drawable.card_red : R.drawable.card_black);
        setContentDescription(getLabel());
        invalidate();
    }

    public String getSuit() {
        return suit;
    }

    public int getRank() {
        return rank;
    }

    /** The rank for comparing cards: 2..14, ace high. */
    public int getTempRank() {
        return rank;
    }

    /** Rank and suit as a player reads them, e.g. "10♥". */
    public String getLabel() {
        int s = java.util.Arrays.asList(SUITS).indexOf(suit);
        if (s < 0 || rank < 2 || rank > 14)
            return "";
        return RANK_SIGNS[rank - 2] + SUIT_SIGNS[s];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(isRed(suit) ? Color.rgb(200, 0, 0) : Color.BLACK);
        paint.setTextSize(Math.max(12, getWidth() / 3f));
        canvas.drawText(getLabel(), getWidth() / 10f, paint.getTextSize(), paint);
    }
}
