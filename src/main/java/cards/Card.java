package cards;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A playing card view. Its param string is "<suit>-<rank>"; CARD_NAMES and CARD_IMAGES list the
 * deck in one order.
 */
public class Card extends ImageView {

    public static String[] CARD_NAMES = {};
    public static int[] CARD_IMAGES = {};

    private String cardsParam = "";

    public Card(Context context) {
        super(context);
    }

    public static boolean containsCard(ArrayList<Card> list, Card card) {
        return false;
    }

    public void setCardName(String name) {
        setCardsParam(name);
    }

    public String getCardsParam() {
        return cardsParam;
    }

    public void setCardsParam(String param) {
        cardsParam = param;
    }

    public String getSuit() {
        return "";
    }

    public int getRank() {
        return 0;
    }

    public int getTempRank() {
        return 0;
    }
}
