/*
 * Holds server endpoint addresses and JSON field names as public static final String constants,
 * grouped by feature under short headings. The class has no state and no methods, so each value is
 * read as Constant.NAME without creating an instance. Several constants in different groups hold
 * exactly the same string, so renaming a field on the server means editing every constant that
 * carries it, because there is no single shared definition to change.
 */
package com.belbeto.creditcardoffer.Utils;

/**
 * Only constants are declared here; the implicit public constructor still exists, but no instance
 * is needed to read any field.
 */
public class Constant {

    //Base URL
    public static final String REGISTER_BASE_URL = "https://backend.example/creditcardoffers/u-r-sgn.php?";
    /**
     * Most endpoint strings end in '?', which starts a URL query string, so parameters can follow
     * directly; FAQ_BASE_URL and GET_ADS_ID_BASE_URL end without it, so adding parameters to them
     * needs the separator supplied first.
     */
    public static final String LOGIN_BASE_URL = "https://backend.example/creditcardoffers/u-r-lgn.php?";
    public static final String VERIFY_OTP_BASE_URL = "https://backend.example/creditcardoffers/u-r-vr-op.php?";
    public static final String RESEND_OTP_BASE_URL = "https://backend.example/creditcardoffers/u-r-rs-op.php?";
    public static final String WALLET_BASE_URL = "https://backend.example/creditcardoffers/g-t-amt-u-r.php?";
    /**
     * EARNING_BASE_URL holds exactly the same address as WALLET_BASE_URL, so both features reach
     * one endpoint, and editing only one of the two constants would make them diverge.
     */
    public static final String EARNING_BASE_URL = "https://backend.example/creditcardoffers/g-t-amt-u-r.php?";
    public static final String REFERRAL_BASE_URL = "https://backend.example/creditcardoffers/g-t-rfr-rp-u-r.php?";
    public static final String PAYTM_REQUEST_BASE_URL = "https://backend.example/creditcardoffers/g-t-py-rq-u-r.php?";
    public static final String RECHARGE_REQUEST_AMOUNT_BASE_URL = "https://backend.example/creditcardoffers/g-t-rc-rq-amt-u-r.php?";
    public static final String PROFILE_BASE_URL = "https://backend.example/creditcardoffers/u-r-up-dt-prfl.php?";
    public static final String FAQ_BASE_URL = "https://backend.example/creditcardoffers/f-a-q.php";
    public static final String HISTORY_BASE_URL = "https://backend.example/creditcardoffers/g-t-rc-hs-u-r.php?";
    public static final String NOTIFICATION_BASE_URL = "https://backend.example/creditcardoffers/g-t-ntf-u-r.php?";
    public static final String INSTALL_BASE_URL = "https://backend.example/creditcardoffers/g-t-in-ap-u-r.php?";
    public static final String GET_TASK_BASE_URL = "https://backend.example/creditcardoffers/g-t-tsk-u-r.php?";
    public static final String SET_IMPRESSION_BASE_URL = "https://backend.example/creditcardoffers/u-r-snd-im.php?";
    public static final String SET_CLICK_BASE_URL = "https://backend.example/creditcardoffers/u-r-snd-clk.php?";
    public static final String GET_ADS_ID_BASE_URL = "https://backend.example/creditcardoffers/g-t-ad.php";
    public static final String GET_DATE_BASE_URL = "https://backend.example/creditcardoffers/g-t-cr-dt.php?";
    //Sender ID
    public static final String SENDER_NAME = "ALLONE";

    /*Json Array*/
    public static final String JSON_ARRAY_KEY_REFERRAL_USER = "users";

