/*
 * Holds one solo score-card round as a plain bean. It has a round number, a trump string that
 * starts empty, and four-element per-seat arrays for tricks made, round points, running totals and
 * bids, each starting at zero.
 */
package scorecard;

/**
 * One round of the solo score card: per-seat tricks, round points, total points and bids, and the
 * trump code.
 */
public class Bid {

    private int roundNo;
    private int[] tricksMade = new int[4];
    private int[] roundPoints = new int[4];
    private int[] totalPoints = new int[4];
    private int[] bids = new int[4];
    private String trump = "";

    public int getRoundNo() {
        return roundNo;
    }

    public void setRoundNo(int roundNo) {
        this.roundNo = roundNo;
    }

    public int[] getTricksMade() {
        return tricksMade;
    }

    /**
     * Each setter stores the caller's array itself and each getter returns the live array, so a
     * change through either reference is seen by the other.
     */
    public void setTricksMade(int[] tricksMade) {
        this.tricksMade = tricksMade;
    }

    public int[] getRoundPoints() {
        return roundPoints;
    }

    public void setRoundPoints(int[] roundPoints) {
        this.roundPoints = roundPoints;
    }

    public int[] getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int[] totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int[] getBids() {
        return bids;
    }

    public void setBids(int[] bids) {
        this.bids = bids;
    }

    public String getTrump() {
        return trump;
    }

    public void setTrump(String trump) {
        this.trump = trump;
    }
}
