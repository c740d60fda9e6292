package th.or.torlanor.thaipbsnews.Model.Login;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of the auth login and register calls: the signed-in user's id and session token.
 */
public class ResultLogin extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public class Result {
        private String user_id;
        /**
         * The session token that requests needing a signed-in user send.
         */
        private String token;

        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }
    }
}
