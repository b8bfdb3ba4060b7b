// Stand-in for IronSource's Placement: a named ad placement and the reward it grants (getPlacementName(), getRewardAmount()).
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String name;
    private final int rewardAmount;

    public Placement(String name, int rewardAmount) {
        this.name = name;
        this.rewardAmount = rewardAmount;
    }

    // The placement's name.
    public String getPlacementName() {
        return name;
    }

    // The reward amount.
    public int getRewardAmount() {
        return rewardAmount;
    }
}
