/*
 * Converts live game objects into JSON for a resume save: player seats under fixed seat names,
 * cards as strings, trick history, solo and team scores, score-card rows and primitive arrays.
 * Public methods handle whole collections and pass each element to a private per-object converter.
 * GameResumeParser reads back the same key names, so a key changed here must also change there.
 * Null or empty collections mostly become an empty JSONArray or JSONObject. soloScoreArrayToJson
 * and teamScoreArrayToJson instead return null, and several per-object converters return null when
 * a put throws.
 */
package app.resume;

import com.dorlario.bidwhist.Playing;

import cards.Card;
import cards.HistoryCenterCards;
import cards.PlayerSeat;
import cards.SoloScore;
import cards.TeamPlay;

import scorecard.Bid;
import scorecard.RoundScore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameResumeWriter {

    /**
     * A null seat gives {}. If a put throws, the result is null.
     */
    private static JSONObject playerStateToJson(PlayerSeat player) {
        if (player == null) return new JSONObject();

        try {
            JSONObject object = new JSONObject();
            // Cards are nested as a string array through cardListToJson, the form parseCardList
            // reads.
            object.put("cards", cardListToJson(player.getCards()));
            object.put("Coin", player.getCoin());
            object.put("Name", player.getName());
            object.put("ImageIndexInArray", player.getImageIndex());
            object.put("isNilBid", player.isNilBid());
            object.put("isBlindNilBid", player.isBlindNilBid());
            object.put("isDeclaredBid", player.isDeclaredBid());
            object.put("Bid", player.getBid());
            object.put("Hand", player.getHand());
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

//    ScoreCardSoloPlaySerialization
    private static JSONObject scoreCardSoloToJson(Bid bid) {
        // Mirrors parseScoreCardSolo. A null Bid gives {}, which the parser reads back as a
        // default Bid.
        if (bid == null) return new JSONObject();

        try {
            JSONObject object = new JSONObject();
            object.put("RoundNo", bid.getRoundNo());
            // Null or empty arrays are written as [], and they come back as int[0], never null.
            object.put("TricksMade", intArrayToJson(bid.getTricksMade()));
            object.put("RoundPoints", intArrayToJson(bid.getRoundPoints()));
            object.put("TotalPoints", intArrayToJson(bid.getTotalPoints()));
            object.put("Bids", intArrayToJson(bid.getBids()));
            object.put("Trump", bid.getTrump());
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

//    ScoreCardDoublePlayClassSerialization
    private static JSONObject scoreCardDoubleToJson(RoundScore  roundScore) {
        // Mirrors parseScoreCardDouble key for key. A null RoundScore gives {}.
        if (roundScore == null) return new JSONObject();

        try {
            JSONObject object = new JSONObject();
            object.put("Round", roundScore.getRound());
            object.put("HighestBid", roundScore.getHighestBid());
            object.put("Tricks", intArrayToJson(roundScore.getTricks()));
            object.put("Rounds", intArrayToJson(roundScore.getRounds()));
            object.put("Points", intArrayToJson(roundScore.getPoints()));
            object.put("TeamBid", intArrayToJson(roundScore.getTeamBid()));
            object.put("USerPoints", intArrayToJson(roundScore.getUserPoints()));
            object.put("Trump", roundScore.getTrump());
            object.put("Bidname", roundScore.getBidName());
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

//    HistoryCenterCards
    private static JSONObject centerCardsRoundToJson(HistoryCenterCards historyCenterCards) {
        // Writes the four keys parseCenterCardsRound requires. A null entry gives {}, and the
        // parser turns {} into an empty HistoryCenterCards.
        if (historyCenterCards == null) return new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("winnerSeatIndex", historyCenterCards.getWinnerSeatIndex());
            object.put("FirstTu", historyCenterCards.getFirstTurn());
            // The card map is stored as "key-param" strings so parseCardMap can split it back
            // apart.
            object.put("Cards", cardMapToJson(historyCenterCards.getCards()));
            object.put("hands", intArrayToJson(historyCenterCards.getHands()));
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

//    SoloScoreClassSerialization
    private static JSONObject soloScoreToJson(SoloScore solo) {
        // Reads the public fields directly. If a put throws, the object is still returned, holding
        // only the fields added before the failure.
        if (solo == null) return new JSONObject();

        JSONObject obj=new JSONObject();
        try {
            obj.put("roundBags",solo.roundBags);
            obj.put("roundPoints",solo.roundPoints);
            obj.put("totalBags",solo.totalBags);
            obj.put("panelty5Bags",solo.penaltyFiveBags);
            obj.put("totalPoints",solo.totalPoints);
            obj.put("bonusPoints",solo.bonusPoints);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;

    }

//    TeamPlayClassSerialization
    private static JSONObject teamScoreToJson(TeamPlay team) {
        // Like soloScoreToJson, this keeps the partly filled object on failure instead of
        // returning null.
        if (team == null) return new JSONObject();

        JSONObject obj = new JSONObject();
        try {
            obj.put("totalBid",team.totalBid);
            obj.put("totalHand",team.totalHand);
            obj.put("roundPoints",team.roundPoints);
            obj.put("roundBags",team.roundBags);
            obj.put("bonuspoint",team.bonusPoint);
            obj.put("panelty10Bags",team.penaltyTenBags);
            obj.put("totalPoints",team.totalPoints);
            obj.put("totalBags",team.totalBags);
            // A null userBonus is written as [].
            obj.put("userBonus",intArrayToJson(team.userBonus));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

//    PlayerState
    public static JSONObject playersToJson(HashMap<Integer, PlayerSeat> players) {
        // A null or empty map yields an empty object. restorePlayers then stops at the first
        // seat key it looks up.
        if (players == null || players.size() <= 0) return new JSONObject();

        JSONObject object = new JSONObject();
        // Each map key is compared with the four seat fields of Playing. A key that matches none
        // of them is left out of the output.
        for (int index : players.keySet()) {
            if (index == Playing.bottomSeat){
                try {
                    // A null PlayerSeat value is stored as {}.
                    object.put("UserIndexBottom", playerStateToJson(players.get(index)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (index == Playing.leftSeat){
                try {
                    object.put("UserIndexLeft", playerStateToJson(players.get(index)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (index == Playing.topSeat){
                try {
                    object.put("UserIndexTop", playerStateToJson(players.get(index)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (index == Playing.rightSeat){
                try {
                    object.put("UserIndexRight", playerStateToJson(players.get(index)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

//    convert arraylist to json array
    public static JSONArray cardListToJson(ArrayList<Card> list) {

        if (list == null || list.size() <= 0) return new JSONArray();

        JSONArray jsonArray = new JSONArray();
        for (Card object : list) {
            // Only getCardsParam() is kept for each card. parseCardList rebuilds the card from
            // that string alone.
            jsonArray.put(object.getCardsParam());
        }
        return jsonArray;
    }

//    Other Data Types
//    CardMap
    public static JSONArray cardMapToJson(Map<Integer, Card> map) {
        if (map == null || map.size() <= 0) return new JSONArray();

        JSONArray jsonArray = new JSONArray();
        for (int index : map.keySet()) {
            // For key 2 and param "k-9" this writes "2-k-9". parseCardMap splits that into key 2
            // and "k-9". The array order follows the map's iteration order.
            jsonArray.put(index + "-" + map.get(index).getCardsParam());
        }
        return jsonArray;
    }

//    IntArray
    public static JSONArray intArrayToJson(int[] array) {
        // A null array is written as [], so a null field comes back from parseIntArray as int[0].
        if (array == null || array.length <= 0) return new JSONArray();

        JSONArray jsonArray = new JSONArray();
        for (int temp : array) {
            jsonArray.put(temp);
        }
        return jsonArray;
    }

//    FloatArray
    public static JSONArray floatArrayToJson(float[] array) {
        if (array == null || array.length <= 0) return new JSONArray();

        JSONArray jsonArray = new JSONArray();
        for (float temp : array) {
            // Stored as a boxed Float, and parseFloatArray reads it back with getDouble.
            jsonArray.put(Float.valueOf(temp));
        }
        return jsonArray;
    }

//    BooleanArray
    public static JSONArray booleanArrayToJson(boolean[] array) {
        if (array == null || array.length <= 0) return new JSONArray();

        JSONArray jsonArray = new JSONArray();
        for (boolean temp : array) {
            jsonArray.put(temp);
        }
        return jsonArray;
    }

    public static JSONArray centerCardsListToJson(ArrayList<HistoryCenterCards> list) {
        if (list == null || list.size() <= 0) return new JSONArray();

        JSONArray jsonArray = new JSONArray();
        for (HistoryCenterCards object : list) {
            // Null history entries are written as {} rather than skipped, so the list length is
            // kept.
            jsonArray.put(centerCardsRoundToJson(object));
        }

        return jsonArray;
    }


    public static JSONArray intListToJson(ArrayList<Integer> list) {
        if (list == null || list.size() <= 0) return new JSONArray();

        JSONArray jsonArray = new JSONArray();
        for (Integer data : list) {
            jsonArray.put(data);
        }
        return jsonArray;
    }

//    SoloScoreArray
    public static JSONArray soloScoreArrayToJson(SoloScore[] playObject) {
        // Null or empty input returns null, not an empty JSONArray.
        if (playObject == null) return null;
        if (playObject.length <= 0) return null;

        JSONArray array = new JSONArray();
        for (SoloScore object : playObject) {
            // Null slots are written as {}, which keeps the array length and positions.
            // parseSoloScore reads each {} back as a default SoloScore.
            array.put(soloScoreToJson(object));
        }
        return array;

    }

//    TeamScoreArray
    public static JSONArray teamScoreArrayToJson(TeamPlay[] playObject) {
        if (playObject == null) return null;
        if (playObject.length <= 0) return null;

        JSONArray array = new JSONArray();
        for (TeamPlay object : playObject) {
            // Null slots become {}, which parseTeamScore reads back as a default TeamPlay.
            array.put(teamScoreToJson(object));
        }
        return array;
    }

    //    ScoreCardSoloScoreArrayList
    public static JSONArray scoreCardSoloListToJson(ArrayList<Bid> array) {
        if (array == null || array.size() <= 0) return new JSONArray();

        JSONArray jsonArray = new JSONArray();
        for (Bid object : array) {
            // Each Bid is written as one object, in list order.
            jsonArray.put(scoreCardSoloToJson(object));
        }
        return jsonArray;
    }

//    ScoreCardDoubleScoreArrayList
    public static JSONArray scoreCardDoubleListToJson(ArrayList<RoundScore> array) {
        if (array == null || array.size() <= 0 ) return new JSONArray();

        JSONArray jsonArray = new JSONArray();
        for (RoundScore object : array) {
            // Each RoundScore is written as one object, in list order.
            jsonArray.put(scoreCardDoubleToJson(object));
        }
        return jsonArray;
    }
}
