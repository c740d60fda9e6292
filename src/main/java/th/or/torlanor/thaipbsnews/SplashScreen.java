/*
 * Plays a splash video chosen by screen size, applies the saved language and starts push-token
 * registration, then routes the user after two seconds. With a stored login token it asks
 * SplashScreenPresenter to verify it and continues in verifySuccess or verifyError; without one it
 * routes at once. Each route opens NewFeatureActivity when the "tutorial7" flag is false,
 * otherwise MainActivity with any notification extras forwarded from the launching intent, and
 * then finishes this activity. Firebase work runs on its own path: setFirebase fetches the
 * instance ID and sendRegistrationToServer posts it when needed.
 */
package th.or.torlanor.thaipbsnews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging.NotificationData;
import th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging.ResultNotificationToken;
import th.or.torlanor.thaipbsnews.NewFeature.NewFeatureActivity;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class SplashScreen extends AppCompatActivity implements SplashScreenInterface.ViewModel, TextureView.SurfaceTextureListener{
    private VideoView mTextureView;
    /**
     * Set only in onSurfaceTextureAvailable; onDestroy stops and releases it when it is non-null.
     */
    private MediaPlayer mMediaPlayer;
    private SplashScreenPresenter mPresenter;
    private float mVideoWidth = 0.0f, mVideoHeight = 0.0f;
    private HorizontalScrollView scrollView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        // The presenter gets this activity as both its context and its view callback, and the
        // delayed routing below depends on it through verify.
        mPresenter = new SplashScreenPresenter(this, this);

        // Auto-init is switched on before setFirebase requests the instance ID, whose token is
        // then posted only for a logged-in user whose stored push token differs.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        setFirebase();

        scrollView = findViewById(R.id.scrollView);
        mTextureView = findViewById(R.id.videoView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Height over width in pixels. For a 1080x2340 portrait screen this is about 2.17; values
        // under 1.55 take the branches marked as tablet.
        float ratio = (height * 1.0f / width);

        String path = null;
        // Height picks the band and the ratio picks the variant. A 480x800 screen (ratio 1.67)
        // gets splashscreen1280x720. A 720x1280 screen misses the under-1280 band and gets
        // splashscreen1600x960. A 1536x2048 screen (ratio 1.33) gets splashscreen1280x1920.
        if (height < 720) {
            if( ratio < 1.55 ){
                // Tab
                path = "android.resource://"+getPackageName()+"/raw/splashscreen480x320";
            }
            else {
                // Mobile
                path = "android.resource://"+getPackageName()+"/raw/splashscreen800x480";
            }
        } else if (height < 1280) {
            if( ratio < 1.55 ){
                // Tab
                path = "android.resource://"+getPackageName()+"/raw/splashscreen1024x716";
            }
            else{
                // Mobile
                path = "android.resource://"+getPackageName()+"/raw/splashscreen1280x720";
            }
        } else if (height < 2080) {
            if( ratio < 1.55 ){
                // Tab
                path = "android.resource://"+getPackageName()+"/raw/splashscreen1280x1920";
            }
            else {
                // Mobile
                path = "android.resource://"+getPackageName()+"/raw/splashscreen1600x960";
            }
        } else {
            if( ratio < 1.55 ){
                // Tab
                path = "android.resource://"+getPackageName()+"/raw/splashscreen2048x1536";
            }
            else {
                // Mobile
                path = "android.resource://"+getPackageName()+"/raw/splashscreen1600x960";
            }
        }

        mTextureView.setVideoURI(Uri.parse(path));
        mTextureView.start();

        // Returning true consumes every touch event, so the scroll view around the video never
        // scrolls and passes no touches on.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        Resources res = getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        // The saved "lang" value, with "th" given to the call as its fallback, becomes both the
        // JVM default locale and the locale in this activity's resource configuration, so strings
        // loaded afterwards follow it.
        Locale locale = new Locale( UtilSharedPreference.getStringSharedPreference(this, "lang", "th") );
        Locale.setDefault( locale );
        // setLocale is applied only on API 17 and above; on older releases only the default Locale
        // changes before updateConfiguration.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(locale);
        }
        res.updateConfiguration(conf, dm);

        // A Handler made with no arguments binds to the looper of the thread that creates it, here
        // the main thread, so the routing below runs on the UI thread two seconds after onCreate.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The token is read when the delay ends, not earlier in onCreate. A non-empty
                // token hands control to the presenter, and this activity stays open until
                // verifySuccess or verifyError runs.
                String token = UtilSharedPreference.getStringSharedPreference(SplashScreen.this, "token");
                long dateSkip=UtilSharedPreference.getLongSharedPreference(SplashScreen.this, "dateSkip");

                boolean tutorial7=UtilSharedPreference.getBooleanSharedPreference(SplashScreen.this, "tutorial7");

                Calendar start = Calendar.getInstance();
                start.setTimeInMillis(dateSkip);
                start.add(Calendar.DATE, 3);

                if ((token != null) && token.length()>0){
                    //Call service
                    mPresenter.verify(token);
                }else{
                    // When the tutorial flag reads false, notification extras are not forwarded on
                    // this route; only the MainActivity route carries them.
                    if (!tutorial7) {
                        Intent intent = new Intent(SplashScreen.this, NewFeatureActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intentGo = new Intent(SplashScreen.this, MainActivity.class);
                        // A "type" extra takes precedence over "data". "type" and
                        // "dataNotification" are copied to MainActivity and then removed from this
                        // activity's intent, so a later read of getIntent here no longer finds
                        // them. With neither extra, MainActivity starts without notification data.
                        if (getIntent().hasExtra("type")) {
                            intentGo.putExtra("dataNotification", getIntent().getStringExtra("dataNotification"));
                            intentGo.putExtra("type", getIntent().getStringExtra("type"));
                            getIntent().removeExtra("type");
                            getIntent().removeExtra("dataNotification");
                        }else if (getIntent().hasExtra("data")) {
                            getIntentNotification(intentGo);
                        }
                        startActivity(intentGo);
                        finish();
                    }
                }
            }
        }, 2000);

    }

    /**
     * The instance ID is fetched asynchronously. A failed task returns silently, and a successful
     * one passes its token to sendRegistrationToServer, which decides whether to post it.
     */
    private void setFirebase(){
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if(!task.isSuccessful()){
                            return;
                        }
                        String token = task.getResult().getToken();
                        sendRegistrationToServer(token);
                    }
                });
    }

    private void update(){

        String lang = UtilSharedPreference.getStringSharedPreference(this, "lang", "th");
        if(lang.equalsIgnoreCase("th")){
            Resources res = getResources();
            // Change locale settings in the app.
            DisplayMetrics dm = res.getDisplayMetrics();
            android.content.res.Configuration conf = res.getConfiguration();
            Locale locale = new Locale( "th" );
            Locale.setDefault( locale );
            conf.setLocale(locale);
            res.updateConfiguration(conf, dm);

            Context context = getApplicationContext();
            Resources applicationres = context.getResources();
            Configuration applicationconf = applicationres.getConfiguration();
            Locale.setDefault(locale);
            applicationconf.setLocale(locale);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext()
                        .createConfigurationContext(applicationconf)
                        .createConfigurationContext(applicationconf);
            }

            res.updateConfiguration(conf, res.getDisplayMetrics());
            context.getResources().updateConfiguration(applicationconf, applicationres.getDisplayMetrics());


            UtilSharedPreference.commitStringSharedPreference(this, "lang", "th");
        }else{
            Resources res = getResources();
            // Change locale settings in the app.
            DisplayMetrics dm = res.getDisplayMetrics();
            android.content.res.Configuration conf = res.getConfiguration();
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            conf.setLocale(locale);
            res.updateConfiguration(conf, dm);

            Context context = getApplicationContext();
            Resources applicationres = context.getResources();
            Configuration applicationconf = applicationres.getConfiguration();
            Locale.setDefault(locale);
            applicationconf.setLocale(locale);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext()
                        .createConfigurationContext(applicationconf)
                        .createConfigurationContext(applicationconf);
            }
            context.getResources().updateConfiguration(applicationconf, applicationres.getDisplayMetrics());

            UtilSharedPreference.commitStringSharedPreference(this, "lang", "en");
        }
    }

    public void printhashkey(){
        try{
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        }
        catch (PackageManager.NameNotFoundException e) {}
        catch (NoSuchAlgorithmException e) {}
    }

    /**
     * Like the tutorial paths in onCreate and verifyError, the tutorial path here calls finish,
     * so the splash screen does not stay on the back stack.
     */
    @Override
    public void verifySuccess() {
        // Reached only after the server accepted the stored token; the extras forwarding matches
        // the no-token branch of onCreate.
        boolean tutorial7=UtilSharedPreference.getBooleanSharedPreference(SplashScreen.this, "tutorial7");

        if (!tutorial7){
            Intent intent = new Intent(this, NewFeatureActivity.class);
            startActivity(intent);
            finish();
        }else{
            Intent intentGo = new Intent(this, MainActivity.class);
            if (getIntent().hasExtra("type")) {
                intentGo.putExtra("type", getIntent().getStringExtra("type"));
                intentGo.putExtra("dataNotification", getIntent().getStringExtra("dataNotification"));
                getIntent().removeExtra("type");
                getIntent().removeExtra("dataNotification");
            }else if (getIntent().hasExtra("data")) {
                getIntentNotification(intentGo);
            }
            startActivity(intentGo);
            finish();
        }

    }

    @Override
    public void verifyError() {
        // Runs for any rejected token, non-2xx reply or network failure from verify, and in each
        // case clears the Facebook login session before routing.
        LoginManager.getInstance().logOut();

        boolean tutorial7=UtilSharedPreference.getBooleanSharedPreference(SplashScreen.this, "tutorial7");

        if (!tutorial7){
            Intent intent = new Intent(this, NewFeatureActivity.class);
            startActivity(intent);
            finish();
        }else {
            Intent intentGo = new Intent(this, MainActivity.class);
            // Only this route adds the action extra, so MainActivity can tell that it was opened
            // after a failed token check from the splash screen.
            intentGo.putExtra("action", LoginActivity.FORMSPLASHSCREEN);
            if (getIntent().hasExtra("type")) {
                intentGo.putExtra("type", getIntent().getStringExtra("type"));
                intentGo.putExtra("dataNotification", getIntent().getStringExtra("dataNotification"));
                getIntent().removeExtra("type");
                getIntent().removeExtra("dataNotification");
            }else if (getIntent().hasExtra("data")) {
                getIntentNotification(intentGo);
            }
            startActivity(intentGo);
            finish();
        }
    }

    /**
     * Turns the JSON in this activity's "data" extra into "type" and "dataNotification" extras on
     * the given intent. With no intent or no extras here, it returns without touching the target.
     */
    public void getIntentNotification(Intent intent) {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        final String data = getIntent().getExtras().getString("data");
        final Gson gson = new Gson();
        // Gson fills only the fields that NotificationData declares and ignores the rest, so
        // "dataNotification" is a re-serialized copy; a JSON object with an extra key loses that
        // key on its way to MainActivity.
        final NotificationData notificationData = gson.fromJson(data, NotificationData.class);

        // Gson returns null for a null or empty string, so a missing "data" value adds no extras.
        if (notificationData != null) {
            intent.putExtra("type", notificationData.getType());
            intent.putExtra("dataNotification", gson.toJson(notificationData));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null after release keeps a later call from stopping or releasing
        // the same player twice.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Surface s=new Surface(surfaceTexture);
        try {
            AssetFileDescriptor afd ;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenHeight = displayMetrics.heightPixels;
            // This method uses its own height bands. A 1280-pixel-high screen falls in the 720 to
            // 2047 band and gets "splashscreen_med", while 2048 and above get
            // "splashscreen_normal".
            if (screenHeight < 720) {
                afd = getAssets().openFd("splashscreen_small");
            } else if (screenHeight < 2048) {
                afd = getAssets().openFd("splashscreen_med");
            }else {
                afd = getAssets().openFd("splashscreen_normal");
            }
            mMediaPlayer = new MediaPlayer();
            // openFd returns a descriptor into the package file, so the offset and length are
            // needed to mark out the asset's bytes within it.
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mMediaPlayer.setSurface(s);
            mMediaPlayer.setLooping(true);
            // prepareAsync returns at once, and playback starts from onPrepared. Any error while
            // opening or setting up the asset lands in the empty catches below and leaves the
            // surface without video.
            mMediaPlayer.prepareAsync();

            // Play video when the media source is ready for playback.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
    /**
     * Posts a Firebase token using the stored "username" as the user ID. Together with the
     * login-token check, the stored "firebasetoken" is compared ignoring case, so a stored "abc"
     * and a refreshed "ABC" send nothing.
     */
    private void sendRegistrationToServer(String refreshedToken) {
        String userId   = UtilSharedPreference.getStringSharedPreference(getBaseContext(), "username");
        String token    = UtilSharedPreference.getStringSharedPreference(getBaseContext(), "token");
        String tokenKey = UtilSharedPreference.getStringSharedPreference(getBaseContext(), "firebasetoken");

        // Only register when logged in and the token differs from the one already sent
        if(token!= null && token.length()>0 && userId!=null && userId.length()>0 && (tokenKey ==null || !tokenKey.equalsIgnoreCase(refreshedToken))){
            RetrofitService mRetrofitService = RetrofitClient.getRetrofit(getApplicationContext()).create(RetrofitService.class);
            Call<ResultNotificationToken> call = mRetrofitService.callNotificationToken(refreshedToken, userId, "android");
            call.enqueue(new retrofit2.Callback<ResultNotificationToken>() {
                @Override
                public void onResponse(Call<ResultNotificationToken> call, Response<ResultNotificationToken> response) {
                    // Only a 2xx reply with header code "200" and a true result flag saves the
                    // token. After any other outcome the stored value still differs, so the next
                    // launch that receives this token tries again.
                    if(response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                        if(response.body().getBody().getResult().isSuccess()){
                            UtilSharedPreference.commitStringSharedPreference(getBaseContext(), "firebasetoken", refreshedToken);
                        }
                    }else if(response.isSuccessful()) {

                    }else{

                    }
                }

                // A network failure stores nothing, so the comparison above still lets the token
                // be sent on a later launch.
                @Override
                public void onFailure(Call<ResultNotificationToken> call, Throwable t) {
                }
            });
        }
    }
}
