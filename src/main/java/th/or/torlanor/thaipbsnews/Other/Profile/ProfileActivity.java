/*
 * Loads the profile through the presenter and fills the form from it, then enables Save and sends
 * the location. Each later action (save, password change, logout) shows the loading dialog, calls
 * the presenter and waits for the matching success or error callback; that callback takes the
 * dialog down, or, after a save, the reloaded profile does. A single ArrayList of interests is
 * handed to the adapter, to InterestingDialog and to the save call. email and birthday hold the
 * loaded values that the password change and the date picker need, and imageUri holds a picked
 * picture until a save succeeds.
 */
package th.or.torlanor.thaipbsnews.Other.Profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;

import dialog.LoadingDialog;
import image.ImageLoadOptions;
import util.Prefs;

import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.Other.Profile.Adapter.InterestingListAdapter;
import th.or.torlanor.thaipbsnews.Other.Profile.Interesting.InterestingDialog;
import th.or.torlanor.thaipbsnews.R;

/**
 * The signed-in user's profile: shows member/get_profile, saves the edited fields, a new picture and
 * the chosen interests (member/update_profile), changes the password, sends the device's last
 * known location (member/updateLocation) and signs out (auth/logout), clearing the stored login.
 */
public class ProfileActivity extends Activity implements ProfileInterface.ViewModel {

    /**
     * Request codes by which onActivityResult and onRequestPermissionsResult tell the picture pick
     * and the location permission apart.
     */
    private static final int PICK_IMAGE = 1;
    private static final int REQUEST_LOCATION = 2;

    private ImageView profileImage;
    private EditText firstNameInput, lastNameInput, emailInput, telephoneInput, addressInput;
    private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    private RadioGroup genderGroup;
    private TextView birthDayText, saveButton;
    private InterestingListAdapter interestingAdapter;

    private ProfilePresenter presenter;
    private LoadingDialog loadingDialog;
    private String token;
    /**
     * Empty until the profile loads; the password change sends this loaded email, not the text in
     * the edited field.
     */
    private String email = "";
    /**
     * Year-month-day, as written by the date picker or taken from the profile; empty when unknown.
     */
    private String birthday = "";
    /**
     * The picked picture, held until a save succeeds; null when none has been picked since then.
     */
    private Uri imageUri;
    /**
     * onSetupProfile refills this list in place, so the adapter, the dialog and the save call all
     * keep the same instance.
     */
    private final ArrayList<ResultGetProfile.Interesting> interestings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        profileImage = findViewById(R.id.imvProfile);
        firstNameInput = findViewById(R.id.edtFirstName);
        lastNameInput = findViewById(R.id.edtLastName);
        emailInput = findViewById(R.id.edtEmail);
        telephoneInput = findViewById(R.id.edtTelephone);
        addressInput = findViewById(R.id.edtAddress);
        genderGroup = findViewById(R.id.rdgGender);
        birthDayText = findViewById(R.id.txvBirthDay);
        oldPasswordInput = findViewById(R.id.edtOldPassword);
        newPasswordInput = findViewById(R.id.edtNewPassword);
        confirmPasswordInput = findViewById(R.id.edtConfirmPassword);
        saveButton = findViewById(R.id.txvSave);
        RecyclerView interestingList = findViewById(R.id.recInteresting);
        interestingList.setLayoutManager(new LinearLayoutManager(this));
        interestingAdapter = new InterestingListAdapter(this, interestings);
        interestingList.setAdapter(interestingAdapter);

        // Read once; every request on this screen uses this token.
        token = Prefs.getString(this, "token");
        presenter = new ProfilePresenter(this, this);
        loadingDialog = new LoadingDialog(this);
        setListeners();

