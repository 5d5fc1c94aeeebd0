/*
 * Interprets small integer commands against a fixed-size stack machine, one operation per call to
 * execute. The int and object stacks each have twelve slots and share one top index, so each
 * position has both an int cell and an object cell. Constructor arguments are parked in slots 8 to
 * 11, above the empty stack, and commands 1, 42 and 44 copy slot 8 onto the stack. Callers pass
 * inputs through the public offset and objectValue fields and read results from intRegister and
 * objectRegister after each step. Command 2 sets a frame pointer that commands 3 and 17 then walk
 * upward, so it must run before them.
 */
package com.stripe.cots.aidlservice;

public class StackMachine {
    /**
     * Input count: command 2 drops this many entries, and command 13 pushes it as an int.
     */
    public int offset;
    public float floatValue;
    public long longValue;
    public long longRegister;
    /**
     * Result register set by commands 6, 17, 19, 22, 26 and 60.
     */
    public int intRegister;
    public double doubleValue;
    public float floatRegister;
    /**
     * Result register set by commands 3 and 12.
     */
    public Object objectRegister;
    /**
     * Input pushed onto the stack by commands 4 and 33.
     */
    public Object objectValue;
    public double doubleRegister;
    private final int[] intStack;
    private final long[] longStack;
    private final float[] floatStack;
    private final double[] doubleStack;
    private final Object[] objectStack;
    /**
     * Index of the next free slot; pushing past index 11 throws ArrayIndexOutOfBoundsException, as
     * does popping below 0.
     */
    private int stackTop;
    /**
     * Stays -1 until command 2 runs, so commands 3 or 17 used before that read index -1 and throw.
     */
    private int framePointer;
    /**
     * With no arguments, slots 8 to 11 hold null objects and zero ints.
     */
    public StackMachine() {
        this.intStack = new int[12];
        this.longStack = new long[12];
        this.floatStack = new float[12];
        this.doubleStack = new double[12];
        this.objectStack = new Object[12];
        this.stackTop = 0;
        this.framePointer = -1;
    }
    public StackMachine(final Object firstObject) {
        this.intStack = new int[12];
        this.longStack = new long[12];
        this.floatStack = new float[12];
        this.doubleStack = new double[12];
        this.objectStack = new Object[12];
        // Slot 8 sits above the empty stack, so it keeps this object until the stack reaches depth
        // 8 and the next push lands on it.
        this.objectStack[8] = firstObject;
        this.stackTop = 0;
        this.framePointer = -1;
    }
    public StackMachine(final Object firstObject, final Object secondObject) {
        this.intStack = new int[12];
        this.longStack = new long[12];
        this.floatStack = new float[12];
        this.doubleStack = new double[12];
        this.objectStack = new Object[12];
        this.objectStack[8] = firstObject;
        this.objectStack[9] = secondObject;
        this.stackTop = 0;
        this.framePointer = -1;
    }
    public StackMachine(final Object firstObject, final Object secondObject, final int firstInt, final int secondInt) {
        this.intStack = new int[12];
        this.longStack = new long[12];
        this.floatStack = new float[12];
        this.doubleStack = new double[12];
        this.objectStack = new Object[12];
        this.objectStack[8] = firstObject;
        this.objectStack[9] = secondObject;
        // The int arguments use slots 10 and 11 of the int stack; the object cells at those
        // positions stay null.
        this.intStack[10] = firstInt;
        this.intStack[11] = secondInt;
        this.stackTop = 0;
        this.framePointer = -1;
    }

