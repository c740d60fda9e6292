package th.or.torlanor.thaipbsnews.Model.Other;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer to changing one notification setting; result is true when the change was saved.
 */
public class NotificationSettingSetItemResultModel extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        /**
         * A primitive boolean, so false means either not saved or never set.
         */
        private boolean result;

        public boolean getResult() {
            return result;
        }
    }
}
