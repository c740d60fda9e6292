package th.or.torlanor.thaipbsnews.Model;

/**
 * Answer to deleting bookmarks or history entries; callers read only the header's code.
 */
public class BookmarkDeleteModel extends BaseModel {
}
