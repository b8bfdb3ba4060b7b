/*
 * Holds one seat's round and running figures as public ints, all starting at zero. Each setter
 * only assigns its field, so writing the field directly has the same effect.
 */
package cards;

/**
 * One seat's score in solo play. Fields are public, like TeamPlay's.
 */
public class SoloScore {

    /**
     * No setter checks its value; negative numbers are stored as given.
     */
    public int roundBags = 0;
    public int roundPoints = 0;
    public int totalBags = 0;
    public int penaltyFiveBags = 0;
    public int totalPoints = 0;
    public int bonusPoints = 0;

    public void setRoundBags(int roundBags) {
        this.roundBags = roundBags;
    }

    public void setRoundPoints(int roundPoints) {
        this.roundPoints = roundPoints;
    }

    public void setTotalBags(int totalBags) {
        this.totalBags = totalBags;
    }

    public void setPenaltyFiveBags(int penaltyFiveBags) {
        this.penaltyFiveBags = penaltyFiveBags;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setBonusPoints(int bonusPoints) {
        this.bonusPoints = bonusPoints;
    }
}
