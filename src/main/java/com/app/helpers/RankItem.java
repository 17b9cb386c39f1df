/*
 * Holds one leaderboard row as three display strings, rank, name and points, that RankAdapter
 * writes straight into text views.
 */
package com.app.helpers;

public class RankItem {
    public String rank, name, points;

    public RankItem(String rank, String name, String points) {
        this.rank = rank;
        this.name = name;
        this.points = points;
    }

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }
}
