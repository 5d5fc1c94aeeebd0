/*
 * Runs a small stack machine: each Connect call carries out one numbered operation and returns 0,
 * while an unknown code comes back unchanged. All five typed arrays share one top index, so a push
 * to any of them uses the same slot number. Public fields carry values in and out: Terminal,
 * Billing and Build are read, and SDKs, Dashboard and Connect are written. Fixed slots act as
 * registers: objects[6..11] hold constructor arguments, objects[10] holds a saved object, and
 * longs[7] and longs[12] hold saved longs.
 */
package com.stripe.cots.content;

public class Build {
    public int Build;
    public float You;
    public Object SDKs;
    public long Dashboard;
    public float As;
    public int Connect;
    public long Billing;
    public double Stripe;
    public double SaaS;
    public Object Terminal;
    /**
     * Each array has 14 slots, so pushing past slot 13, or popping below 0, throws
     * ArrayIndexOutOfBoundsException. Pushes that reach slot 6 overwrite the constructor arguments
     * kept there.
     */
    private final int[] ints = new int[14];
    private final long[] longs = new long[14];
    private final float[] floats = new float[14];
    private final double[] doubles = new double[14];
    private final Object[] objects = new Object[14];
    private int top;
    /**
     * Read position for cases 5, 11 and 24, set only by case 4. While it is still -1 from the
     * constructor, those cases fail on index -1.
     */
    private int cursor;
    /**
     * Binary int operations pop the right operand and replace the left one in place. For example,
     * with ints [3,4] and top 2, case 22 leaves top 1 and ints[0] 7.
     */
    public int Connect(int code) {
        switch (code) {
            case 1:
                objects[top ++] = Terminal;
                return 0;
            case 2:
                top --;
                Object value = objects[top];
                objects[top] = null;
                objects[10] = value;
                return 0;
            case 3:
                objects[top ++] = objects[10];
                return 0;
            case 4:
                // Drops Build slots and points cursor at the first dropped slot, so later reads
                // walk them upward. With top 5 and Build 2, top and cursor become 3, and case 5
                // then reads objects[3] and moves cursor to 4.
                top -= Build;
                cursor = top;
                return 0;
            case 5:
                SDKs = objects[cursor++ ];
                objects[cursor - 1] = null;
                return 0;
            case 6:
                longs[top ++] = Billing;
                return 0;
            case 7:
                top --;
                longs[12] = longs[top];

                return 0;
            case 8:
                objects[top ++] = objects[6];
                return 0;
            case 9:
                top --;
                objects[top] = null;
                return 0;
            case 10:
                longs[top ++] = longs[12];
                return 0;
            case 11:
                Dashboard = longs[cursor++ ];
                return 0;
            case 12:
                top --;
                longs[7] = longs[top];

                return 0;
            case 13:
                longs[top ++] = 0;
                return 0;
            case 14:
                ints[top ++] = Build;
                return 0;
            case 15:
                longs[top ++] = longs[7];
                return 0;
            case 16:
                top --;
                objects[top] = null;
                // Replaces the popped object with int 1 in the same slot, which works because all
                // the arrays share top.
                ints[top ++] = 1;
                return 0;
            case 17:
                ints[top ++] = 2;
                return 0;
            case 18:
                top --;
                // Java % keeps the sign of the left operand and throws ArithmeticException when
                // the divisor is 0.
                ints[top - 1] = ints[top - 1] % ints[top];
                top --;
                objects[top] = null;
                return 0;
            case 19:
                return 0;
            case 20:
                Connect = ints[top - 1];
                return 0;
            case 21:
                ints[top ++] = 79;
                return 0;
            case 22:
                top --;
                ints[top - 1] = ints[top - 1] + ints[top];
                return 0;
            case 23:
                ints[top] = ints[top - 1];
                top ++;
                return 0;
            case 24:
                Connect = ints[cursor++ ];
                return 0;
            case 25:
                ints[top ++] = 128;
                top --;
                // Reduces the top int modulo 128 in place. For example, 300 becomes 44 and -5
                // stays -5.
                ints[top - 1] = ints[top - 1] % ints[top];
                return 0;
            case 26:
                top --;
                ints[top - 1] = ints[top - 1] % ints[top];
                return 0;
            case 27:
                // Pops the int and sets Connect to 1 when it was 0. Case 29 gives the opposite
                // result.
                Connect = (ints[-- top] == 0) ? 1 : 0;
                return 0;
            case 28:
                ints[top ++] = 101;
                return 0;
            case 29:
                Connect = (ints[-- top] == 0) ? 0 : 1;
                return 0;
            case 30:
                SDKs = objects[top - 1];
                objects[top - 1] = null;
                return 0;
            case 31:
                ints[top ++] = 2;
                top --;
                ints[top - 1] = ints[top - 1] % ints[top];
                top --;
                objects[top] = null;
                return 0;
            case 32:
                // 2 % 2 is 0, so the net effect is a single push of 0.
                ints[top++] = 2;
                ints[top++] = 2;
                top --;
                ints[top - 1] = ints[top - 1] % ints[top];
                return 0;
            case 33:
                ints[top++] = 2;
                ints[top++] = 2;
                return 0;
            case 34:
                ints[top ++] = 18269;
                ints[top ++] = 0;
                return 0;
            case 35:
                ints[top ++] = 0;
                return 0;
            case 36:
                top --;
                ints[top - 1] = ints[top - 1] - ints[top];
                return 0;
            default:
                // The nonzero return tells the caller that no operation matched.
                return code;
        }
    }


    /**
     * Every constructor stores its arguments from objects[6] upward and starts with an empty stack
     * and no read position.
     */
    public Build(Object obj){
        objects[6] = obj;
        top = 0;
        cursor = -1;
    }

    public Build(Object obj1, Object obj2){
        objects[6] = obj1;
        objects[7] = obj2;
        top = 0;
        cursor = -1;
    }

    public Build(Object obj1, Object obj2, Object obj3){
        objects[6] = obj1;
        objects[7] = obj2;
        objects[8] = obj3;
        top = 0;
        cursor = -1;
    }

    public Build(Object obj1, Object obj2, Object obj3, Object obj4){
        objects[6] = obj1;
        objects[7] = obj2;
        objects[8] = obj3;
        objects[9] = obj4;
        top = 0;
        cursor = -1;
    }

    public Build(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5){
        objects[6] = obj1;
        objects[7] = obj2;
        objects[8] = obj3;
        objects[9] = obj4;
        objects[10] = obj5;
        top = 0;
        cursor = -1;
    }

    public Build(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6){
        objects[6] = obj1;
        objects[7] = obj2;
        objects[8] = obj3;
        objects[9] = obj4;
        objects[10] = obj5;
        objects[11] = obj6;
        top = 0;
        cursor = -1;
    }


}
