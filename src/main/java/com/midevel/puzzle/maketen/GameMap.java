/*
 * Stores a fixed table of grid layouts, seven cells wide, and hands one layout out by level
 * number. The table is a static three-level int array built once when the class initializes. The
 * outer index picks the level, the middle index the row and the inner index the column. Cells hold
 * 0, a plain digit from 1 to 9, or one of the named constants declared here. Each of those
 * constants is 10 or more, so it can never equal a digit cell. The table is private and getMap is
 * the one way to read it, so every caller shares the same stored rows.
 */
package com.midevel.puzzle.maketen;

/**
 * Holds no instance state: every member is static, so callers use the constants and getMap through
 * the class itself, and an instance would give access to nothing more.
 */
public class GameMap {
    /**
     * Sets the length of each blank row in the table through new int[BOARD_WIDTH], which Java
     * fills with zeros. Rows written out as literals carry their own length instead, and {R, B, B,
     * R, B, B, R}, for example, has seven entries. Raising this to 8 would lengthen only the blank
     * rows and leave levels that mix 8-cell and 7-cell rows. Code that then reads row[BOARD_WIDTH
     * - 1] would ask for index 7 on a literal row and throw ArrayIndexOutOfBoundsException.
     */
    public static final int BOARD_WIDTH = 7;

    /**
     * Matches a layout's row count only by hand, because the table initializer never reads it.
     * Each level's height is simply the number of row arrays listed for it: the first level lists
     * seven blank rows plus four literal rows, 7 + 4 = 11. Changing this value alone leaves that
     * level at eleven rows, so a loop bounded by BOARD_HEIGHT and one bounded by
     * getMap(level).length would then disagree.
     */
    public static final int BOARD_HEIGHT = 11;

    /**
     * Shares the tens digit 3 with X5 and X, and the three differ only in the units digit: 31 / 10
     * = 3 and 31 % 10 = 1. The Y, Z, B and V groups below follow the same scheme with tens digits
     * 4, 5, 2 and 6, and their units digits are also 1, 5 and 9.
     */
    public static final int X1 = 31;

    /**
     * Lies between X1 and X within the 30s: 35 % 10 = 5, and B5 = 25, Y5 = 45, Z5 = 55 and V5 = 65
     * all have the same units digit. Within each of those groups, the 5 constant is 4 above the 1
     * constant and 4 below the bare-letter one, here 31, 35, 39.
     */
    public static final int X5 = 35;

    /**
     * Starts the 40s group with Y5 and Y. No two constants in this class share a value, so a cell
     * tested with == against Y1 can match no other named constant. Since 41 is above 9, it also
     * cannot equal a digit cell in a layout.
     */
    public static final int Y1 = 41;

    /**
     * Fixes the units digit at 5 within the 40s group: 45 / 10 = 4, the same tens as Y1 and Y, and
     * 45 - 41 = 4, the same gap as X5 - X1 = 35 - 31.
     */
    public static final int Y5 = 45;

    /**
     * Appears ahead of Z1 in the source, which changes nothing. Both are static final ints
     * initialized with literals, so their values do not depend on the order of declaration. Z5 =
     * 55 keeps the units-digit-5 pattern of X5, Y5, B5 and V5.
     */
    public static final int Z5 = 55;

    /**
     * Completes the 1-suffixed series with a tens digit of 5: B1 = 21, X1 = 31, Y1 = 41, Z1 = 51,
     * V1 = 61. Neighbouring members of that series differ by 10, so Z1 - Y1 = 10.
     */
    public static final int Z1 = 51;

    /**
     * Puts the 20s group's units digit at 5: 25 / 10 = 2 and 25 % 10 = 5. Its value lies strictly
     * between B1 = 21 and B = 29, and no other constant falls in the 20s.
     */
    public static final int B5 = 25;

    /**
     * Has the lowest value of the lettered groups, at 21. It is still 8 above E3 = 13, so the
     * 10-13 block and the 21-29 block do not overlap.
     */
    public static final int B1 = 21;

    /**
     * Sits in the 60s group beside V1 and V: 65 % 10 = 5 and 65 / 10 = 6. Its neighbours are Z =
     * 59 below and V = 69 above.
     */
    public static final int V5 = 65;

    /**
     * Tops the 1-suffixed series at 61: V1 - B1 = 40, four steps of 10 across the B, X, Y, Z and V
     * groups.
     */
    public static final int V1 = 61;

