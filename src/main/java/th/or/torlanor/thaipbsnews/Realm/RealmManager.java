/*
 * Stores and reads scheduled-notification records and browsing-history records in the default
 * Realm database, through one shared instance of this class. Every public method opens a Realm
 * through getRealm and closes it in a finally block. Results go back through the listener
 * interfaces declared at the end. saveNotification runs its transaction on the calling thread. The
 * list and update methods use asynchronous transactions whose success and error callbacks both
 * call the listener's onSuccess. Reading notifications also prunes them: any record whose date is
 * not in the future is deleted while the list is built.
 */
package th.or.torlanor.thaipbsnews.Realm;

import android.content.Context;

import androidx.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmMigrationNeededException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import th.or.torlanor.thaipbsnews.Model.Other.HistoryObject;
import th.or.torlanor.thaipbsnews.Other.Realm.ScheduleNotificationObject;

public class RealmManager {

    /**
     * Created eagerly when the class loads. The class keeps no other state, so every caller shares
     * this one stateless object.
     */
    private static final RealmManager ourInstance = new RealmManager();

    public static RealmManager getInstance() {
        return ourInstance;
    }

    /**
     * Returns null when the context is null; otherwise initialises Realm and opens the default
     * instance. The caller must close the returned instance.
     */
    protected Realm getRealm(Context context) {

        if (context == null) {
            return null;
        }

        Realm.init(context);
        Realm realm;

        try {
            realm = Realm.getDefaultInstance();
        } catch (RealmMigrationNeededException exception) {
            // A schema change that needs a migration is handled by deleting the whole default
            // database file and reopening it, so all stored notifications and history are lost.
            Realm.deleteRealm(Realm.getDefaultConfiguration());
            realm = Realm.getDefaultInstance();
        }

        return realm;
    }

