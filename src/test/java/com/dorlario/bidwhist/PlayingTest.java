/*
 * Drives the `Playing` table through Robolectric the way a player would. The lobby is built and
 * stopped underneath, the table is started with the intent extras the lobby uses, and the user's
 * seat is played by tapping on-screen buttons and cards while the main looper idles. The tests
 * read state that is shared through static fields of `Playing` and `HomeScreen`: players, round,
 * hand and score history, the bet, and the coins before a game. Some tests reset those fields on
 * purpose. Coin totals start at 15000, and every table in these tests charges a boot of 100.
 */
package com.dorlario.bidwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cards.Card;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import scorecard.Bid;
import scorecard.RoundScore;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    @Before
    public void setUp() {
        Start.host(RuntimeEnvironment.getApplication());
        // Ads are disabled and the lobby's result dialog flag is cleared, so each test starts from
        // the same state.
        GamePreferences.saveAdsDisabled(true);
        HomeScreen.showResultDialog = false;
        // the lobby opens first and stays under the table
        Robolectric.buildActivity(HomeScreen.class).setup().pause().stop();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Starts the table as the lobby does: the mode stored, then Boot and IsResume. */
    private static ActivityController<Playing> table(int mode, boolean resume) {
        GamePreferences.setGameMode(mode);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Playing.class).putExtra("IsResume", resume);
        // Only a new game carries a boot; a resumed table reads its bet from the saved game.
        if (!resume)
            intent.putExtra("Boot", 100L);
        return Robolectric.buildActivity(Playing.class, intent).setup();
    }

    /** Plays the user's seat with the buttons and cards on screen until done. */
    private static void playUntil(Playing p, BooleanSupplier done) {
        // Each step idles 300 ms and acts only on the user's turn, up to 20000 steps. The final
        // assert fails if the game never reaches `done`.
        for (int step = 0; step < 20000 && !done.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (p.turn != Playing.bottomSeat || done.getAsBoolean())
                continue;
            if (p.findViewById(R.id.llBid).getVisibility() == View.VISIBLE) {
                // In team mode the user always passes. In solo mode the user taps bid button index
                // 2, which the solo test shows is a bid of 3.
                if (p.mode == HomeScreen.TEAM_MODE)
                    p.findViewById(R.id.btnPass).performClick();
                else
                    ((LinearLayout) p.findViewById(R.id.llBidNumbers)).getChildAt(2).performClick();
            } else if (p.findViewById(R.id.llTrump).getVisibility() == View.VISIBLE) {
                // When asked for trump, the user always names "k".
                p.findViewById(R.id.btnTrumpk).performClick();
            } else if (p.phase == Playing.PLAYING && p.table.size() < 4) {
                LinearLayout hand = (LinearLayout) p.findViewById(R.id.llHand);
                // Tries the hand's cards from last to first until one lands on the table, since a
                // card the rules forbid is not placed.
                for (int i = hand.getChildCount() - 1; i >= 0 && !p.table.containsKey(Playing.bottomSeat); i--)
                    hand.getChildAt(i).performClick();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int v : values)
            total += v;
        return total;
    }

    @Test
    public void teamQuickPlayInTheLobbyDealsATableAtTheChosenBoot() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // the lobby takes taps a second after the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(R.id.Playgame).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent start = shadowOf(home).getNextStartedActivity();
        // Skips started intents that name no component, until it reaches the one that opens an
        // activity class.
        while (start.getComponent() == null)
            start = shadowOf(home).getNextStartedActivity();
        assertEquals(Playing.class.getName(), start.getComponent().getClassName());
        assertEquals(HomeScreen.TEAM_MODE, GamePreferences.getResumeMode());

        Robolectric.buildActivity(Playing.class, start).setup();
        // The table takes its bet from the `Boot` extra the lobby sent, and each seat is dealt 13
        // cards.
        assertEquals(start.getLongExtra("Boot", 0), Playing.bet);
        for (int seat = 0; seat < 4; seat++)
            assertEquals(13, Playing.players.get(seat).getCards().size());
    }

    @Test
    public void aTeamHandIsDealtPlayedAndScoredAfterTheBootGoesIntoThePot() {
        Playing p = table(HomeScreen.TEAM_MODE, false).get();
        // The 100 boot is taken from 15000, leaving 14900. The pot holds 400, which is 100 from
        // each of the four seats.
        assertEquals(14900, GamePreferences.getCoins());
        assertEquals(15000, HomeScreen.coinsBeforeGame);
        assertEquals(400, p.pot);
        assertEquals(1, GamePreferences.getPartnershipGamesPlayed());
        assertEquals(13, ((LinearLayout) p.findViewById(R.id.llHand)).getChildCount());
        // the first dealer is the user: the seat on the dealer's left bids first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // On the first hand the user deals, so the left seat bids first while the top seat has not
        // bid yet.
        assertEquals(Playing.bottomSeat, p.dealer);
        assertTrue(Playing.players.get(Playing.leftSeat).isDeclaredBid());
        assertFalse(Playing.players.get(Playing.topSeat).isDeclaredBid());

        playUntil(p, () -> Playing.roundHistory.size() == 1);
        RoundScore round = Playing.roundHistory.get(0);
        // Seats 0 and 2 form team 0 and seats 1 and 3 form team 1, so `seat % 2` gives the bidding
        // team.
        int team = round.getBidderSeat() % 2, bid = round.getBid(team), books = round.getTricksMade(team);
        // All 13 books of the hand are counted, and 13 tricks are in the hand history.
        assertEquals(13, sum(round.getUserPoints()));
        assertEquals(13, Playing.handHistory.size());
        // Example: bid 2 with 9 books scores 9 − 6 = 3, while 7 books scores −2. The non-bidding
        // team scores 0.
        assertEquals(books >= 6 + bid ? books - 6 : -bid, round.getRoundPoints(team));
        assertEquals(0, round.getRoundPoints(1 - team));
        p.findViewById(R.id.btnScore).performClick();
        assertTrue(shadowOf(p).getNextStartedActivity().getBooleanExtra("openFromButtonClick", false));
    }

    @Test
    public void aUserWhoCannotPayTheBootIsSentBackToTheLobby() {
        // 50 coins cannot pay the 100 boot, so the table finishes without saving a game and
        // charges nothing.
        GamePreferences.saveCoins(50);
        Playing p = table(HomeScreen.TEAM_MODE, false).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(p.isFinishing());
        assertFalse(GamePreferences.hasSavedGame());
        assertEquals(50, GamePreferences.getCoins());
        // the lobby's "booted out" alert (message 11)
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        assertTrue(message.getText().toString().contains("booted out"));
    }

    @Test
    public void aSoloGameScoresEachSeatAgainstItsOwnBidAndEndsInTheLobby() {
        // quick play: the end points chosen in the settings (the first, 15)
        GamePreferences.setMinEndPointIndex(0);
        Playing p = table(HomeScreen.SOLO_MODE, false).get();
        playUntil(p, p::isFinishing);
        Bid round = Playing.scoreHistory.get(0);
        assertEquals(13, sum(round.getTricksMade()));
        assertEquals(3, round.getBids()[Playing.bottomSeat]);
        for (int seat = 0; seat < 4; seat++) {
            int bid = round.getBids()[seat], books = round.getTricksMade()[seat];
            // For a fresh score, every five bags cost five. Example: bid 3 with 9 books has 6
            // bags, so 9 − 5 = 4; under the bid, the seat loses its bid.
            int expected = books < bid ? -bid : books - (books - bid) / 5 * 5;
            assertEquals(expected, round.getRoundPoints()[seat]);
            assertEquals(expected, round.getTotalPoints()[seat]);
        }
        // the seats bid what their hands take, so the totals reach the end points
        assertTrue(Playing.scoreHistory.size() <= 40);
        int[] totals = Playing.scoreHistory.get(Playing.scoreHistory.size() - 1).getTotalPoints();
        boolean userWon = Playing.gameWinner(totals, 15) == Playing.bottomSeat;
        // A solo win pays the whole 400 pot: 14900 + 400 = 15300. A loss leaves 14900.
        assertEquals(userWon ? 15300 : 14900, GamePreferences.getCoins());
        assertEquals(userWon ? 1 : 0, GamePreferences.getSoloGamesWon());
        assertEquals(userWon ? 400 : 0, GamePreferences.getBiggestHandWon());
        assertTrue(HomeScreen.showResultDialog);
        assertFalse(GamePreferences.hasSavedGame());
    }

    @Test
    public void aFinishedGameAdvancesTheGamesPlayedAndSoloWonRows() {
        // Quest games played starts at 4, so this single game completes the daily quest.
        GamePreferences.checkQuestGamesPlayed(4);
        Playing p = table(HomeScreen.SOLO_MODE, false).get();
        // Calls `gameOver` directly with the user as winner, without playing any hands.
        p.gameOver(Playing.bottomSeat);
        assertEquals(1, GamePreferences.getAchievementGamesPlayed());
        assertEquals(1, GamePreferences.getAchievementSoloWins());
        assertEquals(1, GamePreferences.getQuestSoloWins());
        // the fifth game of the day completes the daily quest
        assertEquals(5, GamePreferences.getQuestGamesPlayed());
        LinearLayout done = ShadowDialog.getLatestDialog().findViewById(R.id.llCompleted);
        assertEquals("Daily quest: GAMES PLAYED", ((TextView) done.getChildAt(0)).getText().toString());
    }

    @Test
    public void aRoomGameRunsToItsTargetThenContinuesOrGoesHome() {
        // Room level 4 makes the game run until one team has 4 points, as asserted below.
        GamePreferences.setTeamRoomLevel(4);
        Playing p = table(HomeScreen.TEAM_MODE, false).get();
        playUntil(p, () -> shadowOf(p).peekNextStartedActivity() != null);
        Intent card = shadowOf(p).getNextStartedActivity();
        boolean[] winner = card.getBooleanArrayExtra("WinnerSeatIndex");
        int us = p.teams[Playing.userTeamIndex].totalPoints, them = p.teams[Playing.oppTeamIndex].totalPoints;
        assertTrue(Math.max(us, them) >= 4);
        assertEquals(us > them, winner[0]);
        // A won room game pays 200 over the 14900 left after the boot; a lost one pays nothing.
        assertEquals(winner[0] ? 15100 : 14900, GamePreferences.getCoins());
        assertFalse(GamePreferences.hasSavedGame());

        ScoreCardDoublePlayernew score = Robolectric.buildActivity(ScoreCardDoublePlayernew.class, card).setup().get();
        // Two scorecards are built from the same intent, so one can continue and the other can
        // exit.
        ScoreCardDoublePlayernew again = Robolectric.buildActivity(ScoreCardDoublePlayernew.class, card).setup().get();
        score.findViewById(R.id.btnContinueGameDouble).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Continuing charges another boot of 100, clears the round history and deals again.
        assertEquals(winner[0] ? 15000 : 14800, GamePreferences.getCoins());
        assertEquals(0, Playing.roundHistory.size());
        assertEquals(13, Playing.players.get(Playing.leftSeat).getCards().size());

        again.findViewById(R.id.btnExitGamedouble).performClick();
        assertTrue(p.isFinishing());
        assertTrue(HomeScreen.showResultDialog);
        // the lobby's result counts from the continued game's start: the boot it paid
        Robolectric.buildActivity(HomeScreen.class).setup();
        // The lobby's result counts from the continued game's start, so it shows the second boot's
        // −100 whether the first game was won or lost.
        assertEquals("-100", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvUserCoinValue)).getText().toString());
    }

    @Test
    public void aLeftGameResumesWithTheSameHand() {
        ActivityController<Playing> first = table(HomeScreen.TEAM_MODE, false);
        Playing p = first.get();
        // Stops on the user's turn after two tricks, with both the hand and the trump known.
        playUntil(p, () -> Playing.handHistory.size() == 2 && p.turn == Playing.bottomSeat && p.phase == Playing.PLAYING);
        ArrayList<String> hand = new ArrayList<>();
        for (Card card : Playing.players.get(Playing.bottomSeat).getCards())
            hand.add(card.getCardsParam());
        String trump = p.trump;
        // the back key asks to leave; YES leaves the table
        p.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnleft).performClick();
        assertTrue(p.isFinishing());
        first.pause().stop().destroy();
        // Clears the statics and changes the stored coins, so the asserts below prove the resume
        // restored the bet and starting coins from the saved game.
        HomeScreen.coinsBeforeGame = 0;
        Playing.bet = 0;
        GamePreferences.saveCoins(20000);
        assertTrue(GamePreferences.hasSavedGame());
        assertEquals(HomeScreen.TEAM_MODE, GamePreferences.getResumeMode());

        Playing q = table(HomeScreen.TEAM_MODE, true).get();
        ArrayList<String> resumed = new ArrayList<>();
        for (Card card : Playing.players.get(Playing.bottomSeat).getCards())
            resumed.add(card.getCardsParam());
        assertEquals(hand, resumed);
        assertEquals(2, Playing.handHistory.size());
        assertEquals(trump, q.trump);
        assertEquals(100, Playing.bet);
        assertEquals(15000, HomeScreen.coinsBeforeGame);
        // coins the user got in the lobby meanwhile stay
        assertEquals(20000, Playing.players.get(Playing.bottomSeat).getCoin());
        // Two tricks played leave 11 of the 13 cards in the hand view.
        assertEquals(11, ((LinearLayout) q.findViewById(R.id.llHand)).getChildCount());
    }
}
