package scorecard;

/**
 * One round of the team score card. The resume code stores the arrays; the score card reads the
 * same record per team (tricks, rounds, points, teamBid, indexed by team) and per seat
 * (userPoints: the tricks each seat took). highestBid is the seat of the high bidder and bidName
 * the bidder's name.
 */
public class RoundScore {

    private int round;
    private int highestBid;
    private int[] tricks = new int[2];
    private int[] rounds = new int[2];
    private int[] points = new int[2];
    private int[] teamBid = new int[2];
    private int[] userPoints = new int[4];
    private String trump = "";
    private String bidName = "";

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public int getHighestBid() {
        return highestBid;
    }

    public void setHighestBid(int highestBid) {
        this.highestBid = highestBid;
    }

    public int[] getTricks() {
        return tricks;
    }

    public void setTricks(int[] tricks) {
        this.tricks = tricks;
    }

    public int[] getRounds() {
        return rounds;
    }

    public void setRounds(int[] rounds) {
        this.rounds = rounds;
    }

    public int[] getPoints() {
        return points;
    }

    public void setPoints(int[] points) {
        this.points = points;
    }

    public int[] getTeamBid() {
        return teamBid;
    }

    public void setTeamBid(int[] teamBid) {
        this.teamBid = teamBid;
    }

    public int[] getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(int[] userPoints) {
        this.userPoints = userPoints;
    }

    public String getTrump() {
        return trump;
    }

    public void setTrump(String trump) {
        this.trump = trump;
    }

    public String getBidName() {
        return bidName;
    }

    public void setBidName(String bidName) {
        this.bidName = bidName;
    }

    // The score card's view of the same record

    public int getTricksMade(int team) {
        return tricks[team];
    }

    public int getRoundPoints(int team) {
        return rounds[team];
    }

    public int getTotalPoints(int team) {
        return points[team];
    }

    public int getBid(int team) {
        return teamBid[team];
    }

    public int getSeatTricks(int seat) {
        return userPoints[seat];
    }

    public int getBidderSeat() {
        return highestBid;
    }

    public String getBidderName() {
        return bidName;
    }
}
