package th.or.torlanor.thaipbsnews.Model.News;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer for one news article. The presenter hands the whole answer to the article screen after
 * checking the header's code.
 */
public class ResultContentNews extends BaseModel {
}
