/*
 * Loads event rules from the app settings on a background executor and, once they are loaded,
 * starts rule tracking for each resumed activity. loadRulesAsync queues checkAndLoadRules on the
 * SDK executor. That step skips loading while TrackingStatus reports limited tracking. Otherwise
 * it hands the settings' raw rules to EventRule's registry and sets rulesLoaded. onActivityResumed
 * starts RuleApplier only once that flag is set and the rule set is non-empty.
 */
package app.rules;

import android.app.Activity;
import android.content.Context;

import com.facebook.FacebookSdk;

import java.util.concurrent.Executor;

import app.crashguard.ErrorGuard;

import app.runtime.Preconditions;

import app.sdkinternal.AppSettings;
import app.sdkinternal.AppSettingsManager;
import app.sdkinternal.SdkUtils;
import app.sdkinternal.TrackingStatus;

public final class RulesManager {
    /**
     * Only ever goes from false to true, after the first load attempt on the executor thread.
     */
    private static boolean rulesLoaded;
    public static final RulesManager INSTANCE = new RulesManager();
    private static final String tag = RulesManager.class.getCanonicalName();

    private RulesManager() {
    }

    public static final void loadRulesAsync() {
        if (ErrorGuard.isCrashing(RulesManager.class)) {
            return;
        }
        try {
            try {
                Executor t10 = FacebookSdk.getExecutor();
                t10.execute(() -> {
                    checkAndLoadRules();
                });
            } catch (Exception e10) {
                SdkUtils utility = SdkUtils.INSTANCE;
                SdkUtils.logDebug(tag, e10);
            }
        } catch (Throwable th2) {
            ErrorGuard.handleThrowable(th2, RulesManager.class);
        }
    }

    private static final void checkAndLoadRules() {
        if (ErrorGuard.isCrashing(RulesManager.class)) {
            return;
        }
        try {
            Context l10 = FacebookSdk.getApplicationContext();
            if (!TrackingStatus.Companion.isLimited(l10)) {
                INSTANCE.fetchServerRules();
                // Set even when no settings or raw rules came back, because fetchServerRules
                // returns quietly in those cases.
                rulesLoaded = true;
            }
        } catch (Throwable th2) {
            ErrorGuard.handleThrowable(th2, RulesManager.class);
        }
    }

    public static final void onActivityResumed(Activity activity) {
        if (ErrorGuard.isCrashing(RulesManager.class)) {
            return;
        }
        try {
            Preconditions.checkNotNullParameter(activity, "activity");
            try {
                // Exceptions from starting tracking are dropped, so they never propagate out of
                // the activity resume.
                if (rulesLoaded && (!EventRule.Companion.getRules().isEmpty())) {
                    RuleApplier.Companion.startTracking(activity);
                }
            } catch (Exception e10) {
            }
        } catch (Throwable th2) {
            ErrorGuard.handleThrowable(th2, RulesManager.class);
        }
    }

    private final void fetchServerRules() {
        if (ErrorGuard.isCrashing(this)) {
            return;
        }
        try {
            AppSettingsManager instance = AppSettingsManager.INSTANCE;
            AppSettings settings = AppSettingsManager.querySettings(FacebookSdk.getApplicationId(), false);
            if (settings == null) {
                return;
            }
            String rulesFromServer = settings.getRawRules();
            // A null settings object or missing raw rules leaves the current rule set untouched.
            if (rulesFromServer == null) {
                return;
            }
            EventRule.Companion.replaceRules(rulesFromServer);
        } catch (Throwable th2) {
            ErrorGuard.handleThrowable(th2, this);
        }
    }
}