    //Register Key
    public static final String JSON_KEY_REG_EMAIL = "u_eml";
    public static final String JSON_KEY_REG_NAME = "u_nm";
    public static final String JSON_KEY_REG_PASSWORD = "u_pw";
    /**
     * REG_MOBILE and REG_PASSWORD carry the same strings as LOGIN_MOBILE and LOGIN_PASSWORD
     * ("u_mb", "u_pw"), so the register and login groups share those field names.
     */
    public static final String JSON_KEY_REG_MOBILE = "u_mb";
    public static final String JSON_KEY_REG_IMEI1 = "u_dv_im";
    public static final String JSON_KEY_REG_REFERRAL_CODE = "u_rf_cd";
    public static final String JSON_KEY_REG_PAYTM_NUMBER = "u_ptm";
    public static final String JSON_KEY_REG_VERSION = "u_vrs";
    public static final String JSON_KEY_REG_PROFILE_PIC = "u_prfl";
    /**
     * REG_TOKEN is the plain "token", the same string as LOGIN_TOKEN, whereas most other groups
     * name their token field "u_tkn".
     */
    public static final String JSON_KEY_REG_TOKEN = "token";
    public static final String JSON_KEY_REG_FCM_TOKEN = "f_tkn";
    public static final String JSON_KEY_REG_DEVICE_ID = "u_dv_id";
    //Login Key
    public static final String JSON_KEY_LOGIN_RMOBILE = "user_mob";
    /**
     * This group has two mobile keys with different strings: RMOBILE is "user_mob" while MOBILE is
     * "u_mb", so a lookup must use the one matching the field actually present in the JSON.
     */
    public static final String JSON_KEY_LOGIN_MOBILE = "u_mb";
    public static final String JSON_KEY_LOGIN_PASSWORD = "u_pw";
    public static final String JSON_KEY_LOGIN_IMEI = "imei";
    public static final String JSON_KEY_LOGIN_DATE = "date";
    public static final String JSON_KEY_LOGIN_REFER = "refer";
    public static final String JSON_KEY_LOGIN_YOUTUBE = "youtube";
    public static final String JSON_KEY_LOGIN_PRO_PIC = "profile_pic";
    public static final String JSON_KEY_LOGIN_NAME = "name";
    public static final String JSON_KEY_LOGIN_TOKEN = "token";
    public static final String JSON_KEY_LOGIN_IS_UPLOAD = "isUploadScreenshot";
    public static final String JSON_KEY_LOGIN_PAYTM_NUMBER = "paytm_num";
    /**
     * The value is "isBonus" even though the constant is named for a menu; a lookup with this key
     * reads whatever arrives under "isBonus".
     */
    public static final String JSON_KEY_LOGIN_IS_MENU = "isBonus";
    //OTP Key
    public static final String JSON_KEY_OTP = "u_op";
    public static final String JSON_KEY_OTP_TOKEN = "u_tkn";
    /**
     * REOTP_TOKEN and OTP_TOKEN are both "u_tkn", the same string that most groups below use for
     * their user-token key.
     */
    public static final String JSON_KEY_REOTP_TOKEN = "u_tkn";
    //WALLET Key
    public static final String JSON_KEY_WALLET_USER_ID = "u_tkn";
    /**
     * WALLET_AMOUNT and EARNING_AVAIL_BAL both read "available_balance", which fits the wallet and
     * earning groups sharing one endpoint address.
     */
    public static final String JSON_KEY_WALLET_AMOUNT = "available_balance";
    public static final String JSON_KEY_WALLET_MIN_AMOUNT = "min_amount";
    //Earning Key
    public static final String JSON_KEY_EARNING_USER_ID = "u_tkn";
    public static final String JSON_KEY_EARNING_CLICK_AMOUNT = "click_amount";
    public static final String JSON_KEY_EARNING_IMPRESSION_AMOUNT = "impression_amount";
    public static final String JSON_KEY_EARNING_INSTALL_AMOUNT = "install_amount";
    public static final String JSON_KEY_EARNING_REFERRAL_AMOUNT = "referral_amount";
    public static final String JSON_KEY_EARNING_RECHARGE = "recharge";
    public static final String JSON_KEY_EARNING_AVAIL_BAL = "available_balance";
    public static final String JSON_KEY_EARNING_TODAY_PEN_AMT = "today_pending_amt";
    public static final String JSON_KEY_EARNING_ARRAY = "income";
    /**
     * MASSAGE and SUCCESS have values with no group prefix ("message", "success");
     * NOTIFICATION_MESSAGE holds the same "message" string.
     */
    public static final String JSON_KEY_MASSAGE = "message";
    public static final String JSON_KEY_SUCCESS = "success";
    //Referral Key
    public static final String JSON_KEY_REFERRAL_CODE = "u_rfr";
    public static final String JSON_KEY_REFERRAL_SUB_USER_COUNT = "sub_count";
    public static final String JSON_KEY_REFERRAL_USER_NAME = "user_name";
    public static final String JSON_KEY_REFERRAL_USER_MOBILE = "mobile";
    //Paytm Key
    public static final String JSON_KEY_PAYTM_PACKAGE_NAME = "pg_nm";
    /**
     * The PACKAGE_NAME key just above is "pg_nm", the same string later used by
     * JSON_KEY_SET_APP_PACKAGE, while JSON_KEY_INSTALL_PACKAGE uses "pkg_name" instead.
     */
    public static final String JSON_KEY_PAYTM_USER_ID = "u_tkn";
    public static final String JSON_KEY_PAYTM_VERSION = "ap_vrs";
    public static final String JSON_KEY_PAYTM_FLAG = "py_flg";
    public static final String JSON_KEY_PAYTM_AMOUNT = "u_rc_amt";
    public static final String JSON_KEY_PAYTM_MOBILE = "u_rc_mb";
    public static final String JSON_KEY_PAYTM_DATE = "dt_ct";
    public static final String JSON_KEY_PAYTM_QR = "u_rc_qr";
    //Request Recharge Amount Key
    public static final String JSON_KEY_RRA_USER_ID = "u_tkn";
    public static final String JSON_KEY_RRA_AMOUNT = "amount";
    //Get Profile Key
    public static final String JSON_KEY_PROFILE_U_TOKEN = "u_tkn";
    /**
     * The profile keys reuse the register group's strings "u_nm", "u_ptm" and "u_prfl", so both
     * groups send those fields under identical names.
     */
    public static final String JSON_KEY_PROFILE_NAME = "u_nm";
    public static final String JSON_KEY_PROFILE_PAYTM = "u_ptm";
    public static final String JSON_KEY_PROFILE_PIC = "u_prfl";
    //Recharge Hostry
    public static final String JSON_KEY_HISTORY_USER_ID = "u_tkn";
    public static final String JSON_KEY_HISTORY_ARRAY = "history";
    public static final String JSON_KEY_HISTORY_ID = "id";
    public static final String JSON_KEY_HISTORY_OPERATOR = "operator";
    /**
     * HISTORY_NUMBER is "mobile", the same string as REFERRAL_USER_MOBILE, not the "u_mb" used by
     * the register and login groups.
     */
    public static final String JSON_KEY_HISTORY_NUMBER = "mobile";
    public static final String JSON_KEY_HISTORY_AMOUNT = "amount";
    public static final String JSON_KEY_HISTORY_STATUS = "recharge_status";
    public static final String JSON_KEY_HISTORY_DATE = "date";
    //FAQ Key
    public static final String JSON_KEY_FAQ_ARRAY = "faq";
    public static final String JSON_KEY_FAQ_Question = "question";
    public static final String JSON_KEY_FAQ_ANSWER = "answer";
    //Notification Key
    public static final String JSON_KEY_NOTIFICATION_ARRAY= "notifications";
    public static final String JSON_KEY_NOTIFICATION_TOKEN= "u_tkn";
    public static final String JSON_KEY_NOTIFICATION_TITLE= "title";
    public static final String JSON_KEY_NOTIFICATION_MESSAGE = "message";
    public static final String JSON_KEY_NOTIFICATION_DATE = "date";
    //Install Key
    public static final String JSON_KEY_INSTALL_ARRAY = "apps";
    public static final String JSON_KEY_INSTALL_U_TOKEN = "u_tkn";
    public static final String JSON_KEY_INSTALL_PACKAGE = "pkg_name";
    public static final String JSON_KEY_INSTALL_NAME = "app_name";
    public static final String JSON_KEY_INSTALL_ICON = "icon";
    public static final String JSON_KEY_INSTALL_DATE = "date";
    //Get Task Key
    public static final String JSON_KEY_GET_TASK_USER_ID = "u_tkn";

