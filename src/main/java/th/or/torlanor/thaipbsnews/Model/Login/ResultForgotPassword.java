package th.or.torlanor.thaipbsnews.Model.Login;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of auth/forgot_password. Callers read only the header.
 */
public class ResultForgotPassword extends BaseModel {
}