    /**
     * Holds the smallest value of any named constant. Every constant declared here is at least 10,
     * one above 9, the largest digit written directly into layout cells. A cell value below 10 is
     * therefore a plain 0 or digit, and a value of 10 or more is one of these constants. A new
     * constant set below 10 would erase that split.
     */
    public static final int E = 10;

    /**
     * Follows E directly: E1 = E + 1 = 11. In this 10-13 block the units digit counts up by one
     * per constant, unlike the 1, 5, 9 steps of the lettered groups.
     */
    public static final int E1 = 11;

    /**
     * Continues the consecutive run at 12 = E + 2. It stays distinct from the digit 2 that some
     * layout cells hold, for example getMap(3) row 10, {3, 2, 0, R, 0, 2, 3}, where the 2 is the
     * int 2, not 12.
     */
    public static final int E2 = 12;

    /**
     * Ends the consecutive run at 13, so E3 - E = 3. The next value in use above it is B1 = 21.
     */
    public static final int E3 = 13;

    /**
     * Has the highest value in the 30s group. The bare-letter constants X, Y, Z, B and V all end
     * in 9 (39, 49, 59, 29, 69), one below the next group's tens, so no group runs into its
     * neighbour: X + 1 = 40, which is just below Y1 = 41.
     */
    public static final int X = 39;

    /**
     * Closes the 40s group at 49, so all three Y constants satisfy value / 10 == 4 (41, 45, 49). Y
     * - Y1 = 8, the same spread as in every lettered group.
     */
    public static final int Y = 49;

    /**
     * Closes the 50s group at 59, with Z - Z5 = 4 and Z5 - Z1 = 4, as in the other lettered
     * groups.
     */
    public static final int Z = 59;

    /**
     * Appears in many layouts as a cell value. getMap(0) row 8 is written {0, 0, B, B, B, 0, 0}
     * and is held as the ints {0, 0, 29, 29, 29, 0, 0}. The table stores the number, not the name,
     * so changing this constant's value changes every B cell of every layout to the new number.
     */
    public static final int B = 29;

    /**
     * Closes the 60s group at 69, the largest value among the lettered constants and 30 below R.
     */
    public static final int V = 69;

    /**
     * Holds the largest constant and, like B, is written into many layout cells. getMap(1) row 10
     * is {R, 0, 0, R, 0, 0, R}, so the ints stored there are {99, 0, 0, 99, 0, 0, 99}. At 99 it
     * sits well clear of V = 69, the next-highest constant.
     */
    public static final int R = 99;

