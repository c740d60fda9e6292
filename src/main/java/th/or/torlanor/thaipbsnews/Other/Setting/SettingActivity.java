/*
 * Uses two presenters: SettingPresenter reads and writes the on/off state of all notifications,
 * and NotificationSettingPresenter loads the notification groups and saves each subscription
 * change. onCreate starts both loads behind one loading dialog, and only the switch's answer
 * dismisses it; the group list fills in whenever its own answer arrives. Each change to a group
 * row goes to the server at once; on success the groups are reloaded, and on failure they are
 * redrawn unchanged with an alert.
 */
package th.or.torlanor.thaipbsnews.Other.Setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notificationsetting.NotificationGroupAdapter;
import dialog.LoadingDialog;
import util.Prefs;
import utils.AppInit;

import th.or.torlanor.thaipbsnews.Model.Other.SettingNotificationModel;
import th.or.torlanor.thaipbsnews.R;

/**
 * Settings: the switch for all push notifications (the "all_all" topic of
 * notification/notification_info, for the signed-in token), the notification groups and their
 * sub-topics (NotificationSettingPresenter) and the app's language ("lang": "th" or "en", applied by
 * AppInit).
 */
public class SettingActivity extends Activity implements SettingInterface.ViewModel, NotificationSettingInterface.ViewModel,
        NotificationGroupAdapter.GroupSubscribeListener {

    private CompoundButton notificationSwitch;
    private SettingPresenter presenter;
    private LoadingDialog loadingDialog;
    private NotificationSettingPresenter notificationSettingPresenter;
    private RecyclerView notificationGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        notificationSwitch = findViewById(R.id.swtNotification);
        RadioGroup languageGroup = findViewById(R.id.rdgLanguage);
        presenter = new SettingPresenter(this, this);
        loadingDialog = new LoadingDialog(this);
        notificationGroups = findViewById(R.id.recNotificationGroup);
        notificationGroups.setLayoutManager(new LinearLayoutManager(this));
        notificationSettingPresenter = new NotificationSettingPresenter(this, this);

        findViewById(R.id.imvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A click (not a checked change) sends the choice, so setting the state read from the
        // server sends nothing.
        notificationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                // The switch has already flipped when the click arrives, so isChecked is the new
                // choice; onSetNotificationError flips it back.
                presenter.SetNotificationEnable(Prefs.getString(SettingActivity.this, "token"), notificationSwitch.isChecked());
            }
        });

        // A stored language other than "th" (in any case) checks English; with nothing stored,
        // Thai is checked.
        languageGroup.check(Prefs.getString(this, "lang", "th").equalsIgnoreCase("th") ? R.id.rdoThai : R.id.rdoEnglish);
        // The listener is set after the initial check, so restoring the saved language neither
        // saves it nor recreates the screen.
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Prefs.putString(SettingActivity.this, "lang", checkedId == R.id.rdoThai ? "th" : "en");
                AppInit.init(getApplicationContext());
                // Rebuilt so that this screen's own labels follow the new language.
                recreate();
            }
        });

        // Only the switch's answer dismisses this dialog; the group load does not touch it.
        loadingDialog.show();
        presenter.GetNotificationEnable(Prefs.getString(this, "token"));
        notificationSettingPresenter.GetNotificationSetting();
    }

    @Override
    public void onSetNotificationSuccess(SettingNotificationModel.Result setting) {
        // A missing result or missing data leaves the list as it was, which is empty on the first
        // load.
        if (setting != null && setting.getData() != null) {
            notificationGroups.setAdapter(new NotificationGroupAdapter(this, setting.getData(), this));
        }
    }

    @Override
    public void onSubscribeChanged(String type, int userSubcribeID, String notificationType, int categoryID, int isSubscribed) {
        // Each row change goes to the server at once; the list is refreshed only when the answer
        // reaches updateSuccess.
        notificationSettingPresenter.callServiceUpdateNoti(type, userSubcribeID, notificationType, categoryID, 0, isSubscribed);
    }

    /**
     * The rows do not change their model: a saved change reloads the groups, a failed one rebinds
     * them as they were.
     */
    @Override
    public void updateSuccess(Boolean status, int function, int is_subscribe) {
        if (status) {
            notificationSettingPresenter.GetNotificationSetting();
        } else {
            notificationGroups.getAdapter().notifyDataSetChanged();
            new AlertDialog.Builder(this).setMessage(R.string.please_try_again).setNeutralButton(R.string.close, null).show();
        }
    }

    @Override
    public void onGetNotificationSuccess(boolean status) {
        loadingDialog.dismiss();
        notificationSwitch.setChecked(status);
    }

    @Override
    public void onSetNotificationSuccess() {
        loadingDialog.dismiss();
    }

    @Override
    public void onSetNotificationError() {
        loadingDialog.dismiss();
        // The switch goes back to where it stood before the click, since the server kept the old
        // setting.
        notificationSwitch.setChecked(!notificationSwitch.isChecked());
        new AlertDialog.Builder(this).setMessage(R.string.please_try_again).setNeutralButton(R.string.close, null).show();
    }
}