        // Saving needs the profile's interests, so it waits for the profile.
        saveButton.setEnabled(false);
        loadingDialog.show();
        presenter.callServiceGetProfile(token);
    }

    private void setListeners() {
        findViewById(R.id.imvBack).setOnClickListener(v -> finish());

        profileImage.setOnClickListener(v -> {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE asks the system picker for one image
            // that can be opened as a stream; the answer arrives in onActivityResult under
            // PICK_IMAGE.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        });

        birthDayText.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // A stored year-month-day splits into three parts and presets the picker, with the
            // month lowered by one because Calendar months start at 0; an empty value, or one of
            // another shape, opens the picker at today.
            String[] parts = birthday.split("-");
            if (parts.length == 3) {
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            }
            new DatePickerDialog(this, (DatePicker view, int year, int month, int day) -> {
                // The picker's 0-based month is raised by one, and month and day are padded to two
                // digits, which matches the shape the split above expects.
                birthday = String.format("%d-%02d-%02d", year, month + 1, day);
                birthDayText.setText(birthday);
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });

        findViewById(R.id.txvEditInteresting).setOnClickListener(v ->
                new InterestingDialog(this, interestings, chosen -> {
                    // The adapter rebuilds its rows from the shared list before the redraw.
                    interestingAdapter.update();
                    interestingAdapter.notifyDataSetChanged();
                }).show());

        saveButton.setOnClickListener(v -> {
            loadingDialog.show();
            // Text fields are trimmed; gender is "F" only when the female button is checked and
            // "M" otherwise, including when no button is checked.
            presenter.callServiceUpdateProfile(firstNameInput.getText().toString().trim(),
                    lastNameInput.getText().toString().trim(), emailInput.getText().toString().trim(), token,
                    imageUri, genderGroup.getCheckedRadioButtonId() == R.id.rdoFemale ? "F" : "M",
                    telephoneInput.getText().toString().trim(), addressInput.getText().toString().trim(),
                    birthday, interestings);
        });

        findViewById(R.id.txvChangePassword).setOnClickListener(v -> {
            loadingDialog.show();
            // Passwords are sent untrimmed, together with the email loaded from the profile rather
            // than the edited one.
            presenter.callServiceChangePassword(token, oldPasswordInput.getText().toString(),
                    newPasswordInput.getText().toString(), confirmPasswordInput.getText().toString(), email);
        });

        findViewById(R.id.txvLogout).setOnClickListener(v -> {
            loadingDialog.show();
            presenter.logout(token);
        });
    }

    private void showMessage(String message, DialogInterface.OnClickListener onClose) {
        // With a null onClose the button only closes the dialog.
        new AlertDialog.Builder(this).setMessage(message).setNeutralButton(R.string.close, onClose).show();
    }

    private String orDefault(String message) {
        // A null or empty server message falls back to the cannot-connect text.
        return message != null && !message.isEmpty() ? message : getString(R.string.cannot_connect_server);
    }

    /** The last known location, when the user allows it; asks once otherwise. */
    private void sendLocation() {
        // Without the permission, the system prompt is shown and the method ends here; a grant
        // calls it again through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the network provider's cached fix is read and no new fix is requested, so a device
        // without one sends nothing.
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            presenter.callServiceUpdateLatLon(token, location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or a cancelled prompt (empty grantResults) sends nothing; the request is made
        // again the next time the profile loads, such as after a save.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, keeps the earlier choice.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            profileImage.setImageURI(imageUri);
        }
    }

    @Override
    public void onSetupProfile(ResultGetProfile.Result result) {
        loadingDialog.dismiss();
        // Kept apart from the form, so the password change uses the address as loaded.
        email = result.getEmail();
        firstNameInput.setText(result.getFirst_name());
        lastNameInput.setText(result.getLast_name());
        emailInput.setText(result.getEmail());
        telephoneInput.setText(result.getTelephone());
        addressInput.setText(result.getAddress());
        // Only "F", in either case, selects female; any other value, or null, shows as male.
        genderGroup.check("F".equalsIgnoreCase(result.getGender()) ? R.id.rdoFemale : R.id.rdoMale);
        birthday = result.getBirthday() != null ? result.getBirthday() : "";
        birthDayText.setText(birthday);
        if (result.getImage() != null && !result.getImage().isEmpty()) {
            Glide.with(this).load(result.getImage()).apply(ImageLoadOptions.defaultOptions()).into(profileImage);
        }
        // Cleared and refilled rather than replaced, because the adapter and the dialog hold this
        // same list.
        interestings.clear();
        if (result.getInteresting() != null) {
            interestings.addAll(result.getInteresting());
        }
        interestingAdapter.update();
        interestingAdapter.notifyDataSetChanged();
        // Save is enabled only once the interests are known; sendLocation runs on every successful
        // load, including the reload after a save.
        saveButton.setEnabled(true);
        sendLocation();
    }

    @Override
    public void onErrorGetProfile(String header, String message) {
        loadingDialog.dismiss();
        // Without a profile the screen has nothing to edit, so closing the message finishes it.
        showMessage(orDefault(message), (dialog, which) -> finish());
    }

    @Override
    public void onSuccessChangeProfile() {
        // The picture is cleared so the next save does not upload it again; the loading dialog is
        // still showing and comes down when the reloaded profile reaches onSetupProfile.
        imageUri = null;
        presenter.callServiceGetProfile(token);
        showMessage(getString(R.string.account_profile_saved), null);
    }

    @Override
    public void onErrorChangeProfile(String header, String message) {
        loadingDialog.dismiss();
        showMessage(orDefault(message), null);
    }

    @Override
    public void onSuccessChangePassword() {
        loadingDialog.dismiss();
        oldPasswordInput.setText("");
        newPasswordInput.setText("");
        confirmPasswordInput.setText("");
        showMessage(getString(R.string.account_password_changed), null);
    }

    @Override
    public void onErrorChangePassword(String header, String message) {
        loadingDialog.dismiss();
        showMessage(orDefault(message), null);
    }

    @Override
    public void logoutSuccess() {
        loadingDialog.dismiss();
        // The stored login is blanked rather than removed, so later reads get an empty token.
        Prefs.putString(this, "token", "");
        Prefs.putString(this, "username", "");
        Prefs.putString(this, "userID", "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("action", LoginActivity.ACTION_LOGOUT);
        startActivity(intent);
        finish();
    }

    @Override
    public void logoutError() {
        loadingDialog.dismiss();
        // After a failed logout the stored login is kept, so the user stays signed in.
        showMessage(getString(R.string.please_try_again), null);
    }
}
