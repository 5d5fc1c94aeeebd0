/*
 * Immutable value holding one READ RECORD range decoded from an AFL entry: reference control
 * parameter, first and last record numbers, shortFileIndicator and ODA record count. Equality and
 * hashing cover all five ints.
 */
package com.s.readdata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReadRecordParameter {
    public final int referenceControlParameter;
    public final int startRecord;
    public final int endRecord;
    public final int shortFileIndicator;
    public final int odaRecordsCount;

    /**
     * The SFI is the fourth argument, after the record range, and ApplicationFileLocatorCheck
     * passes it in that place.
     */
    public ReadRecordParameter(int referenceControlParameter, int startRecord, int endRecord, int shortFileIndicator, int odaRecordsCount) {
        this.referenceControlParameter = referenceControlParameter;
        this.startRecord = startRecord;
        this.endRecord = endRecord;
        this.shortFileIndicator = shortFileIndicator;
        this.odaRecordsCount = odaRecordsCount;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Two parameters are equal when all five ints match; null or another type gives false.
        if (this != other) {
            if (other instanceof ReadRecordParameter) {
                ReadRecordParameter parameter = (ReadRecordParameter)other;
                if (this.referenceControlParameter == parameter.referenceControlParameter && this.startRecord == parameter.startRecord && this.endRecord == parameter.endRecord && this.shortFileIndicator == parameter.shortFileIndicator && this.odaRecordsCount == parameter.odaRecordsCount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in declaration order. Values 1, 2, 3, 4, 5 give
        // ((1*31+2)*31+3)*31+4 = 31810, and then 31810*31+5 = 986115.
        int result = ((this.referenceControlParameter * 31 + this.startRecord) * 31 + this.endRecord) * 31 + this.shortFileIndicator;
        return result * 31 + this.odaRecordsCount;
    }

    @Override
    @NotNull
    public final String toString() {
        return "ReadRecordParameter(referenceControlParameter=" + this.referenceControlParameter + ", startRecord=" + this.startRecord + ", endRecord=" + this.endRecord + ", shortFileIndicator=" + this.shortFileIndicator + ", odaRecordsCount=" + this.odaRecordsCount + ")";
    }
}
