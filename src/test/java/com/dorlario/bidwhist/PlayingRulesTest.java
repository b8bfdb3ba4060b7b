/*
 * Calls the rule methods of `Playing` directly on hand-built cards, checking each rule with exact
 * numbers: which cards a seat may play, who wins a trick uptown, downtown and with trump, how
 * bidding goes round, how team hands and solo seats are scored, and what the computer seats bid.
 * `card`, `hand` and `trick` turn "suit-rank" names into `Card` objects; ace is 14. `trick`
 * numbers the seats 0 to 3 in play order.
 */
package com.dorlario.bidwhist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cards.Card;
import cards.SoloScore;
import cards.TeamPlay;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scorecard.RoundScore;

@RunWith(RobolectricTestRunner.class)
public class PlayingRulesTest {

    private static Card card(String name) {
        Card card = new Card(RuntimeEnvironment.getApplication());
        // Uses `setCardName`, unlike the mini-game tests, which use `setCardsParam`.
        card.setCardName(name);
        return card;
    }

    private static ArrayList<Card> hand(List<String> names) {
        ArrayList<Card> hand = new ArrayList<>();
        for (String name : names)
            hand.add(card(name));
        return hand;
    }

    /**
     * A `LinkedHashMap` keeps insertion order, so the first name is the led card of seat 0.
     */
    private static LinkedHashMap<Integer, Card> trick(String... names) {
        LinkedHashMap<Integer, Card> trick = new LinkedHashMap<>();
        for (int seat = 0; seat < names.length; seat++)
            trick.put(seat, card(names[seat]));
        return trick;
    }

    @Test
    public void aSeatFollowsTheLedSuitWhenItCan() {
        ArrayList<Card> hand = new ArrayList<>();
        for (String name : new String[]{"k-5", "l-9", "k-12"})
            hand.add(card(name));
        // A hand with two cards of "k" may play only those two when "k" is led. When "c" is led
        // and it holds no "c" card, or when nothing is led (null), all three cards are legal.
        assertEquals(2, Playing.legalCards(hand, "k").size());
        assertEquals(3, Playing.legalCards(hand, "c").size());
        assertEquals(3, Playing.legalCards(hand, null).size());
    }

    @Test
    public void theTrickGoesToTheBestTrumpElseTheBestOfTheLedSuitInTheTown() {
        LinkedHashMap<Integer, Card> trick = trick("k-10", "k-13", "l-2", "k-3");
        // With trump "n" and uptown, the k-13 of seat 1 is the highest card of the led suit.
        // Downtown (true), the k-3 of seat 3 wins as the lowest. With trump "l", the lone l-2 of
        // seat 2 wins.
        assertEquals(1, Playing.trickWinner(trick, "n", false));
        assertEquals(3, Playing.trickWinner(trick, "n", true));
        assertEquals(2, Playing.trickWinner(trick, "l", false));
        // downtown the ace is the lowest card, so it wins
        assertEquals(1, Playing.trickWinner(trick("k-2", "k-14", "f-14", "k-13"), "n", true));
        // an off-suit ace never wins without trump
        assertEquals(0, Playing.trickWinner(trick("c-4", "k-14", "c-3", "f-14"), "n", false));
    }

    @Test
    public void biddingRunsFromTheDealersLeftAndTheDealerTakesOneWhenAllPass() {
        boolean[] towns = new boolean[4];
        // Result layout: the winning seat, the bid, and a flag. Dealer 1 with every bid 0: the
        // dealer is given a bid of 1.
        assertArrayEquals(new int[]{1, 1, 0}, Playing.winningBid(1, new int[4], towns));
        // the same number does not beat the standing bid, the dealer bids last
        assertArrayEquals(new int[]{0, 2, 0}, Playing.winningBid(3, new int[]{2, 0, 0, 2}, towns));
        // Dealer 1, so seats bid in the order 2, 3, 0, 1. Seat 2's 2 comes first, and seat 3's
        // equal 2 does not beat it.
        assertArrayEquals(new int[]{2, 2, 0}, Playing.winningBid(1, new int[]{0, 0, 2, 2}, towns));
        // no trump beats a town at the same number
        assertArrayEquals(new int[]{3, 2, 1}, Playing.winningBid(1, new int[]{0, 0, 2, 2}, new boolean[]{false, false, false, true}));
        // In the order 2, 3, 0, 1, the dealer (seat 1) raises to 3 and wins.
        assertArrayEquals(new int[]{1, 3, 0}, Playing.winningBid(1, new int[]{0, 3, 2, 2}, towns));
    }

