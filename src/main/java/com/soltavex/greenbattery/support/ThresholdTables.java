/*
 * Holds two constant integer tables with no logic: levelThresholds, six rows of five values, and
 * levelRanges, two tables of seven {lower, upper} pairs.
 */
package com.soltavex.greenbattery.support;

/**
 * Read as levelThresholds[row 0-5][column 0-4] and levelRanges[table 0-1][step 0-6][0 lower, 1
 * upper]. Each threshold row never increases from left to right, and in every pair lower is below
 * upper.
 */
public class ThresholdTables {

    // six rows of five values each
    public static final int[][] levelThresholds = new int[][]{
            new int[]{30, 30, 25, 15, 8},
            new int[]{50, 50, 35, 20, 10},
            new int[]{70, 60, 35, 30, 15},
            new int[]{80, 70, 40, 30, 15},
            new int[]{90, 80, 50, 30, 15},
            new int[]{100, 90, 60, 30, 15}
    };

    // two tables of seven {lower, upper} pairs
    public static final int[][][] levelRanges = new int[][][]{
            new int[][]{
                    new int[]{20, 30},
                    new int[]{20, 30},
                    new int[]{20, 30},
                    new int[]{20, 30},
                    new int[]{20, 30},
                    new int[]{5, 10},
                    new int[]{5, 10}
            },
            new int[][]{
                    new int[]{60, 75},
                    new int[]{50, 65},
                    new int[]{40, 55},
                    new int[]{30, 45},
                    new int[]{20, 30},
                    new int[]{15, 25},
                    new int[]{10, 15}
            }
    };
}
