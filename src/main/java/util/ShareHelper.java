package util;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a text (title, hashtags and link) through the system's share sheet.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Passing null gives the chooser its default title, and the chooser is shown even when
        // only one app could take the text.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