    ///Successive key
    public static final String JSON_KEY_GET_TASK_ARRAY = "task";
    /**
     * GET_TASK_ID and GET_TASK_ARRAY are both "task", so the task array and a task's id are looked
     * up under one name and told apart only by which JSON object the lookup is made on.
     */
    public static final String JSON_KEY_GET_TASK_ID = "task";
    public static final String JSON_KEY_GET_TASK_ADS = "source_ad";

    //Tasks Impressionable key
    public static final String JSON_KEY_GET_TASK_SUCCESS_IMPRESSION = "impression_count";
    public static final String JSON_KEY_GET_TASK_IMP_RATE = "imp_rate";
    public static final String JSON_KEY_GET_TASK_TOTAL_IMPRESSION = "impression";
    //Task Clickable
    public static final String JSON_KEY_GET_TASK_IS_CLICK = "isclick";
    public static final String JSON_KEY_GET_TASK_IS_VALID_CLICK = "isvalidclick";
    public static final String JSON_KEY_GET_TASK_SUCCESS_CLICK = "click_count";
    public static final String JSON_KEY_GET_TASK_CLICK_RATE = "click_rate";
    //Task Install
    public static final String JSON_KEY_GET_TASK_INSTALL_RATE = "install_rate";

    //Set Impression
    public static final String JSON_KEY_SET_IMP_USER_ID = "u_tkn";
    /**
     * The impression keys "u_tkn", "t_i_d" and "date_to_count" are the same strings as the click
     * keys below; the click group adds one more key, "fg_rtn".
     */
    public static final String JSON_KEY_SET_IMP_ADS_ID = "t_i_d";
    public static final String JSON_KEY_SET_IMP_DATE = "date_to_count";

