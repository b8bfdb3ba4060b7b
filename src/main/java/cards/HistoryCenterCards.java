/*
 * Keeps values that come in only through setters; nothing here derives or checks them, and the
 * card map and hands array are stored and returned by reference, so callers share them with this
 * object.
 */
package cards;

import java.util.Arrays;
import java.util.Map;

/**
 * Four hand counters, a card map keyed by integer, the winning seat and the seat of the first turn.
 */
public class HistoryCenterCards {

    private int winnerSeatIndex;
    private int firstTurn;
    private Map<Integer, Card> cards;
    /**
     * Sized for four seats; getHand and setHand index this array directly, so an index outside 0
     * to 3 throws, and setHands can swap in an array of another length.
     */
    private int[] hands = new int[4];

    public int getFirstTurn() {
        return firstTurn;
    }

    public void setFirstTurn(int value) {
        firstTurn = value;
    }

    public int getWinnerSeatIndex() {
        return winnerSeatIndex;
    }

    public void setWinnerSeatIndex(int value) {
        winnerSeatIndex = value;
    }

    public Map<Integer, Card> getCards() {
        return cards;
    }

    public void setCards(Map<Integer, Card> cards) {
        this.cards = cards;
    }

    public int getHand(int index) {
        return hands[index];
    }

    public void setHand(int index, int value) {
        hands[index] = value;
    }

    public int[] getHands() {
        return hands;
    }

    public void setHands(int[] hands) {
        this.hands = hands;
    }

    @Override
    public String toString() {
        return "HistoryCenterCards{" +
                "winnerSeatIndex=" + winnerSeatIndex +
                ", FirstTu=" + firstTurn +
                ", Cards=" + cards +
                ", hands=" + Arrays.toString(hands) +
                '}';
    }
}
