/*
 * Keeps scheduled reminders in a local Realm database and hands results back through callbacks.
 * Every public method opens a Realm through openRealm, does its work in a transaction, then closes
 * that Realm in a finally block. saveNotification works synchronously, while the load, mark and
 * delete methods run asynchronous transactions. A reminder is created unshown and marked shown
 * with markShown; loadPending returns only unshown future reminders, while loadUpcoming returns
 * every future reminder. Both loaders also delete entries whose time has passed.
 */
package app.reminder.storage;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.reminder.model.ReminderEntry;

public class ReminderStore {
    /**
     * Created eagerly when the class loads, and returned by getInstance, so every caller shares
     * this one object.
     */
    private static final ReminderStore instance = new ReminderStore();

    /**
     * saveNotification always passes null here, while the two loaders pass their filtered,
     * detached list.
     */
    public interface ResultCallback {
        void onResult(ArrayList<ReminderEntry> entries);
    }

    /**
     * Signals only that the work finished; it carries no data and fires after success and after
     * failure alike.
     */
    public interface DoneCallback {
        void onDone();
    }

    public static ReminderStore getInstance() {
        return instance;
    }

    /**
     * Returns null for a null context; Realm.init must run before Realm.getInstance. Both allow
     * flags let callers query and write from the main thread.
     */
    protected Realm openRealm(Context context) {
        if (context == null) {
            return null;
        }

        Realm.init(context);

        Realm realm;
        try {
            realm = Realm.getInstance(new RealmConfiguration.Builder()
                    .allowWritesOnUiThread(true)
                    .allowQueriesOnUiThread(true)
                    .build());
        } catch (RealmMigrationNeededException e) {
            // A schema mismatch is resolved by deleting the stored files instead of migrating
            // them, so every saved reminder is lost before the Realm is opened again with the same
            // settings.
            Realm.deleteRealm(Realm.getDefaultConfiguration());

            realm = Realm.getInstance(new RealmConfiguration.Builder()
                    .allowWritesOnUiThread(true)
                    .allowQueriesOnUiThread(true)
                    .build());
        }
        return realm;
    }

    /**
     * isScheduleAlarm picks the operation: true inserts a new entry built from the message, id and
     * parsed time; false deletes every entry with iAlarmId.
     */
    public void saveNotification(final Context context, final long iAlarmId, final String sMSG, final String sTime, final boolean isScheduleAlarm, final ResultCallback callback) {
        // The quoted 'T' and 'Z' are literal characters, so the trailing Z is matched but not
        // treated as a zone, and the time is read in the device's default zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Realm realm = openRealm(context);
        try {
            if (isScheduleAlarm) {
                Date date = df.parse(sTime);
                final ReminderEntry entry = new ReminderEntry();
                entry.setTitle(sMSG);
                entry.setId(iAlarmId);
                entry.setDate(date);
                // A new entry starts unshown, which is what makes loadPending return it.
                entry.setShowNotificationSuccess(false);

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insert(entry);
                    }
                });
            } else {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Deletes all rows sharing the id; when none match, the transaction
                        // changes nothing.
                        RealmResults entries = realm.where(ReminderEntry.class).equalTo("id", iAlarmId).findAll();
                        if (entries != null && entries.size() > 0) {
                            entries.deleteAllFromRealm();
                        }
                    }
                });
            }
        } catch (ParseException e) {
            // An unparseable time skips the insert, and the callback still runs from the finally
            // block.
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }

            // Runs on every path, including after a parse failure, and always with null rather
            // than a list.
            callback.onResult(null);
        }
    }

    public void loadPending(Context context, final ResultCallback callback) {
        final ArrayList<ReminderEntry> results = new ArrayList<>();
        Realm realm = openRealm(context);
        try {
            // The transaction runs on a background thread; the OnSuccess and OnError handlers run
            // later on the calling thread, after this method has returned.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ReminderEntry> entries = realm.where(ReminderEntry.class)
                            .equalTo("isShowNotificationSuccess", false)
                            .sort("date").findAll();
                    // keep future entries, drop the ones already past
                    for (ReminderEntry entry : entries) {
                        // The current time is read again for each entry, and after is strict, so
                        // an entry due exactly now counts as past and is deleted.
                        if (entry.getDate().after(Calendar.getInstance().getTime())) {
                            // copyFromRealm gives a detached object, so the list stays readable
                            // after the Realm that produced it is closed.
                            results.add(realm.copyFromRealm(entry));
                        } else {
                            entry.deleteFromRealm();
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    callback.onResult(results);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable e) {
                    // Errors still deliver the list; it may hold entries gathered before the
                    // failure, while the transaction's deletions are rolled back.
                    callback.onResult(results);
                }

            });
        } catch (Exception e) {
            // failures are ignored; the realm is still closed below
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Same filter-and-prune pass as loadPending, but it ignores the shown flag, so shown future
     * reminders are returned too.
     */
    public void loadUpcoming(Context context, final ResultCallback callback) {
        final ArrayList<ReminderEntry> results = new ArrayList<>();
        Realm realm = openRealm(context);
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ReminderEntry> entries = realm.where(ReminderEntry.class).sort("date").findAll();
                    // keep future entries, drop the ones already past
                    for (ReminderEntry entry : entries) {
                        if (entry.getDate().after(Calendar.getInstance().getTime())) {
                            results.add(realm.copyFromRealm(entry));
                        } else {
                            entry.deleteFromRealm();
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    callback.onResult(results);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable e) {
                    callback.onResult(results);
                }

            });
        } catch (Exception e) {
            // failures are ignored; the realm is still closed below
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Sets the shown flag on the entry with this id. After that, loadPending skips the entry, but
     * loadUpcoming still returns it while its time is in the future.
     */
    public void markShown(Context context, final long iAlarmId, final DoneCallback callback) {
        Realm realm = openRealm(context);
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    final ReminderEntry entry = realm.where(ReminderEntry.class)
                            .equalTo("id", iAlarmId).findFirst();

                    entry.setShowNotificationSuccess(true);
                    realm.insertOrUpdate(entry);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    callback.onDone();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable e) {
                    callback.onDone();
                }

            });
        } catch (Exception e) {
            // failures are ignored; the realm is still closed below
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }


    public void deleteExpired(Context context, final DoneCallback callback) {
        Realm realm = openRealm(context);
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The query is unsorted and uses findFirst, so a single call removes one past
                    // entry, and which one is not fixed by the query.
                    final ReminderEntry entry = realm.where(ReminderEntry.class)
                            .lessThan("date", Calendar.getInstance().getTime())
                            .findFirst();
                    entry.deleteFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    callback.onDone();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable e) {
                    // Completion is reported the same way whether the deletion succeeded or
                    // failed.
                    callback.onDone();
                }

            });
        } catch (Exception e) {
            // failures are ignored; the realm is still closed below
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
