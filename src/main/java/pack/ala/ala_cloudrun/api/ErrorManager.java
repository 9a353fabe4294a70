/*
 * Turns a server result code, held as a decimal string, into a localized message plus a flag
 * telling the caller whether to log the user out. getParseErrorCode compares the code with the
 * constants declared at the end of the class. The first match builds an ErrorModel from a string
 * resource read through the application context. A code with no branch gets a model with the fixed
 * text "ERROR" and the flag false. ErrorModel pairs that flag with the text, and its getter
 * reports a null or empty message as "". Nothing here keeps state between calls, so calls may come
 * in any order and from any caller.
 */
package pack.ala.ala_cloudrun.api;

import android.text.TextUtils;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.application.ApplicationManager;

/**
 * Every member is static, so callers use the class without an instance. Because the constants are
 * strings, a caller holding a numeric code must pass its plain decimal text: 1038 must arrive as
 * "1038".
 */
public class ErrorManager {

    /**
     * errCode must not be null, because equals is called on it directly. Checks run from top to
     * bottom and the first match returns. Each code appears only once, so their order does not
     * change any result.
     * Any code not listed here, including success codes such as 1007 or 1036, reaches the final
     * return and gets the message "ERROR" with isLogOut false.
     */
    public static ErrorModel getParseErrorCode(String errCode) {
        // This is the one branch whose text comes from error_login_same_id rather than a
        // CloudMessage_ resource, and it asks for logout. Each branch reads its text through
        // ApplicationManager's context at call time, so the message follows the device's current
        // locale. That context must be available before any code is parsed.
        if (errCode.equals(LOGIN_SAME_ID)) {
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.error_login_same_id));
        }

        // 1000 is the shared request failure. Like every non-token branch except 9999, it keeps
        // isLogOut false, so the caller gets text to show but no signal to end the session.
        if (errCode.equals(REQUEST_FAILED_1000)) { // 請求失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1000));
        }

        // 1001 and 1004 are registration rejections and return isLogOut false. Each maps one to
        // one onto the CloudMessage resource with the same number, as every later branch does.
        if (errCode.equals(REGISTER_FAIL_DATA_FORMAT_ERROR_1001)) { // 憑證上沒有名字或email
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1001));
        }

        if (errCode.equals(REGISTER_EMAIL_OR_NAME_DUPLICATE_1004)) { // 註冊的信箱跟名字重複
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1004));
        }

        // From the login block, only 1005, 1010 and 1011 have branches here, and all three keep
        // isLogOut false.
        if (errCode.equals(LOGIN_FAIL_JSON_BODY_1005)) { // 傳遞的json格式問題
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1005));
        }

        if (errCode.equals(LOGIN_FAIL_REGISTERED_MAIL_NOT_ACTIVATE_1010)) { // 登入失敗註冊過的信箱尚未接收驗證信件
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1010));
        }

        if (errCode.equals(LOGIN_FAIL_EMAIL_OR_PASSWORD_ERROR_1011)) { // 登入失敗的信箱或密碼錯誤
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1011));
        }

        // 1016 is matched, but none of the logout codes 1012 to 1015 before it is. So "1015",
        // whose constant name mentions a token value error, returns the fallback with isLogOut
        // false and never the logout flag.
        if (errCode.equals(UPDATE_FAIL_DETECT_EMPTY_VALUE_FROM_TOKEN_IN_DATA_FORMAT_1016)) { // 更新失敗，資料格式中的token為空
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1016));
        }

        // For password reset, only the failure codes 1021, 1023 and 1025 have branches. The sent
        // and success codes 1022 and 1024 reach the fallback.
        if (errCode.equals(SEND_RESET_PASSWORD_MAIL_DATA_FORMAT_ERROR_1021)) { // 傳送重置密碼信件的資料格式有誤
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1021));
        }

        if (errCode.equals(RESET_PASSWORD_PASSWORD_WITH_CONFIRM_DIFFERENT_1023)) { // 密碼跟確認密碼要一致
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1023));
        }

        if (errCode.equals(RESET_PASSWORD_PASSWORD_FAIL_1025)) { // 重置密碼失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1025));
        }

        // For third-party registration, 1026, 1028 and 1029 are matched. 1027 is not matched, so a
        // caller passing it gets "ERROR".
        if (errCode.equals(THRID_PARTY_REGISTER_FAIL_DETECT_EMPTY_VALUE_FROM_DATA_FORMAT_1026)) { // 第三方註冊失敗身分證字號、信箱、帳號為空
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1026));
        }

        if (errCode.equals(THRID_PARTY_REGISTER_SUCCESS_BUT_UPDATE_DB_FAIL_1028)) { // 第三方註冊成功但DB更新失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1028));
        }

        if (errCode.equals(REGISTER_THIRD_PARTY_EMAIL_OR_NAME_DUPLICATE_1029)) { // 第三方註冊的信箱或名字重複
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1029));
        }


        // The sport-upload failures 1031 to 1035 each return their own message with isLogOut
        // false. A duplicate upload (1032) is therefore reported to the user but does not end the
        // session.
        if (errCode.equals(UPLOAD_DATA_FAIL_JSON_ERROR_1031)) { // 上傳資料無法解析，JSON格式出錯
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1031));
        }


        if (errCode.equals(UPLOAD_DATA_FAIL_DATA_DUPLICATE_1032)) { // 上傳資料重複
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1032));
        }


        if (errCode.equals(UPLOAD_DATA_FAIL_UPDATE_LAP_OR_REAL_TIME_ERROR_1033)) { // 更新lap或realtime失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1033));
        }


        if (errCode.equals(UPLOAD_DATA_FAIL_DB_FAIL_1034)) { // 更新資料時，新增資料進入table或sport失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1034));
        }


        if (errCode.equals(UPLOAD_DATA_LAP_INFO_FAIL_1035)) { // 查詢RaceLapInfo失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1035));
        }


        // 1037 and 1040 are format rejections of list queries and keep isLogOut false. The token
        // failures for the same lists (1038, 1041) are the ones that return true.
        if (errCode.equals(GET_SPORT_LIST_FAIL_DATA_FORMAT_ERROR_1037)) { // 運動列表查詢身分證字號請使用英文數字或小於十碼
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1037));
        }


        // This is the first token-error branch. Worked example: getParseErrorCode("1038") returns
        // a model whose isLogOut() is true and whose getErrorMessage() is the CloudMessage_1038
        // text. The 1041, 1051, 1055, 1058, 1065, 1070, 1075, 1088, 1091, 1093, 1096, 1103, 1110,
        // 1122, 1142 and 1143 branches follow the same pattern.
        if (errCode.equals(GET_SPORT_LIST_TOKEN_ERROR_1038)) { // 獲取運動列表，token錯誤
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1038));
        }


        if (errCode.equals(GET_SPORT_LIST_DETAIL_FAIL_DATA_FORMAT_ERROR_1040)) { // 運動詳情列表查詢身分證字號請使用英文數字或小於十碼
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1040));
        }


        // 1041 returns true like 1038, while the detail-lookup failure 1043 that follows stays
        // false.
        if (errCode.equals(GET_SPORT_LIST_DETAIL_TOKEN_ERROR_1041)) { // 查詢運動詳情列表，token錯誤
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1041));
        }

        if (errCode.equals(GET_SPORT_LIST_DETAIL_FAIL_1043)) { // 獲取運動詳情列表失敗，查無此id值或手機號碼，或過多ID
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1043));
        }

        // 1051, 1055 and 1058 only return the logout flag. Each belongs to a different request
        // (delete, tracking list, tracking detail), but the caller cannot tell them apart except
        // by the message text.
        if (errCode.equals(DELETE_SPORT_DATA_TOKEN_ERROR_1051)) { // 刪除運動資料時token錯誤
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1051));
        }


        if (errCode.equals(GET_TRACKING_LIST_TOKEN_ERROR_1055)) { // 獲取tracking清單時token錯誤
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1055));
        }


        if (errCode.equals(GET_TRACKING_LIST_DETAIL_TOKEN_ERROR_1058)) { // 查詢詳細的tracking列表 TrackingDetailInfo token錯誤
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1058));
        }


        // Race creation: 1064, 1067 and 1068 keep the session, and 1065 asks for logout. The
        // success code 1066 has no branch.
        if (errCode.equals(CREATE_RACE_FAIL_JSON_ERROR_1064)) { // 創賽事時JSON格式錯誤
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1064));
        }


        if (errCode.equals(CREATE_RACE_FAIL_DETECT_ERROR_TOKEN_1065)) { // 創賽事時，TOKEN錯誤
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1065));
        }


        if (errCode.equals(CREATE_RACE_FAIL_TABLE_FAIL_1067)) { // 創賽事ＤＢ建立file table失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1067));
        }


        if (errCode.equals(CREATE_RACE_FAIL_DB_FAIL_1068)) { // 創賽事ＤＢ更新失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1068));
        }


        // Race start: 1069 and 1073 are false and 1070 is true. The start-success code 1071 falls
        // through to "ERROR".
        if (errCode.equals(START_RACE_FAIL_JSON_ERROR_1069)) { // 賽事開始時，解析ＪＳＯＮ有問題或沒有值
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1069));
        }


        if (errCode.equals(START_RACE_TOKEN_ERROR_1070)) { // 賽事開始時，TOKEN錯誤
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1070));
        }


        // 1072 names a completed cancel, yet it is matched like the failures. It gets its own
        // CloudMessage_1072 text with isLogOut false rather than "ERROR". The same holds for 1079,
        // 1084 and 1089.
        if (errCode.equals(CANCEL_RACE_DONE_1072)) { // 取消賽事完成
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1072));
        }


        if (errCode.equals(START_RACE_FAIL_DB_ERROR_1073)) { // 開始賽事時啟動寫DB失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1073));
        }


        // Real-time sync: 1074, 1076, 1078 and 1086 keep the session, and only 1075 among the sync
        // codes returns true.
        if (errCode.equals(SYNC_REAL_TIME_DATA_JSON_ERROR_1074)) { // 賽事在進行中時，JSON格式有問題
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1074));
        }


        if (errCode.equals(SYNC_REAL_TIME_DATA_TOKEN_ERROR_1075)) { // 上傳realtime的token有問題或過期
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1075));
        }


        if (errCode.equals(SYNC_REAL_TIME_DATA_OBSERVER_STATUS_ERROR_1076)) { // 觀察者狀態錯誤
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1076));
        }


        if (errCode.equals(THE_RACE_END_AND_CAN_NOT_EMPTY_FILE_NAME_1077)) { // 賽事已結束且檔案名稱不可以是空的
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1077));
        }


        if (errCode.equals(SYNC_REAL_TIME_DATA_RACE_DESTROYED_1078)) { // 賽事已被刪除
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1078));
        }


        if (errCode.equals(SYNC_REAL_RACE_START_1079)) { // 啟動賽事
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1079));
        }


        // 1083 to 1085 concern race status and a participant leaving. None of them affects the
        // session.
        if (errCode.equals(RACE_STATUS_CODE_OVER_DEFINE_RANGE_1083)) { // 賽事狀態值超出定義範圍
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1083));
        }


        if (errCode.equals(RACE_MAN_WAS_LEAVING_DELETE_DATA_SUCCESS_1084)) { // 賽事ＲＡＣＥ　ＭＡＮ離開賽事成功
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1084));
        }

        if (errCode.equals(RACE_MAN_WAS_LEAVING_DELETE_DATA_FAIL_1085)) { // 賽事ＲＡＣＥ　ＭＡＮ離開賽事失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1085));
        }


        if (errCode.equals(SYNC_REAL_TIME_DATA_DB_FAIL_1086)) { // 更新賽事Realtime及Lap相關資訊資料庫出現問題
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1086));
        }


        // In the race-list group, only 1088 sets the logout flag. 1087, 1089 and 1090 return
        // false.
        if (errCode.equals(GET_RACE_LIST_FAIL_DATA_FORMAT_ERROR_1087)) { // 查詢出賽事列表時，JSON有出現錯誤
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1087));
        }


        if (errCode.equals(GET_RACE_LIST_TOKEN_ERROR_1088)) { // 查詢出賽事列表時，TOKEN錯誤
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1088));
        }

        if (errCode.equals(GET_RACE_LIST_SUCCESS_1089)) { // 查詢出賽事列表成功
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1089));
        }

        if (errCode.equals(GET_RACE_LIST_MAP_INFO_FAIL_1090)) { // 查詢賽事列表的地圖資訊失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1090));
        }


        // The map, icon and result token checks (1091, 1093, 1096) all return true. 1095, a JSON
        // problem, returns false.
        if (errCode.equals(GET_RACE_MAP_TOKEN_ERROR_1091)) { // 查詢賽事地圖時TOKEN有問題
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1091));
        }


        if (errCode.equals(GET_RACE_MAN_ICON_TOKEN_ERROR_1093)) { // 取得參賽者ICON時token有問題
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1093));
        }


        if (errCode.equals(GET_RACE_MAN_RESULT_FAIL_JSON_ERROR_1095)) { // 取得參賽者成績時JSON沒有或格式有問題
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1095));
        }


        if (errCode.equals(GET_RACE_RESULT_TOKEN_ERROR_1096)) { // 取得賽事成績時TOKEN有問題
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1096));
        }


        // 1099 and 1100 are account-activation and race-finished notices and keep isLogOut false.
        if (errCode.equals(ACTIVATE_FAIL_1099)) { // 啟用帳戶失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1099));
        }


        if (errCode.equals(RACE_FINISHED_1100)) { // 這場賽事已經結束囉
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1100));
        }


        // Device-info upload: 1102 and 1105 are false, and the token failure 1103 is true.
        if (errCode.equals(UPLOAD_DEVICE_INFO_FAIL_JSON_ERROR_1102)) { // 上傳裝置資訊時JSON傳輸有問題
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1102));
        }


        if (errCode.equals(UPLOAD_DEVICE_TOKEN_ERROR_1103)) { // 上傳裝置資訊時TOKEN有問題
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1103));
        }


        if (errCode.equals(UPLOAD_DEVICE_FAIL_DB_FAIL_1105)) { // 上傳裝置資訊時DB更新失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1105));
        }


        // The app-name and app-version checks 1106 and 1107 never log out.
        if (errCode.equals(UNKNOWN_APP_NAME_1106)) { // 不明的APP NAME
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1106));
        }


        if (errCode.equals(CHECK_APP_VERSION_FAIL_1107)) { // 確認版本時發生問題
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1107));
        }


        // Firmware: the token failure 1110 is true, and the serial-number and version failures
        // 1111 and 1112 are false.
        if (errCode.equals(CHECK_FIRMWARE_TOKEN_ERROR_1110)) { // 確認firmware版本時token有問題
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1110));
        }


        if (errCode.equals(UNKNOWN_EQUIPMENT_SN_1111)) { // 不被接受的裝置序號
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1111));
        }


        if (errCode.equals(CHECK_FIRMWARE_VERSION_FAIL_1112)) { // 確認firmware版本失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1112));
        }


        // In the system-setting codes 1121 to 1129, only 1122 returns true. 1123 reports a partial
        // success (settings saved, alarm not), still with false.
        if (errCode.equals(UPLOAD_SYSTEM_SETTING_FAIL_DETECT_EMPTY_VALUE_FROM_DATA_FORMAT_1121)) { // 上傳系統設定時資料格式中有空值
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1121));
        }


        if (errCode.equals(SYSTEM_SETTING_TOKEN_ERROR_1122)) { // 系統設定時TOKEN有問題
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1122));
        }

        if (errCode.equals(UPLOAD_ALARM_CLOCK_FAIL_BUT_SYSTEM_SETTING_SUCCESS_1123)) { // 系統設定上傳成功但鬧鐘上傳失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1123));
        }


        if (errCode.equals(UPLOAD_SYSTEM_SETTING_FAIL_UPDATE_DB_FAIL_1125)) { // 上傳系統設定時，DB更新失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1125));
        }


        if (errCode.equals(UPDATE_SYSTEM_SETTING_FAIL_1126)) { // 更新系統設定失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1126));
        }


        if (errCode.equals(GET_SYSTEM_SETTING_FAIL_DETECT_EMPTY_VALUE_FROM_DATA_FORMAT_1127)) { // 取得系統設定時發現空值
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1127));
        }


        if (errCode.equals(GET_SYSTEM_SETTING_FAIL_1129)) { // 取得系統設定失敗
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1129));
        }


        // Codes 1130 to 1137 cover mail, participant and SMS verification outcomes, and all keep
        // the session.
        if (errCode.equals(THIS_IS_NOT_A_REGISTERED_OR_ACTIVTION_MAIL_1130)) { // 不是已註冊或可啟用的信箱
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1130));
        }


        if (errCode.equals(ALL_RACE_MAN_LEAVED_1131)) { // 所有參賽者都已離開
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1131));
        }


        if (errCode.equals(SEND_SMS_MESSAGE_FAIL_1134)) { // 符合發送sms條件但是沒成功
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1134));
        }


        if (errCode.equals(SMS_CODE_EXPIRED_1135)) { // 驗證碼已過期
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1135));
        }


        if (errCode.equals(SMS_CODE_ERROR_1136)) { // 驗證碼錯誤
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1136));
        }


        if (errCode.equals(NO_REGISTER_DATA_1137)) { // 沒有註冊資料
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1137));
        }


        // 1141 keeps isLogOut false even though it concerns refreshing a token, while 1142 and
        // 1143 both return true. A caller that decides only from isLogOut() therefore does not log
        // out on a failed refresh.
        if (errCode.equals(REFRESH_TOKEN_FAIL_1141)) { // refresh token時有問題
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1141));
        }


        if (errCode.equals(TOKEN_EXPRIED_1142)) { // token已過期
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1142));
        }


        if (errCode.equals(TOKEN_ERROR_1143)) { // token有問題
            return new ErrorModel(true, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1143));
        }


        if (errCode.equals(LOGON_DATA_FAIL_1144)) { // logon資料有問題
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1144));
        }


        // This is the last branch. Any other code, such as "1017" or "1044", goes on to the
        // fallback model below.
        if (errCode.equals(HOST_WAS_CLOSED_1147)) { // HOST已關閉
            return new ErrorModel(false, ApplicationManager.getAppContext().getResources().getString(R.string.CloudMessage_1147));
        }

        // 錯誤
        return new ErrorModel(false, "ERROR");
    }

    /**
     * 錯誤類型
     */
    public static class ErrorModel {
        /**
         * Set only through the constructor, and no setter follows. It is true for 9999 and each
         * token-error branch, and false for every other branch and for the fallback.
         */
        private boolean isLogOut;
        /**
         * Holds either a resolved resource string or the literal "ERROR". It may also be null when
         * a model is built directly.
         */
        private String errorMessage;

        /**
         * Stores both arguments without checks, so a null or empty message is accepted here and
         * normalized later by getErrorMessage.
         */
        public ErrorModel(boolean isLogOut, String errorMessage) {
            this.isLogOut = isLogOut;
            this.errorMessage = errorMessage;
        }

        /**
         * TextUtils.isEmpty is true for both null and a zero-length string, so callers always
         * receive a non-null String. Whitespace-only text is returned unchanged.
         */
        public String getErrorMessage() {
            if (TextUtils.isEmpty(errorMessage)) {
                return "";
            } else {
                return errorMessage;
            }
        }

        public boolean isLogOut() {
            return isLogOut;
        }
    }

    // 自定義
    public static final String LOGIN_SAME_ID = "9999"; // 登入過的ID重複登入
    // 共用
    public static final String REQUEST_FAILED_1000 = "1000"; // 請求失敗
    /**
     * Matching uses String.equals, so the digits must be exact. "1001 " with a trailing space or
     * "01001" hits no branch and gets the fallback.
     */
    public static final String REGISTER_FAIL_DATA_FORMAT_ERROR_1001 = "1001"; // 憑證上沒有名字或email


    /**
     * getParseErrorCode has no branch for 1002 or 1003, so these values produce the "ERROR" model.
     */
    public static final String REGISTER_SUCCESS_PLEASE_RECEIVE_AND_CONFIRM_ACTIVIE_EMAIL_1002 = "1002"; // 註冊成功，請重新登入驗證郵件
    public static final String REGISTER_SUCCESS_BUT_UPDATE_DB_FAIL_1003 = "1003"; // 註冊成功，但是DB更新失敗
    public static final String REGISTER_EMAIL_OR_NAME_DUPLICATE_1004 = "1004"; // 註冊的信箱跟名字重複
    public static final String LOGIN_FAIL_JSON_BODY_1005 = "1005"; // 傳遞的json格式問題


    /**
     * 1006, 1008 and 1009 report a login that succeeded with a database problem. None of them is
     * checked in getParseErrorCode.
     */
    public static final String LOGIN_SUCCESS_BUT_QUERY_DB_FAIL_1006 = "1006"; // 登入成功但查詢DB失敗
    public static final String LOGIN_SUCCESS_1007 = "1007"; // 登入成功
    public static final String LOGIN_SUCCESS_BUT_QUERY_DB_FAIL_1008 = "1008"; // 登入成功但login值是沒有的
    public static final String LOGIN_SUCCESS_BUT_UPDATE_DB_FAIL_1009 = "1009"; // 登入成功但更新DB失敗
    public static final String LOGIN_FAIL_REGISTERED_MAIL_NOT_ACTIVATE_1010 = "1010"; // 登入失敗註冊過的信箱尚未接收驗證信件
    public static final String LOGIN_FAIL_EMAIL_OR_PASSWORD_ERROR_1011 = "1011"; // 登入失敗的信箱或密碼錯誤

    /**
     * 1012 to 1015 are declared for logout results, but getParseErrorCode matches none of them.
     * Passing any of them yields isLogOut false.
     */
    public static final String LOGOUT_FAIL_DATA_FORMAT_ERROR_1012 = "1012"; // 登出失敗，資料格式錯誤
    public static final String LOGOUT_SUCCESS_1013 = "1013"; // 登出成功
    public static final String LOGOUT_SUCCESS_BUT_UPDATE_DB_FAIL_1014 = "1014"; // 登出成功，但更新DB失敗
    public static final String LOGOUT_FAIL_MAY_TOKEN_VALUE_ERROR_1015 = "1015"; // 登出失敗，可能token值錯誤
    public static final String UPDATE_FAIL_DETECT_EMPTY_VALUE_FROM_TOKEN_IN_DATA_FORMAT_1016 = "1016"; // 更新失敗，資料格式中的token為空

    public static final String SEND_RESET_PASSWORD_MAIL_DATA_FORMAT_ERROR_1021 = "1021"; // 傳送重置密碼信件的資料格式有誤
    /**
     * getParseErrorCode does not check 1022 or 1024.
     */
    public static final String SEND_RESET_PASSWORD_MAIL_SUCCESS_1022 = "1022"; // 重置密碼信箱已送出
    public static final String RESET_PASSWORD_PASSWORD_WITH_CONFIRM_DIFFERENT_1023 = "1023"; // 密碼跟確認密碼要一致
    public static final String RESET_PASSWORD_PASSWORD_SUCCESS_1024 = "1024"; // 重置密碼成功
    public static final String RESET_PASSWORD_PASSWORD_FAIL_1025 = "1025"; // 重置密碼失敗
    public static final String THRID_PARTY_REGISTER_FAIL_DETECT_EMPTY_VALUE_FROM_DATA_FORMAT_1026 = "1026"; // 第三方註冊失敗身分證字號、信箱、帳號為空
    /**
     * 1027 has no matching branch.
     */
    public static final String THRID_PARTY_REGISTER_SUCCESS_1027 = "1027"; // 第三方註冊成功
    public static final String THRID_PARTY_REGISTER_SUCCESS_BUT_UPDATE_DB_FAIL_1028 = "1028"; // 第三方註冊成功但DB更新失敗
    public static final String REGISTER_THIRD_PARTY_EMAIL_OR_NAME_DUPLICATE_1029 = "1029"; // 第三方註冊的信箱或名字重複
    /**
     * 1030 is not checked by getParseErrorCode and would map to "ERROR".
     */
    public static final String GET_RANDOM_CODE_SUCCESS_1030 = "1030"; // 產生隨機碼
    public static final String UPLOAD_DATA_FAIL_JSON_ERROR_1031 = "1031"; // 上傳資料無法解析，JSON格式出錯
    public static final String UPLOAD_DATA_FAIL_DATA_DUPLICATE_1032 = "1032"; // 上傳資料重複
    public static final String UPLOAD_DATA_FAIL_UPDATE_LAP_OR_REAL_TIME_ERROR_1033 = "1033"; // 更新lap或realtime失敗
    public static final String UPLOAD_DATA_FAIL_DB_FAIL_1034 = "1034"; // 更新資料時，新增資料進入table或sport失敗
    public static final String UPLOAD_DATA_LAP_INFO_FAIL_1035 = "1035"; // 查詢RaceLapInfo失敗
    public static final String UPLOAD_SPORT_DATA_SUCCESS_1036 = "1036"; // 上傳資料成功
    public static final String GET_SPORT_LIST_FAIL_DATA_FORMAT_ERROR_1037 = "1037"; // 運動列表查詢身分證字號請使用英文數字或小於十碼
    // 需要登出重置
    public static final String GET_SPORT_LIST_TOKEN_ERROR_1038 = "1038"; // 獲取運動列表，token錯誤
    /**
     * 1039, the list-success code, has no branch and yields the fallback model.
     */
    public static final String GET_SPORT_LIST_SUCCESS_1039 = "1039"; // 獲取運動列表成功


    public static final String GET_SPORT_LIST_DETAIL_FAIL_DATA_FORMAT_ERROR_1040 = "1040"; // 運動詳情列表查詢身分證字號請使用英文數字或小於十碼
    public static final String GET_SPORT_LIST_DETAIL_TOKEN_ERROR_1041 = "1041"; // 查詢運動詳情列表，token錯誤
    /**
     * 1042 is likewise not matched.
     */
    public static final String GET_SPORT_LIST_DETAIL_SUCCESS_1042 = "1042"; // 獲取運動詳情列表成功
    public static final String GET_SPORT_LIST_DETAIL_FAIL_1043 = "1043"; // 獲取運動詳情列表失敗，查無此id值或手機號碼，或過多ID


    // 需要登出重置
    public static final String DELETE_SPORT_DATA_TOKEN_ERROR_1051 = "1051"; // 刪除運動資料時token錯誤

    /**
     * Each constant whose name contains TOKEN_ERROR has a branch that returns isLogOut true,
     * whether or not it carries a marker comment like the ones above 1038 and 1051.
     */
    public static final String GET_TRACKING_LIST_TOKEN_ERROR_1055 = "1055"; // 獲取tracking清單時token錯誤

    public static final String GET_TRACKING_LIST_DETAIL_TOKEN_ERROR_1058 = "1058"; // 查詢詳細的tracking列表 TrackingDetailInfo token錯誤

    public static final String CREATE_RACE_FAIL_JSON_ERROR_1064 = "1064"; // 創賽事時JSON格式錯誤

    public static final String CREATE_RACE_FAIL_DETECT_ERROR_TOKEN_1065 = "1065"; // 創賽事時，TOKEN錯誤
    /**
     * 1066 is not checked by getParseErrorCode.
     */
    public static final String CREATE_RACE_SUCCESS_1066 = "1066"; // 創賽事成功
    public static final String CREATE_RACE_FAIL_TABLE_FAIL_1067 = "1067"; // 創賽事ＤＢ建立file table失敗
    public static final String CREATE_RACE_FAIL_DB_FAIL_1068 = "1068"; // 創賽事ＤＢ更新失敗
    public static final String START_RACE_FAIL_JSON_ERROR_1069 = "1069"; // 賽事開始時，解析ＪＳＯＮ有問題或沒有值

    public static final String START_RACE_TOKEN_ERROR_1070 = "1070"; // 賽事開始時，TOKEN錯誤
    /**
     * 1071 has no branch, unlike 1072 just below.
     */
    public static final String START_RACE_SUCCESS_1071 = "1071"; // 賽事已開始囉
    public static final String CANCEL_RACE_DONE_1072 = "1072"; // 取消賽事完成
    public static final String START_RACE_FAIL_DB_ERROR_1073 = "1073"; // 開始賽事時啟動寫DB失敗


    public static final String SYNC_REAL_TIME_DATA_JSON_ERROR_1074 = "1074"; // 賽事在進行中時，JSON格式有問題
    public static final String SYNC_REAL_TIME_DATA_TOKEN_ERROR_1075 = "1075"; // 上傳realtime的token有問題或過期
    public static final String SYNC_REAL_TIME_DATA_OBSERVER_STATUS_ERROR_1076 = "1076"; // 觀察者狀態錯誤

    public static final String THE_RACE_END_AND_CAN_NOT_EMPTY_FILE_NAME_1077 = "1077"; // 賽事已結束且檔案名稱不可以是空的
    public static final String SYNC_REAL_TIME_DATA_RACE_DESTROYED_1078 = "1078"; // 賽事已被刪除
    public static final String SYNC_REAL_RACE_START_1079 = "1079"; // 啟動賽事


    public static final String RACE_STATUS_CODE_OVER_DEFINE_RANGE_1083 = "1083"; // 賽事狀態值超出定義範圍
    public static final String RACE_MAN_WAS_LEAVING_DELETE_DATA_SUCCESS_1084 = "1084"; // 賽事ＲＡＣＥ　ＭＡＮ離開賽事成功
    public static final String RACE_MAN_WAS_LEAVING_DELETE_DATA_FAIL_1085 = "1085"; // 賽事ＲＡＣＥ　ＭＡＮ離開賽事失敗


    public static final String SYNC_REAL_TIME_DATA_DB_FAIL_1086 = "1086"; // 更新賽事Realtime及Lap相關資訊資料庫出現問題
    public static final String GET_RACE_LIST_FAIL_DATA_FORMAT_ERROR_1087 = "1087"; // 查詢出賽事列表時，JSON有出現錯誤
    public static final String GET_RACE_LIST_TOKEN_ERROR_1088 = "1088"; // 查詢出賽事列表時，TOKEN錯誤
    public static final String GET_RACE_LIST_SUCCESS_1089 = "1089"; // 查詢出賽事列表成功
    public static final String GET_RACE_LIST_MAP_INFO_FAIL_1090 = "1090"; // 查詢賽事列表的地圖資訊失敗
    public static final String GET_RACE_MAP_TOKEN_ERROR_1091 = "1091"; // 查詢賽事地圖時TOKEN有問題
    public static final String GET_RACE_MAN_ICON_TOKEN_ERROR_1093 = "1093"; // 取得參賽者ICON時token有問題
    public static final String GET_RACE_MAN_RESULT_FAIL_JSON_ERROR_1095 = "1095"; // 取得參賽者成績時JSON沒有或格式有問題
    public static final String GET_RACE_RESULT_TOKEN_ERROR_1096 = "1096"; // 取得賽事成績時TOKEN有問題
    public static final String ACTIVATE_FAIL_1099 = "1099"; // 啟用帳戶失敗


    public static final String RACE_FINISHED_1100 = "1100"; // 這場賽事已經結束囉

    public static final String UPLOAD_DEVICE_INFO_FAIL_JSON_ERROR_1102 = "1102"; // 上傳裝置資訊時JSON傳輸有問題

    // 需要登出
    public static final String UPLOAD_DEVICE_TOKEN_ERROR_1103 = "1103"; // 上傳裝置資訊時TOKEN有問題
    public static final String UPLOAD_DEVICE_FAIL_DB_FAIL_1105 = "1105"; // 上傳裝置資訊時DB更新失敗

    public static final String UNKNOWN_APP_NAME_1106 = "1106"; // 不明的APP NAME

    public static final String CHECK_APP_VERSION_FAIL_1107 = "1107"; // 確認版本時發生問題

    public static final String CHECK_FIRMWARE_TOKEN_ERROR_1110 = "1110"; // 確認firmware版本時token有問題

    public static final String UNKNOWN_EQUIPMENT_SN_1111 = "1111"; // 不被接受的裝置序號

    public static final String CHECK_FIRMWARE_VERSION_FAIL_1112 = "1112"; // 確認firmware版本失敗


    public static final String UPLOAD_SYSTEM_SETTING_FAIL_DETECT_EMPTY_VALUE_FROM_DATA_FORMAT_1121 = "1121"; // 上傳系統設定時資料格式中有空值
    /**
     * This is the one system-setting code that sets the logout flag.
     */
    public static final String SYSTEM_SETTING_TOKEN_ERROR_1122 = "1122"; // 系統設定時TOKEN有問題

    public static final String UPLOAD_ALARM_CLOCK_FAIL_BUT_SYSTEM_SETTING_SUCCESS_1123 = "1123"; // 系統設定上傳成功但鬧鐘上傳失敗

    public static final String UPLOAD_SYSTEM_SETTING_FAIL_UPDATE_DB_FAIL_1125 = "1125"; // 上傳系統設定時，DB更新失敗
    public static final String UPDATE_SYSTEM_SETTING_FAIL_1126 = "1126"; // 更新系統設定失敗

    public static final String GET_SYSTEM_SETTING_FAIL_DETECT_EMPTY_VALUE_FROM_DATA_FORMAT_1127 = "1127"; // 取得系統設定時發現空值

    public static final String GET_SYSTEM_SETTING_FAIL_1129 = "1129"; // 取得系統設定失敗

    public static final String THIS_IS_NOT_A_REGISTERED_OR_ACTIVTION_MAIL_1130 = "1130"; // 不是已註冊或可啟用的信箱

    public static final String ALL_RACE_MAN_LEAVED_1131 = "1131"; // 所有參賽者都已離開


    public static final String SEND_SMS_MESSAGE_FAIL_1134 = "1134"; // 符合發送sms條件但是沒成功

    public static final String SMS_CODE_EXPIRED_1135 = "1135"; // 驗證碼已過期

    public static final String SMS_CODE_ERROR_1136 = "1136"; // 驗證碼錯誤

    public static final String NO_REGISTER_DATA_1137 = "1137"; // 沒有註冊資料


    public static final String REFRESH_TOKEN_FAIL_1141 = "1141"; // refresh token時有問題
    public static final String TOKEN_EXPRIED_1142 = "1142"; // token已過期
    public static final String TOKEN_ERROR_1143 = "1143"; // token有問題

    public static final String LOGON_DATA_FAIL_1144 = "1144"; // logon資料有問題

    public static final String HOST_WAS_CLOSED_1147 = "1147"; // HOST已關閉
}
