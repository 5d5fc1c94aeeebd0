/*
 * Picks a validator for a format type string and wraps it in a new FormatDefinition. The switch
 * matches, ignoring case, the type that FormatStrings.typeOf extracts, while each validator gets
 * the full original string. Unknown types end in an exception.
 */
package com.s.format;

public class FormatFactory {

    public static FormatDefinition create(String formatType) {
        switch (FormatStrings.typeOf(formatType).toLowerCase()) {
            case "b":
                return new FormatDefinition().withValidator(new IncludedButtonBinding(formatType));
            case "a":
                return new FormatDefinition().withValidator(new AlphaValidator(formatType));
            case "n":
                return new FormatDefinition().withValidator(new NumericValidator(formatType));
            case "cn":
                return new FormatDefinition().withValidator(new CompressedNumericValidator(formatType));
            case "an":
                return new FormatDefinition().withValidator(new AlphanumericValidator(formatType));
            case "ans":
                return new FormatDefinition().withValidator(new AlphanumericSpecialValidator(formatType));
            default:
                // A type outside the six listed ones is rejected here instead of getting a default
                // validator.
                throw new IllegalArgumentException("Incorrect format");
        }
    }
}