    @Test
    public void theBiddingTeamScoresBooksOverSixOrLosesItsBid() {
        TeamPlay[] teams = {new TeamPlay(), new TeamPlay()};
        // Seat 1 bids 2 for team 1, whose seats 1 and 3 take 4 + 4 = 8 books; 8 − 6 = 2 points.
        // The other team scores 0.
        RoundScore made = Playing.scoreTeamHand(teams, Playing.leftSeat, 2, new int[]{3, 4, 2, 4});
        assertEquals(2, made.getRoundPoints(1));
        assertEquals(0, made.getRoundPoints(0));
        assertEquals(8, made.getTricksMade(1));
        // Team 0 bids 3 and takes 4 + 4 = 8 books, only 2 over six, so it loses its bid: −3.
        RoundScore set = Playing.scoreTeamHand(teams, Playing.bottomSeat, 3, new int[]{4, 1, 4, 1});
        assertEquals(-3, set.getRoundPoints(0));
        assertEquals(-3, set.getTotalPoints(0));
        // Totals carry over between calls on the same `teams`: team 1 keeps the 2 points from the
        // first hand.
        assertEquals(2, set.getTotalPoints(1));
        assertEquals(1, Playing.gameWinner(new int[]{3, 5}, 5));
        // 4 and 4 against a target of 5 gives no winner (−1); 3 and 5 gives team 1.
        assertEquals(-1, Playing.gameWinner(new int[]{4, 4}, 5));
    }

    @Test
    public void aSoloSeatScoresItsBooksAndEveryFiveBagsCostFive() {
        SoloScore score = new SoloScore();
        // Bid 3 with 5 books scores 5 and leaves 2 bags.
        assertEquals(5, Playing.scoreSolo(score, 3, 5));
        assertEquals(2, score.totalBags);
        // Bid 2 with 5 books adds 3 bags, making 5. Five bags cost 5, so the score is 0, the bag
        // count resets to 0, and one penalty is counted.
        assertEquals(0, Playing.scoreSolo(score, 2, 5));
        assertEquals(0, score.totalBags);
        assertEquals(1, score.penaltyFiveBags);
        // Bid 4 with 2 books loses 4; the total is 5 + 0 − 4 = 1.
        assertEquals(-4, Playing.scoreSolo(score, 4, 2));
        assertEquals(1, score.totalPoints);
        // ten bags in one hand cost ten
        assertEquals(1, Playing.scoreSolo(new SoloScore(), 1, 11));
    }

    @Test
    public void aComputerSeatBidsTheBooksItsHandCanTake() {
        // ace to ten of seven spades and the ace and king of hearts: seven sure books uptown
        ArrayList<Card> strong = hand(Arrays.asList("k-14", "k-13", "k-12", "k-11", "k-10", "k-4", "k-3", "l-14", "l-13", "c-5", "c-4", "c-3", "c-2"));
        // Second argument true is a solo bid, which counts the seven sure books alone. The last
        // element 0 marks uptown.
        assertArrayEquals(new int[]{7, 0, 0}, Playing.chooseBid(strong, true, 0, false));
        // a team bid counts three books from the partner: 7 + 3 - 6
        assertArrayEquals(new int[]{4, 0, 0}, Playing.chooseBid(strong, false, 2, false));
        // ace to five of six diamonds and the ace and two of clubs: downtown
        ArrayList<Card> low = hand(Arrays.asList("f-14", "f-2", "f-3", "f-4", "f-5", "f-9", "c-14", "c-2", "k-13", "k-12", "l-11", "l-10", "l-9"));
        // Low cards give the same seven books, and the last element 1 marks downtown.
        assertArrayEquals(new int[]{7, 0, 1}, Playing.chooseBid(low, true, 0, false));
        ArrayList<Card> weak = hand(Arrays.asList("k-13", "k-9", "k-5", "k-2", "l-12", "l-8", "l-3", "f-11", "f-7", "f-4", "c-10", "c-6", "c-3"));
        // A hand with no sure books, bid for a team, passes with 0.
        assertArrayEquals(new int[]{0, 0, 0}, Playing.chooseBid(weak, false, 0, false));

        // the four solo bids of a deal stay near the 13 books there are
        List<String> deck = new ArrayList<>(Arrays.asList(Card.CARD_NAMES));
        // The fixed seed makes the shuffled deal the same on every run.
        Collections.shuffle(deck, new Random(1));
        int bids = 0;
        for (int seat = 0; seat < 4; seat++)
            bids += Playing.chooseBid(hand(deck.subList(seat * 13, seat * 13 + 13)), true, 0, false)[0];
        assertTrue(bids <= 15);
    }
}
