package th.or.torlanor.thaipbsnews.Other.Realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-stored record of a scheduled notification. Records are keyed by id, so storing a second
 * record with the same id targets the existing one instead of adding another.
 */
public class ScheduleNotificationObject extends RealmObject {

	@PrimaryKey
	private long id;
	private String title;
	private Date date;
	/**
	 * Tracks whether this notification has already been shown.
	 */
	private boolean isShowNotificationSuccess;

	public ScheduleNotificationObject() {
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

	public void setShowNotificationSuccess(boolean showNotificationSuccess) {
		isShowNotificationSuccess = showNotificationSuccess;
	}
}
