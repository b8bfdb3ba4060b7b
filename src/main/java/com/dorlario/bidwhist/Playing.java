package com.dorlario.bidwhist;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import cards.HistoryCenterCards;
import cards.PlayerSeat;
import scorecard.Bid;
import scorecard.RoundScore;

/**
 * The game table. The lobby starts it with the extras "Boot" (long) and "IsResume" (boolean).
 * The static members are the state the score card, the resume code and the purchase code read.
 */
public class Playing extends Activity {

    /** Seats by index 0..3; bottomSeat is the user. */
    public static HashMap<Integer, PlayerSeat> players = new HashMap<>();
    public static int bottomSeat = 0, leftSeat = 1, topSeat = 2, rightSeat = 3;
    /** Team indexes of the user's side and the opponents' side. */
    public static int userTeamIndex = 0, oppSeat = 1;
    /** Avatar drawables of the computer seats, indexed by a seat's image index. */
    public static int[] cardIds = {};

    /** The score card's rounds (team play). */
    public static ArrayList<RoundScore> trickHistory = new ArrayList<>();
    /** The tricks of the current hand. */
    public static ArrayList<HistoryCenterCards> handHistory = new ArrayList<>();
    /** The solo rounds. */
    public static ArrayList<Bid> scoreHistory = new ArrayList<>();

    public static long bet = 0;
    public static String statusText = "";
    public static boolean coinsUpdatePending = false;

    public static UiHandler uiHandler;

    /**
     * 23 = start the next game, 6 = leave for the lobby, 34 = coins changed by a purchase.
     */
    public static class UiHandler extends Handler {

        public UiHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            handleGameMessage(msg);
        }

        public void handleGameMessage(Message msg) {
        }

        public void handleUiMessage(Message msg) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHandler = new UiHandler();
    }
}