    // Runs one stack instruction; returns 0 when the command is known, otherwise the command itself.
    public int execute(int command) {
        while (true) {
            switch (command) {
                // Any number not handled below, including 0, negatives and values above 74, comes
                // back unchanged, so 0 returns the same value as a handled command.
                default:
                    return command;

                case 1: {
                    this.objectStack[this.stackTop++] = this.objectStack[8];
                    return 0;
                }

                case 2: {
                    // Drops offset entries and starts the frame at the new top; for example,
                    // stackTop 5 with offset 2 leaves both at 3, and commands 3 and 17 then read
                    // the dropped entries from index 3 upward.
                    this.framePointer = (this.stackTop -= this.offset);
                    return 0;
                }

                case 3: {
                    // Reads the object at the frame pointer and advances the pointer, then clears
                    // the slot just read so the array no longer holds the reference.
                    this.objectRegister = this.objectStack[this.framePointer++];
                    this.objectStack[this.framePointer - 1] = null;
                    return 0;
                }

                case 4: {
                    this.objectStack[this.stackTop++] = this.objectValue;
                    return 0;
                }

                case 5: {
                    // Duplicates the top object: the left index is taken before the increment, so
                    // slot s receives slot s-1 and stackTop becomes s+1.
                    this.objectStack[this.stackTop] = this.objectStack[++this.stackTop - 2];
                    return 0;
                }

                case 6: {
                    final Object popped = this.objectStack[--this.stackTop];
                    this.objectStack[this.stackTop] = null;
                    // Pops an object and sets intRegister to 1 if it was null, or 0 otherwise.
                    this.intRegister = ((popped == null) ? 1 : 0);
                    return 0;
                }

                case 7: {
                    // The top object becomes null and the depth ends where it began.
                    this.objectStack[this.stackTop - 1] = null;
                    --this.stackTop;
                    this.objectStack[this.stackTop++] = null;
                    return 0;
                }

                case 8: {
                    this.intStack[this.stackTop++] = 2;
                    this.intStack[this.stackTop++] = 2;
                    return 0;
                }

                case 9: {
                    --this.stackTop;
                    // Pops the divisor and replaces the new top with the remainder; for example, 7
                    // then 2 leaves 1, -7 then 2 leaves -1, and a zero divisor throws
                    // ArithmeticException.
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] % this.intStack[this.stackTop];
                    return 0;
                }

                case 10: {
                    // Pops one entry and clears its object cell.
                    this.objectStack[--this.stackTop] = null;
                    return 0;
                }

                case 11: {
                    // Handled command with no effect on state.
                    return 0;
                }

                case 13: {
                    this.intStack[this.stackTop++] = this.offset;
                    return 0;
                }

                case 14: {
                    // Pushes a fixed int, like the other single-constant commands below.
                    this.intStack[this.stackTop++] = 7;
                    return 0;
                }

                case 15: {
                    --this.stackTop;
                    // Pops two ints and pushes their sum; overflow wraps under Java int
                    // arithmetic.
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] + this.intStack[this.stackTop];
                    return 0;
                }

                case 16: {
                    // Duplicates the top int and reduces the copy modulo 128, so a top of 200
                    // becomes 200 under 72.
                    this.intStack[this.stackTop++] = this.intStack[this.stackTop - 2];
                    this.intStack[this.stackTop++] = 128;
                    --this.stackTop;
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] % this.intStack[this.stackTop];
                    return 0;
                }

                case 17: {
                    // Reads the int at the frame pointer into intRegister and advances the pointer
                    // without changing stackTop.
                    this.intRegister = this.intStack[this.framePointer++];
                    return 0;
                }

