package app.enums;

/**
 * The SDK actions the game's scripts ask for, in the order of SdkActionRunnable's ids 0-7.
 */
public enum ActionEnum {
    OPEN_REVIEW,
    OPEN_CUSTOMER_SERVICE,
    GET_INVITE_INFO,
    LOGIN,
    SHOW_REWARDED_AD,
    EXIT,
    USER_CENTER,
    CHANGE_ACCOUNT
}
