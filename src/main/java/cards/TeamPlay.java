/*
 * Holds one team's bid, hand, bag, bonus and point totals as public fields, settable directly or
 * through setters; nothing here computes them, and reset puts all nine fields back to zero.
 */
package cards;

import java.util.Arrays;

public class TeamPlay {

    public int totalBid = 0;
    public int totalHand = 0;
    public int[] userBonus = new int[2];
    public int roundPoints = 0;
    public int roundBags = 0;
    public int bonusPoint = 0;
    public int penaltyTenBags = 0;
    public int totalBags = 0;
    public int totalPoints = 0;

    public void reset() {
        totalBid = 0;
        totalHand = 0;
        // userBonus gets a new two-slot array rather than being zeroed in place, so an array read
        // from it earlier keeps its old values.
        userBonus = new int[2];
        roundPoints = 0;
        roundBags = 0;
        bonusPoint = 0;
        penaltyTenBags = 0;
        totalPoints = 0;
        totalBags = 0;
    }

    public void setTotalBid(int totalBid) {
        this.totalBid = totalBid;
    }

    public void setTotalHand(int totalHand) {
        this.totalHand = totalHand;
    }

    public void setUserBonus(int[] userBonus) {
        // Stores the caller's array itself, of any length, so later changes to it show here.
        this.userBonus = userBonus;
    }

    public void setRoundPoints(int roundPoints) {
        this.roundPoints = roundPoints;
    }

    public void setRoundBags(int roundBags) {
        this.roundBags = roundBags;
    }

    public void setBonusPoint(int bonusPoint) {
        this.bonusPoint = bonusPoint;
    }

    public void setPenaltyTenBags(int penaltyTenBags) {
        this.penaltyTenBags = penaltyTenBags;
    }

    public void setTotalBags(int totalBags) {
        this.totalBags = totalBags;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    @Override
    public String toString() {
        // Each field after the first goes on its own line.
        return "TeamPlay{" +
                "totalBid=" + totalBid +
                ",\ntotalHand=" + totalHand +
                ",\nuserBonus=" + Arrays.toString(userBonus) +
                ",\nroundPoints=" + roundPoints +
                ",\nroundBags=" + roundBags +
                ",\nbonuspoint=" + bonusPoint +
                ",\npanelty10Bags=" + penaltyTenBags +
                ",\ntotalBags=" + totalBags +
                ",\ntotalPoints=" + totalPoints +
                '}';
    }
}
