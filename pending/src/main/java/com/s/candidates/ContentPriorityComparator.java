/*
 * Supplies the sort order that CandidateListStep applies to directory entries before building
 * candidates.
 */
package com.s.candidates;

import com.s.r.DirectoryEntry;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders directory entries by the first byte of their priority indicator; entries without one count as 15.
 */
public final class ContentPriorityComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        // Only the first byte of the indicator is read, so later bytes do not affect the order.
        byte[] content = ((DirectoryEntry) a).applicationTemplate.priorityIndicator.getContent();
        Byte priority;
        if (content != null) {
            priority = content[0];
        } else {
            priority = (byte) 15;
        }
        byte[] content2 = ((DirectoryEntry) b).applicationTemplate.priorityIndicator.getContent();
        Byte otherPriority;
        if (content2 != null) {
            otherPriority = content2[0];
        } else {
            otherPriority = (byte) 15;
        }
        // Bytes compare as signed values, so a first byte of 0x81 (-127) sorts before 0x01; equal
        // priorities return 0.
        return ComparisonsKt.compareValues(priority, otherPriority);
    }
}