    // One layout per level: BOARD_HEIGHT rows of BOARD_WIDTH cells each
    private static final int[][][] map = new int[][][]{
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, R, 0, R, 0, 0}, new int[]{0, 0, B, B, B, 0, 0},
                    new int[]{R, 0, B, R, B, 0, R}, new int[]{R, B, B, R, B, B, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[]{R, 0, 0, R, 0, 0, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[]{R, 0, R, 0, R, 0, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[]{3, 2, 0, R, 0, 2, 3}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[]{4, 5, 0, R, 0, 5, 4}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[]{6, 5, 1, 5, 1, 5, 6}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[]{8, 7, 6, 1, 6, 7, 8}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[]{9, 2, 0, R, 0, 2, 9}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[]{7, 7, 1, 5, 1, 7, 7}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[]{R, 0, 1, 2, 1, 0, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[]{8, 8, 1, 0, 1, 8, 8}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{0, 0, 0, R, 0, 0, 0}, new int[]{B, R, 0, B, 0, R, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{R, 0, R, 0, R, 0, R}, new int[]{B, 0, B, 0, B, 0, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[]{B, R, B, R, B, R, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{0, 0, 0, R, 0, 0, 0}, new int[]{B, R, B, B, B, R, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{0, R, 0, 0, 0, R, 0}, new int[]{R, B, R, B, R, B, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{6, 0, 0, B, 0, 0, 6}, new int[]{R, B, B, R, B, B, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{R, 0, 0, R, 0, 0, R}, new int[]{B, 0, R, B, R, 0, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{B, R, 0, R, 0, R, B}, new int[]{B, B, R, B, R, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{R, B, R, B, R, B, R}, new int[]{B, R, B, R, B, R, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{B, 0, 0, R, 0, 0, B}, new int[]{R, B, R, B, R, B, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{B, B, R, B, R, B, B}, new int[]{9, 9, B, R, B, 9, 9}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{B, 0, R, B, R, 0, B}, new int[]{1, 1, B, R, B, 1, 1}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{B, B, 0, R, 0, B, B}, new int[]{3, 3, 3, B, 7, 7, 7}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{R, B, B, R, B, B, R}, new int[]{B, B, R, B, R, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{B, B, B, R, B, B, B}, new int[]{3, 3, 3, B, 3, 3, 3}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{B, 9, 0, R, 0, 9, B}, new int[]{7, 6, 5, B, 5, 6, 7}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[]{B, 0, B, B, B, 0, B}, new int[]{8, 8, 8, B, 8, 8, 8}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, B, 0, 0, 0}, new int[]{R, 0, B, B, B, 0, R},
                    new int[]{B, B, R, B, R, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, 0, B, 0, 0, B}, new int[]{R, 0, 0, R, 0, 0, R},
                    new int[]{B, B, R, B, R, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{R, 0, B, 0, B, 0, R}, new int[]{B, 0, R, B, R, 0, B},
                    new int[]{B, R, B, B, B, R, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{R, 0, 0, 0, 0, 0, 0}, new int[]{B, R, 0, 0, 0, 0, 0},
                    new int[]{B, B, R, 0, 0, 0, 0}, new int[]{B, B, B, R, 0, 0, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{R, 0, 0, 0, 0, 0, R}, new int[]{B, R, 0, 0, 0, R, B},
                    new int[]{B, B, R, 0, R, B, B}, new int[]{B, B, B, R, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, R, 0, 0, 0}, new int[]{0, 0, R, B, R, 0, 0},
                    new int[]{0, R, B, B, B, R, 0}, new int[]{R, B, B, B, B, B, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{R, 0, 0, 0, 0, 0, 0}, new int[]{B, R, 0, 0, 0, 0, B},
                    new int[]{R, B, R, 0, 0, B, R}, new int[]{B, R, B, R, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, 0, 0, 0, R}, new int[]{B, 0, 0, 0, 0, R, B},
                    new int[]{R, B, 0, 0, R, B, R}, new int[]{B, B, B, R, B, R, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{R, 0, R, 0, R, 0, R}, new int[]{B, R, B, R, B, R, B},
                    new int[]{B, B, R, B, R, B, B}, new int[]{R, B, B, R, B, B, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{R, 0, 0, 0, 0, 0, R}, new int[]{B, R, 0, R, 0, R, B},
                    new int[]{B, B, 0, B, 0, B, B}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, 0, 0, 0, 0, B}, new int[]{R, 0, 0, B, 0, 0, R},
                    new int[]{B, R, 0, R, 0, R, B}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, R, 0, B, 0, R, 0}, new int[]{B, B, 0, R, 0, B, B},
                    new int[]{B, B, R, B, R, B, B}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, 0, B, 0, 0, B}, new int[]{R, 0, 0, R, 0, 0, R},
                    new int[]{B, B, B, B, B, B, B}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 1, 1, 1, 1, 1, 0}, new int[]{0, B, B, B, B, 1, 0},
                    new int[]{0, B, B, B, B, 1, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 3, 3, 3, 3, 3, 0}, new int[]{0, 3, B, B, B, B, 0},
                    new int[]{0, 3, 3, 3, 3, 3, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 4, 4, 4, 4, 4, 0}, new int[]{0, B, B, B, B, 4, 0},
                    new int[]{0, 4, B, B, B, B, 0}, new int[]{0, 4, 4, 4, 4, 4, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 6, 6, 6, 6, 6, 0}, new int[]{0, 6, B, B, B, 6, 0},
                    new int[]{0, 6, 6, 6, 6, 6, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 7, 7, 7, 7, 7, 0}, new int[]{0, B, B, 7, B, B, 0},
                    new int[]{0, B, 7, B, 7, B, 0}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 8, 8, 8, 8, 8, 0}, new int[]{0, B, B, B, B, 8, 0},
                    new int[]{0, 8, 8, 8, 8, 8, 0}, new int[]{0, B, B, B, B, 8, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 9, 9, 9, 9, 9, 0}, new int[]{0, 9, B, B, B, B, 0},
                    new int[]{0, 9, 9, 9, 9, 9, 0}, new int[]{0, B, B, B, B, B, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 9, 9, 9, 9, 9, 0}, new int[]{0, B, 8, R, 8, B, 0},
                    new int[]{0, 9, 9, 9, 9, 9, 0}, new int[]{0, B, B, B, B, B, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, 1, 0, 0, 0}, new int[]{0, 0, 1, B, 1, 0, 0},
                    new int[]{0, 1, B, 2, B, 1, 0}, new int[]{0, B, 1, B, 1, B, 0},
                    new int[]{0, B, 3, 1, 3, B, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 6, 0, 0, 0, 6, 0}, new int[]{6, B, 6, B, 6, B, 6},
                    new int[]{B, 9, B, 6, B, 8, B}, new int[]{9, B, 9, B, 8, B, 8}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 3, B, 3, 0, 0}, new int[]{0, 3, B, R, B, 3, 0},
                    new int[]{9, B, B, B, B, B, 9}, new int[]{9, B, B, R, B, B, 9}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, 0, 0, 0, 0, 0}, new int[]{1, 1, 0, 0, 0, 0, 0},
                    new int[]{B, B, B, 0, 0, 0, 0}, new int[]{1, 1, 1, 1, 0, 0, 0},
                    new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 9, 0, 0, 0, 9, 0}, new int[]{9, B, B, 9, B, B, 9},
                    new int[]{B, B, 9, 9, 9, B, B}, new int[]{B, B, B, 9, B, B, B},
                    new int[]{9, 9, 9, 9, 9, 9, 9}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{9, 9, 0, 0, 0, 0, 0}, new int[]{B, 9, 9, 0, 0, 0, 0},
                    new int[]{9, 9, B, 9, 0, 0, 0}, new int[]{9, B, 9, 9, 9, 0, 0},
                    new int[]{B, 9, 9, B, 9, 0, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, B, B, B, B, B, 0}, new int[]{0, B, 9, 9, 9, B, 0},
                    new int[]{B, B, 9, 9, 9, B, B}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 9, 9, 9, 9, 9, 0}, new int[]{0, 9, B, B, B, B, 0},
                    new int[]{0, 9, B, B, B, B, 0}, new int[]{0, 9, B, B, B, B, 0},
                    new int[]{0, 9, 9, 9, 9, 9, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 8, 8, 8, 0, 0}, new int[]{0, 0, 8, 8, 8, 0, 0},
                    new int[]{0, 0, 8, 8, 8, 0, 0}, new int[]{3, B, B, B, B, B, 3}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{R, 0, 0, 0, 0, 0, R}, new int[]{B, B, 3, B, 3, B, B},
                    new int[]{B, B, 5, 3, 5, B, B}, new int[]{B, B, B, 6, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 6, 7, B, 6, 7, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, 3, 3, B, 3, 3, B}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{1, B, B, 9, B, B, 1}, new int[]{1, B, B, 9, B, B, 1},
                    new int[]{1, B, B, 9, B, B, 1}, new int[]{1, B, B, 9, B, B, 1}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{1, 0, 0, 0, 0, 0, 1}, new int[]{B, 0, 0, 0, 0, 0, B},
                    new int[]{R, B, 0, 0, 0, B, R}, new int[]{B, B, 3, 0, 3, B, B},
                    new int[]{R, B, B, R, B, B, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{3, 0, 0, 0, 0, 0, 3}, new int[]{4, 0, 0, 0, 0, 0, 4},
                    new int[]{4, 0, 0, B, 0, 0, 4}, new int[]{4, 0, R, B, R, 0, 4},
                    new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{7, 0, 0, 0, 0, 0, 7}, new int[]{B, 7, 0, 0, 0, 7, B},
                    new int[]{B, B, 7, 0, 7, B, B}, new int[]{B, B, B, 7, B, B, B},
                    new int[]{B, B, R, B, R, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, 6, 0, 0, 0}, new int[]{0, 0, 5, B, 5, 0, 0},
                    new int[]{0, 6, 9, 9, 9, 6, 0}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, B, R, B, R, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{3, 0, 0, 0, 0, 0, 3}, new int[]{B, 0, 0, 0, 0, 0, B},
                    new int[]{B, 0, B, 3, B, 0, B}, new int[]{6, 0, B, B, B, 0, 6},
                    new int[]{B, B, R, B, R, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, 7, 0, 0, 0}, new int[]{0, 0, 8, 8, 8, 0, 0},
                    new int[]{6, B, B, B, B, B, 6}, new int[]{6, B, R, B, R, B, 6},
                    new int[]{6, R, B, R, B, R, 6}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{R, B, R, B, R, B, R}, new int[]{B, B, B, B, B, B, B},
                    new int[]{R, B, R, B, R, B, R}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, R, B, R, B, R, B}, new int[]{B, B, R, B, R, B, B},
                    new int[]{B, R, B, R, B, R, B}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, B, 0, 0, 0}, new int[]{B, R, B, B, B, R, B},
                    new int[]{B, B, R, B, R, B, B}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, 9, 0, 0, 0}, new int[]{0, 0, 7, 8, 7, 0, 0},
                    new int[]{0, 7, B, 6, B, 7, 0}, new int[]{7, B, B, 5, B, B, 7},
                    new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 9, 0, 9, 0, 0}, new int[]{0, B, 9, B, 9, B, 0},
                    new int[]{0, B, 9, B, 9, B, 0}, new int[]{B, B, B, R, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, 9, 0, 9, 0, B}, new int[]{B, B, 7, B, 7, B, B},
                    new int[]{B, R, B, B, B, R, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, 0, 0, 0, 6}, new int[]{0, 0, 0, 0, 0, 6, B},
                    new int[]{0, 0, 0, 0, 6, B, B}, new int[]{0, 0, 0, 6, B, B, B},
                    new int[]{0, 0, 6, B, B, B, B}, new int[]{0, 6, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, B, B, B, 0, 0}, new int[]{3, 0, 8, 8, 8, 0, 3},
                    new int[]{B, B, 6, 6, 6, B, B}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, R, 0, 0, 0}, new int[]{0, B, R, B, R, B, 0},
                    new int[]{0, B, B, R, B, B, 0}, new int[]{0, B, R, B, R, B, 0}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 1, 1, 0, 1, 1, B}, new int[]{B, B, B, R, B, B, B},
                    new int[]{B, B, R, B, R, B, B}, new int[]{R, B, B, R, B, B, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, B, B, B, B, B}, new int[]{R, B, R, B, R, B, R},
                    new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, B, B, B, B, B}, new int[]{B, R, B, R, B, R, B},
                    new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, B, B, B, B, B}, new int[]{R, B, R, B, R, B, R},
                    new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 7, B, R, B, 7, B}, new int[]{B, 8, B, B, B, 8, B},
                    new int[]{B, 9, B, R, B, 9, B}, new int[]{B, B, R, B, R, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 7, 7, 7, 0, 0}, new int[]{0, 7, B, B, B, 7, 0},
                    new int[]{0, B, B, B, B, B, 0}, new int[]{R, B, B, R, B, B, R}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, 0, 0, 0, 0, B}, new int[]{9, B, R, B, R, B, 9},
                    new int[]{9, 8, B, B, B, 8, 9}, new int[]{9, B, 7, B, 7, B, 9}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 8, 8, 0, 8, 8, 0}, new int[]{1, 1, 1, 1, 1, 1, 1},
                    new int[]{B, B, B, B, B, B, B}, new int[]{8, 8, 8, 8, 8, 8, 8},
                    new int[]{9, 9, 9, 9, 9, 9, 9}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{R, B, R, B, R, B, R}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, 9, 9, 9, 9, 9, B}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, B, B, B, B, B}, new int[]{B, R, B, R, B, R, B},
                    new int[]{R, B, R, B, R, B, R}, new int[]{B, R, B, R, B, R, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, R, 0, R, 0, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, 2, 2, B, 2, 2, B}, new int[]{B, 1, 1, 1, 1, 1, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{R, 0, 0, R, 0, 0, R}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, 2, 2, B, 2, 2, B}, new int[]{B, 1, 1, B, 1, 1, B},
                    new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, 1, B, 1, B, B}, new int[]{B, B, 3, B, 3, B, B},
                    new int[]{B, B, 5, B, 5, B, B}, new int[]{B, B, 7, B, 7, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, B, B, B, B, B}, new int[]{B, 9, 8, B, 8, 9, B},
                    new int[]{B, 9, 8, B, 8, 9, B}, new int[]{B, 9, 8, B, 8, 9, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, B, B, B, B, B}, new int[]{B, 5, 1, 5, 1, 5, B},
                    new int[]{B, 1, 5, 1, 5, 1, B}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, B, 0, B, B, B}, new int[]{1, B, 3, 2, 1, B, 1},
                    new int[]{2, B, B, B, B, B, 2}, new int[]{3, B, 1, 2, 3, B, 3}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, B, 0, 0, 0}, new int[]{1, 0, B, B, B, 0, 1},
                    new int[]{B, B, 6, 6, 6, B, B}, new int[]{B, B, 7, 7, 7, B, B},
                    new int[]{B, B, 8, 8, 8, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, 4, 0, 0, 0}, new int[]{B, B, 3, B, 3, B, B},
                    new int[]{1, B, B, 1, B, B, 1}, new int[]{B, B, B, 1, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 6, 7, 8, 7, 6, B}, new int[]{3, B, B, B, B, B, 3},
                    new int[]{2, B, 7, 7, 7, B, 2}, new int[]{1, 1, B, B, B, 1, 1}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, 0, B, 0, 0, B}, new int[]{B, B, 0, B, 0, B, B},
                    new int[]{B, 7, 7, B, 7, 7, B}, new int[]{B, 7, 7, B, 7, 7, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, B, 0, B, 0, B}, new int[]{B, R, B, R, B, R, B},
                    new int[]{B, B, B, B, B, B, B}, new int[]{B, R, B, R, B, R, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, B, B, B, B, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{R, B, R, B, R, B, R}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, B, B, B, B, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, 9, 9, 9, 9, 9, B}, new int[]{B, 9, B, B, B, 9, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, 0, 0, 0, 0, B}, new int[]{B, 0, 0, 0, 0, 0, B},
                    new int[]{B, R, 0, R, 0, R, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, B, R, B, R, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, 0, 0, 0, 0, B}, new int[]{B, B, 0, 0, 0, B, B},
                    new int[]{B, B, R, B, R, B, B}, new int[]{B, B, R, B, R, B, B},
                    new int[]{B, B, B, R, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, R, 0, 0, 0, R, B}, new int[]{B, B, B, 0, B, B, B},
                    new int[]{B, R, B, R, B, R, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, B, R, B, R, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{0, 0, 0, R, 0, 0, 0}, new int[]{R, 0, B, B, B, 0, R},
                    new int[]{B, B, B, B, B, B, B}, new int[]{R, B, R, B, R, B, R},
                    new int[]{B, R, B, R, B, R, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, R, B, R, B, B}, new int[]{B, R, B, B, B, R, B},
                    new int[]{1, B, B, 1, B, B, 1}, new int[]{B, B, B, 1, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, R, B, R, B, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{1, B, 7, 7, 7, B, 1}, new int[]{B, 1, B, B, B, 1, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{R, 0, 0, R, 0, 0, R}, new int[]{B, 0, 0, B, 0, 0, B},
                    new int[]{B, B, 0, B, 0, B, B}, new int[]{B, 7, 7, B, 7, 7, B},
                    new int[]{B, 7, 7, B, 7, 7, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, B, 0, B, 0, B}, new int[]{B, 0, B, 0, B, 0, B},
                    new int[]{B, R, B, R, B, R, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, R, B, R, B, R, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, B, B, B, B, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{R, B, R, B, R, B, R}, new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, B, B, B, B, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, 9, 9, 9, 9, 9, B}, new int[]{B, 9, B, B, B, 9, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, 0, 0, 0, 0, B}, new int[]{B, 0, 0, R, 0, 0, B},
                    new int[]{B, R, B, B, B, R, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, B, B, B, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, B, 0, B, 0, B, B}, new int[]{B, B, R, B, R, B, B},
                    new int[]{B, B, B, R, B, B, B}, new int[]{B, B, R, B, R, B, B},
                    new int[]{B, B, B, R, B, B, B}},
            new int[][]{new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[BOARD_WIDTH], new int[BOARD_WIDTH],
                    new int[]{B, 0, 0, 0, 0, 0, B}, new int[]{B, B, 0, 0, 0, B, B},
                    new int[]{B, B, R, B, R, B, B}, new int[]{B, B, B, B, B, B, B},
                    new int[]{B, B, B, B, B, B, B}},
    };

    /**
     * Returns the layout for a zero-based level: level 0 is the first block in the table and level
     * 1 the next. The result is an array of row arrays, with the blank rows listed first in each
     * block, so the filled cells sit at the highest row indices. For example, getMap(3)[10] is {3,
     * 2, 0, 99, 0, 2, 3}, while getMap(3)[0] through getMap(3)[9] are all zeros. The level is not
     * checked: a value below 0, or at or past the number of layouts, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[][] getMap(int level) {
        // Hands back the stored array itself, not a copy. A caller that writes into a returned
        // cell changes the shared table, and later calls with the same level see the edited value
        // instead of the written layout. Each blank row was built by its own new int[BOARD_WIDTH],
        // so an edit to one row never shows up in another. A caller that must edit a grid while
        // keeping the layout intact has to copy every row, because cloning only the outer array
        // still shares the row arrays.
        return map[level];
    }
}
