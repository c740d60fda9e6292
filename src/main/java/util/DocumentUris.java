package util;

import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * Reads picked document uris: the picture pickers of the profile and feedback forms.
 */
public final class DocumentUris {

    private DocumentUris() {
    }

    /**
     * Whether the uri is a document uri whose id has the form "type:rowId". Judged from the uri's
     * path, as getDocumentId does, not by asking the package manager for the provider.
     */
    public static boolean hasMediaStoreId(Uri uri) {
        // getDocumentId throws IllegalArgumentException for a uri that is not a document uri, and
        // that case counts as having no id.
        try {
            return DocumentsContract.getDocumentId(uri).contains(":");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
