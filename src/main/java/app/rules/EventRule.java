/*
 * Holds event rules parsed from a server JSON string in one process-wide set that the registry
 * replaces wholesale. Each top-level key becomes a rule name. Its object supplies k, split on
 * commas into the keys, and v, the value. Entries whose value is not an object, or whose k is
 * missing or empty, are skipped. Each accessor first asks ErrorGuard, returns null when the class
 * or instance is flagged, and hands any throwable to ErrorGuard instead of letting it escape.
 */
package app.rules;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import app.crashguard.ErrorGuard;

import app.runtime.DefaultsMarker;
import app.runtime.Preconditions;

import app.text.StringHelpers;

public final class EventRule {
    public static final RuleRegistry Companion = new RuleRegistry(null);
    /**
     * EventRule does not override equals, so this set compares rules by identity. Two rules with
     * the same name and keys are both kept.
     */
    private static final Set<EventRule> allRules = new CopyOnWriteArraySet();
    private final String name;
    private final List<String> keys;
    private final String value;

    public static final class RuleRegistry {
        private RuleRegistry() {
        }

        public RuleRegistry(DefaultsMarker marker) {
            this();
        }

        private final void parseRules(JSONObject rulesJSON) {
            Iterator<String> iterator = rulesJSON.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                JSONObject optJSONObject = rulesJSON.optJSONObject(next);
                if (optJSONObject == null) {
                    continue;
                }
                String optString = optJSONObject.optString("k");
                String optString2 = optJSONObject.optString("v");
                Preconditions.checkNotNullValue(optString, "k");
                // org.json returns an empty string for a missing k, so such entries are skipped
                // here too. An empty v is still accepted.
                if (!(optString.length() == 0)) {
                    Set allRules = EventRule.getAllRules();
                    Preconditions.checkNotNullValue(next, "key");
                    // The k string is split on the "," delimiter by StringHelpers, giving the
                    // rule's key list.
                    allRules.add(new EventRule(next, StringHelpers.splitDefault(optString, new String[]{","}, false, 0, 6, null), optString2, null));
                }
            }
        }

        public final Set<String> getRuleNames() {
            // Rules that share a name collapse to one entry here, unlike in the rule set itself.
            HashSet hashSet = new HashSet();
            for (EventRule eventRule : (Set<EventRule>) EventRule.getAllRules()) {
                hashSet.add(eventRule.getName());
            }
            return hashSet;
        }

        public final Set<EventRule> getRules() {
            // Returns a copy, so callers can iterate or change it without touching the shared set.
            return new HashSet(EventRule.getAllRules());
        }

        public final void replaceRules(String rulesFromServer) {
            Preconditions.checkNotNullParameter(rulesFromServer, "rulesFromServer");
            try {
                // Clearing comes before parsing, so malformed JSON leaves no rules rather than the
                // old ones. A JSONException is swallowed, and concurrent readers may see an empty
                // or partly filled set.
                EventRule.getAllRules().clear();
                parseRules(new JSONObject(rulesFromServer));
            } catch (JSONException e10) {
            }
        }
    }

    private EventRule(String str, List<String> list, String str2) {
        this.name = str;
        this.value = str2;
        this.keys = list;
    }

    public EventRule(String str, List list, String str2, DefaultsMarker marker) {
        this(str, list, str2);
    }

    /**
     * Returns null instead of the set when ErrorGuard has flagged this class.
     */
    public static final Set getAllRules() {
        if (ErrorGuard.isCrashing(EventRule.class)) {
            return null;
        }
        try {
            return allRules;
        } catch (Throwable th2) {
            ErrorGuard.handleThrowable(th2, EventRule.class);
            return null;
        }
    }

    public final List<String> getKeys() {
        if (ErrorGuard.isCrashing(this)) {
            return null;
        }
        try {
            // A copy, so callers cannot change the rule's own key list.
            return new ArrayList<>(this.keys);
        } catch (Throwable th2) {
            ErrorGuard.handleThrowable(th2, this);
            return null;
        }
    }

    public final String getName() {
        if (ErrorGuard.isCrashing(this)) {
            return null;
        }
        try {
            return this.name;
        } catch (Throwable th2) {
            ErrorGuard.handleThrowable(th2, this);
            return null;
        }
    }

    public final String getValue() {
        if (ErrorGuard.isCrashing(this)) {
            return null;
        }
        try {
            return this.value;
        } catch (Throwable th2) {
            ErrorGuard.handleThrowable(th2, this);
            return null;
        }
    }
}
