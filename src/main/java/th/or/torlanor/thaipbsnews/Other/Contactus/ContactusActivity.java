/*
 * Shows contact details. onCreate wires the views and asks ContactusPresenterImpl to load, and the
 * presenter hands the result back through showContactus. That method fills the name, address and
 * travel text in English or Thai according to the iseng boolean resource, then builds the contact
 * rows for the RecyclerView. Only after that does it attach the show-map listener, since the map
 * image comes from the loaded data.
 */
package th.or.torlanor.thaipbsnews.Other.Contactus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contactus.ContactusPresenter;
import contactus.ContactusView;
import contactus.ContactusPresenterImpl;
import contactus.MapDialog;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.ContactObject;
import th.or.torlanor.thaipbsnews.Model.Other.ResultContactus;
import th.or.torlanor.thaipbsnews.Other.Report.FeedbackActivity;
import th.or.torlanor.thaipbsnews.R;

import app.contact.ContactAdapter;

public class ContactusActivity extends Activity implements ContactusView {
    private ImageView backButton;
    private TextView locationName,
            locationAddress,
            busInfo,
            feedbackButton,
            googleMapButton,
            showMapButton;

    private RecyclerView recyclerView;

    private ContactusPresenter contactusPresenter;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.imvBack);
        locationName = (TextView) findViewById(R.id.txvNameLocation);
        locationAddress = (TextView) findViewById(R.id.txvAddressLocation);
        busInfo = (TextView) findViewById(R.id.txvBusLocation);
        feedbackButton = (TextView) findViewById(R.id.txvSendFeedBack);
        googleMapButton = (TextView) findViewById(R.id.txvGoToGoogleMap);
        showMapButton = (TextView) findViewById(R.id.txvShowMap);
        recyclerView = (RecyclerView) findViewById(R.id.recListContact);
        // A RecyclerView lays out no rows without a layout manager, so one is set here before any
        // adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        googleMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed map location with ACTION_VIEW, leaving it to whichever installed
                // app handles the link to show it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.google.com/maps?cid=16415080027656823921"));
                startActivity(intent);
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactusActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        initViews();
        setListeners();

        // The activity serves as both context and view; loading starts right after the listeners
        // are in place.
        contactusPresenter = new ContactusPresenterImpl(this, this);
        contactusPresenter.loadContactus();
    }

    @Override
    public void showContactus(final ResultContactus.ContactusObject contactus) {
        // A null result leaves the labels blank and the show-map button without a listener, so
        // tapping that button does nothing.
        if (contactus != null) {
            // The resource chooses the language; the Thai branch reads the unsuffixed travel
            // getter.
            if (getResources().getBoolean(R.bool.iseng)) {
                locationName.setText(contactus.getCompanyEn());
                locationAddress.setText(contactus.getPostEn());
                busInfo.setText(contactus.getTravelingEn());
            } else {
                locationName.setText(contactus.getCompanyTh());
                locationAddress.setText(contactus.getPostTh());
                busInfo.setText(contactus.getTraveling());
            }
            // Eight rows in fixed order, each holding an icon, a label resource and the matching
            // value from the result; ContactAdapter renders them.
            ArrayList<ContactObject> list = new ArrayList<>();
            list.add(new ContactObject(R.mipmap.ic_tel, R.string.call, contactus.getTelephone()));
            list.add(new ContactObject(R.mipmap.ic_fax, R.string.fax, contactus.getFax()));
            list.add(new ContactObject(R.mipmap.ic_web, R.string.website, contactus.getWebsite()));
            list.add(new ContactObject(R.mipmap.ic_fb, R.string.facebook, contactus.getFacebook()));
            list.add(new ContactObject(R.mipmap.ic_twit, R.string.twitter, contactus.getTwitter()));
            list.add(new ContactObject(R.mipmap.ic_yt, R.string.youtube, contactus.getYoutube()));
            list.add(new ContactObject(R.mipmap.ic_ig, R.string.instagram, contactus.getInstagram()));
            list.add(new ContactObject(R.mipmap.ic_line, R.string.line, contactus.getLineID()));
            ContactAdapter adapter = new ContactAdapter(this, list);
            recyclerView.setAdapter(adapter);
            // The listener is set only after data arrives because the dialog needs the map image
            // from this result; contactus is final so the listener can capture it.
            showMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MapDialog mapDialog = new MapDialog(ContactusActivity.this, contactus.getMap_img());
                    mapDialog.show();
                }
            });
        }
    }
}
