/*
 * Holds only public static final int constants numbered consecutively from 0 in the alphabetical
 * order of their names; the class declares no other members or behaviour.
 */
package eu.dalmedex.pretixpos;

public class BR {

    /**
     * The leading underscore sorts this name ahead of every lettered name, so it alone takes 0
     * before the alphabetical run begins at 1.
     */
    public final static int _all = 0;
    public final static int cashExpected = 1;
    public final static int cashSale = 2;
    public final static int cashier = 3;
    public final static int cc = 4;
    public final static int changeDiff = 5;
    public final static int changeIn = 6;
    public final static int changeInitial = 7;
    public final static int changeOut = 8;
    public final static int changedata = 9;
    public final static int closing = 10;
    public final static int currency = 11;
    public final static int data = 12;
    public final static int description = 13;
    public final static int disclaimer2 = 14;
    public final static int disclaimer3 = 15;
    public final static int eventSlug = 16;
    public final static int extendedStatus = 17;
    public final static int item = 18;
    public final static int line = 19;
    public final static int location = 20;
    public final static int open = 21;
    public final static int order = 22;
    public final static int queryMatch = 23;
    public final static int reader = 24;
    public final static int receipt = 25;
    public final static int result = 26;
    public final static int sp = 27;
    /**
     * This last and highest value, 28, means the set spans 29 distinct ids from 0 upward.
     */
    public final static int total = 28;

}
