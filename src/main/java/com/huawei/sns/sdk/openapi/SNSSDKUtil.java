/*
 * Provides two static helpers: one builds readable error strings for numeric error codes and one
 * tests strings for blankness.
 */
package com.huawei.sns.sdk.openapi;

class SNSSDKUtil {

    /**
     * Maps codes 0 to 13 to names and appends the number: 2 gives "IErrCode.ERR_COMM(2)", and an
     * unmapped code such as 99 gives "UnKnow IErrCode(99)".
     */
    static String translateErrorCode(int errCode) {
        String ret = "";
        switch (errCode) {
            case 0:
                ret = "IErrCode.ERR_OK";
                break;
            case 1:
                ret = "IErrCode.ERR_AUTH_DENIED";
                break;
            case 2:
                ret = "IErrCode.ERR_COMM";
                break;
            case 3:
                ret = "IErrCode.ERR_UNSUPPORT";
                break;
            case 4:
                ret = "IErrCode.ERR_NO_APP";
                break;
            case 5:
                ret = "IErrCode.ERR_FORBIDDEN";
                break;
            case 6:
                ret = "IErrCode.ERR_APPVER_LOW";
                break;
            case 7:
                ret = "IErrCode.ERR_SDKVER_LOW";
                break;
            case 8:
                ret = "IErrCode.ERR_USER_CANCEL";
                break;
            case 9:
                ret = "IErrCode.ERR_PARAM";
                break;
            case 10:
                ret = "IErrCode.ERR_NETWORK";
                break;
            case 11:
                ret = "IErrCode.ERR_NO_INIT";
                break;
            case 12:
                ret = "IErrCode.ERR_SYNC";
                break;
            case 13:
                ret = "IErrCode.ERR_ACTIVITY";
                break;
            default:
                ret = "UnKnow IErrCode";
                break;
        }
        ret += "(" + errCode + ")";
        return ret;
    }

    /**
     * Treats null, "" and whitespace-only strings such as "  " as empty.
     */
    static boolean isEmpty(String src) {
        return src == null || src.trim().length() == 0;
    }


}
