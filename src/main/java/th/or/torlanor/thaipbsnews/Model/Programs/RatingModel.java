package th.or.torlanor.thaipbsnews.Model.Programs;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of other/addRating. No caller reads more than the header.
 */
public class RatingModel extends BaseModel {
}
