package th.or.torlanor.thaipbsnews.Model;

/**
 * The envelope every backend answer shares: a header with the answer's code ("200" on success)
 * and, on an error, its message. Each answer model extends it and adds its own body.
 */
public class BaseModel {
    private Header header;

    public Header getHeader() {
        return header;
    }

    public static class Header {
        private String code;
        private String errMsg;

        /**
         * A string, compared by callers as "200" ignoring case.
         */
        public String getCode() {
            return code;
        }

        /**
         * Null when the answer carries no error message.
         */
        public String getErrMsg() {
            return errMsg;
        }
    }
}
