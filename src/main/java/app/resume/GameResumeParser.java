/*
 * Rebuilds saved game state from the JSON that GameResumeWriter produces: card lists and keyed
 * card maps, trick history, per-player and per-team scores, score-card rows and primitive arrays.
 * List parsers hand each element to a private single-object parser, and those parsers use
 * parseIntArray and parseCardMap for nested arrays. Null or empty input gives an empty or
 * zero-length result. A JSONException is caught inside the method and turned into an empty or
 * default value instead of being thrown. restorePlayers alone returns nothing and instead writes
 * straight into the player objects held by Playing. Every key read here must match, case included,
 * the key the writer puts.
 */
package app.resume;

import android.app.Activity;
import android.util.Log;

import com.dorlario.bidwhist.Playing;

import cards.Card;
import cards.HistoryCenterCards;
import cards.SoloScore;
import cards.TeamPlay;

import scorecard.Bid;
import scorecard.RoundScore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.NumberAbbreviator;

public class GameResumeParser {


//    ___________________DESERIALIZATION STARTS____________________

    // entries are stored as "key-suit-rank"
    public static Map<Integer, Card> parseCardMap(Activity activity, JSONArray jsonArray) {
        // Null or empty input still returns a new mutable map, so callers never receive null.
        if (jsonArray == null || jsonArray.length() <= 0) return new LinkedHashMap<>();

        // LinkedHashMap keeps the array order, so the restored map iterates in the order
        // cardMapToJson wrote it. A repeated key replaces the earlier card but keeps the earlier
        // position.
        Map<Integer, Card> map = new LinkedHashMap<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Only the first three dash-separated parts are read: the key, then the suit and
                // rank, which are rejoined for setCardsParam. For "3-k-14" the key is 3 and the
                // card gets "k-14". Only JSONException is caught, so a non-numeric key or rank,
                // or an entry with fewer than three parts, throws out of this method.
                String[] data = jsonArray.get(i).toString().split("-");
                int key = Integer.parseInt(data[0]);
                String suit = data[1];
                int rank = Integer.parseInt(data[2]);
                Card card = new Card(activity);
                card.setCardsParam(suit + "-" + rank);
                map.put(key, card);
            }
            Log.d("GetResumeGameFromJson", "getCardMapFromJson: " + map.toString());
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, and it discards any entries already read.
        return new LinkedHashMap<>();

    }

//    converts json array to arraylist
    public static ArrayList<Card> parseCardList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) return new ArrayList<>();

        try {
            ArrayList<Card> objectList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Cards here take their Activity from NumberAbbreviator.currentActivity rather
                // than from a parameter, so they use whatever that static field holds at call
                // time.
                Card card = new Card(NumberAbbreviator.currentActivity);
                // Each string is passed unchanged to setCardsParam, which reverses cardListToJson,
                // since that method stores getCardsParam().
                card.setCardsParam(jsonArray.get(i).toString());
                objectList.add(card);
            }
            Log.d("GetResumeGameFromJson", "getCardArrayListFromJson: " + objectList.toString());
            return objectList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static ArrayList<HistoryCenterCards> parseCenterCardsList(Activity activity, JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) return new ArrayList<>();

        ArrayList<HistoryCenterCards> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // parseCenterCardsRound catches its own errors, so only a non-object element
                // reaches this catch. The whole list is then dropped, including rounds already
                // parsed.
                list.add(parseCenterCardsRound(activity, jsonArray.getJSONObject(i)));
            }
            Log.d("GetResumeGameFromJson", "getHistoryCenterCardsListFromJson: " + list.toString());
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * If any key is missing, the rest of the entry is skipped and a fresh empty HistoryCenterCards
     * is returned, not a partly filled one.
     */
    private static HistoryCenterCards parseCenterCardsRound(Activity activity, JSONObject obj) {
        if (obj == null) return new HistoryCenterCards();

        try {
            HistoryCenterCards object = new HistoryCenterCards();
            object.setWinnerSeatIndex(obj.getInt("winnerSeatIndex"));
            // "FirstTu" has to stay identical to the key centerCardsRoundToJson writes.
            object.setFirstTurn(obj.getInt("FirstTu"));
            object.setCards(parseCardMap(activity, obj.getJSONArray("Cards")));
            object.setHands(parseIntArray(obj.getJSONArray("hands")));
            Log.d("GetResumeGameFromJson", "getHistoryCenterCardsItemFromJson: " + object.toString());
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new HistoryCenterCards();
    }

//    Other VarTypes
    public static int[] parseIntArray(JSONArray jsonArray) {
        // Null and empty both give a zero-length array: the ternary yields 0 for null and
        // otherwise a length that is already at most 0.
        if (jsonArray == null || jsonArray.length() <= 0) return new int[(jsonArray != null) ? jsonArray.length() : 0];

        try {
            int intArray[] = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                intArray[i] = jsonArray.getInt(i);
            }
            Log.d("GetResumeGameFromJson", "getIntDataArrayFromJsonArray: " + Arrays.toString(intArray));
            return intArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When any element is not an integer, all values are lost. For [5, "x", 7] the result is a
        // zero-filled int[3] = {0,0,0}, not {5,0,7}.
        return new int[jsonArray.length()];
    }

    public static float[] parseFloatArray(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) return new float[(jsonArray != null) ? jsonArray.length() : 0];

        try {
            float floatArray[] = new float[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // Values are read as double and narrowed to float, so they match what
                // floatArrayToJson stored only to float precision.
                floatArray[i] = (float) jsonArray.getDouble(i);
            }
            Log.d("GetResumeGameFromJson", "getFloatDataArrayFromJsonArray: " + Arrays.toString(floatArray));
            return floatArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On failure this returns a zero-filled array of the input length, the same as
        // parseIntArray.
        return new float[jsonArray.length()];
    }

    public static boolean[] parseBooleanArray(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) return new boolean[(jsonArray != null) ? jsonArray.length() : 0];

        try {
            boolean boolArray[] = new boolean[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                boolArray[i] = jsonArray.getBoolean(i);
            }
            Log.d("GetResumeGameFromJson", "getBooleanDataArrayFromJsonArray: " + Arrays.toString(boolArray));
            return boolArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On failure this returns an all-false array of the input length.
        return new boolean[jsonArray.length()];
    }

    /**
     * Unlike parseIntArray, a bad element here gives an empty list, not a list of zeros.
     */
    public static ArrayList<Integer> parseIntList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) return new ArrayList<>();

        try {
            ArrayList<Integer> objectList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                objectList.add(jsonArray.getInt(i));
            }
            Log.d("GetResumeGameFromJson", "getDataArrayListFromJsonArray: " + objectList.toString());
            return objectList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

