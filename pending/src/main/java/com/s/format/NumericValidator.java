/*
 * Accepts a data element only if its value, after an optional leading '0' is dropped, is all ASCII
 * digits and its length passes lengthRule. Otherwise it throws IllegalArgumentException naming the
 * element.
 */
package com.s.format;

import com.s.emv.DataElement;

public class NumericValidator extends FormatValidator {
    public NumericValidator(String valueType) {
        super(valueType);
    }

    @Override
    public void validateNumeric(DataElement type) {
        String data = type.getValue().asString();

        // Both the odd-length check and the comparison with expectedMode use modeFlag, not the
        // data's own length.
        int len = modeFlag;

        // A single leading '0' is dropped when modeFlag is odd and matches expectedMode
        if (len % 2 != 0 && expectedMode == len && data.charAt(0) == '0') {
            data = data.substring(1);
        }

        // Only '0' to '9' pass, and lengthRule judges the length after any trimming above.
        if (data != null && data.chars().allMatch(c -> c >= '0' && c <= '9')
                && lengthRule.accepts(data.length())) {
            return;
        }

        throw new IllegalArgumentException("Data configured for " + type.getName() +
                " is incorrect. Data should strictly contain only numeric characters");
    }
}
