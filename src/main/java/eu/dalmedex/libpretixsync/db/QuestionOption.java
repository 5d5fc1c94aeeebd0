/*
 * Unchangeable answer option: clean_answer matches choice answers against server_id, and toString
 * gives value so the option can be shown directly.
 */
package eu.dalmedex.libpretixsync.db;

import java.io.Serializable;

/**
 * One answer option of a choice question.
 */
public class QuestionOption implements Serializable {
    /**
     * Boxed and may be null; such an option never matches a choice answer.
     */
    private final Long server_id;
    private final Long position;
    private final String identifier;
    private final String value;

    public QuestionOption(Long server_id, Long position, String identifier, String value) {
        this.server_id = server_id;
        this.position = position;
        this.identifier = identifier;
        this.value = value;
    }

    public Long getServer_id() {
        return server_id;
    }

    public Long getPosition() {
        return position;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns value, which may be null.
     */
    @Override
    public String toString() {
        return value;
    }
}