//    ResumePlayerSeatData
    public static void restorePlayers(JSONObject jsonObject) {

        if (jsonObject == null) return;
        try {

            // Each index in Playing.players is reset first and then loaded from the seat key it
            // matches. An index that matches none of the four seat fields is only reset.
            for (int i = 0; i < Playing.players.size(); i++) {

                Playing.players.get(i).reset();

                if (i == Playing.bottomSeat) {
                    // getJSONObject throws when the key is absent. Because the catch sits outside
                    // the loop, later indices are neither reset nor loaded, while earlier ones
                    // keep their restored state.
                    Playing.players.get(i).loadFromJson(jsonObject.getJSONObject("UserIndexBottom"));
                } else if (i == Playing.leftSeat) {
                    Playing.players.get(i).loadFromJson(jsonObject.getJSONObject("UserIndexLeft"));
                } else if (i == Playing.topSeat) {
                    Playing.players.get(i).loadFromJson(jsonObject.getJSONObject("UserIndexTop"));
                } else if (i == Playing.rightSeat) {
                    Playing.players.get(i).loadFromJson(jsonObject.getJSONObject("UserIndexRight"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

//    SoloScoreClass
    public static SoloScore[] parseSoloScoreArray(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) return new SoloScore[(jsonArray != null) ? jsonArray.length() : 0];

        Log.d("GetResumeGameFromJson", "getSoloPlayObjectFromJsonArray: " + jsonArray.toString());

        try {
            SoloScore[] objectArray = new SoloScore[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // Elements are passed as raw Objects, and parseSoloScore re-parses their string
                // form.
                objectArray[i] = parseSoloScore(jsonArray.get(i));
            }
            Log.d("GetResumeGameFromJson", "getSoloPlayObjectFromJsonArray: objectArray" + Arrays.toString(objectArray));
            return objectArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After a JSONException the result is an array of nulls of the input length, not default
        // SoloScore objects.
        return new SoloScore[jsonArray.length()];
    }

    /**
     * Always returns a SoloScore and never null. Non-JSON text, a missing roundBags or any other
     * missing field gives a default new SoloScore() instead of a partial one.
     */
    private static SoloScore parseSoloScore(Object jObject) {
        if (jObject == null) return new SoloScore();

        try {
            // Re-parsing toString() accepts either a JSONObject element or a string holding JSON.
            // A JSON null element turns into the text "null", fails here and falls through to the
            // default.
            JSONObject obj = new JSONObject(jObject.toString());
            // isNull is true when roundBags is absent or JSON null. soloScoreToJson writes {} for
            // a null SoloScore, so such a slot reads back as a default object.
            if (obj.isNull("roundBags")) {
                Log.d("GetResumeGameFromJson", "getSoloPlayObjectFromJsonObject: isNull");
                return new SoloScore();
            }
            try {
                SoloScore object = new SoloScore();
                object.setRoundBags(obj.getInt("roundBags"));
                object.setRoundPoints(obj.getInt("roundPoints"));
                object.setTotalBags(obj.getInt("totalBags"));
                // This key must stay character-for-character the same as the one soloScoreToJson
                // writes.
                object.setPenaltyFiveBags(obj.getInt("panelty5Bags"));
                object.setTotalPoints(obj.getInt("totalPoints"));
                object.setBonusPoints(obj.getInt("bonusPoints"));
                return object;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new SoloScore();

    }

//    TeamPlayClass
    public static TeamPlay[] parseTeamScoreArray(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) return new TeamPlay[(jsonArray != null) ? jsonArray.length() : 0];

        Log.d("GetResumeGameFromJson", "getTeamPlayObjectFromJsonArray: " + jsonArray.toString());

        try {
            TeamPlay[] objectArray = new TeamPlay[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element becomes a TeamPlay through parseTeamScore, which never returns
                // null.
                objectArray[i] = parseTeamScore(jsonArray.get(i));
            }
            Log.d("GetResumeGameFromJson", "getTeamPlayObjectFromJsonArray: objectArray " + Arrays.toString(objectArray));
            return objectArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSONException the result is an array of nulls of the input length.
        return new TeamPlay[jsonArray.length()];
    }

    private static TeamPlay parseTeamScore(Object jObject) {
        if (jObject == null) return new TeamPlay();

        try {
            JSONObject obj = new JSONObject(jObject.toString());
            // totalBid serves as the presence check. The {} written for a null TeamPlay reads back
            // as a default TeamPlay.
            if (obj.isNull("totalBid")) {
                Log.d("GetResumeGameFromJson", "getTeamPlayObjectFromJsonObject: isNull");
                return new TeamPlay();
            }
            try {
                TeamPlay object = new TeamPlay();
                object.setTotalBid(obj.getInt("totalBid"));
                object.setTotalHand(obj.getInt("totalHand"));
                object.setRoundPoints(obj.getInt("roundPoints"));
                object.setRoundBags(obj.getInt("roundBags"));
                object.setBonusPoint(obj.getInt("bonuspoint"));
                object.setPenaltyTenBags(obj.getInt("panelty10Bags"));
                object.setTotalPoints(obj.getInt("totalPoints"));
                object.setTotalBags(obj.getInt("totalBags"));
                // If userBonus is missing, the whole object falls back to a default TeamPlay. An
                // empty array gives int[0].
                object.setUserBonus(parseIntArray(obj.getJSONArray("userBonus")));
                return object;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new TeamPlay();
    }

//    ScoreCardSoloPlayClass
    public static ArrayList<Bid> parseScoreCardSoloList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) return new ArrayList<>();

        try {
            ArrayList<Bid> objectList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element makes getJSONObject throw, and the whole list comes back
                // empty, dropping rows already parsed.
                objectList.add(parseScoreCardSolo(jsonArray.getJSONObject(i)));
            }
            Log.d("GetResumeGameFromJson", "getScoreCardSoloPlayFromJsonArrayList: arrayList" + objectList.toString());
            return objectList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();

    }

    /**
     * A null Bid is written as {}, so RoundNo is missing and this returns a default Bid. Any other
     * missing key does the same, never a partial Bid.
     */
    private static Bid parseScoreCardSolo(JSONObject obj) {
        if (obj == null) return new Bid();

        try {
            Bid object = new Bid();
            object.setRoundNo(obj.getInt("RoundNo"));
            object.setTricksMade(parseIntArray(obj.getJSONArray("TricksMade")));
            object.setRoundPoints(parseIntArray(obj.getJSONArray("RoundPoints")));
            object.setTotalPoints(parseIntArray(obj.getJSONArray("TotalPoints")));
            object.setBids(parseIntArray(obj.getJSONArray("Bids")));
            object.setTrump(obj.getString("Trump"));
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new Bid();
    }

//    ScoreCardDoublePlayClass
    public static ArrayList<RoundScore> parseScoreCardDoubleList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) return new ArrayList<>();

        try {
            ArrayList<RoundScore> objectList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element empties the whole result, as in parseScoreCardSoloList.
                objectList.add(parseScoreCardDouble(jsonArray.getJSONObject(i)));
            }
            Log.d("GetResumeGameFromJson", "getScoreCardDoublePlayFromJsonArrayList: arrayList " + objectList.toString());
            return objectList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Any missing key makes this return a default RoundScore, not a partly filled one.
     */
    private static RoundScore  parseScoreCardDouble(JSONObject obj) {

        if (obj == null) return new RoundScore();

        try {
            RoundScore object = new RoundScore();
            object.setTricks(parseIntArray(obj.getJSONArray("Tricks")));
            object.setRounds(parseIntArray(obj.getJSONArray("Rounds")));
            object.setPoints(parseIntArray(obj.getJSONArray("Points")));
            // The keys "USerPoints" and "Bidname" are matched case-sensitively against
            // scoreCardDoubleToJson, so both sides must change together.
            object.setUserPoints(parseIntArray(obj.getJSONArray("USerPoints")));
            object.setTeamBid(parseIntArray(obj.getJSONArray("TeamBid")));
            object.setRound(obj.getInt("Round"));
            object.setHighestBid(obj.getInt("HighestBid"));
            object.setTrump(obj.getString("Trump"));
            object.setBidName(obj.getString("Bidname"));
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new RoundScore();
    }

}
