/*
 * Immutable snapshot of the selected card reader: its tag, model, name, color, serial,
 * capabilities and software, plus a battery status reduced to charging, low or not charging. Two
 * convenience constructors read the reader fields from a CardReaderInfo and derive the battery
 * status, either from a battery state or from stats. Both then delegate to the full constructor,
 * which stores every value as given.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo;
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderSoftwareInfo;

public final class SelectedReaderInfo {
    private final String tag;
    private final ReaderModel model;
    private final String name;
    private final ReaderColor color;
    private final String serial;
    private final ReaderCapabilities capabilities;
    private final ReaderSoftwareInfo software;
    private final BatteryStatus batteryStatus;

    /**
     * Only the battery state is taken from stats; everything else comes from info.
     */
    public SelectedReaderInfo(String tag, CardReaderInfo info, CardReaderStats stats) {
        this(tag, info, stats.getBatteryState());
    }

    /**
     * Copies each descriptive field from info and converts the raw battery state before
     * delegating.
     */
    public SelectedReaderInfo(String tag, CardReaderInfo info, ReaderBatteryState batteryState) {
        this(
                tag,
                info.getModel(),
                info.getName(),
                info.getColor(),
                info.getSerial(),
                info.getCapabilities(),
                info.getSoftware(),
                getBatteryStatus(batteryState)
        );
    }

    // A non-charging reader at 30% or below counts as low.
    private static BatteryStatus getBatteryStatus(ReaderBatteryState batteryState) {
        boolean isLowLevel;
        if (batteryState instanceof ReaderBatteryState.Charging) {
            return BatteryStatus.Charging;
        } else if (batteryState instanceof ReaderBatteryState.NotCharging) {
            // Example: NotCharging at level 30 gives LowLevel, while level 31 falls through to
            // NotCharging.
            isLowLevel = ((ReaderBatteryState.NotCharging) batteryState).getLevel() <= 30;
            if (isLowLevel) {
                return BatteryStatus.LowLevel;
            }
        }
        // Reached by a NotCharging state above 30 and by any state that is neither Charging nor
        // NotCharging.
        return BatteryStatus.NotCharging;
    }

    public SelectedReaderInfo(String tag, ReaderModel model, String name, ReaderColor color, String serial, ReaderCapabilities capabilities, ReaderSoftwareInfo software, BatteryStatus batteryStatus) {
        this.tag = tag;
        this.model = model;
        this.name = name;
        this.color = color;
        this.serial = serial;
        this.capabilities = capabilities;
        this.software = software;
        this.batteryStatus = batteryStatus;
    }

    public String getTag() {
        return this.tag;
    }

    public ReaderModel getModel() {
        return this.model;
    }

    public String getName() {
        return this.name;
    }

    public ReaderColor getColor() {
        return this.color;
    }

    public String getSerial() {
        return this.serial;
    }

    public ReaderCapabilities getCapabilities() {
        return this.capabilities;
    }

    public ReaderSoftwareInfo getSoftware() {
        return this.software;
    }

    public BatteryStatus getBatteryStatus() {
        return this.batteryStatus;
    }
}
