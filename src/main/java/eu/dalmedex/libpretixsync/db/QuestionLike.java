/*
 * Abstract base for a question: subclasses supply the text, identifier, type, options and whether
 * an answer is required, while the date limits, default and dependency have empty defaults.
 * clean_answer checks one answer by the question's type and returns it trimmed or normalized, or
 * throws ValidationException with a short reason. Date and time answers go through parse and
 * checkDate.
 */
package eu.dalmedex.libpretixsync.db;

import eu.dalmedex.libpretixsync.check.QuestionType;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A question asked at sale or check-in: its text, type, options, limits and the rules that check
 * an answer.
 */
public abstract class QuestionLike {
    public static class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }

    /**
     * At least one character that is neither a space nor @ on each side of a single @, and after
     * it a dot with text on both sides.
     */
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /**
     * An optional leading + followed by at least three digits, spaces, parentheses, slashes or
     * hyphens.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9 ()/\\-]{3,}$");

    public abstract String getQuestion();

    public abstract String getIdentifier();

    public abstract QuestionType getType();

    public abstract List<QuestionOption> getOptions();

    public abstract boolean requiresAnswer();

    public String getDefault() {
        return null;
    }

    /**
     * Null means no limit; the values are compared with the epoch milliseconds that parse returns.
     */
    public Long getValid_date_min() {
        return null;
    }

    public Long getValid_date_max() {
        return null;
    }

    public Long getValid_datetime_min() {
        return null;
    }

    public Long getValid_datetime_max() {
        return null;
    }

    /** The question whose answer decides whether this one is asked, once resolved. */
    public QuestionLike getDependency() {
        return null;
    }

    /** The answers of the dependency question that make this one asked. */
    public List<String> getDependencyValues() {
        return Collections.emptyList();
    }

    /** Links this question to the question it depends on, among the given ones. */
    public void resolveDependency(List<? extends QuestionLike> all) {
    }

    /**
     * Checks an answer and returns it in the form the server expects. Throws when it is invalid.
     */
    public String clean_answer(String answer, List<QuestionOption> opts, boolean allAnswersAreOptional) throws ValidationException {
        // allAnswersAreOptional lifts the required rule for every question.
        boolean required = requiresAnswer() && !allAnswersAreOptional;
        // A blank answer fails only when required; otherwise it is returned as the empty string.
        if (answer == null || answer.trim().isEmpty()) {
            if (getType() == QuestionType.B && required) {
                throw new ValidationException("Question is required");
            }
            if (required) {
                throw new ValidationException("Question is required");
            }
            return "";
        }
        // Every check below sees the trimmed answer, and the returned value is trimmed too.
        answer = answer.trim();
        QuestionType type = getType();
        switch (type) {
            case B:
                // Case-sensitive: only "True" and "False" pass, and a required boolean must be
                // "True".
                if (!answer.equals("True") && !answer.equals("False")) {
                    throw new ValidationException("Invalid boolean value");
                }
                if (required && !answer.equals("True")) {
                    throw new ValidationException("Question is required");
                }
                return answer;
            case N:
                try {
                    // Normalized to plain notation: "1e3" becomes "1000", and "2.50" stays "2.50".
                    return new BigDecimal(answer).toPlainString();
                } catch (NumberFormatException e) {
                    throw new ValidationException("Invalid number supplied");
                }
            case C:
            case M: {
                List<String> ids = new ArrayList<>();
                // The answer is a comma-separated list of option server ids: "3, 5" gives ids 3
                // and 5, which fails for C and passes for M when both are ids in opts; the
                // original text is returned.
                for (String part : answer.split(",")) {
                    ids.add(part.trim());
                }
                if (type == QuestionType.C && ids.size() > 1) {
                    throw new ValidationException("Only one option may be chosen");
                }
                for (String id : ids) {
                    boolean found = false;
                    for (QuestionOption o : opts) {
                        // Options with a null server id never match.
                        if (o.getServer_id() != null && o.getServer_id().toString().equals(id)) {
                            found = true;
                        }
                    }
                    if (!found) {
                        throw new ValidationException("Invalid choice supplied");
                    }
                }
                return answer;
            }
            case D:
                checkDate(answer, "yyyy-MM-dd", getValid_date_min(), getValid_date_max());
                return answer;
            case H:
                // Time answers only need to parse; no bounds apply.
                parse(answer, "HH:mm");
                return answer;
            case W:
                checkDate(answer, "yyyy-MM-dd'T'HH:mm", getValid_datetime_min(), getValid_datetime_max());
                return answer;
            case EMAIL:
                if (!EMAIL.matcher(answer).matches()) {
                    throw new ValidationException("Invalid email address supplied");
                }
                return answer;
            case TEL:
                if (!PHONE.matcher(answer).matches()) {
                    throw new ValidationException("Invalid phone number supplied");
                }
                return answer;
            case CC:
                // Exactly two upper-case letters; lower case is not converted.
                if (!answer.matches("^[A-Z]{2}$")) {
                    throw new ValidationException("Invalid country supplied");
                }
                return answer;
            default:
                // Other types such as S, T and F are returned trimmed and unchecked.
                return answer;
        }
    }

    /**
     * Checks that are only warnings for the user (the answer is kept). The base class has none.
     */
    public void warn_answer(String answer, List<QuestionOption> opts, boolean allAnswersAreOptional) throws ValidationException {
    }

    /**
     * Parses without leniency after cutting the value to the pattern's length without quotes, so
     * trailing parts are ignored: for "HH:mm" (5 characters), "10:30:15" is read as "10:30". The
     * JVM's default time zone applies.
     */
    private static long parse(String value, String pattern) throws ValidationException {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setLenient(false);
        try {
            return f.parse(value.length() > pattern.replace("'", "").length() ? value.substring(0, pattern.replace("'", "").length()) : value).getTime();
        } catch (ParseException e) {
            throw new ValidationException("Invalid date or time supplied");
        }
    }

    /**
     * Bounds are inclusive: a time equal to min or max passes.
     */
    private static void checkDate(String value, String pattern, Long min, Long max) throws ValidationException {
        long t = parse(value, pattern);
        if (min != null && t < min) {
            throw new ValidationException("Date is too early");
        }
        if (max != null && t > max) {
            throw new ValidationException("Date is too late");
        }
    }
}
