/*
 * Maps an integer index into one of several descending bands and reads that band's entry from the
 * two-dimensional tables in ThresholdTables. randomFromTable picks one of two sets of [low, high]
 * pairs in levelRanges and returns a random integer drawn from the band's pair. lookupTable uses a
 * second key to choose a row of levelThresholds and returns the fixed value in the band's column.
 * The two methods use different band boundaries, and neither keeps any state between calls.
 */
package com.soltavex.greenbattery.utils;

import com.soltavex.greenbattery.support.ThresholdTables;

/**
 * 按电量区间查表取值
 */
public class BatteryTableHelper {

    /**
     * 在对应区间内生成随机数
     *
     * @param mode  0取第一组区间，其他取第二组区间
     * @param index 索引
     * @return 随机值
     */
    public static int randomFromTable(int mode, int index) {
        // Bands run from high to low: index above 25 uses entry 0, 16 to 25 entry 1, 11 to 15
        // entry 2, 6 to 10 entry 3, 4 or 5 entry 4, 2 or 3 entry 5, and 1 or less, negatives
        // included, entry 6. Each set in levelRanges therefore needs at least seven pairs.
        if (index > 25) {
            // Only mode 0 reads set 0; every other mode value, negatives included, reads set 1.
            if (mode == 0) {
                // Math.random() lies in [0, 1), so the result is low + fraction × (high − low),
                // truncated by the int cast. For a pair [20, 40] and a fraction of 0.5 this gives
                // 20 × 0.5 + 20 = 30. When low equals high, the result is always low.
                return (int) (Math.random() * (ThresholdTables.levelRanges[0][0][1] - ThresholdTables.levelRanges[0][0][0]) + ThresholdTables.levelRanges[0][0][0]);
            } else {
                return (int) (Math.random() * (ThresholdTables.levelRanges[1][0][1] - ThresholdTables.levelRanges[1][0][0]) + ThresholdTables.levelRanges[1][0][0]);
            }
        } else if (index > 15) {
            if (mode == 0) {
                return (int) (Math.random() * (ThresholdTables.levelRanges[0][1][1] - ThresholdTables.levelRanges[0][1][0]) + ThresholdTables.levelRanges[0][1][0]);
            } else {
                return (int) (Math.random() * (ThresholdTables.levelRanges[1][1][1] - ThresholdTables.levelRanges[1][1][0]) + ThresholdTables.levelRanges[1][1][0]);
            }
        } else if (index > 10) {
            if (mode == 0) {
                return (int) (Math.random() * (ThresholdTables.levelRanges[0][2][1] - ThresholdTables.levelRanges[0][2][0]) + ThresholdTables.levelRanges[0][2][0]);
            } else {
                return (int) (Math.random() * (ThresholdTables.levelRanges[1][2][1] - ThresholdTables.levelRanges[1][2][0]) + ThresholdTables.levelRanges[1][2][0]);
            }
        } else if (index > 5) {
            if (mode == 0) {
                return (int) (Math.random() * (ThresholdTables.levelRanges[0][3][1] - ThresholdTables.levelRanges[0][3][0]) + ThresholdTables.levelRanges[0][3][0]);
            } else {
                return (int) (Math.random() * (ThresholdTables.levelRanges[1][3][1] - ThresholdTables.levelRanges[1][3][0]) + ThresholdTables.levelRanges[1][3][0]);
            }
        } else if (index > 3) {
            if (mode == 0) {
                return (int) (Math.random() * (ThresholdTables.levelRanges[0][4][1] - ThresholdTables.levelRanges[0][4][0]) + ThresholdTables.levelRanges[0][4][0]);
            } else {
                return (int) (Math.random() * (ThresholdTables.levelRanges[1][4][1] - ThresholdTables.levelRanges[1][4][0]) + ThresholdTables.levelRanges[1][4][0]);
            }
        } else if (index > 1) {
            // Example: index 3 fails both index > 5 and index > 3, so it lands here, and with mode
            // 2 it draws from levelRanges[1][5].
            if (mode == 0) {
                return (int) (Math.random() * (ThresholdTables.levelRanges[0][5][1] - ThresholdTables.levelRanges[0][5][0]) + ThresholdTables.levelRanges[0][5][0]);
            } else {
                return (int) (Math.random() * (ThresholdTables.levelRanges[1][5][1] - ThresholdTables.levelRanges[1][5][0]) + ThresholdTables.levelRanges[1][5][0]);
            }
        } else {
            if (mode == 0) {
                return (int) (Math.random() * (ThresholdTables.levelRanges[0][6][1] - ThresholdTables.levelRanges[0][6][0]) + ThresholdTables.levelRanges[0][6][0]);
            } else {
                return (int) (Math.random() * (ThresholdTables.levelRanges[1][6][1] - ThresholdTables.levelRanges[1][6][0]) + ThresholdTables.levelRanges[1][6][0]);
            }
        }
    }

