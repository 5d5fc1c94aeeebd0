package com.lantafen.emv;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pelvinex.vac.tc.emvconverter.Exception.VacTcSdkException;

import java.lang.reflect.Method;

public class CardKey extends com.lantafen.emv.TemplateItem implements Comparable {
    private static int sequence;

    private static int sequenceSlot;

    private final int index;

    private final com.lantafen.data.ByteValue dashboardKey;

    private final com.lantafen.data.ByteValue billingKey;

    private final com.lantafen.data.ByteValue stripeKey;

    private final com.lantafen.data.ByteValue connectKey;

    private final com.lantafen.data.ByteValue authKey;

    private final com.lantafen.data.ByteValue sdkKey;

    private static int seedValue = 979490214;

    private static int counterB = 1;

    private static int counterA = 0;

    public CardKey(java.util.Map<java.lang.Integer, com.lantafen.emv.TerminalItem> items, int index) {
        super(com.lantafen.emv.TagRegistry.lookup(-16777210), items);
        this.dashboardKey = items.get(79).getBuildValue();
        if (items.get(135) != null) {
            com.lantafen.data.ByteValue confIndicator = items.get(135).getBuildValue();
            if ((((java.lang.Byte) (com.lantafen.data.ByteValue.dispatch(VacTcSdkException.Billing(), 1550838629, VacTcSdkException.Billing(), -1550838626, VacTcSdkException.Billing(), new java.lang.Object[]{ confIndicator, 0 }, VacTcSdkException.Billing()))) & 15) == 0) {
                byte newConfIndicatorValue = ((byte) ((((java.lang.Byte) (com.lantafen.data.ByteValue.dispatch(VacTcSdkException.Billing(), 1550838629, VacTcSdkException.Billing(), -1550838626, VacTcSdkException.Billing(), new java.lang.Object[]{ confIndicator, 0 }, VacTcSdkException.Billing()))) & 240) | 15));
                confIndicator = com.lantafen.data.ByteValue.fromByte(newConfIndicatorValue);
            }
            this.billingKey = confIndicator;
        }else {
            this.billingKey = com.lantafen.data.ByteValue.fromHex("0F");
        }
        com.lantafen.data.ByteValue payModeIndicator;
        if (items.get(40746) != null) {
            payModeIndicator = items.get(40746).getBuildValue();
            if (((payModeIndicator.length()) == 2) || ((payModeIndicator.length()) > 8)) {
                float pointLength = PointF.length(0.0F, 0.0F);
                java.lang.Object[] decoded = new java.lang.Object[1];
                com.lantafen.emv.CardKey.decode(false, (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1, TextUtils.indexOf("", "") + 177, "\u0001\uffff", 2 - (ViewConfiguration.getTapTimeout() >> 16), decoded);
                payModeIndicator = com.lantafen.data.ByteValue.fromHex(((java.lang.String) decoded[0]).intern());
            }
        }else {
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            java.lang.Object[] decoded = new java.lang.Object[1];
            com.lantafen.emv.CardKey.decode(false, -(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), ExpandableListView.getPackedPositionGroup(0L) + 177, "\u0001\uffff", 2 - TextUtils.indexOf("", "", 0, 0), decoded);
            payModeIndicator = com.lantafen.data.ByteValue.fromHex(((java.lang.String) decoded[0]).intern());
        }
        this.stripeKey = payModeIndicator;
        this.connectKey = (items.get(80) != null) ? items.get(80).getBuildValue() : null;
        this.authKey = (items.get(40814) != null) ? items.get(40814).getBuildValue() : null;
        this.sdkKey = (items.get(40714) != null) ? items.get(40714).getBuildValue() : null;
        this.index = index;
    }

    static {
        com.lantafen.emv.CardKey.sequence = 0;
        com.lantafen.emv.CardKey.sequenceSlot = 1;
    }

    // Restores an obfuscated string of the given length and stores it in out[0].
    private static void decode(boolean reverse, int rotation, int shift, java.lang.String data, int length, java.lang.Object[] out) {
        try {
            java.lang.Object source;
            if (data != null) {
                int step = com.lantafen.emv.CardKey.sequence + 111;
                com.lantafen.emv.CardKey.sequenceSlot = step % 128;
                if (step % 2 == 0) {
                    data.toCharArray();
                    throw null;
                }
                source = data.toCharArray();
            } else {
                source = data;
            }
            char[] input = (char[]) source;
            com.lantafen.cipher.CipherState state = new com.lantafen.cipher.CipherState();
            char[] result = new char[length];
            state.index = 0;
            java.lang.Throwable failure;
            decoding:
            while (true) {
                int position = state.index;
                if (position >= length) {
                    if (rotation > 0) {
                        com.lantafen.emv.CardKey.sequenceSlot = (com.lantafen.emv.CardKey.sequence + 113) % 128;
                        state.offset = rotation;
                        char[] copy = new char[length];
                        java.lang.System.arraycopy(result, 0, copy, 0, length);
                        int offset = state.offset;
                        java.lang.System.arraycopy(copy, 0, result, length - offset, offset);
                        int tailOffset = state.offset;
                        java.lang.System.arraycopy(copy, tailOffset, result, 0, length - tailOffset);
                        com.lantafen.emv.CardKey.sequenceSlot = (com.lantafen.emv.CardKey.sequence + 105) % 128;
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (true) {
                            int reverseIndex = state.index;
                            if (reverseIndex >= length) {
                                com.lantafen.emv.CardKey.sequenceSlot = (com.lantafen.emv.CardKey.sequence + 3) % 128;
                                result = reversed;
                                break;
                            }
                            reversed[reverseIndex] = result[length - reverseIndex - 1];
                            try {
                                java.lang.Object[] stepArgs = new java.lang.Object[]{ state, state };
                                java.lang.Object advance = com.lantafen.reflect.MethodCache.get(1862316733);
                                if (advance == null) {
                                    advance = com.lantafen.reflect.MethodCache.resolve((char) ((ViewConfiguration.getScrollBarSize() >> 8) + 9900), 18 - MotionEvent.axisFromString(""), 82150 + View.resolveSizeAndState(0, 0, 0), 2009576130, false, "u", new java.lang.Class[]{ java.lang.Object.class, java.lang.Object.class });
                                }
                                ((Method) advance).invoke(null, stepArgs);
                            } catch (java.lang.Throwable callFailed) {
                                failure = callFailed;
                                break decoding;
                            }
                        }
                    }
                    out[0] = new java.lang.String(result);
                    return;
                }
                com.lantafen.emv.CardKey.sequence = (com.lantafen.emv.CardKey.sequenceSlot + 55) % 128;
                char shifted = result[position] = (char) (shift + (state.current = input[position]));
                int seed = com.lantafen.emv.CardKey.seedValue;
                char transformed;
                try {
                    java.lang.Object[] transformArgs = new java.lang.Object[]{ (int) shifted, seed };
                    java.lang.Object transform = com.lantafen.reflect.MethodCache.get(1153817231);
                    if (transform == null) {
                        char resolveKey = (char) Color.argb(0, 0, 0, 0);
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        float minVolume = AudioTrack.getMinVolume();
                        transform = com.lantafen.reflect.MethodCache.resolve(resolveKey, 20 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1), (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 47580, 1543690992, false, "y", new java.lang.Class[]{ int.class, int.class });
                    }
                    transformed = (java.lang.Character) ((Method) transform).invoke(null, transformArgs);
                } catch (java.lang.Throwable callFailed) {
                    failure = callFailed;
                    break;
                }
                result[position] = transformed;
                try {
                    java.lang.Object[] stepArgs = new java.lang.Object[]{ state, state };
                    java.lang.Object advance = com.lantafen.reflect.MethodCache.get(1862316733);
                    if (advance == null) {
                        long realtime = SystemClock.elapsedRealtime();
                        advance = com.lantafen.reflect.MethodCache.resolve((char) ((realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 9899), 19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), 82149 - ImageFormat.getBitsPerPixel(0), 2009576130, false, "u", new java.lang.Class[]{ java.lang.Object.class, java.lang.Object.class });
                    }
                    ((Method) advance).invoke(null, stepArgs);
                } catch (java.lang.Throwable callFailed) {
                    failure = callFailed;
                    break;
                }
            }
            java.lang.Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (java.lang.Throwable undeclared) {
            throw com.lantafen.emv.CardKey.rethrow(undeclared);
        }
    }

    public com.lantafen.data.ByteValue getDashboard() {
        int count = com.lantafen.emv.CardKey.counterA;
        int step = count + 27;
        com.lantafen.emv.CardKey.counterB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        com.lantafen.data.ByteValue value = dashboardKey;
        count += 63;
        com.lantafen.emv.CardKey.counterB = count % 128;
        return value;
    }

    public com.lantafen.data.ByteValue getStripe() {
        int step = com.lantafen.emv.CardKey.counterB + 121;
        int slot = step % 128;
        com.lantafen.emv.CardKey.counterA = slot;
        if (step % 2 != 0) {
            throw null;
        }
        com.lantafen.data.ByteValue value = this.stripeKey;
        slot += 61;
        com.lantafen.emv.CardKey.counterB = slot % 128;
        if (slot % 2 == 0) {
            throw null;
        }
        return value;
    }

    public int compareKeys(com.lantafen.emv.CardKey another) {
        com.lantafen.data.ByteValue dashboard;
        com.lantafen.data.ByteValue otherDashboard;
        if ((((java.lang.Byte) (com.lantafen.data.ByteValue.dispatch(VacTcSdkException.Billing(), 1550838629, VacTcSdkException.Billing(), -1550838626, VacTcSdkException.Billing(), new java.lang.Object[]{ this.billingKey, 0 }, VacTcSdkException.Billing()))) & 15) == 0) {
            int step = com.lantafen.emv.CardKey.counterA + 59;
            com.lantafen.emv.CardKey.counterB = step % 128;
            byte newDashboardValue;
            if (step % 2 == 0) {
                newDashboardValue = ((byte) ((((java.lang.Byte) (com.lantafen.data.ByteValue.dispatch(VacTcSdkException.Billing(), 1550838629, VacTcSdkException.Billing(), -1550838626, VacTcSdkException.Billing(), new java.lang.Object[]{ this.billingKey, 1 }, VacTcSdkException.Billing()))) & 0xb6b) | 0x4b));
            } else {
                newDashboardValue = ((byte) ((((java.lang.Byte) (com.lantafen.data.ByteValue.dispatch(VacTcSdkException.Billing(), 1550838629, VacTcSdkException.Billing(), -1550838626, VacTcSdkException.Billing(), new java.lang.Object[]{ this.billingKey, 0 }, VacTcSdkException.Billing()))) & 240) | 15));
            }
            dashboard = com.lantafen.data.ByteValue.fromByte(newDashboardValue);
        }else {
            dashboard = this.billingKey;
        }
        if ((((java.lang.Byte) (com.lantafen.data.ByteValue.dispatch(VacTcSdkException.Billing(), 1550838629, VacTcSdkException.Billing(), -1550838626, VacTcSdkException.Billing(), new java.lang.Object[]{ another.billingKey, 0 }, VacTcSdkException.Billing()))) & 15) == 0) {
            byte newOtherDashboardValue = ((byte) ((((java.lang.Byte) (com.lantafen.data.ByteValue.dispatch(VacTcSdkException.Billing(), 1550838629, VacTcSdkException.Billing(), -1550838626, VacTcSdkException.Billing(), new java.lang.Object[]{ another.billingKey, 0 }, VacTcSdkException.Billing()))) & 240) | 15));
            otherDashboard = com.lantafen.data.ByteValue.fromByte(newOtherDashboardValue);
        }else {
            otherDashboard = another.billingKey;
        }
        int cmp = java.lang.Integer.compare((((java.lang.Byte) (com.lantafen.data.ByteValue.dispatch(VacTcSdkException.Billing(), 1550838629, VacTcSdkException.Billing(), -1550838626, VacTcSdkException.Billing(), new java.lang.Object[]{ dashboard, 0 }, VacTcSdkException.Billing()))) & 15), (((java.lang.Byte) (com.lantafen.data.ByteValue.dispatch(VacTcSdkException.Billing(), 1550838629, VacTcSdkException.Billing(), -1550838626, VacTcSdkException.Billing(), new java.lang.Object[]{ otherDashboard, 0 }, VacTcSdkException.Billing()))) & 15));
        if (cmp != 0) {
            com.lantafen.emv.CardKey.counterA = (com.lantafen.emv.CardKey.counterB + 11) % 128;
            return cmp;
        }
        return java.lang.Integer.compare(this.index, another.index);
    }

    @java.lang.Override
    public int compareTo(java.lang.Object o) {
        com.lantafen.emv.CardKey.counterB = (com.lantafen.emv.CardKey.counterA + 33) % 128;
        int result = compareKeys(((com.lantafen.emv.CardKey) (o)));
        int step = com.lantafen.emv.CardKey.counterA + 115;
        com.lantafen.emv.CardKey.counterB = step % 128;
        if (step % 2 == 0) {
            int trap = 3 / 0;
        }
        return result;
    }

    @java.lang.Override
    public int hashCode() {
        int step = com.lantafen.emv.CardKey.counterB + 83;
        com.lantafen.emv.CardKey.counterA = step % 128;
        int hash = step % 2 != 0 ? ((this.dashboardKey.hashCode()) << 110) / this.billingKey.hashCode()
                : 31 * (this.dashboardKey.hashCode()) + this.billingKey.hashCode();
        com.lantafen.emv.CardKey.counterA = (com.lantafen.emv.CardKey.counterB + 19) % 128;
        return hash;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object o) {
        int step = com.lantafen.emv.CardKey.counterA + 97;
        com.lantafen.emv.CardKey.counterB = step % 128;
        if (step % 2 == 0) {
            int trap = 77 / 0;
            if ((this) == o)
                return true;

        } else if ((this) == o)
            return true;

        if ((o == null) || ((getClass()) != (o.getClass())))
            return false;

        com.lantafen.emv.CardKey tlvKey = ((com.lantafen.emv.CardKey) (o));
        if (this.dashboardKey.equals(tlvKey.dashboardKey)) {
            com.lantafen.emv.CardKey.counterA = (com.lantafen.emv.CardKey.counterB + 73) % 128;
            if (this.billingKey.equals(tlvKey.billingKey))
                return true;

        }
        return false;
    }

    public int getIndex() {
        int step = com.lantafen.emv.CardKey.counterB + 41;
        com.lantafen.emv.CardKey.counterA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return this.index;
    }

    @java.lang.SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
        throw (T) thrown;
    }
}
