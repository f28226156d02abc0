package id.datahub.model;

import java.io.Serializable;

/**
 * The question handed to a question-page fragment (the fragments build their page from fixed
 * JSON and only keep it).
 */
public class QuestionModel implements Serializable {
}
