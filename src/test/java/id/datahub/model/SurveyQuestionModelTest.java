/*
 * Robolectric tests of the survey model classes built from JSON. The first test reads a survey
 * fetched through SurveyQuestionTest.downloadSurvey and checks a nested question's kind, value
 * type and first condition rule. It then checks how newInstance treats options that are not an
 * object, and a survey missing required keys. The second test reads a report field that has no
 * answer of its own, while its child's numeric answer is kept as text.
 */
package id.datahub.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import screen.surveyV2.SurveyQuestionTest;

/** The survey definition read from GET surveys/{id}, with the condition that shows a question. */
@RunWith(RobolectricTestRunner.class)
public class SurveyQuestionModelTest {

    @Test
    public void readsFieldsQuestionsAndConditions() throws Exception {
        // downloadSurvey is given job 4341 and survey 902; the model's id is the survey's.
        SurveyQuestionModel model = SurveyQuestionModel.newInstance(SurveyQuestionTest.downloadSurvey(4341, 902));
        assertEquals(902, model.getId());
        assertEquals(2, model.getFields().size());
        // The question checked is the fourth child of the first field; its meta name gives the
        // input kind and its options the value type.
        ChildrenModel area = model.getFields().get(0).getChildren().get(3);
        assertEquals("text", area.getMeta().getName());
        assertEquals("decimal", area.getOptions().getType());
        Condition condition = area.getOptions().getCondition();
        // Only the first rule is checked: its id, its optional string and a not flag that is false
        // here.
        ConditionRuleModel rule = condition.getConditions().get(0);
        assertEquals(12003, rule.getId());
        assertEquals("Yes", rule.getOptional());
        assertFalse(rule.isNot());

        // options that are not an object leave the question without options but keep its kind
        ChildrenModel note = ChildrenModel.newInstance(new JSONObject(
                "{\"id\":1,\"name\":\"1\",\"caption\":\"c\",\"note\":null,\"options\":[],\"meta\":{\"name\":\"statictext\"}}"));
        assertNull(note.getOptions());
        assertEquals("statictext", note.getMeta().getName());
        // a survey without its required keys is not read at all
        assertNull(SurveyQuestionModel.newInstance("{\"data\":{\"id\":1}}"));
    }

    @Test
    public void readsAReportFieldNotAnsweredYetWithItsNumericChildAnswer() throws Exception {
        RFieldModel field = RFieldModel.newInstance(new JSONObject(
                "{\"id\":9021,\"name\":\"1\",\"caption\":\"Household\",\"note\":null,\"groupId\":1,\"options\":null,"
                        + "\"meta\":{\"name\":\"group\"},\"children\":[{\"id\":12002,\"name\":\"2\",\"caption\":\"Household members\","
                        + "\"note\":null,\"options\":null,\"meta\":{\"name\":\"number\"},"
                        + "\"answer\":{\"id\":5,\"answer\":4,\"createdAt\":null,\"updatedAt\":null}}]}"));
        // The field JSON has no answer key of its own, so its answer model is null. The child's
        // answer is read from the JSON number 4 and returned as the string "4".
        assertNull(field.getrAnswerFieldModel());
        assertEquals(1, field.getChildrenModels().size());
        assertEquals("4", field.getChildrenModels().get(0).getAnswerChildrenModel().getAnswer());
    }
}
