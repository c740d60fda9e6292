package th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of notification/available_topic. Nothing calls that endpoint; only the header is modelled.
 */
public class ResultAvailableTopic extends BaseModel {
}
