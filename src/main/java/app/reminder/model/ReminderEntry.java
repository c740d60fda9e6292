package app.reminder.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-stored record of a scheduled notification. Records are keyed by id, so storing a second
 * record with the same id targets the existing one instead of adding another.
 */
public class ReminderEntry extends RealmObject {

	@PrimaryKey
	private long id;
	private String title;
	private Date date;
	/**
	 * Tracks whether this notification has already been shown.
	 */
	private boolean isShowNotificationSuccess;

	/**
	 * Realm needs a public no-argument constructor to create instances when it reads records back.
	 */
	public ReminderEntry() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean isShowNotificationSuccess() {
		return isShowNotificationSuccess;
	}

	/**
	 * isFinished reads this same field, so setting it here also marks the reminder finished for
	 * the schedule.
	 */
	public void setShowNotificationSuccess(boolean showNotificationSuccess) {
		isShowNotificationSuccess = showNotificationSuccess;
	}

	/**
	 * The schedule's name for the shown flag: true once the reminder's notification was posted.
	 */
	public boolean isFinished() {
		return isShowNotificationSuccess;
	}

	/**
	 * The schedule's name for the programme's start, the date the reminder is for.
	 */
	public Date getStartTime() {
		return date;
	}
}
