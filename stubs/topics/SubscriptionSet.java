package topics;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Messaging's shared-preferences queue: the topics waiting to be synced, in
 * order, kept in preferences under one key as text joined by the separator.
 */
public final class SubscriptionSet {
    public final String separator;
    public final LinkedHashSet<String> pending = new LinkedHashSet<>();
    public final Executor executor;
    final SharedPreferences prefs;
    final String key;

    public SubscriptionSet(SharedPreferences prefs, String key, String separator, Executor executor) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
        this.executor = executor;
    }
}
