/*
 * Keeps the host context and the LiveView it was created for, and defines no other members.
 */
package app.live;

import android.content.Context;

public class LivePresenter {

    private final LiveView listener;
    private final Context context;

    public LivePresenter(Context context, LiveView listener){
        this.listener = listener;
        this.context = context;
    }
}
