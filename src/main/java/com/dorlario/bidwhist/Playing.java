/*
 * Runs a Bid Whist table for the user against three computer seats as a chain of steps. newGame
 * collects the boot into the pot and calls dealHand. Bidding runs through nextBid and placeBid
 * until endBidding settles the contract and nameTrump fixes trump. Play alternates nextTurn and
 * playCard, and finishTrick takes each trick; after 13 tricks scoreHand either deals again or
 * calls gameOver. Computer moves are posted through step, which keeps at most one pending
 * callback, while the user's turns wait for onClick or onCardTapped. save writes the state to the
 * resume slot after each change, and resume rebuilds it and re-enters the chain at the saved
 * phase.
 */
package com.dorlario.bidwhist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import app.dialog.AlertPopup;
import app.resume.GameResumeParser;
import app.resume.GameResumeWriter;
import app.resume.GameStorage;
import cards.Card;
import cards.HistoryCenterCards;
import cards.PlayerSeat;
import cards.SoloScore;
import cards.SuitRankCollector;
import cards.TeamPlay;
import popup.RemoveAdsDialog;
import scorecard.Bid;
import scorecard.RoundScore;
import utility.DialogTitle;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

/**
 * The game table. The lobby starts it with the extras "Boot" (long) and "IsResume" (boolean).
 * The static members are the state the score card, the resume code and the purchase code read.
 * Bid Whist: team play (bottom+top against left+right) or solo play, 13 cards a seat, one round
 * of bidding from the dealer's left, the high bidder names trump and leads.
 */
public class Playing extends Activity implements View.OnClickListener {

    /** Seats by index 0..3; bottomSeat is the user. */
    public static HashMap<Integer, PlayerSeat> players = new HashMap<>();
    /**
     * Seat indexes run clockwise from the user; the teams pair even seats (bottom, top) against
     * odd ones (left, right), which is why scoring and gameOver use seat % 2 as the team index.
     */
    public static int bottomSeat = 0, leftSeat = 1, topSeat = 2, rightSeat = 3;
    /** Team indexes of the user's side and the opponents' side. */
    public static int userTeamIndex = 0, oppTeamIndex = 1;
    /** Avatar drawables of the computer seats, indexed by a seat's image index. */
    public static int[] avatarIds = {R.drawable.avatar_one, R.drawable.avatar_two, R.drawable.avatar_three};

    /** The score card's rounds (team play). */
    public static ArrayList<RoundScore> roundHistory = new ArrayList<>();
    /** The tricks of the current hand. */
    public static ArrayList<HistoryCenterCards> handHistory = new ArrayList<>();
    /** The solo rounds. */
    public static ArrayList<Bid> scoreHistory = new ArrayList<>();

    /**
     * The boot each seat pays into the pot at the start of a game; resume restores it from the
     * "Boot" key.
     */
    public static long bet = 0;
    /**
     * Mirrors the last text setStatus put on screen.
     */
    public static String statusText = "";
    /**
     * Set true in onCreate and false in onDestroy, so it is true while a table is open.
     */
    public static boolean coinsUpdatePending = false;

    /**
     * Points at the current table's handler; onDestroy clears it only if it still belongs to the
     * table being destroyed.
     */
    public static UiHandler uiHandler;

    /**
     * save skips OVER, and resume uses BIDDING and NAMING to choose where to re-enter the chain.
     */
    static final int BIDDING = 0, NAMING = 1, PLAYING = 2, OVER = 3;
    /**
     * Names come in pairs: seat 1 draws from the first two, seat 2 from the next two, seat 3 from
     * the last two, so the three computer names never repeat.
     */
    private static final String[] NAMES = {"Marcus", "Rosa", "Dwight", "Lena", "Omar", "Tasha"};

    /**
     * phase starts at OVER so a save before the first deal writes nothing; dealer starts at
     * rightSeat because dealHand advances it first, so bottomSeat deals the first hand and
     * leftSeat bids first. highBidder -1 means no bid yet.
     */
    int mode, target, phase = OVER, dealer = rightSeat, turn, bidsMade, highBidder = -1, highBooks;
    /**
     * downtown reverses card strength for the hand; trumpBroken becomes true the first time trump
     * is played on a non-trump lead.
     */
    boolean highNoTrump, downtown, trumpBroken;
    /**
     * Each seat's own choices while bidding, read back by endBidding when it picks the contract.
     */
    boolean[] bidNoTrump = new boolean[4], bidDown = new boolean[4];
    /**
     * "n" stands for no trump; trumpName shows it as "none" because it is not in Card.SUITS.
     */
    String trump = "n";
    long pot;
    /**
     * Cards on the table keyed by seat; the LinkedHashMap keeps play order, so its first entry is
     * the lead, which the led-suit checks and trickWinner rely on.
     */
    LinkedHashMap<Integer, Card> table = new LinkedHashMap<>();
    TeamPlay[] teams = {new TeamPlay(), new TeamPlay()};
    /**
     * One score object per seat, used only in solo mode, while teams is used only in team mode.
     */
    SoloScore[] solos = {new SoloScore(), new SoloScore(), new SoloScore(), new SoloScore()};
    /**
     * Runs every delayed step on the main thread; step cancels all pending work on it before
     * posting.
     */
    private final Handler delay = new Handler(Looper.getMainLooper());
    private com.github.jinatonic.confetti.ConfettiManager confetti;
    private FrameLayout[] slots;
    /**
     * The activity that was NumberAbbreviator.currentActivity when this table opened, put back in
     * onDestroy.
     */
    private Activity lobby;

    /**
     * 23 = start the next game, 6 = leave for the lobby, 34 = coins changed by a purchase.
     */
    public static class UiHandler extends Handler {

        private final Playing table;

        public UiHandler(Playing table) {
            // Bound to the main looper, so messages are handled on the UI thread whichever thread
            // sends them.
            super(Looper.getMainLooper());
            this.table = table;
        }

