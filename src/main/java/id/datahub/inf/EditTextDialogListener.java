/*
 * Dialog callback returning either plain text or a rating with review.
 */
package id.datahub.inf;

public interface EditTextDialogListener {
    void completed(String result);
    void completed(int rating, String review);
}
