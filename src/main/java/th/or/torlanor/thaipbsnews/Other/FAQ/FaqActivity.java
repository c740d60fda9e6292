/*
 * Shows frequently asked questions in an expandable list. onCreate binds the views, makes the back
 * icon act like the system back key, creates the presenter with this activity as both context and
 * view, asks it to load and shows a modal progress dialog. The presenter answers through
 * onFaqLoaded, which closes the dialog and fills the list.
 */
package th.or.torlanor.thaipbsnews.Other.FAQ;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import i7.FaqPresenter;
import i7.FaqPresenterImpl;
import i7.FaqView;

import java.util.ArrayList;

import j7.FaqAdapter;
import th.or.torlanor.thaipbsnews.Model.FAQ.FAQObject;
import th.or.torlanor.thaipbsnews.R;

public class FaqActivity extends Activity implements FaqView {

    private FaqPresenter presenter;

    private ImageView backButton;
    private ExpandableListView faqList;
    private ProgressDialog progressDialog;

    private void initViews(){
        backButton = findViewById(R.id.imvBack);
        faqList = findViewById(R.id.expFaq);
    }

    private void setBackListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onFaqLoaded(ArrayList<FAQObject> faqs) {
        progressDialog.dismiss();
        // A null result still closes the dialog but leaves the list without an adapter, so the
        // screen stays empty and no error is shown.
        if(faqs != null){
            FaqAdapter adapter = new FaqAdapter(this,faqs);
            faqList.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initViews();
        setBackListener();
        presenter = new FaqPresenterImpl(this,this);
        presenter.loadFaq();
        progressDialog = new ProgressDialog(this,R.style.progressStyle);
        progressDialog.show();
    }
}