        @Override
        public void handleMessage(Message msg) {
            handleGameMessage(msg);
        }

        public void handleGameMessage(Message msg) {
            // 23 starts a fresh game on the same table; every other code goes to handleUiMessage,
            // which acts only on 6 and 34.
            if (msg.what == 23)
                table.newGame();
            else
                handleUiMessage(msg);
        }

        public void handleUiMessage(Message msg) {
            if (msg.what == 6) {
                // Clears the resume flag before closing the table.
                GamePreferences.setResumeAvailable(false);
                table.finish();
            } else if (msg.what == 34) {
                // Reloads the user's seat balance from GamePreferences after a purchase changed
                // it.
                players.get(bottomSeat).setCoin(GamePreferences.getCoins());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);
        // Keeps the previous current activity so onDestroy can restore it, then registers this
        // table.
        lobby = NumberAbbreviator.currentActivity;
        NumberAbbreviator.currentActivity = this;
        uiHandler = new UiHandler(this);
        coinsUpdatePending = true;
        slots = new FrameLayout[]{findViewById(R.id.slotBottom), findViewById(R.id.slotLeft),
                findViewById(R.id.slotTop), findViewById(R.id.slotRight)};
        // One listener serves pass, the four trump buttons and the score button; the bid number
        // buttons get it in showBidButtons.
        for (int id : new int[]{R.id.btnPass, R.id.btnTrumpk, R.id.btnTrumpl, R.id.btnTrumpf, R.id.btnTrumpc, R.id.btnScore})
            findViewById(id).setOnClickListener(this);
        // Read before seating; resume may overwrite it with the saved mode.
        mode = GamePreferences.getResumeMode();
        setupSeats();

        // A saved game is loaded only when the lobby asked to resume; if loading gives null or
        // resume throws a JSONException, execution falls through to a fresh game below.
        JSONObject saved = getIntent().getBooleanExtra("IsResume", false) ? GameStorage.loadGameFromFile(this) : null;
        if (saved != null) {
            try {
                resume(saved);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Without a "Boot" extra the boot defaults to NumberAbbreviator.currentBoot.
        bet = getIntent().getLongExtra("Boot", NumberAbbreviator.currentBoot);
        // A room stores its level; quick play clears it and plays to the end points of the settings.
        if (mode == HomeScreen.TEAM_MODE)
            target = GamePreferences.getTeamRoomLevel() > 0 ? GamePreferences.getTeamRoomLevel() : GamePreferences.getMaxEndPoints();
        else
            target = GamePreferences.getSoloRoomLevel() > 0 ? GamePreferences.getSoloRoomLevel() : GamePreferences.getMinEndPoints();
        newGame();
    }

    private void setupSeats() {
        int[] ids = {R.id.seatBottom, R.id.seatLeft, R.id.seatTop, R.id.seatRight};
        // Clears the shared seat map, so each table replaces the seats of the previous one.
        players.clear();
        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            View v = findViewById(ids[i]);
            PlayerSeat seat = new PlayerSeat(this, i, v.findViewById(R.id.seatAvatar), (LinearLayout) v,
                    v.findViewById(R.id.seatCoins), v.findViewById(R.id.seatName),
                    v.findViewById(R.id.seatPanel), v.findViewById(R.id.seatDealer),
                    v.findViewById(R.id.seatBid), v.findViewById(R.id.seatHand));
            players.put(i, seat);
            if (i == bottomSeat) {
                seat.setName(GamePreferences.getUserName());
                seat.setImageIndex(0);
                HomeScreen.loadProfile(seat.getAvatar(), seat.getNameView());
                seat.setCoin(GamePreferences.getCoins());
            } else {
                seat.setName(NAMES[(i - 1) * 2 + random.nextInt(2)]);
                // Seats 1..3 get image indexes 0..2, which index avatarIds.
                seat.setImageIndex(i - 1);
                seat.refreshAvatar();
            }
        }
    }

    /** A new game at this table: every seat pays the boot into the pot. */
    void newGame() {
        PlayerSeat user = players.get(bottomSeat);
        user.setCoin(GamePreferences.getCoins());
        // The user must afford the boot; message 11 asks the lobby for its alert, and when
        // HomeScreen.handler is null no alert is sent but the table still closes.
        if (user.getCoin() < bet) {
            // booted out: the lobby shows its alert
            GamePreferences.setResumeAvailable(false);
            Message msg = new Message();
            msg.what = 11;
            if (HomeScreen.handler != null)
                HomeScreen.handler.sendMessage(msg);
            finish();
            return;
        }
        // the lobby's result popup counts from the start of the last game, a continued one too
        HomeScreen.coinsBeforeGame = user.getCoin();
        roundHistory.clear();
        handHistory.clear();
        scoreHistory.clear();
        teams = new TeamPlay[]{new TeamPlay(), new TeamPlay()};
        solos = new SoloScore[]{new SoloScore(), new SoloScore(), new SoloScore(), new SoloScore()};
        pot = 0;
        for (int i = 0; i < 4; i++) {
            PlayerSeat seat = players.get(i);
            // A computer seat short of the boot is refilled to twenty times the larger of the boot
            // and 500, so it can always pay; a boot of 1000 refills it to 20000, a boot of 100 to
            // 10000.
            if (i != bottomSeat && seat.getCoin() < bet)
                seat.setCoin(Math.max(bet, 500) * 20);
            seat.deductCoin(bet);
            // Four seats each pay once, so the pot is four boots, e.g. 4 × 500 = 2000.
            pot += bet;
        }
        if (mode == HomeScreen.TEAM_MODE)
            GamePreferences.savePartnershipGamesPlayed(GamePreferences.getPartnershipGamesPlayed() + 1);
        else
            GamePreferences.saveSoloGamesPlayed(GamePreferences.getSoloGamesPlayed() + 1);
        // Only team rounds go to roundHistory, so the score card button is shown in team mode
        // only.
        findViewById(R.id.btnScore).setVisibility(mode == HomeScreen.TEAM_MODE ? View.VISIBLE : View.GONE);
        dealHand();
    }

    /** Deals 13 cards to each seat; the deal passes to the left each hand. */
    void dealHand() {
        // The dealer advances before each deal: on the first hand rightSeat (3) becomes bottomSeat
        // (0).
        dealer = (dealer + 1) % 4;
        table.clear();
        handHistory.clear();
        trump = "n";
        downtown = trumpBroken = highNoTrump = false;
        bidsMade = highBooks = 0;
        highBidder = -1;
        bidNoTrump = new boolean[4];
        bidDown = new boolean[4];
        // Needs at least 52 names in Card.CARD_NAMES: seat i takes shuffled positions i*13 to
        // i*13+12, so no card is dealt twice.
        ArrayList<String> deck = new ArrayList<>(Arrays.asList(Card.CARD_NAMES));
        Collections.shuffle(deck);
        for (int i = 0; i < 4; i++) {
            players.get(i).reset();
            players.get(i).setHandText(0);
            for (int j = 0; j < 13; j++) {
                Card card = new Card(this);
                card.setCardName(deck.get(i * 13 + j));
                players.get(i).addCard(card);
            }
        }
        SoundManager.getInstance(this).playSound(SoundManager.cardDistributeSoundId);
        phase = BIDDING;
        showTable();
        // Saved before the first bid so a resume can restart this deal's bidding.
        save();
        step(this::nextBid, 500);
    }

    // ------------------------------------------------------------------ bidding

    void nextBid() {
        // Once all four seats have bid, bidding closes.
        if (bidsMade == 4) {
            endBidding();
            return;
        }
        // Bids go round from the dealer's left: with dealer 0, bidsMade 0..3 gives seats 1, 2, 3,
        // then 0.
        turn = (dealer + 1 + bidsMade) % 4;
        if (turn == bottomSeat) {
            // The user's bid waits for a tap; onClick then calls placeBid, which continues the
            // chain.
            showBidButtons();
            return;
        }
        int[] b = chooseBid(players.get(turn).getCards(), mode == HomeScreen.SOLO_MODE, highBooks, highNoTrump);
        placeBid(turn, b[0], b[1] == 1, b[2] == 1);
    }

    private void showBidButtons() {
        boolean solo = mode == HomeScreen.SOLO_MODE;
        setStatus("Your bid");
        SoundManager.getInstance(this).playSound(SoundManager.userTurnSoundId);
        // Solo bids have no town choice and no pass, and run up to 13 books; team bids stop at 7,
        // since 6 + 7 = 13 books.
        findViewById(R.id.rgTown).setVisibility(solo ? View.GONE : View.VISIBLE);
        findViewById(R.id.btnPass).setVisibility(solo ? View.GONE : View.VISIBLE);
        LinearLayout numbers = findViewById(R.id.llBidNumbers);
        numbers.removeAllViews();
        for (int n = 1; n <= (solo ? 13 : 7); n++) {
            Button button = new Button(this);
            button.setText(String.valueOf(n));
            // The Integer tag is how onClick tells a number button from the fixed buttons and
            // reads the bid.
            button.setTag(n);
            button.setMinimumWidth(0);
            button.setOnClickListener(this);
            numbers.addView(button);
        }
        findViewById(R.id.llBid).setVisibility(View.VISIBLE);
    }

    void placeBid(int seat, int books, boolean noTrump, boolean down) {
        PlayerSeat player = players.get(seat);
        player.setBid(books);
        player.setDeclaredBid(true);
        player.setBidText(books);
        player.getPanel().setVisibility(View.VISIBLE);
        bidNoTrump[seat] = noTrump;
        bidDown[seat] = down;
        // A pass (0) never becomes the high bid, and a bid that only ties keeps the earlier
        // bidder; e.g. 4 uptown after a standing 4 no trump leaves the no-trump bidder high.
        if (books > 0 && beats(books, noTrump, highBooks, highNoTrump)) {
            highBidder = seat;
            highBooks = books;
            highNoTrump = noTrump;
        }
        setStatus(player.getName() + (books == 0 ? " passes" : " bids " + books + (mode == HomeScreen.SOLO_MODE ? ""
                : noTrump ? " no trump" : down ? " downtown" : " uptown")));
        bidsMade++;
        save();
        // The next bidder follows after 400 ms; step replaces any pending step.
        step(this::nextBid, 400);
    }

    void endBidding() {
        int[] books = new int[4];
        for (int i = 0; i < 4; i++)
            books[i] = players.get(i).getBid();
        // The contract is recomputed from all four bids with winningBid, which also covers the
        // case where every seat passed.
        int[] win = winningBid(dealer, books, bidNoTrump);
        highBidder = win[0];
        highBooks = win[1];
        highNoTrump = win[2] == 1;
        // Only the all-pass case reaches this: winningBid returns the dealer with 1 book while the
        // dealer's own bid is 0, so the dealer's bid is set to 1 and shown.
        if (books[highBidder] != highBooks) {
            // all passed: the dealer takes 1 uptown
            bidDown[highBidder] = false;
            players.get(highBidder).setBid(highBooks);
            players.get(highBidder).setBidText(highBooks);
            players.get(highBidder).getPanel().setVisibility(View.VISIBLE);
        }
        downtown = bidDown[highBidder];
        phase = NAMING;
        turn = highBidder;
        // A no-trump contract skips naming trump and goes straight to play with "n".
        if (highNoTrump) {
            nameTrump("n");
        } else if (turn == bottomSeat) {
            setStatus("Name trump");
            findViewById(R.id.llTrump).setVisibility(View.VISIBLE);
        } else {
            nameTrump(chooseTrump(players.get(turn).getCards()));
        }
    }

    void nameTrump(String code) {
        trump = code;
        GamePreferences.saveTrump(code);
        findViewById(R.id.llTrump).setVisibility(View.GONE);
        phase = PLAYING;
        // The high bidder leads the first trick.
        turn = highBidder;
        setStatus(players.get(highBidder).getName() + " bids " + highBooks + ", trump " + trumpName(code)
                + (downtown ? ", downtown" : ", uptown"));
        save();
        step(this::nextTurn, 400);
    }

    // ------------------------------------------------------------------ play

    void nextTurn() {
        // A step posted before the game ended, or while trump is being named, does nothing.
        if (phase != PLAYING)
            return;
        // With four cards down the trick is taken before anyone plays again.
        if (table.size() == 4) {
            finishTrick();
            return;
        }
        if (turn == bottomSeat) {
            SoundManager.getInstance(this).playSound(SoundManager.userTurnSoundId);
            return;
        }
        // The partner is the seat across, (turn + 2) % 4; solo passes -1, which trickWinner never
        // returns for a non-empty trick.
        playCard(turn, chooseCard(players.get(turn).getCards(), table, trump, downtown,
                mode == HomeScreen.TEAM_MODE ? (turn + 2) % 4 : -1));
    }

    private void onCardTapped(Card card) {
        // Taps count only during play on the user's turn, and not while a full trick waits to be
        // taken.
        if (phase != PLAYING || turn != bottomSeat || table.size() == 4)
            return;
        // The first entry's suit is the lead because table keeps play order; a null lead on an
        // empty table lets any card be led.
        String led = table.isEmpty() ? null : table.values().iterator().next().getSuit();
        if (!legalCards(players.get(bottomSeat).getCards(), led).contains(card)) {
            setStatus("Follow the led suit");
            return;
        }
        playCard(bottomSeat, card);
    }

    void playCard(int seat, Card card) {
        players.get(seat).getCards().remove(card);
        // A trump played on a non-trump lead breaks trump; leading trump does not set it.
        if (!table.isEmpty() && card.getSuit().equals(trump) && !trumpBroken
                && !table.values().iterator().next().getSuit().equals(trump)) {
            trumpBroken = true;
            SoundManager.getInstance(this).playSound(SoundManager.spadeBrokenSoundId);
        }
        table.put(seat, card);
        SoundManager.getInstance(this).playSound(SoundManager.cardThrowSoundId);
        showTable();
        turn = (seat + 1) % 4;
        save();
        // The longer delay after the fourth card keeps the full trick on screen before finishTrick
        // clears it.
        step(this::nextTurn, table.size() == 4 ? 700 : 300);
    }

    void finishTrick() {
        int winner = trickWinner(table, trump, downtown);
        HistoryCenterCards trick = new HistoryCenterCards();
        trick.setWinnerSeatIndex(winner);
        trick.setFirstTurn(table.keySet().iterator().next());
        // The trick keeps a copy because table is cleared just after.
        trick.setCards(new LinkedHashMap<>(table));
        PlayerSeat player = players.get(winner);
        player.setHand(player.getHand() + 1);
        player.setHandText(player.getHand());
        // Each trick records every seat's book count so far, for the history.
        for (int i = 0; i < 4; i++)
            trick.setHand(i, players.get(i).getHand());
        handHistory.add(trick);
        table.clear();
        SoundManager.getInstance(this).playSound(SoundManager.winnerHandSoundId);
        // The trick's winner leads the next one.
        turn = winner;
        showTable();
        // Thirteen tricks end the hand; otherwise play goes on at once with the winner, without a
        // delay step.
        if (handHistory.size() == 13)
            scoreHand();
        else {
            save();
            nextTurn();
        }
    }

    void scoreHand() {
        int[] tricks = new int[4], bids = new int[4];
        for (int i = 0; i < 4; i++) {
            tricks[i] = players.get(i).getHand();
            bids[i] = players.get(i).getBid();
        }
        int winner;
        if (mode == HomeScreen.TEAM_MODE) {
            RoundScore round = scoreTeamHand(teams, highBidder, highBooks, tricks);
            // Rounds are numbered from 1 by their place in the history.
            round.setRound(roundHistory.size() + 1);
            round.setBidName(players.get(highBidder).getName());
            round.setTrump(trump);
            roundHistory.add(round);
            winner = gameWinner(new int[]{teams[0].totalPoints, teams[1].totalPoints}, target);
            setStatus("Us " + teams[userTeamIndex].totalPoints + " - Them " + teams[oppTeamIndex].totalPoints);
        } else {
            Bid round = new Bid();
            round.setRoundNo(scoreHistory.size() + 1);
            round.setTricksMade(tricks);
            round.setBids(bids);
            round.setTrump(trump);
            int[] roundPoints = new int[4], totals = new int[4];
            for (int i = 0; i < 4; i++) {
                // In solo every seat is scored against its own bid, not only the high bidder.
                roundPoints[i] = scoreSolo(solos[i], bids[i], tricks[i]);
                totals[i] = solos[i].totalPoints;
            }
            round.setRoundPoints(roundPoints);
            round.setTotalPoints(totals);
            scoreHistory.add(round);
            winner = gameWinner(totals, target);
            setStatus("Points " + Arrays.toString(totals));
        }
        // -1 from gameWinner means nobody reached the target: the game is saved and the next hand
        // dealt after 1.5 s.
        if (winner < 0) {
            save();
            step(this::dealHand, 1500);
        } else {
            gameOver(winner);
        }
    }

    /** The winning team or seat takes the pot; the score card (team) or the lobby (solo) follows. */
    void gameOver(int winner) {
        // phase is set to OVER first, so later saves, such as the one in onPause, write nothing
        // for the finished game.
        phase = OVER;
        GamePreferences.setResumeAvailable(false);
        boolean userWon;
        if (mode == HomeScreen.TEAM_MODE) {
            userWon = winner == userTeamIndex;
            // The two seats whose index % 2 equals the winning team split the pot, e.g. a 2000 pot
            // gives each 1000.
            for (int i = 0; i < 4; i++)
                if (i % 2 == winner)
                    players.get(i).addCoin(pot / 2);
        } else {
            userWon = winner == bottomSeat;
            // In solo the winning seat takes the whole pot.
            players.get(winner).addCoin(pot);
            if (userWon)
                GamePreferences.saveSoloGamesWon(GamePreferences.getSoloGamesWon() + 1);
        }
        // the played and solo-won rows of the achievements and daily quests, as the score card advances its own
        ArrayList<String> completed = new ArrayList<>();
        if (GamePreferences.checkAchievementGamesPlayed(GamePreferences.getAchievementGamesPlayed() + 1))
            completed.add("a-GAMES PLAYED");
        if (GamePreferences.checkQuestGamesPlayed(GamePreferences.getQuestGamesPlayed() + 1))
            completed.add("q-GAMES PLAYED");
        if (userWon && mode == HomeScreen.SOLO_MODE) {
            if (GamePreferences.checkAchievementSoloWins(GamePreferences.getAchievementSoloWins() + 1))
                completed.add("a-SOLO GAMES WON");
            if (GamePreferences.checkQuestSoloWins(GamePreferences.getQuestSoloWins() + 1))
                completed.add("q-SOLO GAMES WON");
        }
        // The dialog gets the achievement and quest rows just completed; the list may be empty.
        new RemoveAdsDialog(this, completed);
        if (userWon) {
            // Only a win can raise the biggest-hand record, measured as the whole pot.
            if (pot > GamePreferences.getBiggestHandWon())
                GamePreferences.saveBiggestHandWon(pot);
            SoundManager.getInstance(this).playSound(SoundManager.gameWinnerSoundId);
            ViewGroup root = findViewById(R.id.frmPlaying);
            // Confetti starts at the middle of the table's width and a third of its height.
            confetti = ConfettiManager.build(root, root.getWidth() / 2, root.getHeight() / 3,
                    new int[]{Color.YELLOW, Color.RED, Color.CYAN, Color.MAGENTA}, false).buildConfetti();
        }
        final boolean[] winnerIndex = {winner == userTeamIndex, winner == oppTeamIndex};
        step(() -> {
            // Skipped if the table was finished during the two-second wait.
            if (isFinishing())
                return;
            if (mode == HomeScreen.TEAM_MODE) {
                startActivity(new Intent(this, ScoreCardDoublePlayernew.class).putExtra("WinnerSeatIndex", winnerIndex));
            } else {
                HomeScreen.showResultDialog = true;
                finish();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance(this).playSound(SoundManager.buttonClickSoundId);
        if (v.getId() == R.id.btnScore) {
            // The score card opens only once at least one team round has been scored.
            if (!roundHistory.isEmpty())
                startActivity(new Intent(this, ScoreCardDoublePlayernew.class).putExtra("openFromButtonClick", true));
            return;
        }
        if (v.getId() == R.id.btnPass || v.getTag() instanceof Integer) {
            // Bid taps count only while bidding, on the user's turn, with the bid panel showing,
            // so a second quick tap after the panel hides is ignored.
            if (phase != BIDDING || turn != bottomSeat || findViewById(R.id.llBid).getVisibility() != View.VISIBLE)
                return;
            // Pass carries no Integer tag and bids 0 books.
            int books = v.getTag() instanceof Integer ? (Integer) v.getTag() : 0;
            int town = ((RadioGroup) findViewById(R.id.rgTown)).getCheckedRadioButtonId();
            // Town choices apply only in team mode; solo bids are always uptown with trump.
            boolean noTrump = mode == HomeScreen.TEAM_MODE && town == R.id.rbNoTrump;
            // In team play a bid must beat the standing one: 4 uptown over 4 uptown is refused
            // while 4 no trump over it is accepted; solo bids are not checked.
            if (books > 0 && mode == HomeScreen.TEAM_MODE && !beats(books, noTrump, highBooks, highNoTrump)) {
                setStatus("Bid higher than " + highBooks);
                return;
            }
            findViewById(R.id.llBid).setVisibility(View.GONE);
            placeBid(bottomSeat, books, noTrump, mode == HomeScreen.TEAM_MODE && town == R.id.rbDowntown);
            return;
        }
        if (phase == NAMING && turn == bottomSeat) {
            // Buttons map to Card.SUITS by position, so their order here must match SUITS.
            int[] ids = {R.id.btnTrumpk, R.id.btnTrumpl, R.id.btnTrumpf, R.id.btnTrumpc};
            for (int i = 0; i < 4; i++)
                if (v.getId() == ids[i])
                    nameTrump(Card.SUITS[i]);
        }
    }

    @Override
    public void onBackPressed() {
        new AlertPopup(this, DialogTitle.LEAVE, "Do you want to leave the table? The game is kept to resume.", "YES", "NO", 6);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps the latest state in the resume slot if the process is then killed.
        save();
        if (confetti != null) {
            confetti.terminate();
            confetti = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending steps so no delayed callback runs on a destroyed table.
        delay.removeCallbacksAndMessages(null);
        coinsUpdatePending = false;
        // Restored only if no other activity has taken over since.
        if (NumberAbbreviator.currentActivity == this)
            NumberAbbreviator.currentActivity = lobby;
        if (uiHandler != null && uiHandler.table == this)
            uiHandler = null;
    }

    /** The table's next step; it replaces a pending one, so a quick tap cannot start a second turn. */
    private void step(Runnable next, long delayMillis) {
        // removeCallbacksAndMessages(null) drops every pending Runnable on this handler, so at
        // most one step is ever waiting.
        delay.removeCallbacksAndMessages(null);
        delay.postDelayed(next, delayMillis);
    }

    // ------------------------------------------------------------------ views

    private void setStatus(String text) {
        statusText = text;
        ((TextView) findViewById(R.id.txtStatus)).setText(text);
    }

    private void showTable() {
        float density = getResources().getDisplayMetrics().density;
        // Cards are 44 × 64 dp; at density 2.0 that is 88 × 128 px.
        int width = (int) (44 * density), height = (int) (64 * density);
        LinearLayout hand = findViewById(R.id.llHand);
        hand.removeAllViews();
        ArrayList<Card> cards = players.get(bottomSeat).getCards();
        // Sorts the user's hand list itself by suit, then rank, so the stored hand order changes
        // too.
        Collections.sort(cards, Comparator.comparing(Card::getSuit).thenComparing(Card::getRank));
        for (final Card card : cards) {
            // A view can have only one parent, so each card is removed from its old container
            // before being added.
            detach(card);
            card.setOnClickListener(v -> onCardTapped(card));
            hand.addView(card, new LinearLayout.LayoutParams(width, height));
        }
        for (int i = 0; i < 4; i++) {
            slots[i].removeAllViews();
            Card card = table.get(i);
            if (card != null) {
                detach(card);
                // Cards on the table no longer react to taps.
                card.setOnClickListener(null);
                slots[i].addView(card, new FrameLayout.LayoutParams(width, height));
            }
            players.get(i).getContainer().findViewById(R.id.seatDealer).setVisibility(i == dealer ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private static void detach(View view) {
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    private static String trumpName(String code) {
        int i = Arrays.asList(Card.SUITS).indexOf(code);
        // The position in Card.SUITS picks the name; any code not in SUITS, such as "n", gives
        // "none".
        return i < 0 ? "none" : new String[]{"spades", "hearts", "clubs", "diamonds"}[i];
    }

    // ------------------------------------------------------------------ leave and resume

    /** Keeps an unfinished game in the resume slot, marked with its mode for the lobby. */
    void save() {
        // Nothing is written after the game ends or before seats exist.
        if (phase == OVER || players.isEmpty())
            return;
        try {
            JSONObject o = new JSONObject();
            o.put("Players", GameResumeWriter.playersToJson(players));
            o.put("Table", GameResumeWriter.cardMapToJson(table));
            o.put("HandHistory", GameResumeWriter.centerCardsListToJson(handHistory));
            // roundHistory goes under "TrickHistory" and scoreHistory under "ScoreHistory"; resume
            // reads the same keys.
            o.put("TrickHistory", GameResumeWriter.scoreCardDoubleListToJson(roundHistory));
            o.put("ScoreHistory", GameResumeWriter.scoreCardSoloListToJson(scoreHistory));
            o.put("TeamScore", GameResumeWriter.teamScoreArrayToJson(teams));
            o.put("SoloScore", GameResumeWriter.soloScoreArrayToJson(solos));
            o.put("BidNoTrump", GameResumeWriter.booleanArrayToJson(bidNoTrump));
            o.put("BidDown", GameResumeWriter.booleanArrayToJson(bidDown));
            o.put("Trump", trump).put("Downtown", downtown).put("TrumpBroken", trumpBroken);
            o.put("Dealer", dealer).put("Turn", turn).put("Phase", phase).put("BidsMade", bidsMade);
            o.put("HighBidder", highBidder).put("HighBooks", highBooks).put("HighNoTrump", highNoTrump);
            o.put("Boot", bet).put("Pot", pot).put("Mode", mode).put("Target", target);
            // The starting balance for the result popup is saved too, so it still counts from the
            // start of a resumed game.
            o.put("CoinsBefore", HomeScreen.coinsBeforeGame);
            GameStorage.saveGameToFile(this, o);
            // Marks the slot usable and records the mode for the lobby.
            GamePreferences.setResumeAvailable(true);
            GamePreferences.setGameMode(mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void resume(JSONObject o) throws JSONException {
        mode = o.getInt("Mode");
        bet = o.getLong("Boot");
        pot = o.getLong("Pot");
        target = o.getInt("Target");
        HomeScreen.coinsBeforeGame = o.getLong("CoinsBefore");
        trump = o.getString("Trump");
        downtown = o.getBoolean("Downtown");
        trumpBroken = o.getBoolean("TrumpBroken");
        dealer = o.getInt("Dealer");
        turn = o.getInt("Turn");
        phase = o.getInt("Phase");
        bidsMade = o.getInt("BidsMade");
        highBidder = o.getInt("HighBidder");
        highBooks = o.getInt("HighBooks");
        highNoTrump = o.getBoolean("HighNoTrump");
        bidNoTrump = GameResumeParser.parseBooleanArray(o.getJSONArray("BidNoTrump"));
        bidDown = GameResumeParser.parseBooleanArray(o.getJSONArray("BidDown"));
        // Fills the shared seat map; the loop below then redraws each seat from its restored
        // fields.
        GameResumeParser.restorePlayers(o.getJSONObject("Players"));
        for (int i = 0; i < 4; i++) {
            PlayerSeat seat = players.get(i);
            // the user's balance is the stored one (the lobby may have changed it since)
            if (i == bottomSeat)
                seat.setCoin(GamePreferences.getCoins());
            else
                seat.refreshCoinText();
            seat.refreshNameText();
            if (i != bottomSeat)
                seat.refreshAvatar();
            seat.setBidText(seat.getBid());
            seat.setHandText(seat.getHand());
            seat.getPanel().setVisibility(seat.isDeclaredBid() ? View.VISIBLE : View.INVISIBLE);
        }
        // Copying into a LinkedHashMap keeps the parsed map's iteration order as the play order.
        table = new LinkedHashMap<>(GameResumeParser.parseCardMap(this, o.optJSONArray("Table")));
        handHistory.clear();
        handHistory.addAll(GameResumeParser.parseCenterCardsList(this, o.optJSONArray("HandHistory")));
        roundHistory.clear();
        roundHistory.addAll(GameResumeParser.parseScoreCardDoubleList(o.optJSONArray("TrickHistory")));
        scoreHistory.clear();
        scoreHistory.addAll(GameResumeParser.parseScoreCardSoloList(o.optJSONArray("ScoreHistory")));
        TeamPlay[] t = GameResumeParser.parseTeamScoreArray(o.optJSONArray("TeamScore"));
        // An array of any other length leaves the current score objects in place.
        if (t.length == 2)
            teams = t;
        SoloScore[] s = GameResumeParser.parseSoloScoreArray(o.optJSONArray("SoloScore"));
        if (s.length == 4)
            solos = s;
        findViewById(R.id.btnScore).setVisibility(mode == HomeScreen.TEAM_MODE ? View.VISIBLE : View.GONE);
        showTable();
        // Re-enters the chain at the saved phase: bidding asks the current bidder again, naming
        // recomputes the contract, a finished hand of 13 tricks deals the next one, and anything
        // else resumes play.
        if (phase == BIDDING)
            nextBid();
        else if (phase == NAMING)
            endBidding();
        else if (handHistory.size() == 13)
            dealHand();
        else
            nextTurn();
    }

    // ------------------------------------------------------------------ rules

    /** A card's strength in the town: uptown ace high; downtown low cards win and the ace is lowest of all. */
    static int strength(Card card, boolean downtown) {
        // Downtown a 2 scores 13 and a king 2 while the ace stays 14, so ace beats 2 beats king;
        // uptown the rank stands as it is.
        if (!downtown || card.getRank() == 14)
            return card.getRank();
        return 15 - card.getRank();
    }

    /** The cards a seat may play: the led suit when it holds one, else any card. */
    static ArrayList<Card> legalCards(ArrayList<Card> hand, String ledSuit) {
        ArrayList<Card> follow = new ArrayList<>();
        for (Card card : hand)
            if (card.getSuit().equals(ledSuit))
                follow.add(card);
        // With no card of the led suit, or a null lead, the whole hand is returned as a copy.
        return follow.isEmpty() ? new ArrayList<>(hand) : follow;
    }

    /** The seat that takes the trick (cards in play order): the best trump, else the best card of the led suit. */
    static int trickWinner(Map<Integer, Card> trick, String trump, boolean downtown) {
        int best = -1;
        Card top = null;
        for (Map.Entry<Integer, Card> e : trick.entrySet()) {
            Card card = e.getValue();
            // A card takes over only as trump over a non-trump top or by beating the top in its
            // own suit, so an off-suit non-trump never wins; with spades trump and hearts led, a 2
            // of spades beats the ace of hearts. An empty trick gives -1.
            boolean better = top == null
                    || (card.getSuit().equals(trump) && !top.getSuit().equals(trump))
                    || (card.getSuit().equals(top.getSuit()) && strength(card, downtown) > strength(top, downtown));
            if (better) {
                best = e.getKey();
                top = card;
            }
        }
        return best;
    }

    /** A bid beats the standing one with more books, or the same books in no trump over a town. */
    static boolean beats(int books, boolean noTrump, int highBooks, boolean highNoTrump) {
        // 5 beats 4 either way; 4 no trump beats 4 uptown; 4 uptown does not beat 4 no trump, and
        // an equal bid never beats.
        return books > highBooks || (books == highBooks && noTrump && !highNoTrump);
    }

    /**
     * Walks the bids from the dealer's left, the dealer last; returns {seat, books, noTrump}. If all
     * passed (0), the dealer takes 1 uptown.
     */
    static int[] winningBid(int dealer, int[] books, boolean[] noTrump) {
        int[] win = {dealer, 1, 0};
        boolean any = false;
        // n = 1..4 visits the dealer's left first and the dealer last; the first positive bid wins
        // outright and later ones must beat it. With dealer 3 and bids 4, 0, 4 no trump, 0 for
        // seats 0..3, seat 0 takes it and seat 2 beats it, giving {2, 4, 1}.
        for (int n = 1; n <= 4; n++) {
            int seat = (dealer + n) % 4;
            if (books[seat] > 0 && (!any || beats(books[seat], noTrump[seat], win[1], win[2] == 1))) {
                win = new int[]{seat, books[seat], noTrump[seat] ? 1 : 0};
                any = true;
            }
        }
        return win;
    }

    /**
     * A computer seat's bid from the books its hand should take: {books, noTrump, downtown}. It
     * counts its sure top cards in the better town (the ace, then the king or the two and on, while
     * the run holds) and, unless it bids no trump, the length of the suit it would name trump. Team
     * bids count on about three books from the partner and pass unless they beat the standing bid.
     */
    static int[] chooseBid(ArrayList<Card> hand, boolean solo, int highBooks, boolean highNoTrump) {
        String trump = chooseTrump(hand);
        // up is ace down to two; down is ace then two upward, the same order in which strength
        // ranks cards.
        int[] up = {14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2}, down = {14, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
        int[] sure = new int[2], trumps = new int[2];
        int aces = 0;
        for (String suit : Card.SUITS) {
            ArrayList<String> ranks = new SuitRankCollector(suit).collectRanks(hand);
            if (ranks.contains("14"))
                aces++;
            for (int town = 0; town < 2; town++) {
                int[] order = town == 0 ? up : down;
                int top = 0;
                // Counts the unbroken run from the top of the order; uptown A, K, J gives 2
                // because the queen is missing.
                while (top < order.length && ranks.contains(String.valueOf(order[top])))
                    top++;
                sure[town] += top;
                // the trump suit also takes its length past the top run, less three the others' trumps take
                if (suit.equals(trump))
                    trumps[town] = Math.max(0, ranks.size() - 3 - top);
            }
        }
        // A tie goes uptown.
        int town = sure[1] + trumps[1] > sure[0] + trumps[0] ? 1 : 0;
        int best = sure[town] + trumps[town];
        if (solo)
            return new int[]{Math.max(1, best), 0, town};
        boolean noTrump = aces >= 3;
        // Adds three partner books and takes off the six-book base, capped at 7; best 6 without
        // three aces gives min(7, 6 + 3 - 6) = 3. A no-trump bid counts sure cards only.
        int books = Math.min(7, (noTrump ? sure[town] : best) + 3 - 6);
        // Passes (0) when the estimate is under one book or does not beat the standing bid.
        if (books < 1 || !beats(books, noTrump, highBooks, highNoTrump))
            return new int[]{0, 0, 0};
        return new int[]{books, noTrump ? 1 : 0, town};
    }

    /** The suit the hand holds most of. */
    static String chooseTrump(ArrayList<Card> hand) {
        String best = Card.SUITS[0];
        int most = -1;
        for (String suit : Card.SUITS) {
            int length = new SuitRankCollector(suit).collectRanks(hand).size();
            // Strict > keeps the earlier suit of Card.SUITS on a tie.
            if (length > most) {
                most = length;
                best = suit;
            }
        }
        return best;
    }

    /**
     * A computer seat's card: lead its strongest card; else, unless the partner already holds the
     * trick, win it as cheaply as it can; else throw its weakest card (saving trump).
     */
    static Card chooseCard(ArrayList<Card> hand, LinkedHashMap<Integer, Card> trick, String trump, boolean downtown, int partner) {
        String led = trick.isEmpty() ? null : trick.values().iterator().next().getSuit();
        ArrayList<Card> legal = legalCards(hand, led);
        // Weakest first: non-trumps before trumps, then by strength, so legal.get(0) spends the
        // least.
        Comparator<Card> weakFirst = Comparator.comparing((Card c) -> c.getSuit().equals(trump) ? 1 : 0)
                .thenComparing(c -> strength(c, downtown));
        Collections.sort(legal, weakFirst);
        // A lead plays the highest strength in any suit; Collections.max keeps the first of
        // equal-strength cards.
        if (led == null)
            return Collections.max(legal, Comparator.comparing((Card c) -> strength(c, downtown)));
        int seat = -1;
        if (!trick.isEmpty() && trickWinner(trick, trump, downtown) == partner)
            return legal.get(0);
        for (Card card : legal) {
            // Each candidate, weakest first, is tried in a copy of the trick under key -1, which
            // no real seat uses, placed last as this seat's card would be; the first that would
            // win is the cheapest winning card.
            LinkedHashMap<Integer, Card> tryTrick = new LinkedHashMap<>(trick);
            tryTrick.put(seat, card);
            if (trickWinner(tryTrick, trump, downtown) == seat)
                return card;
        }
        // If no card can win, the weakest is thrown.
        return legal.get(0);
    }

    /**
     * Team scoring: the bidding side scores books - 6 when it takes 6 + bid books, else it loses
     * its bid; the other side scores nothing. Adds to the totals and returns the score card's row.
     */
    static RoundScore scoreTeamHand(TeamPlay[] teams, int bidder, int bid, int[] seatBooks) {
        // Team 0 is bottom and top, team 1 left and right, matching the order of books.
        int team = bidder % 2;
        int[] books = {seatBooks[bottomSeat] + seatBooks[topSeat], seatBooks[leftSeat] + seatBooks[rightSeat]};
        // A bid of 4 needs 10 books: 11 books score 5 points, 9 books score -4.
        int points = books[team] >= 6 + bid ? books[team] - 6 : -bid;
        int[] rounds = new int[2], teamBid = new int[2];
        // The other team's row entries stay 0 and its TeamPlay is left as it was.
        rounds[team] = points;
        teamBid[team] = bid;
        teams[team].setRoundPoints(points);
        teams[team].setTotalBid(bid);
        teams[team].setTotalHand(books[team]);
        teams[team].setTotalPoints(teams[team].totalPoints + points);
        RoundScore round = new RoundScore();
        round.setHighestBid(bidder);
        round.setTricks(books);
        round.setRounds(rounds);
        round.setTeamBid(teamBid);
        round.setPoints(new int[]{teams[0].totalPoints, teams[1].totalPoints});
        round.setUserPoints(seatBooks.clone());
        return round;
    }

    /**
     * Solo scoring: a seat that makes its bid scores the bid plus one per extra book (a bag); every
     * five bags cost five points; a seat short of its bid loses its bid. Returns the hand's points.
     */
    static int scoreSolo(SoloScore score, int bid, int books) {
        // Bid 3 with 5 books scores 5 and adds 2 bags; bid 4 with 2 books scores -4 and adds no
        // bags.
        int points = books >= bid ? books : -bid;
        int bags = books >= bid ? books - bid : 0;
        score.setRoundBags(bags);
        score.setTotalBags(score.totalBags + bags);
        // Each full five bags costs five points: 4 bags plus 2 gives 6, leaving 1 bag, one more
        // penalty and 5 points off.
        while (score.totalBags >= 5) {
            score.setTotalBags(score.totalBags - 5);
            score.setPenaltyFiveBags(score.penaltyFiveBags + 1);
            points -= 5;
        }
        score.setRoundPoints(points);
        score.setTotalPoints(score.totalPoints + points);
        return points;
    }

    /** The team or seat with the most points once one reaches the target, else -1. */
    static int gameWinner(int[] totals, int target) {
        int best = -1;
        for (int i = 0; i < totals.length; i++)
            if (totals[i] >= target && (best < 0 || totals[i] > totals[best]))
                best = i;
        return best;
    }
}