    /**
     * When isNotification is true, parses the date and inserts a new record with its shown flag
     * cleared; when false, deletes every record with this id. The work runs synchronously, and the
     * listener is called with null in the finally block, even when the date fails to parse.
     */
    public void saveNotification(final Context context,
                                 final long id,
                                 final String title,
                                 final String strDateErlang,
                                 boolean isNotification,
                                 OnSuccessGetListNotificationListener onSuccessGetListNotificationListener) {

        // The trailing 'Z' is quoted, so it is matched as a literal character rather than as a
        // time zone, and the time is read in the device's default zone.
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Realm realm = getRealm(context);

        try {

            if (isNotification) {

                // A string not matching the pattern throws ParseException, so no record is stored,
                // but the listener is still called.
                Date date = fromUser.parse(strDateErlang);

                final ScheduleNotificationObject object = new ScheduleNotificationObject();
                object.setTitle(title);
                object.setId(id);
                object.setDate(date);
                object.setShowNotificationSuccess(false);

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insert(object);
                    }
                });
            } else {

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        // The field is named by the string "id", which must match the model's
                        // field name; a mismatch fails at runtime, not at compile time.
                        RealmResults<ScheduleNotificationObject> results = realm.where(ScheduleNotificationObject.class).equalTo("id", id).findAll();
                        if (results != null && results.size() > 0) {
                            results.deleteAllFromRealm();
                        }
                    }
                });
            }

        } catch (ParseException e) {
            e.printStackTrace();


        } finally {

            if (realm != null) {
                realm.close();
            }

            // The listener receives null rather than a list, so implementations must accept a null
            // argument here.
            onSuccessGetListNotificationListener.onSuccess(null);

        }
    }

    /**
     * Reads every notification record in ascending date order on Realm's background thread. Future
     * ones are copied into a plain list and past ones are deleted in the same transaction. The
     * listener gets the list from the success callback and from the error callback alike.
     */
    public void getListNotificationAll(Context context, OnSuccessGetListNotificationListener listener) {

        final ArrayList<ScheduleNotificationObject> objects = new ArrayList<ScheduleNotificationObject>();
        Realm realm = getRealm(context);

        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ScheduleNotificationObject> results = realm.where(ScheduleNotificationObject.class).sort("date").findAll();

                    for (ScheduleNotificationObject object : results) {
                        Date date = object.getDate();
                        // The current time is read again for each record. A date equal to or
                        // earlier than now fails after() and is deleted.
                        if (date.after(Calendar.getInstance().getTime())) {
                            // copyFromRealm gives an unmanaged copy, which can still be read after
                            // the transaction ends and on the listener's thread.
                            objects.add(realm.copyFromRealm(object));
                        } else {
                            object.deleteFromRealm();
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    listener.onSuccess(objects);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    // An error mid-transaction rolls back the deletes, but the objects already
                    // added to the list are still passed on.
                    listener.onSuccess(objects);
                }
            });

        } catch (Exception e) {
            // errors are ignored; the realm is still closed below
        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Same as getListNotificationAll, but only records whose shown flag is still false are read.
     * Records already marked by setFlagNotification are neither returned nor pruned here.
     */
    public void getListNotification(Context context, OnSuccessGetListNotificationListener listener) {

        final ArrayList<ScheduleNotificationObject> objects = new ArrayList<ScheduleNotificationObject>();
        Realm realm = getRealm(context);

        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    // The filter field is named by a string, "isShowNotificationSuccess", which
                    // must match the model's field name.
                    RealmResults<ScheduleNotificationObject> results = realm.where(ScheduleNotificationObject.class).equalTo("isShowNotificationSuccess",false).sort("date").findAll();

                    for (ScheduleNotificationObject object : results) {
                        Date date = object.getDate();
                        if (date.after(Calendar.getInstance().getTime())) {
                            objects.add(realm.copyFromRealm(object));
                        } else {
                            object.deleteFromRealm();
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    listener.onSuccess(objects);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    listener.onSuccess(objects);
                }
            });

        } catch (Exception e) {
            // errors are ignored; the realm is still closed below
        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    public void saveHistory(final Context context, final long id, final String title, final int categoryID, final String finalDate, final String description, final String picture, final int type,@Nullable String link) {

        // Do Nothing
    }


    /**
     * Copies all history records, newest first by the KEYDATE field, into a plain list. The
     * listener gets that list on success or error.
     */
    public void getListHistory(Context context, OnSuccessGetListHistoryListener listener) {

        final ArrayList<HistoryObject> objects = new ArrayList<HistoryObject>();
        Realm realm = getRealm(context);

        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<HistoryObject> results = realm.where(HistoryObject.class).sort(HistoryObject.KEYDATE, Sort.DESCENDING).findAll();
                    objects.addAll(realm.copyFromRealm(results));
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    listener.onSuccess(objects);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    listener.onSuccess(objects);
                }
            });

        } catch (Exception e) {
            // errors are ignored; the realm is still closed below
        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Deletes one notification whose date is earlier than now per call. Several expired records
     * need several calls.
     */
    public void deleteNotification(final Context context, OnSuccessDeleteNotificationListener listener) {

        Realm realm = getRealm(context);

        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // No sort is applied, so which expired record is found first follows Realm's
                    // stored order.
                    ScheduleNotificationObject object = realm.where(ScheduleNotificationObject.class).lessThan("date", Calendar.getInstance().getTime()).findFirst();
                    object.deleteFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    listener.onSuccess();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    // Errors are reported the same way as success, so the caller cannot tell
                    // whether a record was deleted.
                    listener.onSuccess();
                }
            });

        } catch (Exception e) {
            // errors are ignored; the realm is still closed below
        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }


    /**
     * Sets the shown flag on the record with this id, which removes it from later
     * getListNotification results.
     */
    public void setFlagNotification(Context context,final long id, OnSuccessDeleteNotificationListener listener) {

        Realm realm = getRealm(context);

        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    ScheduleNotificationObject object = realm.where(ScheduleNotificationObject.class).equalTo("id",id).findFirst();
                    // The object is managed by this transaction's Realm, so the setter itself
                    // writes the change, which is committed with the transaction.
                    object.setShowNotificationSuccess(true);
                    realm.insertOrUpdate(object);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    listener.onSuccess();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    listener.onSuccess();
                }
            });

        } catch (Exception e) {
            // errors are ignored; the realm is still closed below
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Used both by the list readers, which pass a list, and by saveNotification, which passes
     * null.
     */
    public interface OnSuccessGetListNotificationListener {
        void onSuccess(ArrayList<ScheduleNotificationObject> objects);
    }

    public interface OnSuccessGetListHistoryListener {
        void onSuccess(ArrayList<HistoryObject> objects);
    }

    /**
     * Shared by deleteNotification and setFlagNotification. It carries no result, only that the
     * call has finished.
     */
    public interface OnSuccessDeleteNotificationListener {
        void onSuccess();
    }
}
