/*
 * Full-screen, transparent dialog that shows an event image loaded with Glide and can only be
 * closed by tapping the image or a close button. The countdown starts only after the image has
 * loaded, ticking from 3 down to 0 once a second before the close button appears; a failed load
 * dismisses the dialog at once. Tapping the image passes event items with certain flags to the
 * PopupListener before the dialog closes.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import th.or.torlanor.thaipbsnews.Model.ResultPopupEvent;
import th.or.torlanor.thaipbsnews.R;

public class DialogEventPopup extends Dialog {

    private final ImageView imvPopup, imvClose;
    private final TextView txvCount;

    // Count Down
    private Handler handler = new Handler();
    /**
     * Gives four ticks before the close button: the first run shows 3, then 2, 1 and 0 follow a
     * second apart, and the run after 0 clears the label and reveals the close button, about four
     * seconds after the image appears.
     */
    private int count = 4;
    /**
     * Posts itself again each second while count is positive. The image callback starts it by
     * calling run directly, and the Handler, built with no looper argument, runs it on the thread
     * that created the dialog.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                count--;
                txvCount.setText(String.valueOf(count));
                handler.postDelayed(runnable, 1000);
            } else {
                txvCount.setText("");
                imvClose.setVisibility(View.VISIBLE);
                handler.removeCallbacks(runnable);
            }
        }
    };

    public interface PopupListener {
        void onClickReadMore(ResultPopupEvent.Result item);
    }

    public DialogEventPopup(@NonNull Context context, final ResultPopupEvent.Result item, final PopupListener listener) {
        super(context);
        // The title feature has to be requested before setContentView, or the window rejects the
        // request.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_event_popup);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window fills the screen, and with its transparent background only the layout's own
        // content shows.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Back presses and touches outside do nothing, so the user has to tap the image or wait
        // for the close button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        txvCount = findViewById(R.id.txvCount);
        imvPopup = findViewById(R.id.imvPopup);
        imvClose = findViewById(R.id.imvClose);
        // Both stay hidden until the image is ready, and the close button stays hidden until the
        // countdown ends.
        imvClose.setVisibility(View.INVISIBLE);
        txvCount.setVisibility(View.INVISIBLE);

        // Both callbacks return false so Glide carries on with its normal handling and sets the
        // image on success. FitCenter runs before RoundedCorners, so the 20-pixel corners are cut
        // from the already fitted image.
        Glide.with(context).load(item.getImage())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed image closes the dialog, so neither the countdown nor the close
                        // button ever shows.
                        dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        runnable.run();
                        txvCount.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .transforms(new FitCenter(), new RoundedCorners(20))
                .into(imvPopup);

        imvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flags 3, 4, 5 and 7 reach the listener, which is called without a null
                // check; any other flag just closes the dialog.
                if (item.getFlagEvent() == 3 || item.getFlagEvent() == 4 ||
                        item.getFlagEvent() == 5 || item.getFlagEvent() == 7) {
                    listener.onClickReadMore(item);
                }
                dismiss();
            }
        });

        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