    /**
     * 查表
     *
     * @param id    行选择值
     * @param index 索引
     * @return 门限值，无匹配时为0
     */
    public static int lookupTable(int id, int index) {
        // Index selects the column with its own boundaries: above 15 column 0, 11 to 15 column 1,
        // 6 to 10 column 2, 3 to 5 column 3, and 2 or less column 4. These differ from
        // randomFromTable, so index 3 uses column 3 here but entry 5 there.
        if (index > 15) {
            // Within a column, id picks the row: above 20 row 5, 17 to 20 row 4, 7 to 16 row 3, 3
            // to 6 row 2, and rows 1 and 0 only for exactly 2 and 1. For id 10 and index 12 the
            // result is levelThresholds[3][1].
            if (id > 20) {
                return ThresholdTables.levelThresholds[5][0];
            } else if (id > 16) {
                return ThresholdTables.levelThresholds[4][0];
            } else if (id > 6) {
                return ThresholdTables.levelThresholds[3][0];
            } else if (id >= 3) {
                return ThresholdTables.levelThresholds[2][0];
            } else if (id == 2) {
                return ThresholdTables.levelThresholds[1][0];
            } else if (id == 1) {
                return ThresholdTables.levelThresholds[0][0];
            }
        } else if (index > 10) {
            if (id > 20) {
                return ThresholdTables.levelThresholds[5][1];
            } else if (id > 16) {
                return ThresholdTables.levelThresholds[4][1];
            } else if (id > 6) {
                return ThresholdTables.levelThresholds[3][1];
            } else if (id >= 3) {
                return ThresholdTables.levelThresholds[2][1];
            } else if (id == 2) {
                return ThresholdTables.levelThresholds[1][1];
            } else if (id == 1) {
                return ThresholdTables.levelThresholds[0][1];
            }
        } else if (index > 5) {
            if (id > 20) {
                return ThresholdTables.levelThresholds[5][2];
            } else if (id > 16) {
                return ThresholdTables.levelThresholds[4][2];
            } else if (id > 6) {
                return ThresholdTables.levelThresholds[3][2];
            } else if (id >= 3) {
                return ThresholdTables.levelThresholds[2][2];
            } else if (id == 2) {
                return ThresholdTables.levelThresholds[1][2];
            } else if (id == 1) {
                return ThresholdTables.levelThresholds[0][2];
            }
        } else if (index > 2) {
            if (id > 20) {
                return ThresholdTables.levelThresholds[5][3];
            } else if (id > 16) {
                return ThresholdTables.levelThresholds[4][3];
            } else if (id > 6) {
                return ThresholdTables.levelThresholds[3][3];
            } else if (id >= 3) {
                return ThresholdTables.levelThresholds[2][3];
            } else if (id == 2) {
                return ThresholdTables.levelThresholds[1][3];
            } else if (id == 1) {
                return ThresholdTables.levelThresholds[0][3];
            }
        } else {
            if (id > 20) {
                return ThresholdTables.levelThresholds[5][4];
            } else if (id > 16) {
                return ThresholdTables.levelThresholds[4][4];
            } else if (id > 6) {
                return ThresholdTables.levelThresholds[3][4];
            } else if (id >= 3) {
                return ThresholdTables.levelThresholds[2][4];
            } else if (id == 2) {
                return ThresholdTables.levelThresholds[1][4];
            } else if (id == 1) {
                return ThresholdTables.levelThresholds[0][4];
            }
        }

        // Reached only when id is 0 or negative, since every positive id matches one of the row
        // tests in each column.
        return 0;
    }
}