    //Set Click
    public static final String JSON_KEY_SET_CLICK_USER_ID = "u_tkn";
    public static final String JSON_KEY_SET_CLICK_ADS_ID = "t_i_d";
    public static final String JSON_KEY_SET_CLICK_DATE = "date_to_count";
    public static final String JSON_KEY_SET_CLICK_FLAG = "fg_rtn";

    //Get ADS Key
    public static final String JSON_KEY_ADS_ARRAY = "adsid";
    public static final String JSON_KEY_ADS_UNIT_ID = "adid";
    public static final String JSON_KEY_ADS_ADMOB_BANNER = "banner";
    public static final String JSON_KEY_ADS_ADMOB_INTERS = "inter";

    //Get date key
    public static final String JSON_KEY_DATE_CURRENT = "currentdate";
    public static final String JSON_KEY_DATE_ACCOUNT_ID = "u_tkn";
    /**
     * DATE_DEVICE_ID repeats REG_DEVICE_ID's "u_dv_id", and DATE_ACCOUNT_ID is again "u_tkn".
     */
    public static final String JSON_KEY_DATE_DEVICE_ID = "u_dv_id";

    //Set Install App KEY
    public static final String JSON_KEY_SET_APP_PACKAGE = "pg_nm";
    public static final String JSON_KEY_SET_APP_NAME = "ap_nm";
    public static final String JSON_KEY_SET_FLAG_INSTALL = "fg_in";

    /**
     * FCM_RECHARGE has the same text as JSON_KEY_EARNING_RECHARGE, but the two are separate
     * constants, so changing one leaves the other as it is.
     */
    public static final String FCM_RECHARGE = "recharge";
    public static final String FCM_NOTIFICATION = "notification";
    public static final String FCM_KEY = "whichFragment";
}
