package eu.dalmedex.libpretixsync.check;

/**
 * Question types as the server names them: N number, S one line of text, T multi-line text, B
 * boolean, C one choice, M multiple choices, F file, D date, H time, W date and time, CC country,
 * TEL phone number, EMAIL e-mail address.
 */
public enum QuestionType {
    N, S, T, B, C, M, F, D, H, W, CC, TEL, EMAIL;

    /** The type for the server's name of it; unknown names are read as one line of text. */
    public static QuestionType fromServerName(String name) {
        if (name == null) return S;
        try {
            return valueOf(name.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return S;
        }
    }
}
