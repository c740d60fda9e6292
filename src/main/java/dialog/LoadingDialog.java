package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import th.or.torlanor.thaipbsnews.R;

/**
 * A spinner over the screen while a request runs; the caller dismisses it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // The transparent background drops the default dialog frame around the spinner.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches are ignored, so only the caller's dismiss removes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
