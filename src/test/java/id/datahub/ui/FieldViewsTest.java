/*
 * Builds each kind of survey field view under Robolectric from one parsed page and checks the
 * answer it gives back after simulated input: typed text, characters filtered by number type,
 * dialog choices, a picked time, a star rating, a scanned code, and a signature whose file is
 * gone. setUp gives every test a fresh activity to host the rows and a freshly parsed page. child
 * looks up a question of that page by id. type puts a row on screen and feeds it key events, so
 * the field's input rules apply as they would for a user.
 */
package id.datahub.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import id.datahub.model.ChildrenModel;
import id.datahub.model.FieldModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The field views of a survey page, built from a FieldModel as GeneralSurveyFragment builds them,
 * give back what the user entered in the form loopQuestions stores and the review and upload read.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldViewsTest {

    /**
     * One page of nine questions, each holding a caption, a kind under "meta" and its settings
     * under "options". The tests look questions up by the "id" key (11 to 22, with gaps), not by
     * "name".
     */
    private static final String PAGE = "{\"id\":1,\"caption\":\"Farm\",\"note\":null,\"children\":["
            + "{\"id\":11,\"name\":\"1\",\"caption\":\"Name\",\"meta\":{\"name\":\"text\"},\"options\":{\"type\":\"shorttext\",\"required\":1}},"
            + "{\"id\":12,\"name\":\"2\",\"caption\":\"Plots\",\"meta\":{\"name\":\"text\"},\"options\":{\"type\":\"numeric\"}},"
            + "{\"id\":13,\"name\":\"3\",\"caption\":\"Hectares\",\"meta\":{\"name\":\"text\"},\"options\":{\"type\":\"decimal\"}},"
            + "{\"id\":14,\"name\":\"4\",\"caption\":\"Weight\",\"meta\":{\"name\":\"number\"},\"options\":{\"required\":1}},"
            + "{\"id\":15,\"name\":\"5\",\"caption\":\"Owner\",\"meta\":{\"name\":\"singleselect\"},\"options\":{\"answers\":[\"Yes\",\"No\",\"Rented\"]}},"
            + "{\"id\":16,\"name\":\"6\",\"caption\":\"Crops\",\"meta\":{\"name\":\"multipleselect\"},\"options\":{\"answers\":[\"Rice\",\"Corn\",\"Cassava\"]}},"
            + "{\"id\":18,\"name\":\"8\",\"caption\":\"Visit\",\"meta\":{\"name\":\"datetime\"},\"options\":{\"type\":\"time\"}},"
            + "{\"id\":20,\"name\":\"10\",\"caption\":\"Service\",\"meta\":{\"name\":\"rating\"},\"options\":{\"required\":1}},"
            + "{\"id\":22,\"name\":\"12\",\"caption\":\"Sack\",\"meta\":{\"name\":\"barcode\"},\"options\":{\"required\":1}}]}";

    /**
     * Rebuilt before each test, so rows added with setContentView never carry over.
     */
    private Activity activity;
    /**
     * Parsed again before each test, so a change made to a child's options, such as the type set
     * in the number test, affects only that test.
     */
    private FieldModel page;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so views set as its content
        // are attached and can take focus.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = FieldModel.newInstance(new JSONObject(PAGE));
    }

    /**
     * Linear search over the page's children by id. An unknown id throws AssertionError naming the
     * id, so a typo fails loudly instead of giving null.
     */
    private ChildrenModel child(int id) {
        for (ChildrenModel model : page.getChildren()) {
            if (model.getId() == id) return model;
        }
        throw new AssertionError("no child " + id);
    }

    /** Types the text key by key, as the soft keyboard does, into a field on the screen. */
    private void type(View row, EditText field, String text) {
        // The row is made the screen content first, so the field sits in a window and requestFocus
        // can succeed before keys arrive.
        activity.setContentView(row);
        field.requestFocus();
        // The virtual keyboard map turns each character into key down and up events. Dispatching
        // them goes through the field's key listener, which filters characters by input type,
        // unlike setText.
        for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(event);
        }
    }

    // ---- text and number ----

    @Test
    public void textAnswerIsTheTypedText() {
        TextField8V text = new TextField8V(activity);
        text.setId(child(11).getId());
        text.setChildrenModel(child(11));

        // The trailing space is typed on purpose.
        type(text, text.getTextField(), "Budi Santoso ");

        // The answer is compared trimmed, so the typed trailing space does not count.
        assertEquals("Budi Santoso", text.getTextField().getText().toString().trim());
    }

    @Test
    public void numberKeyboardFollowsTheOptionType() {
        NumberField8V numeric = new NumberField8V(activity);
        numeric.setChildrenModel(child(12));
        type(numeric, numeric.getTextField(), "-12.5");
        // For "numeric" the minus sign is kept and the dot dropped: "-12.5" becomes "-125".
        assertEquals("-125", numeric.getTextField().getText().toString());

        NumberField8V decimal = new NumberField8V(activity);
        decimal.setChildrenModel(child(13));
        type(decimal, decimal.getTextField(), "-12.5");
        // For "decimal" both the sign and the dot are accepted, so the text is unchanged.
        assertEquals("-12.5", decimal.getTextField().getText().toString());

        // "number" questions get the type "alphanumerik" from the fragment: unsigned decimal
        ChildrenModel weight = child(14);
        // Changes the parsed page's model only; setUp parses a new page for the next test.
        weight.getOptions().setType("alphanumerik");
        NumberField8V plain = new NumberField8V(activity);
        plain.setChildrenModel(weight);
        type(plain, plain.getTextField(), "-12.5");
        // With "alphanumerik" the minus is dropped and the dot kept: "-12.5" becomes "12.5".
        assertEquals("12.5", plain.getTextField().getText().toString());
    }

    // ---- single and multiple choice ----

    @Test
    public void singleChoiceGivesPositionAndValue() {
        SingleSelectField8V row = new SingleSelectField8V(activity, child(15));
        SingleSelectField field = row.getSingleSelectField();
        // The answers become the dialog's items in order, so position 0 is "Yes" and position 2 is
        // "Rented".
        field.setItems(child(15).getOptions().getAnswers());
        // An empty close callback, since this test needs no action when the dialog closes.
        field.setOnClose(() -> { });
        activity.setContentView(row);

        // The click opens an AlertDialog, taken from ShadowDialog as the most recent one shown.
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Picks position 2, the third answer, then confirms with the positive button.
        list.performItemClick(list, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The stored answer is "position|value" with a zero-based position: picking "Rented" gives
        // "2|Rented".
        String answer = field.getSingleModel().getPosition() + "|" + field.getSingleModel().getValue();
        assertEquals("2|Rented", answer);
        // Item 0 of the field's adapter is the text shown on the closed field, here the chosen
        // value.
        assertEquals("Rented", field.getAdapter().getItem(0));
    }

    @Test
    public void multipleChoiceGivesIndexValueListAndEmptyWhenNothingChecked() throws Exception {
        MultiSelectionField8V row = new MultiSelectionField8V(activity, child(16));
        MultiSelectionField field = row.getMultiSelectionField();
        field.setItems(child(16).getOptions().getAnswers());
        field.setOnClose(() -> { });
        activity.setContentView(row);
        // Before anything is picked, the list is an empty JSON array, not null.
        assertEquals("[]", String.valueOf(field.getSelectedItemsAsJsonObjectList()));

        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Checks the first and third answers, with no click on the second.
        list.performItemClick(list, 0, 0);
        list.performItemClick(list, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Each element is an object holding the answer's zero-based "index" and its "value", in
        // answer order.
        JSONArray answer = new JSONArray(String.valueOf(field.getSelectedItemsAsJsonObjectList()));
        assertEquals(2, answer.length());
        assertEquals(0, answer.getJSONObject(0).getInt("index"));
        assertEquals("Rice", answer.getJSONObject(0).getString("value"));
        assertEquals("Cassava", answer.getJSONObject(1).getString("value"));
        // The closed field shows the checked values joined by ", ".
        assertEquals("Rice, Cassava", field.getAdapter().getItem(0));
    }

    @Test
    public void multipleChoiceTellsItsListenerOfEachCheck() {
        MultiSelectionField field = new MultiSelectionField8V(activity, child(16)).getMultiSelectionField();
        // A one-slot array, so the lambda can store what it is told while the variable itself
        // stays final.
        boolean[][] told = new boolean[1][];
        // The clone keeps the state at the moment of the call, even if the field later changes
        // that same array.
        field.setItems(child(16).getOptions().getAnswers(), selected -> told[0] = selected.clone());
        field.setOnClose(() -> { });

        field.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // One tap on "Corn", with no confirm, is enough for the listener to hear of it.
        list.performItemClick(list, 1, 1);

        // Only index 1 is true: the listener gets one flag per answer.
        assertArrayEquals(new boolean[]{false, true, false}, told[0]);
    }

    // ---- signature ----

    @Test
    public void signatureFieldWithItsSavedFileGoneIsBlank() {
        // as a phone does, no picture is decoded from a file that is not there
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Both the preferences file and the key are named "signature_key"; the stored path names a
        // file that is never created.
        activity.getSharedPreferences("signature_key", Activity.MODE_PRIVATE).edit()
                .putString("signature_key", activity.getFilesDir() + "/sign/deleted.png").commit();

        // The test relies on the field reading the stored path while it is built.
        SignatureField signature = new SignatureField(activity);

        // The image view, found by its fixed id, has no drawable, so the field shows blank.
        assertNull(((ImageView) signature.findViewById(43627)).getDrawable());
    }

    // ---- time ----

    @Test
    public void pickedTimeIsUnpaddedHourAndMinute() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 14);
        start.set(Calendar.MINUTE, 30);
        // The calendar gives the picker its starting hour and minute.
        TimeField time = new TimeField(activity, start);
        time.setChildrenModel(child(18));
        activity.setContentView(time);
        // Before any change, the selection is the start time.
        assertEquals("14:30", time.getTimeSelected());

        // Single-digit values show whether the text is padded.
        time.getMyTimePicker().setHour(9);
        time.getMyTimePicker().setMinute(5);

        // Hour and minute are joined by ":" without zero padding: 9 and 5 give "9:5", not "09:05".
        assertEquals("9:5", time.getTimeSelected());
    }

    // ---- rating ----

    @Test
    public void ratingIsAStarCountOfAtMostFive() {
        RatingBar8V rating = new RatingBar8V(activity, child(20));
        activity.setContentView(rating);

        rating.getRatingBar().setRating(3);
        // getRating returns a float, so three stars print as "3.0".
        assertEquals("3.0", String.valueOf(rating.getRatingBar().getRating()));

        rating.getRatingBar().setRating(7);
        // A rating of 7 is held at the bar's top of 5 stars.
        assertEquals("5.0", String.valueOf(rating.getRatingBar().getRating()));
    }

    // ---- answers that a capture clears ----

    @Test
    public void scannedCodeIsTheAnswerAndDeleteClearsIt() {
        Barcode8v barcode = new Barcode8v(activity);
        barcode.setChildrenModel(child(22));
        // No code before any capture.
        assertNull(barcode.getCode());

        // A captured code becomes the answer and shows the delete image.
        barcode.setImageCapture("8991002101234");
        assertEquals("8991002101234", barcode.getCode());
        assertEquals(View.VISIBLE, barcode.getImageDelete().getVisibility());

        // An empty capture clears the answer to "", not null, and hides the delete image again.
        barcode.setImageCapture("");
        assertEquals("", barcode.getCode());
        assertEquals(View.GONE, barcode.getImageDelete().getVisibility());
    }
}
