/*
 * Gathers, as strings, the ranks of the cards whose suit exactly matches the suit given at
 * construction.
 */
package cards;

import java.util.ArrayList;

public class SuitRankCollector {
    private String suit;
    private ArrayList<String> ranks;

    public SuitRankCollector(String suit) {
        this.suit = suit;
        ranks = new ArrayList<>();
    }

    private ArrayList<String> filterRanksBySuit(ArrayList<Card> originalList) {
        // The one ranks list is cleared and reused, so a list returned earlier changes on the next
        // call.
        ranks.clear();
        for (Card card : originalList) {
            if (card.getSuit().contentEquals(suit)) {
                ranks.add("" + card.getRank());
            }
        }
        return ranks;
    }

    public ArrayList<String> collectRanks(ArrayList<Card> originalList) {
        return filterRanksBySuit(originalList);
    }
}
