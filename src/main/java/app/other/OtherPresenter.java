/*
 * Keeps the context and OtherView given by the fragment in final fields for its whole lifetime.
 */
package app.other;

import android.content.Context;

public class OtherPresenter {

    private final Context context;
    private final OtherView view;

    public OtherPresenter(Context context, OtherView view) {
        this.context = context;
        this.view = view;
    }


}
