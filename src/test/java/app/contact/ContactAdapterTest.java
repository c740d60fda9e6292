/*
 * Checks that ContactAdapter shows each contact's title and detail, and that a tap starts a dial
 * screen for a phone number or a browser view for a web address. Intents are read back from the
 * host activity in the order they were started.
 */
package app.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.ContactObject;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class ContactAdapterTest {

    /** The adapter runs in ContactusActivity: it starts the dial and browser screens from there. */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();

    private View bound(ContactAdapter adapter, int position) {
        // A fresh FrameLayout is the parent, and the view type is always 0, since contact rows
        // share one layout.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void eachRowShowsItsChannelAndATapDialsOrOpensIt() {
        ArrayList<ContactObject> contacts = new ArrayList<>();
        contacts.add(new ContactObject(R.mipmap.ic_tel, R.string.call, "+66 (2) 123-4567"));
        contacts.add(new ContactObject(R.mipmap.ic_web, R.string.website, "www.example.com"));
        ContactAdapter adapter = new ContactAdapter(context, contacts);

        View phone = bound(adapter, 0);
        assertEquals(context.getString(R.string.call), ((TextView) phone.findViewById(R.id.txvTitle)).getText().toString());
        assertEquals("+66 (2) 123-4567", ((TextView) phone.findViewById(R.id.txvDetail)).getText().toString());
        phone.performClick();
        // Takes the first intent this activity started, so each tap's intent is checked in turn.
        Intent dial = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number's plus sign, spaces, brackets and dash are dropped: "+66 (2) 123-4567" dials
        // "tel:6621234567".
        assertEquals("tel:6621234567", dial.getData().toString());

        bound(adapter, 1).performClick();
        assertEquals("http://www.example.com", shadowOf(context).getNextStartedActivity().getData().toString());
    }
}
