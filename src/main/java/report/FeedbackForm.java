package report;

import android.widget.EditText;

/** A page of the feedback screen (FeedbackActivity): its fields go out through a CommentSubmitter. */
public interface FeedbackForm {
    /** Sends the page's fields and the picked file, if any. */
    void send(CommentSubmitter submitter);

    /** Fills the reporter's name (the signed-in user's, from the profile). */
    void setReporterName(String name);

    /**
     * text with one more line when shown: the label, then ": " and the field's text if it has one.
     * The form fields the backend has no part for go out this way in the description.
     */
    static String addLine(String text, boolean shown, CharSequence label, EditText field) {
        // A hidden field adds nothing, not even its label.
        if (!shown) return text;
        // A null field counts as empty, so only the label is added.
        String value = field == null ? "" : field.getText().toString().trim();
        // Example: label "Room" and field " 12 " give text + "\nRoom: 12"; an empty field gives
        // text + "\nRoom".
        return text + "\n" + label + (value.isEmpty() ? "" : ": " + value);
    }
}
