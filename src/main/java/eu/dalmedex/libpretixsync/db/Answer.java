package eu.dalmedex.libpretixsync.db;

import java.util.List;

/**
 * An answer to a question: the text and, for choice questions, the options chosen.
 */
public class Answer {
    private QuestionLike question;
    private String value;
    private List<QuestionOption> options;

    public Answer() {
    }

    public Answer(QuestionLike question, String value, List<QuestionOption> options) {
        this.question = question;
        this.value = value;
        this.options = options;
    }

    public QuestionLike getQuestion() {
        return question;
    }

    public String getValue() {
        return value;
    }

    public List<QuestionOption> getOptions() {
        return options;
    }
}
