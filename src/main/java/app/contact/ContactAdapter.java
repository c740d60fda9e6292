/*
 * Shows each ContactObject as a row with a logo, a label and a detail value, and on tap opens the
 * channel that the row's label resource id picks. Social rows try the installed app first and fall
 * back to the browser. Phone and fax rows open the dialer, and website and Google+ rows open the
 * browser. getFacebookUrl picks the Facebook URI form from the installed app's version code.
 * onCreateViewHolder inflates item_contact_us into a ContactViewHolder, which onBindViewHolder
 * then fills.
 */
package app.contact;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.ContactObject;
import th.or.torlanor.thaipbsnews.R;

/**
 * <h1>A Adapter for Contact us</h1>
 * <p>Using {@link ContactObject} as model</p>
 */
public class ContactAdapter extends RecyclerView.Adapter {

    /**
     * Held as passed in; getItemCount and every click handler read this list directly.
     */
    private final ArrayList<ContactObject> contacts;
    /**
     * Used to query installed packages and to start every activity launched from a row tap.
     */
    private final Context context;

    /**
     * A public constructor to render list of contacts
     *
     * @param context  context
     * @param contacts array of {@link ContactObject}
     */
    public ContactAdapter(Context context, ArrayList<ContactObject> contacts) {
        this.contacts = contacts;
        this.context = context;
    }

    /**
     * <h1>Builds the Facebook page URL depending on whether the Facebook app is installed</h1>
     *
     * @param context context
     * @return If facebook app installed this return an app URI, if not return web page url
     */
    public String getFacebookUrl(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the Facebook app is absent, which
            // sends control to the web URL; at or above the fixed version threshold the
            // facewebmodal form is returned, below it the page form.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=https://www.facebook.com/ExampleNews";
            } else {
                return "fb://page/ExampleNews";
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "https://www.facebook.com/ExampleNews";
        }
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Safe cast because onCreateViewHolder only ever creates ContactViewHolder instances.
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        // getImage gives a drawable resource id and getLabel a string resource id; the click
        // handler below compares that label id against R.string values.
        viewHolder.logoView.setImageResource(contacts.get(position).getImage());
        viewHolder.titleView.setText(contacts.get(position).getLabel());
        viewHolder.detailView.setText(contacts.get(position).getValue());
        // The handler looks up contacts at the position captured in this bind when it is tapped.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Labels are matched by resource id in this order; the first match wins, and a
                // label matching none of the branches makes the tap do nothing.
                if (contacts.get(position).getLabel() == R.string.facebook) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getFacebookUrl(context)));
                    context.startActivity(intent);
                } else if (contacts.get(position).getLabel() == R.string.twitter) {
                    Intent intent = null;
                    try {
                        // Used only as an installed check: if the Twitter app is missing this
                        // throws and the catch opens the browser instead.
                        context.getPackageManager().getPackageInfo("com.twitter.android", 0);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=12345678"));
                        // NEW_TASK lets the start succeed when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (Exception e) {
                        // Open browser
                        try {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://" + contacts.get(position).getValue()));
                            context.startActivity(intent);
                            // Returning here keeps the startActivity after the try from launching
                            // the browser a second time.
                            return;
                        } catch (ActivityNotFoundException o) {

                        }
                    }
                    context.startActivity(intent);
                } else if (contacts.get(position).getLabel() == R.string.instagram) {
                    Uri uri;
                    try {
                        uri = Uri.parse(contacts.get(position).getValue().replace("instragram.com/", "instagram://user?username="));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.instagram.android");
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://" + contacts.get(position).getValue()));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException o) {

                        }
                    }
                } else if (contacts.get(position).getLabel() == R.string.youtube) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("com.google.android.youtube");
                        intent.setData(Uri.parse(contacts.get(position).getValue()));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://" + contacts.get(position).getValue()));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException o) {

                        }
                    }
                } else if (contacts.get(position).getLabel() == R.string.line) {
                    Uri uri;
                    try {
                        // The value is appended as the LINE profile id, and any handler of that
                        // link may open it.
                        uri = Uri.parse("http://line.me/ti/p/" + contacts.get(position).getValue());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {

                    }
                } else if (contacts.get(position).getLabel() == R.string.gg_plus) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://" + contacts.get(position).getValue()));
                    context.startActivity(intent);
                } else if (contacts.get(position).getLabel() == R.string.fax || contacts.get(position).getLabel() == R.string.call) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_DIAL);
                    // Non-digits are stripped, so "02-123 4567" dials "021234567"; ACTION_DIAL
                    // only pre-fills the dialer and places no call.
                    intent.setData(Uri.parse("tel:" + contacts.get(position).getValue().replaceAll("[^0-9]", "")));
                    context.startActivity(intent);
                } else if (contacts.get(position).getLabel() == R.string.website) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://" + contacts.get(position).getValue()));
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_us, parent, false);
        return new ContactViewHolder(itemView);
    }


    /**
     * Caches the three row views once per inflated row so binding avoids repeated lookups.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView detailView;
        ImageView logoView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txvTitle);
            detailView = (TextView) itemView.findViewById(R.id.txvDetail);
            logoView = (ImageView) itemView.findViewById(R.id.imvLogo);
        }
    }
}
