package id.datahub.model;

/**
 * One answered question of a report: question text, component type and answer.
 */
public class JobReportDetailModel {
    /**
     * All three values are fixed at construction and have no setters.
     */
    private final String question;
    private final String type;
    private final String answer;

    public JobReportDetailModel(String question, String type, String answer) {
        this.question = question;
        this.type = type;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public String getAnswer() {
        return answer;
    }
}