                case 18: {
                    this.intStack[this.stackTop++] = 2;
                    --this.stackTop;
                    // Replaces the top int with its remainder modulo 2: 0 for even values, 1 for
                    // odd positives, -1 for odd negatives.
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] % this.intStack[this.stackTop];
                    return 0;
                }

                case 19: {
                    // Pops an int; intRegister becomes 1 if it was nonzero.
                    this.intRegister = ((this.intStack[--this.stackTop] != 0) ? 1 : 0);
                    return 0;
                }

                case 20: {
                    this.intStack[this.stackTop++] = 99;
                    --this.stackTop;
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] + this.intStack[this.stackTop];
                    // Adds 99 to the top int and then duplicates it, so a top of 1 becomes 100
                    // over 100.
                    this.intStack[this.stackTop] = this.intStack[++this.stackTop - 2];
                    return 0;
                }

                case 21: {
                    this.intStack[this.stackTop++] = 128;
                    --this.stackTop;
                    // Replaces the top int with its remainder modulo 128.
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] % this.intStack[this.stackTop];
                    return 0;
                }

                case 22: {
                    // Pops an int; intRegister becomes 1 only if it was zero.
                    this.intRegister = ((this.intStack[--this.stackTop] == 0) ? 1 : 0);
                    return 0;
                }

                case 23: {
                    this.intStack[this.stackTop++] = 113;
                    return 0;
                }

                case 24: {
                    --this.stackTop;
                    // Sums the top two ints, duplicates the sum and pushes 128; for example, 3 and
                    // 4 leave 7, 7, 128, ready for command 9 to take the remainder.
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] + this.intStack[this.stackTop];
                    this.intStack[this.stackTop++] = this.intStack[this.stackTop - 2];
                    this.intStack[this.stackTop++] = 128;
                    return 0;
                }

                case 25: {
                    this.objectStack[this.stackTop++] = null;
                    return 0;
                }

                case 26: {
                    // Pops the top int into intRegister.
                    this.intRegister = this.intStack[--this.stackTop];
                    return 0;
                }

                case 27: {
                    this.intStack[this.stackTop++] = 1;
                    return 0;
                }

                case 28: {
                    this.intStack[this.stackTop++] = 0;
                    return 0;
                }

                case 29: {
                    this.intStack[this.stackTop++] = 17;
                    return 0;
                }

                case 30: {
                    this.intStack[this.stackTop++] = 72;
                    return 0;
                }

                case 31: {
                    this.intStack[this.stackTop++] = 28;
                    return 0;
                }

                case 32: {
                    this.intStack[this.stackTop++] = 97;
                    return 0;
                }

                case 33: {
                    --this.stackTop;
                    // Clears every object cell from the top down to index 0; int cells keep their
                    // values.
                    while (this.stackTop >= 0) {
                        this.objectStack[this.stackTop] = null;
                        --this.stackTop;
                    }
                    // Resets to an empty stack and pushes objectValue as the only entry; for
                    // example, at depth 4, slots 0 to 3 are cleared, slot 0 then holds
                    // objectValue, and slots 8 to 11 keep their values.
                    this.stackTop = 0;
                    this.objectStack[this.stackTop++] = this.objectValue;
                    return 0;
                }

                case 34: {
                    // Pushes 2 twice and takes the remainder, so the net effect is one pushed 0.
                    this.intStack[this.stackTop++] = 2;
                    this.intStack[this.stackTop++] = 2;
                    --this.stackTop;
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] % this.intStack[this.stackTop];
                    return 0;
                }

                case 35: {
                    this.intStack[this.stackTop++] = 85;
                    return 0;
                }

                case 36: {
                    --this.stackTop;
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] + this.intStack[this.stackTop];
                    // Adds the top two ints and duplicates the sum; the pre-increment places the
                    // copy at the old top index.
                    this.intStack[++this.stackTop - 1] = this.intStack[this.stackTop - 2];
                    return 0;
                }

                case 37: {
                    this.intStack[this.stackTop++] = 128;
                    return 0;
                }

                case 38: {
                    this.intStack[this.stackTop++] = 2;
                    return 0;
                }

                case 39: {
                    this.intStack[this.stackTop++] = 91;
                    return 0;
                }

                case 40: {
                    this.intStack[this.stackTop++] = 0;
                    return 0;
                }

                case 41: {
                    --this.stackTop;
                    // Integer division truncating toward zero: 7 / 2 gives 3 and -7 / 2 gives -3,
                    // and a zero divisor throws ArithmeticException.
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] / this.intStack[this.stackTop];
                    return 0;
                }

                case 42: {
                    this.objectStack[this.stackTop++] = null;
                    // Pushes three entries: null, the slot-8 object, then null.
                    this.objectStack[this.stackTop++] = this.objectStack[8];
                    this.objectStack[this.stackTop++] = null;
                    return 0;
                }

                case 43: {
                    this.intStack[this.stackTop++] = 1;
                    // Pushes int 1, then a null object in the next slot, raising the depth by two.
                    this.objectStack[this.stackTop++] = null;
                    return 0;
                }

                case 44: {
                    // Replaces the top object with the slot-8 object and keeps the depth.
                    this.objectStack[this.stackTop - 1] = null;
                    --this.stackTop;
                    this.objectStack[this.stackTop++] = this.objectStack[8];
                    return 0;
                }

                case 45: {
                    this.intStack[this.stackTop++] = 75;
                    return 0;
                }

                case 46: {
                    this.objectStack[this.stackTop++] = null;
                    final int index = this.stackTop - 1;
                    this.intStack[index] = ((int[])this.objectStack[index]).length;
                    this.objectStack[this.stackTop - 1] = null;
                    return 0;
                }

                case 47: {
                    this.objectStack[this.stackTop++] = null;
                    this.objectStack[this.stackTop++] = null;
                    return 0;
                }

                case 48: {
                    this.intStack[this.stackTop++] = 3;
                    return 0;
                }

                case 49: {
                    this.intStack[this.stackTop++] = 101;
                    --this.stackTop;
                    // Adds 101 to the top int.
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] + this.intStack[this.stackTop];
                    return 0;
                }

                case 50: {
                    // Duplicates the top int and pushes 128 as the modulus for a following command
                    // 9 or 72.
                    this.intStack[this.stackTop++] = this.intStack[this.stackTop - 2];
                    this.intStack[this.stackTop++] = 128;
                    return 0;
                }

                case 51: {
                    this.objectStack[this.stackTop++] = null;
                    this.intStack[this.stackTop++] = 1;
                    return 0;
                }

                case 53: {
                    // Duplicates the top int.
                    this.intStack[this.stackTop++] = this.intStack[this.stackTop - 2];
                    return 0;
                }

                case 52: {
                    this.intStack[this.stackTop++] = 77;
                    return 0;
                }

                case 54: {
                    this.intStack[this.stackTop++] = 83;
                    return 0;
                }

                case 55: {
                    this.intStack[this.stackTop++] = 33;
                    return 0;
                }

                case 56: {
                    this.objectStack[this.stackTop++] = null;
                    final int index = this.stackTop - 1;
                    this.intStack[index] = ((int[])this.objectStack[index]).length;
                    this.objectStack[this.stackTop - 1] = null;
                    --this.stackTop;
                    return 0;
                }

                case 57: {
                    this.intStack[this.stackTop++] = 37;
                    return 0;
                }

                case 58: {
                    this.intStack[this.stackTop++] = 94;
                    return 0;
                }

                case 59: {
                    this.intStack[this.stackTop++] = 2;
                    --this.stackTop;
                    // Reduces the top int modulo 2, then pops that position and clears its object
                    // cell, so the depth falls by one.
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] % this.intStack[this.stackTop];
                    this.objectStack[--this.stackTop] = null;
                    return 0;
                }

                case 60: {
                    // Copies the top int to intRegister without popping it.
                    this.intRegister = this.intStack[this.stackTop - 1];
                    return 0;
                }

                case 61: {
                    this.intStack[this.stackTop++] = 21;
                    --this.stackTop;
                    // Adds 21 to the top int.
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] + this.intStack[this.stackTop];
                    return 0;
                }

                case 62: {
                    this.intStack[this.stackTop++] = 63;
                    --this.stackTop;
                    // Adds 63 to the top int.
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] + this.intStack[this.stackTop];
                    return 0;
                }

                case 63: {
                    this.intStack[this.stackTop++] = 57;
                    --this.stackTop;
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] + this.intStack[this.stackTop];
                    // Adds 57 to the top int and duplicates it, like command 20 with a different
                    // addend.
                    this.intStack[this.stackTop] = this.intStack[++this.stackTop - 2];
                    return 0;
                }

                case 64: {
                    this.intStack[this.stackTop++] = 21;
                    return 0;
                }

                case 65: {
                    // Treats the top object as an int[], so any other type throws
                    // ClassCastException and null throws NullPointerException. Writes the array's
                    // length into that position's int cell, then pops the position, so the length
                    // sits just above the new top.
                    final Object array = this.objectStack[this.stackTop - 1];
                    this.objectStack[this.stackTop - 1] = null;
                    this.intStack[this.stackTop - 1] = ((int[])array).length;
                    this.objectStack[this.stackTop - 1] = null;
                    --this.stackTop;
                    return 0;
                }

                case 66: {
                    this.intStack[this.stackTop++] = 91;
                    --this.stackTop;
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] + this.intStack[this.stackTop];
                    // Adds 91 to the top int and duplicates it.
                    this.intStack[this.stackTop] = this.intStack[++this.stackTop - 2];
                    return 0;
                }

                case 67: {
                    this.intStack[this.stackTop++] = 59;
                    return 0;
                }

                case 68: {
                    this.intStack[this.stackTop++] = 45;
                    return 0;
                }

                case 69: {
                    this.intStack[this.stackTop++] = 34;
                    return 0;
                }

                case 70: {
                    this.intStack[this.stackTop++] = 66;
                    return 0;
                }

                case 71: {
                    this.intStack[this.stackTop++] = 54;
                    return 0;
                }

                case 72: {
                    --this.stackTop;
                    // Takes the remainder of the top two ints, then pops the result's position and
                    // clears its object cell, so the depth ends two lower.
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] % this.intStack[this.stackTop];
                    this.objectStack[--this.stackTop] = null;
                    return 0;
                }

                case 73: {
                    this.intStack[this.stackTop++] = 11;
                    return 0;
                }

                case 74: {
                    this.intStack[this.stackTop++] = 73;
                    --this.stackTop;
                    this.intStack[this.stackTop - 1] = this.intStack[this.stackTop - 1] + this.intStack[this.stackTop];
                    // Adds 73 to the top int and duplicates it.
                    this.intStack[this.stackTop] = this.intStack[++this.stackTop - 2];
                    return 0;
                }

                case 12: {
                    // Moves the top object to objectRegister and clears its cell but leaves
                    // stackTop as it was, so the depth still counts the emptied slot.
                    this.objectRegister = this.objectStack[this.stackTop - 1];
                    this.objectStack[this.stackTop - 1] = null;
                    return 0;
                }
            }
        }
    }
}
