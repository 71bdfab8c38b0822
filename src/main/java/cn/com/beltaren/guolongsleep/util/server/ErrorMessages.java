/*
 * Turns integer result codes, from the server or from the app's own request handling, into
 * user-facing text. Both getErrorMessage overloads first map a few client-side codes (2000, 3000,
 * 5000, 5001, 4004 to 4006, and 3001 in the two-argument form) to Android string resources. Any
 * other code goes to a table picked by the country of the current configuration locale.
 * getChineseMessage serves CN, HK and TW and covers nearly every business code; getEnglishMessage
 * serves other countries and covers a smaller subset. Both tables end in a default that joins a
 * fixed prefix with the decimal code, and with only static members no setup or call order is
 * needed.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;

import cn.com.beltaren.guolongsleep.R;

/**
 * Holds only static int constants and static lookup methods, with no instance state. The constant
 * values serve as case labels in the switch tables below. A constant used as a label must
 * therefore stay a compile-time constant, and its value must be unique among the labels of each
 * switch it appears in. A value that duplicates a literal label already used in the same switch
 * will not compile.
 */
public class ErrorMessages {
    /**
     * OK
     */
    public static final int OK = 0;
    /**
     * 未知的异常
     */
    public static final int UNKNOWN_ERROR = 1;
    /**
     * 账户已经被注册，请更换其他账户名称
     */
    public static final int ACCOUNT_REGISTERED = 2;
    /**
     * 账户不存在
     */
    public static final int ACCOUNT_NOT_FOUND = 4;
    /**
     * 用户名或密码错误
     */
    public static final int WRONG_CREDENTIALS = 5;
    /**
     * 没有权限
     */
    public static final int NO_PERMISSION = 6;
    /**
     * 解析Json出错
     */
    public static final int JSON_PARSE_ERROR = 9;
    /**
     * 数据不存在
     */
    public static final int DATA_NOT_FOUND = 11;
    /**
     * 同步失败，同步已被锁住
     */
    public static final int SYNC_LOCKED = 17;
    /**
     * 同步失败，解析Json或更新数据库时发生异常
     */
    public static final int SYNC_FAILED = 18;
    /**
     * 不是此用户的家庭成员
     */
    public static final int NOT_FAMILY_MEMBER = 19;
    /**
     * 数据库异常
     */
    public static final int DATABASE_ERROR = 20;
    /**
     * 修改密码失败，旧密码不正确或数据库发生异常
     */
    public static final int OLD_PASSWORD_INCORRECT = 22;
    /**
     * 修改密码失败，旧密码不能和新密码相同
     */
    public static final int NEW_PASSWORD_SAME_AS_OLD = 23;
    /**
     * 此手机号已注册，请直接登录
     */
    public static final int PHONE_REGISTERED = 25;
    /**
     * 发送短信验证码失败
     */
    public static final int SMS_SEND_FAILED = 26;
    /**
     * 生成短信验证码失败
     */
    public static final int SMS_CODE_CREATE_FAILED = 27;
    /**
     * 新增会员失败，可能是数据库异常或者此帐户已经存在
     */
    public static final int ADD_MEMBER_FAILED = 28;
    /**
     * 所请求的家庭成员不属于此会员
     */
    public static final int MEMBER_NOT_OF_ACCOUNT = 29;
    /**
     * 解析家庭成员ID失败
     */
    public static final int MEMBER_ID_PARSE_FAILED = 30;
    /**
     * 手机号未注册
     */
    public static final int PHONE_NOT_REGISTERED = 31;
    /**
     * Codes 34 to 39 have no doc comment. getChineseMessage has a case for each of them, but
     * getEnglishMessage has none. On a device whose country is not CN, HK or TW they therefore
     * come back as the English unknown text with the number appended, for example "unknown
     * exception 36" for APPOINTMENT_TIME_PASSED.
     */
    public static final int CANCEL_APPOINTMENT_FAILED = 34;
    public static final int REGISTRATION_CONNECT_FAILED = 35;
    public static final int APPOINTMENT_TIME_PASSED = 36;
    public static final int APPOINTMENT_DATE_ERROR = 37;
    public static final int APPOINTMENT_SOURCE_ERROR = 38;
    public static final int NO_SCHEDULE_INFO = 39;
    /**
     * 挂号池回复错误：节点[请求头(Request)]不存在
     */
    public static final int NODE_NOT_FOUND = 40;
    /**
     * 挂号池回复错误：门诊排版标识不对
     */
    public static final int DEPT_SCHEDULE_MISMATCH = 41;
    /**
     * 挂号池回复错误：号量已挂满或所挂医生不存在
     */
    public static final int NUMBER_FULL = 42;
    /**
     * 挂号池回复错误：此卡号无效，可能是尚未创建的卡
     */
    public static final int CARD_INVALID = 43;
    /**
     * 挂号池回复错误：您当天预约同一家医疗机构同一个科室不能超过2次！
     */
    public static final int SAME_DAY_LIMIT = 44;
    /**
     * 挂号池回复错误：排班信息不存在，不允许取消预约！
     */
    public static final int SCHEDULE_NOT_FOUND = 45;
    /**
     * 挂号池回复错误：预约状态为'已取消'，不允许取消预约！
     */
    public static final int APPOINTMENT_CANCELLED = 46;
    /**
     * 挂号池回复错误：您已经预约了同一个排班，不能重复预约！
     */
    public static final int DUPLICATE_APPOINTMENT = 47;
    /**
     * 挂号池回复错误：此排班已开始，不允许取消预约！
     */
    public static final int SCHEDULE_STARTED = 48;
    /**
     * 提交预约失败，挂号池回复错误尚无法识别，属于未知异常
     */
    public static final int SUBMIT_APPOINTMENT_FAILED = 49;
    /**
     * 查无此订单
     */
    public static final int ORDER_NOT_FOUND = 50;
    /**
     * 已经赠送过三个月基础套餐
     */
    public static final int BASE_PACKAGE_GIFTED = 51;
    /**
     * 挂号池回复错误：调用珠海市第二人民医院的服务出错了，请稍候再试或致电12580报障
     */
    public static final int ZHUHAI_SERVICE_ERROR = 52;
    /**
     * 挂号池回复错误：医院接口信息IP超越范围！请与维护人员联系！
     */
    public static final int IP_OUT_OF_RANGE = 53;
    /**
     * 挂号池回复错误：暂时无法连接该医院，请稍候再试，如问题仍然存在请致电12580报障！
     */
    public static final int HOSPITAL_UNREACHABLE = 54;
    /**
     * 验证诊疗卡失败，挂号池回复错误尚无法识别，属于未知异常
     */
    public static final int CARD_VERIFY_FAILED = 55;
    /**
     * 无效或被使用过的卡
     */
    public static final int CARD_USED_OR_INVALID = 56;
    /**
     * 挂号池回复错误：您状态为'黑名单'，不能进行预约！
     */
    public static final int BLACKLISTED = 57;
    /**
     * 卡已存在，但姓名不相同，不允许预约！
     */
    public static final int CARD_NAME_MISMATCH = 58;
    /**
     * 输入的姓名与持卡人姓名不符
     */
    public static final int INPUT_NAME_MISMATCH = 59;
    /**
     * 服务商回复错误：不存在的创建人
     */
    public static final int INVALID_CREATOR = 60;
    /**
     * 服务商回复错误：提问者性别不符合标准
     */
    public static final int INVALID_GENDER_CODE = 61;
    /**
     * 服务商回复错误：提问者年龄不符合标准
     */
    public static final int INVALID_ASKER_AGE = 62;
    /**
     * 服务商回复错误：患者年龄不符合标准
     */
    public static final int INVALID_PATIENT_AGE = 63;
    /**
     * 服务商回复错误：患者年龄类型不符合标准
     */
    public static final int INVALID_PATIENT_AGE_TYPE = 64;
    /**
     * 服务商回复错误：问题不能超过800个字符
     */
    public static final int QUESTION_TOO_LONG = 65;
    /**
     * 服务商回复错误：问题不能为空
     */
    public static final int QUESTION_EMPTY = 66;
    /**
     * 服务商回复错误：问题描述不能超过3000个字符
     */
    public static final int DESCRIPTION_TOO_LONG = 67;

    /**
     * 服务商回复错误：附件超过最大限制
     */
    public static final int ATTACHMENT_LIMIT_EXCEEDED = 68;
    /**
     * 服务商回复错误：附件格式不正确
     */
    public static final int ATTACHMENT_FORMAT_ERROR = 69;
    /**
     * 服务商回复错误：读取附件文件失败
     */
    public static final int ATTACHMENT_READ_FAILED = 70;
    /**
     * 服务商回复错误：附大小超过限制
     */
    public static final int ATTACHMENT_SIZE_EXCEEDED = 71;
    /**
     * Has text only in getChineseMessage. Its value 72 is distinct from ATTACHMENT_READ_FAILED
     * (70) and ATTACHMENT_SIZE_EXCEEDED (71), so all three names can sit as separate labels in one
     * switch. Outside CN, HK and TW, code 72 resolves to "unknown exception 72".
     */
    public static final int ATTACHMENT_READ_ERROR = 72;


    /**
     * 未知的服务商错误
     */
    public static final int UNKNOWN_SERVICE_ERROR = 75;


    /**
     * 73 and 74 are declared after UNKNOWN_SERVICE_ERROR (75), but declaration order has no
     * effect, because the switches dispatch by value. Both are matched only in the Chinese table,
     * so other regions get the numbered unknown text.
     */
    public static final int PACKAGE_NOT_SUBSCRIBED = 73;
    public static final int DAILY_QUESTION_LIMIT = 74;

    // Parameters missing when a package is submitted to the service provider
    public static final int PACKAGE_PRODUCT_NAME_EMPTY = 76;
    /**
     * Values 77 to 85 continue one per field after PACKAGE_PRODUCT_NAME_EMPTY (76). Codes 86 to 88
     * in the same series have no constant here and appear only as literal labels in
     * getChineseMessage.
     */
    public static final int PACKAGE_NAME_EMPTY = 77;
    public static final int PACKAGE_CERT_TYPE_EMPTY = 78;
    public static final int PACKAGE_CERT_EMPTY = 79;
    public static final int PACKAGE_USERNAME_EMPTY = 80;
    public static final int PACKAGE_PHONE_EMPTY = 81;
    public static final int PACKAGE_START_TIME_EMPTY = 82;
    public static final int PACKAGE_END_TIME_EMPTY = 83;
    public static final int PACKAGE_STATUS_EMPTY = 84;
    public static final int PACKAGE_PUSHER_EMPTY = 85;
    /**
     * 89 closes the package-submission series. No value from 76 to 89 has an English entry, so the
     * single-argument getErrorMessage returns, say, "unknown exception 80" when the country is
     * outside CN, HK and TW.
     */
    public static final int PACKAGE_SUBMIT_UNKNOWN_ERROR = 89;
    /**
     * Handled only by the Chinese table, like its neighbours 89 and 91.
     */
    public static final int PEOPLES_HOSPITAL_SERVICE_ERROR = 90;
    /**
     * In getChineseMessage this label is stacked with the literal 96 over one body. Codes 91 and
     * 96 therefore produce identical text.
     */
    public static final int CARD_NOT_REGISTERED = 91;
    /**
     * Matched only in getChineseMessage; the English default turns it into "unknown exception 92".
     */
    public static final int SCHEDULE_BOOKING_CLOSED = 92;
    /**
     * One of the few constants in this block with an entry in both tables. Both switches match it
     * by this name rather than by the literal 111.
     */
    public static final int TASK_COMPLETED = 111;

    /**
     * 用户已激活骨传导功能，无需重复激活
     */
    public static final int BONE_CONDUCTION_ACTIVATED = 10037;
    /**
     * 服务返回异常
     */
    public static final int SERVER_ERROR = 5000;
    /**
     * 返回信息为空
     */
    public static final int NULL_INFORMATION = 5001;
    /**
     * 没有返回值
     */
    public static final int NO_RETURN_VALUE = 2000;
    /**
     * 网络异常或不能访问
     */
    public static final int CHECK_NET_RELOAD = 3000;
    /**
     * 网络异常或未连接
     */
    public static final int CHECK_NET = 3001;
    /**
     * Values 4000 to 4022, apart from 4004 to 4006, have no case in either table or in either
     * getErrorMessage switch. The single-argument overload sends them to the default branch, which
     * yields the numbered unknown text in either language, for instance "unknown exception 4010"
     * outside CN, HK and TW.
     */
    public static final int CODE_4000 = 4000;
    public static final int CODE_4001 = 4001;
    public static final int CODE_4002 = 4002;
    public static final int CODE_4003 = 4003;
    /**
     * 4004, 4005 and 4006 are the only 40xx values that both getErrorMessage overloads map to
     * string resources. That lookup happens before the country check, so their text comes from the
     * app's resource files rather than from either hard-coded table.
     */
    public static final int REGISTER_DELETE_SUCCESS = 4004;
    public static final int CANCEL_APPOINTMENT_SUCCESS = 4005;
    public static final int CANCEL_APPOINTMENT_FAILURE = 4006;
    public static final int CODE_4007 = 4007;
    public static final int CODE_4008 = 4008;
    public static final int CODE_4009 = 4009;
    public static final int CODE_4010 = 4010;
    public static final int CODE_4011 = 4011;
    public static final int CODE_4012 = 4012;
    public static final int CODE_4013 = 4013;
    public static final int CODE_4014 = 4014;
    public static final int CODE_4015 = 4015;
    public static final int CODE_4016 = 4016;
    public static final int CODE_4017 = 4017;
    public static final int CODE_4018 = 4018;
    /**
     * Has the same value as CODE_4018, so the two names compare equal. Only one of them could ever
     * be used as a case label in a single switch.
     */
    public static final int CODE_4018_ALT = 4018;
    public static final int CODE_4019 = 4019;
    public static final int CODE_4020 = 4020;
    public static final int CODE_4021 = 4021;
    public static final int CODE_4022 = 4022;
    /**
     * No switch in this class has a case for 1008, so it always reaches a default branch.
     */
    public static final int CODE_1008 = 1008;

    /**
     * 243 and 190 are declared here, out of numeric order. getChineseMessage matches them by these
     * names, while neighbouring values such as 244 or 191 are matched by literal.
     */
    public static final int TOPIC_DELETED = 243;
    public static final int TOPIC_REPLY_INVALID = 190;
    /**
     * 会员金币数量不足
     */
    public static final int INSUFFICIENT_COINS = 180;
    /**
     * 会员日常任务ID错误
     */
    public static final int MEMBER_TASK_ID_ERROR = 178;
    /**
     * The values 6661 to 6663, 6000 to 6017, 5002 to 5005, 5555 and 5556 have no case in any
     * switch here. Unlike 5000 and 5001 they are not sent to string resources, so they always end
     * in a default branch. In the two-argument getErrorMessage inside CN, HK or TW, that default
     * returns the caller's default_message.
     */
    public static final int CODE_6661 = 6661;
    public static final int CODE_6662 = 6662;
    public static final int CODE_6663 = 6663;
    public static final int CODE_6004 = 6004;
    public static final int CODE_6005 = 6005;
    public static final int CODE_6006 = 6006;
    public static final int CODE_6007 = 6007;
    public static final int CODE_6008 = 6008;
    public static final int CODE_6009 = 6009;
    public static final int CODE_6010 = 6010;
    public static final int CODE_6011 = 6011;
    public static final int CODE_6012 = 6012;
    public static final int CODE_6013 = 6013;
    public static final int CODE_6014 = 6014;
    public static final int CODE_6015 = 6015;
    public static final int CODE_6016 = 6016;
    public static final int CODE_6017 = 6017;
    public static final int CODE_6000 = 6000;
    public static final int CODE_6001 = 6001;
    public static final int CODE_6002 = 6002;
    public static final int CODE_6003 = 6003;
    public static final int CODE_5002 = 5002;
    public static final int CODE_5003 = 5003;

    public static final int CODE_5555 = 5555;
    public static final int CODE_5556 = 5556;
    public static final int CODE_5004 = 5004;
    public static final int CODE_5005 = 5005;
    /**
     * 无效的身份证号码
     */
    public static final int INVALID_ID_CARD = 10033;
    /**
     * 10034 and 10035 follow INVALID_ID_CARD (10033) and, like it, have text only in
     * getChineseMessage.
     */
    public static final int INVALID_SOCIAL_CARD = 10034;
    public static final int INVALID_RESIDENT_CARD = 10035;
    /**
     * 10001 to 10008 flag request-parameter problems. Each of them has an entry in both tables, so
     * these codes are translated in every region.
     */
    public static final int ID_OUT_OF_RANGE = 10001;
    public static final int COUNT_OUT_OF_RANGE = 10002;
    public static final int PAGE_OUT_OF_RANGE = 10003;
    public static final int GENDER_PARAM_ERROR = 10004;
    public static final int INVALID_EMAIL = 10006;
    public static final int INVALID_IP = 10007;
    public static final int PARAMETER_EMPTY = 10008;
    /**
     * 10017 to 10023 concern phone numbers, verification codes and passwords, and each has an
     * entry in both tables.
     */
    public static final int INVALID_PHONE_FORMAT = 10017;
    public static final int PHONE_REQUEST_TOO_FREQUENT = 10018;
    public static final int IP_REQUEST_TOO_FREQUENT = 10019;
    public static final int SMS_CODE_INCORRECT = 10020;
    public static final int SMS_CODE_EXPIRED = 10021;
    public static final int INVALID_PASSWORD_FORMAT = 10022;
    public static final int INVALID_SMS_CODE_TYPE = 10023;
    /**
     * 10025 to 10030 are matched only in getChineseMessage. Outside CN, HK and TW the
     * single-argument getErrorMessage turns, say, 10026 into "unknown exception 10026".
     */
    public static final int CERT_INFO_TYPE_ERROR = 10025;
    public static final int HOSPITAL_ID_EMPTY = 10026;
    public static final int APPOINTMENT_SOURCE_INVALID = 10027;
    public static final int SCHEDULE_ID_EMPTY = 10028;
    public static final int FAMILY_CARD_EMPTY = 10029;
    public static final int REAL_NAME_EMPTY = 10030;
    /**
     * Unlike the 10025 to 10030 group above it, 10031 is handled in both tables.
     */
    public static final int PHONE_NOT_BOUND = 10031;
    /**
     * 10040 and 10041 both have entries in the English and the Chinese tables.
     */
    public static final int INVALID_APP_ID = 10040;
    public static final int ALREADY_ACTIVATED = 10041;
    /**
     * 受权码过期
     */
    public static final int AUTH_CODE_EXPIRED = 141;
    /**
     * openId与受权码获取的openId不匹配
     */
    public static final int OPEN_ID_MISMATCH = 142;
    /**
     * 受权码获取AppId与登录AppId不匹配
     */
    public static final int APP_ID_MISMATCH = 143;
    /**
     * 平台ID错误
     */
    public static final int PLATFORM_ID_ERROR = 144;
    /**
     * 平台验证未知错误
     */
    public static final int PLATFORM_AUTH_UNKNOWN = 145;
    /**
     * 注册类型错误
     */
    public static final int REGISTRATION_TYPE_ERROR = 146;

    /**
     * Resolves a code to display text using only the device configuration. Seven client-side codes
     * are looked up as string resources. Every other code, including CHECK_NET (3001), goes to the
     * default branch, which picks a table by country. Example: code 25 with country "US" reaches
     * getEnglishMessage and returns its PHONE_REGISTERED entry, while code 32 with country "US"
     * returns "unknown exception 32" because the English table has no case for 32. The context
     * must be non-null, since every path dereferences it.
     */
    public static String getErrorMessage(Context context, int code) {
        // Starting value only; every branch of the switch below assigns message before the return.
        String message = "";
        // The resource-backed codes are tested before any locale logic, so for them the hard-coded
        // tables are never consulted, even in CN, HK or TW.
        switch (code) {
            // Codes in this switch are resolved with Context.getString. The shown language
            // therefore follows Android's resource selection for the current configuration, not
            // the country test used in the default branch.
            case NO_RETURN_VALUE:
                message = context
                        .getString(R.string.json_error_no_return_value_error);
                break;
            // 3000 maps to the reload variant of the no-network resource. The plain variant for
            // 3001 can be reached only through the two-argument overload.
            case CHECK_NET_RELOAD:
                message = context
                        .getString(R.string.json_checknet_nonet_to_reload);
                break;
            // 5000 and 5001 are the only 50xx values sent to resources here. 5002 to 5005, 5555
            // and 5556 continue to the default branch and come back as numbered unknown text.
            case SERVER_ERROR:
                message = context
                        .getString(R.string.json_server_error);
                break;
            case NULL_INFORMATION:
                message = context
                        .getString(R.string.json_null_information);
                break;
            // 4004, 4005 and 4006 are result notices for appointment actions, resolved from
            // resources. The two-argument overload maps the same three values, writing 4004 and
            // 4006 as literals.
            case REGISTER_DELETE_SUCCESS:
                message = context
                        .getString(R.string.json_error_regist_delete_successd);
                break;
            case CANCEL_APPOINTMENT_SUCCESS:
                message = context
                        .getString(R.string.json_suc_cancel_appointment);
                break;
            case CANCEL_APPOINTMENT_FAILURE:
                message = context
                        .getString(R.string.json_fail_cancel_appointment);
                break;
            // Reached by every code not listed above, including 3001 and resource-free codes such
            // as 5002 or 6000. Both tables handle all int values, so this branch always produces a
            // non-empty string.
            default:
                // Chinese-speaking regions get the built-in Chinese text
                String country = context.getResources().getConfiguration().locale
                        .getCountry();
                // getCountry gives the region part of the locale, for example "CN" for zh_CN. The
                // comparison is exact and case-sensitive. A locale with no region, whose country
                // is the empty string, or another region such as "SG" therefore falls into the
                // English branch even when the language is Chinese.
                if (country.equals("CN") || country.equals("HK")
                        || country.equals("TW")) {
                    // Passes an empty string as the default text; the result comes from the
                    // table's own cases or from its numbered default.
                    message = getChineseMessage(context, code, "");
                } else {
                    // For a code without an English case, such as 0 or 45, this yields "unknown
                    // exception 0" or "unknown exception 45".
                    message = getEnglishMessage(context, code, "");
                }
                break;
        }
        // Both table methods assign a literal or a concatenation in every branch, so the default
        // path never returns null.
        return message;
    }

    /**
     * Variant for callers that already hold a message, usually one sent by the server. It maps
     * eight client-side codes to string resources: the same seven as the single-argument overload
     * plus CHECK_NET (3001). For any other code in CN, HK or TW it returns default_message
     * unchanged and skips the Chinese table; elsewhere it calls getEnglishMessage. Example: code
     * 25 with country "CN" returns whatever was passed as default_message, while with country "FR"
     * it returns the English PHONE_REGISTERED entry. The context must be non-null.
     */
    public static String getErrorMessage(Context context, int code,
                                         String default_message) {
        String message = "";
        // The cases are listed in a different order from the other overload, but only the value of
        // each label matters for which branch runs.
        switch (code) {
            // 4006 and 4004 are written as literals. They equal CANCEL_APPOINTMENT_FAILURE and
            // REGISTER_DELETE_SUCCESS, so they map to the same resources as in the single-argument
            // overload.
            case 4006:
                message = context
                        .getString(R.string.json_fail_cancel_appointment);
                break;
            case 4004:
                message = context
                        .getString(R.string.json_error_regist_delete_successd);
                break;
            case CANCEL_APPOINTMENT_SUCCESS:
                message = context
                        .getString(R.string.json_suc_cancel_appointment);
                break;
            case NULL_INFORMATION:
                message = context
                        .getString(R.string.json_null_information);
                break;
            case NO_RETURN_VALUE:
                message = context
                        .getString(R.string.json_error_no_return_value_error);
                break;
            case CHECK_NET_RELOAD:
                message = context
                        .getString(R.string.json_checknet_nonet_to_reload);
                break;
            // Only this overload maps 3001 to a resource. The single-argument overload routes 3001
            // to the country tables, where neither has a case, which gives the numbered unknown
            // text instead.
            case CHECK_NET:
                message = context
                        .getString(R.string.json_checknet_nonet);
                break;
            case SERVER_ERROR:
                message = context
                        .getString(R.string.json_server_error);
                break;
            // Final label of the switch, so control leaves the switch after this branch without a
            // break.
            default:
                // Same country test as the single-argument overload: an exact match on CN, HK or
                // TW, with an empty or other country falling to the English branch.
                String country = context.getResources().getConfiguration().locale
                        .getCountry();
                if (country.equals("CN") || country.equals("HK")
                        || country.equals("TW")) {
                    // The argument is returned as is. A null or empty default_message therefore
                    // yields a null or empty result for every code not mapped above in these
                    // regions, including codes the Chinese table knows.
                    message = default_message;
                } else {
                    // Outside those regions the English table decides. For a code it does not
                    // list, such as 33, the result is "unknown exception 33".
                    message = getEnglishMessage(context, code, default_message);
                }
        }

        return message;
    }

    /**
     * Hard-coded table keyed by code, used for configurations whose country is CN, HK or TW. It
     * covers every value from 0 to 252 except 177, all of 10001 to 10053, and 20001 and 20002.
     * Anything else reaches the default branch, which appends a space and the decimal code to a
     * fixed prefix, so 177 or 4010 come back with their number visible. Labels mix named constants
     * with bare literals for values that have no constant.
     */
    public static String getChineseMessage(Context context, int code, String defaultMessage) {
        // Replaced on every path, because each case and the default assign message before the
        // return.
        String message = "unknown exception " + String.valueOf(code);
        // Dispatch is by value only, so a label can be added anywhere in the list. Each value may
        // appear once, and a named constant and a literal with the same value count as duplicates.
        switch (code) {
            // OK (0) has an entry here but not in getEnglishMessage. Through the single-argument
            // getErrorMessage, code 0 shows as "ok" in CN, HK and TW and as "unknown exception 0"
            // elsewhere.
            case OK:
                message = "ok";
                break;
            case UNKNOWN_ERROR:
                message = "\u672a\u77e5\u7684\u5f02\u5e38";
                break;
            case ACCOUNT_REGISTERED:
                message = "\u8d26\u6237\u5df2\u7ecf\u88ab\u6ce8\u518c\uff0c\u8bf7\u66f4\u6362\u5176\u4ed6\u8d26\u6237\u540d\u79f0";
                break;
            // Codes 3, 7, 8, 10 and 12 to 16 have no named constant and are matched by literal.
            // getEnglishMessage matches the same literals, so these codes are translated in both
            // tables.
            case 3:
                message = "\u8d26\u6237\u975e\u6cd5\uff0c\u8d26\u6237\u88ab\u7981\u6b62\u4f7f\u7528";
                break;
            case ACCOUNT_NOT_FOUND:
                message = "\u8d26\u6237\u4e0d\u5b58\u5728";
                break;
            case WRONG_CREDENTIALS:
                message = "\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef";
                break;
            case NO_PERMISSION:
                message = "\u6ca1\u6709\u6743\u9650";
                break;
            case 7:
                message = "\u547d\u4e2d\u810f\u5b57\uff0c\u6635\u79f0\u6216\u8005\u4ecb\u7ecd\u4e2d\u5b58\u5728\u810f\u5b57\uff0c\u8bf7\u68c0\u67e5\u548c\u66ff\u6362";
                break;
            case 8:
                message = "\u90ae\u7bb1\u5df2\u7ecf\u88ab\u6ce8\u518c";
                break;
            case JSON_PARSE_ERROR:
                message = "\u89e3\u6790Json\u51fa\u9519";
                break;
            case 10:
                message = "Email\u4e0d\u5bf9\u6216\u4e0d\u5b58\u5728";
                break;
            case DATA_NOT_FOUND:
                message = "\u6570\u636e\u4e0d\u5b58\u5728";
                break;
            case 12:
                message = "\u6ca1\u6709\u83b7\u53d6\u5230CDKey";
                break;
            case 13:
                message = "\u6ce8\u518c\u79fb\u52a8\u8bbe\u5907\u5931\u8d25";
                break;
            case 14:
                message = "\u670d\u52a1\u5668\u6ce8\u518c\u4fe1\u606f\u4e0d\u80fd\u901a\u8fc7\u9a8c\u8bc1";
                break;
            case 15:
                message = "\u6fc0\u6d3bMediXInternal\u65f6\uff0c\u4fdd\u5b58CDKey\u5931\u8d25";
                break;
            case 16:
                message = "\u66f4\u6539\u8ba2\u5355\u72b6\u6001\u5931\u8d25";
                break;
            case SYNC_LOCKED:
                message = "\u540c\u6b65\u5931\u8d25\uff0c\u540c\u6b65\u5df2\u88ab\u9501\u4f4f";
                break;
            case SYNC_FAILED:
                message = "\u540c\u6b65\u5931\u8d25\uff0c\u89e3\u6790Json\u6216\u66f4\u65b0\u6570\u636e\u5e93\u65f6\u53d1\u751f\u5f02\u5e38";
                break;
            case NOT_FAMILY_MEMBER:
                message = "\u4e0d\u662f\u6b64\u7528\u6237\u7684\u5bb6\u5ead\u6210\u5458";
                break;
            case DATABASE_ERROR:
                message = "\u6570\u636e\u5e93\u5f02\u5e38";
                break;
            // 21 is literal-only here, like 24 below, and both values also have entries in the
            // English table.
            case 21:
                message = "\u4fdd\u5b58\u6587\u4ef6\u65f6\u53d1\u751f\u5f02\u5e38";
                break;
            case OLD_PASSWORD_INCORRECT:
                message = "\u4fee\u6539\u5bc6\u7801\u5931\u8d25\uff0c\u65e7\u5bc6\u7801\u4e0d\u6b63\u786e\u6216\u6570\u636e\u5e93\u53d1\u751f\u5f02\u5e38";
                break;
            case NEW_PASSWORD_SAME_AS_OLD:
                message = "\u4fee\u6539\u5bc6\u7801\u5931\u8d25\uff0c\u65e7\u5bc6\u7801\u4e0d\u80fd\u548c\u65b0\u5bc6\u7801\u76f8\u540c";
                break;
            case 24:
                message = "\u4e0d\u662f\u6b64\u4f1a\u5458\u4e0a\u4f20\u7684\u56fe\u7247";
                break;
            case PHONE_REGISTERED:
                message = "\u6b64\u624b\u673a\u53f7\u5df2\u6ce8\u518c\uff0c\u8bf7\u76f4\u63a5\u767b\u5f55";
                break;
            case SMS_SEND_FAILED:
                message = "\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801\u5931\u8d25";
                break;
            case SMS_CODE_CREATE_FAILED:
                message = "\u751f\u6210\u77ed\u4fe1\u9a8c\u8bc1\u7801\u5931\u8d25";
                break;
            case ADD_MEMBER_FAILED:
                message = "\u65b0\u589e\u4f1a\u5458\u5931\u8d25\uff0c\u53ef\u80fd\u662f\u6570\u636e\u5e93\u5f02\u5e38\u6216\u8005\u6b64\u5e10\u6237\u5df2\u7ecf\u5b58\u5728";
                break;
            case MEMBER_NOT_OF_ACCOUNT:
                message = "\u6240\u8bf7\u6c42\u7684\u5bb6\u5ead\u6210\u5458\u4e0d\u5c5e\u4e8e\u6b64\u4f1a\u5458";
                break;
            case MEMBER_ID_PARSE_FAILED:
                message = "\u89e3\u6790\u5bb6\u5ead\u6210\u5458ID\u5931\u8d25";
                break;
            case PHONE_NOT_REGISTERED:
                message = "\u624b\u673a\u53f7\u672a\u6ce8\u518c";
                break;
            // 32 and 33 are literal-only and have no English counterpart, so other regions see the
            // numbered unknown text for them.
            case 32:
                message = "\u4e0d\u662f\u6b64\u5bb6\u5ead\u6210\u5458\u7684\u8bc1\u4ef6";
                break;
            case 33:
                message = "\u6b64\u7c7b\u522b\u8bc1\u4ef6\u5df2\u5b58\u5728";
                break;
            // From 34 up to 92 every code is matched by a named constant except 86, 87 and 88.
            // None of the values from 32 to 49 appears in the English table.
            case CANCEL_APPOINTMENT_FAILED:
                message = "\u53d6\u6d88\u9884\u7ea6\u5931\u8d25\uff0c\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\u5c1a\u65e0\u6cd5\u8bc6\u522b\uff0c\u5c5e\u4e8e\u672a\u77e5\u5f02\u5e38";
                break;
            case REGISTRATION_CONNECT_FAILED:
                message = "\u6302\u53f7\u6c60\u8fde\u63a5\u5931\u8d25";
                break;
            case APPOINTMENT_TIME_PASSED:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u6b64\u6392\u73ed\u5df2\u8fc7\u4e86\u9884\u7ea6\u65f6\u95f4\uff0c\u4e0d\u5141\u8bb8\u9884\u7ea6\uff01";
                break;
            case APPOINTMENT_DATE_ERROR:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u9884\u7ea6\u65e5\u671f\u9519\u8bef";
                break;
            case APPOINTMENT_SOURCE_ERROR:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u9884\u7ea6\u6765\u6e90\u9519\u8bef\uff01";
                break;
            case NO_SCHEDULE_INFO:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u5f00\u53d1\u5f02\u5e38\uff0c\u6ca1\u6709\u6b64\u6392\u73ed\u4fe1\u606f";
                break;
            case NODE_NOT_FOUND:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8282\u70b9[\u8bf7\u6c42\u5934(Request)]\u4e0d\u5b58\u5728";
                break;
            case DEPT_SCHEDULE_MISMATCH:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u95e8\u8bca\u6392\u7248\u6807\u8bc6\u4e0d\u5bf9";
                break;
            case NUMBER_FULL:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u53f7\u91cf\u5df2\u6302\u6ee1\u6216\u6240\u6302\u533b\u751f\u4e0d\u5b58\u5728";
                break;
            case CARD_INVALID:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u6b64\u5361\u53f7\u65e0\u6548\uff0c\u53ef\u80fd\u662f\u5c1a\u672a\u521b\u5efa\u7684\u5361";
                break;
            case SAME_DAY_LIMIT:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u60a8\u5f53\u5929\u9884\u7ea6\u540c\u4e00\u5bb6\u533b\u7597\u673a\u6784\u540c\u4e00\u4e2a\u79d1\u5ba4\u4e0d\u80fd\u8d85\u8fc72\u6b21\uff01";
                break;
            case SCHEDULE_NOT_FOUND:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u6392\u73ed\u4fe1\u606f\u4e0d\u5b58\u5728\uff0c\u4e0d\u5141\u8bb8\u53d6\u6d88\u9884\u7ea6\uff01";
                break;
            case APPOINTMENT_CANCELLED:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u9884\u7ea6\u72b6\u6001\u4e3a'\u5df2\u53d6\u6d88'\uff0c\u4e0d\u5141\u8bb8\u53d6\u6d88\u9884\u7ea6\uff01";
                break;
            case DUPLICATE_APPOINTMENT:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u60a8\u5df2\u7ecf\u9884\u7ea6\u4e86\u540c\u4e00\u4e2a\u6392\u73ed\uff0c\u4e0d\u80fd\u91cd\u590d\u9884\u7ea6\uff01";
                break;
            case SCHEDULE_STARTED:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u6b64\u6392\u73ed\u5df2\u5f00\u59cb\uff0c\u4e0d\u5141\u8bb8\u53d6\u6d88\u9884\u7ea6\uff01";
                break;
            case SUBMIT_APPOINTMENT_FAILED:
                message = "\u63d0\u4ea4\u9884\u7ea6\u5931\u8d25\uff0c\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\u5c1a\u65e0\u6cd5\u8bc6\u522b\uff0c\u5c5e\u4e8e\u672a\u77e5\u5f02\u5e38";
                break;
            // ORDER_NOT_FOUND (50) is the only code between 32 and 92 that getEnglishMessage also
            // handles.
            case ORDER_NOT_FOUND:
                message = "\u67e5\u65e0\u6b64\u8ba2\u5355";
                break;
            case BASE_PACKAGE_GIFTED:
                message = "\u5df2\u7ecf\u8d60\u9001\u8fc7\u4e09\u4e2a\u6708\u57fa\u7840\u5957\u9910";
                break;
            case ZHUHAI_SERVICE_ERROR:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8c03\u7528\u73e0\u6d77\u5e02\u7b2c\u4e8c\u4eba\u6c11\u533b\u9662\u7684\u670d\u52a1\u51fa\u9519\u4e86\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\u6216\u81f4\u753512580\u62a5\u969c";
                break;
            case IP_OUT_OF_RANGE:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u533b\u9662\u63a5\u53e3\u4fe1\u606fIP\u8d85\u8d8a\u8303\u56f4\uff01\u8bf7\u4e0e\u7ef4\u62a4\u4eba\u5458\u8054\u7cfb\uff01";
                break;
            case HOSPITAL_UNREACHABLE:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u6682\u65f6\u65e0\u6cd5\u8fde\u63a5\u8be5\u533b\u9662\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff0c\u5982\u95ee\u9898\u4ecd\u7136\u5b58\u5728\u8bf7\u81f4\u753512580\u62a5\u969c\uff01";
                break;
            case CARD_VERIFY_FAILED:
                message = "\u9a8c\u8bc1\u8bca\u7597\u5361\u5931\u8d25\uff0c\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\u5c1a\u65e0\u6cd5\u8bc6\u522b\uff0c\u5c5e\u4e8e\u672a\u77e5\u5f02\u5e38";
                break;
            case CARD_USED_OR_INVALID:
                message = "\u65e0\u6548\u6216\u88ab\u4f7f\u7528\u8fc7\u7684\u5361";
                break;
            case BLACKLISTED:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u60a8\u72b6\u6001\u4e3a'\u9ed1\u540d\u5355'\uff0c\u4e0d\u80fd\u8fdb\u884c\u9884\u7ea6\uff01";
                break;
            case CARD_NAME_MISMATCH:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u5361\u5df2\u5b58\u5728\uff0c\u4f46\u59d3\u540d\u4e0d\u76f8\u540c\uff0c\u4e0d\u5141\u8bb8\u9884\u7ea6\uff01";
                break;
            case INPUT_NAME_MISMATCH:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8f93\u5165\u7684\u59d3\u540d\u4e0e\u6301\u5361\u4eba\u59d3\u540d\u4e0d\u7b26";
                break;
            case INVALID_CREATOR:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u4e0d\u5b58\u5728\u7684\u521b\u5efa\u4eba";
                break;
            case INVALID_GENDER_CODE:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u63d0\u95ee\u8005\u6027\u522b\u4e0d\u7b26\u5408\u6807\u51c6";
                break;
            case INVALID_ASKER_AGE:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u63d0\u95ee\u8005\u5e74\u9f84\u4e0d\u7b26\u5408\u6807\u51c6";
                break;
            case INVALID_PATIENT_AGE:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u60a3\u8005\u5e74\u9f84\u4e0d\u7b26\u5408\u6807\u51c6";
                break;
            case INVALID_PATIENT_AGE_TYPE:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u60a3\u8005\u5e74\u9f84\u7c7b\u578b\u4e0d\u7b26\u5408\u6807\u51c6";
                break;
            case QUESTION_TOO_LONG:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u95ee\u9898\u4e0d\u80fd\u8d85\u8fc7800\u4e2a\u5b57\u7b26";
                break;
            case QUESTION_EMPTY:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u95ee\u9898\u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case DESCRIPTION_TOO_LONG:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u95ee\u9898\u63cf\u8ff0\u4e0d\u80fd\u8d85\u8fc73000\u4e2a\u5b57\u7b26";
                break;
            case ATTACHMENT_LIMIT_EXCEEDED:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u9644\u4ef6\u8d85\u8fc7\u6700\u5927\u9650\u5236";
                break;
            case ATTACHMENT_FORMAT_ERROR:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u9644\u4ef6\u683c\u5f0f\u4e0d\u6b63\u786e";
                break;
            case ATTACHMENT_READ_FAILED:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u8bfb\u53d6\u9644\u4ef6\u6587\u4ef6\u5931\u8d25";
                break;
            case ATTACHMENT_SIZE_EXCEEDED:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u9644\u5927\u5c0f\u8d85\u8fc7\u9650\u5236";
                break;
            case ATTACHMENT_READ_ERROR:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u8bfb\u53d6\u9644\u4ef6\u51fa\u73b0\u95ee\u9898";
                break;
            // 73 and 74 sit between 72 and 75 here, although their constants are declared after
            // UNKNOWN_SERVICE_ERROR. Position of a case label has no effect on dispatch.
            case PACKAGE_NOT_SUBSCRIBED:
                message = "\u7528\u6237\u5c1a\u672a\u5f00\u901a\u5957\u9910\u670d\u52a1";
                break;
            case DAILY_QUESTION_LIMIT:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\uff1a\u4eca\u65e5\u63d0\u95ee\u6570\u91cf\u5df2\u8d85\u8fc7\u4e0a\u96505\uff0c\u8bf7\u660e\u65e5\u91cd\u8bd5\u3002";
                break;
            case UNKNOWN_SERVICE_ERROR:
                message = "\u670d\u52a1\u5546\u56de\u590d\u9519\u8bef\u65e0\u6cd5\u8bc6\u522b\uff0c\u5c5e\u672a\u77e5\u7684\u5f02\u5e38";
                break;
            case PACKAGE_PRODUCT_NAME_EMPTY:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53c2\u6570\u9519\u8bef\uff1a \u4ea7\u54c1\u540d\u79f0 \u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case PACKAGE_NAME_EMPTY:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53c2\u6570\u9519\u8bef\uff1a \u59d3\u540d \u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case PACKAGE_CERT_TYPE_EMPTY:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53c2\u6570\u9519\u8bef\uff1a \u8bc1\u4ef6\u7c7b\u578b \u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case PACKAGE_CERT_EMPTY:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53c2\u6570\u9519\u8bef\uff1a \u8bc1\u4ef6 \u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case PACKAGE_USERNAME_EMPTY:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53c2\u6570\u9519\u8bef\uff1a \u7528\u6237\u540d \u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case PACKAGE_PHONE_EMPTY:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53c2\u6570\u9519\u8bef\uff1a \u624b\u673a\u53f7\u7801 \u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case PACKAGE_START_TIME_EMPTY:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53c2\u6570\u9519\u8bef\uff1a \u5f00\u59cb\u65f6\u95f4 \u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case PACKAGE_END_TIME_EMPTY:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53c2\u6570\u9519\u8bef\uff1a \u5230\u671f\u65f6\u95f4 \u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case PACKAGE_STATUS_EMPTY:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53c2\u6570\u9519\u8bef\uff1a \u72b6\u6001 \u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case PACKAGE_PUSHER_EMPTY:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53c2\u6570\u9519\u8bef\uff1a \u63a8\u9001\u8005 \u4e0d\u80fd\u4e3a\u7a7a";
                break;
            // 86 to 88 have no constants. They continue the package-submission series between
            // PACKAGE_PUSHER_EMPTY (85) and PACKAGE_SUBMIT_UNKNOWN_ERROR (89).
            case 86:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53c2\u6570\u9519\u8bef\uff1a \u9879\u76ee\u540d\u79f0 \u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case 87:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u56de\u590d\u9519\u8bef\uff1a\u4e0d\u5b58\u5728\u7684\u521b\u5efa\u4eba";
                break;
            case 88:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u56de\u590d\u9519\u8bef\uff1a\u672a\u77e5\u9519\u8bef\u4fe1\u606f";
                break;
            case PACKAGE_SUBMIT_UNKNOWN_ERROR:
                message = "\u63d0\u4ea4\u5957\u9910\u5230\u670d\u52a1\u5546\u65f6\uff0c\u53d1\u751f\u672a\u77e5\u7684\u5f02\u5e38";
                break;
            case PEOPLES_HOSPITAL_SERVICE_ERROR:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8c03\u7528\u73e0\u6d77\u5e02\u4eba\u6c11\u533b\u9662\u7684\u670d\u52a1\u51fa\u9519\u4e86\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\u6216\u81f4\u753512580\u62a5\u969c";
                break;
            // Stacked labels: 91 falls through to the body shared with 96, so both codes produce
            // identical text. 96 is therefore not listed again between 95 and 97.
            case CARD_NOT_REGISTERED:
            case 96:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8bca\u7597\u5361\u53f7\u672a\u505a\u767b\u8bb0\uff0c\u8bf7\u68c0\u67e5\u8bca\u7597\u5361\u662f\u5426\u6b63\u786e\uff01";
                break;
            case SCHEDULE_BOOKING_CLOSED:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8be5\u6392\u73ed\u5df2\u8d85\u8fc7\u53ef\u9884\u7ea6\u65f6\u95f4(\u4e0d\u80fd\u9884\u7ea6\u5f53\u5929\u7684\u6392\u73ed)\uff0c\u8bf7\u5230\u533b\u9662\u73b0\u573a\u6302\u53f7\u6216\u9884\u7ea6\u5176\u4ed6\u6392\u73ed\uff01";
                break;
            // 93 and 94 are literal-only here but also have English entries. Among 95 and 97 to
            // 110 below, also all literals, only 108 to 110 have English text.
            case 93:
                message = "\u6bcf\u5929\u7533\u8bf7\u90ae\u4ef6\u6b21\u6570\u4e0d\u80fd\u8d85\u51fa5\u6b21";
                break;
            case 94:
                message = "\u4fee\u6539\u5bc6\u7801\u5931\u8d25\uff1akey\u5931\u6548\u6216key\u9519\u8bef\uff0c\u6ca1\u6709\u6743\u9650\u4fee\u6539\u5bc6\u7801";
                break;
            case 95:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u533b\u9662\u8fd4\u56de\u7ed3\u679c\uff1a\u65e0\u6548\u5361\u6216\u672a\u767b\u8bb0\u7684\u5361\uff0c\u8bf7\u786e\u8ba4\u60a8\u8f93\u5165\u7684\u5361\u53f7\u548c\u6301\u5361\u4eba\u59d3\u540d\u662f\u5426\u6b63\u786e\uff01";
                break;
            case 97:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u60a8\u7684\u5f85\u8bca\u9884\u7ea6\u5df2\u7ecf\u8d85\u8fc76\u6761\uff0c\u4e0d\u80fd\u518d\u9884\u7ea6\u4e86\uff01";
                break;
            case 98:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u9884\u7ea6\u5931\u8d25,\u9884\u7ea6\u533b\u751f\u53f7\u5df2\u6ee1";
                break;
            case 99:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u60a8\u7684\u5361\u72b6\u6001\u4e3a\u8fc7\u671f\uff0c\u4e0d\u80fd\u8fdb\u884c\u9884\u7ea6\uff01";
                break;
            case 100:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u533b\u9662\u8fd4\u56de\u7ed3\u679c\uff1a\u5361\u6301\u6709\u4eba\u59d3\u540d\u4e0e\u60a8\u5f55\u5165\u7684\u4e0d\u4e00\u81f4\uff0c\u4e0d\u80fd\u4f7f\u7528\uff01";
                break;
            case 101:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8bca\u7597\u5361\u53f7\u7801\u4e0d\u7b26,\u8bf7\u6838\u5bf9";
                break;
            case 102:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u6392\u73ed\u72b6\u6001\u4e3a\u5df2\u8fc7\u671f\uff0c\u4e0d\u5141\u8bb8\u9884\u7ea6\uff01";
                break;
            case 103:
                message = "\u7ed1\u5b9a\u8bbe\u5907\u5931\u8d25\uff0c\u4e0d\u5b58\u5728\u8fd9\u79cd\u8bbe\u5907";
                break;
            case 104:
                message = "\u7ed1\u5b9a\u8bbe\u5907\u5931\u8d25\uff0c\u6211\u5df2\u7ed1\u5b9a\u4e86\u6b64\u8bbe\u5907";
                break;
            case 105:
                message = "\u7ed1\u5b9a\u8bbe\u5907\u5931\u8d25\uff0c\u8bbe\u5907\u5df2\u88ab\u5176\u4ed6\u7528\u6237\u7ed1\u5b9a\uff0c\u8bf7\u5148\u89e3\u9664\u7ed1\u5b9a";
                break;
            case 106:
                message = "\u89e3\u9664\u8bbe\u5907\u7ed1\u5b9a\u5931\u8d25\uff0c\u6211\u5c1a\u672a\u7ed1\u5b9a\u6b64\u8bbe\u5907";
                break;
            case 107:
                message = "\u66f4\u65b0\u8bbe\u5907\u7ed1\u5b9a\u5931\u8d25\uff0c\u6211\u5c1a\u672a\u7ed1\u5b9a\u6b64\u8bbe\u5907";
                break;
            case 108:
                message = "\u53d1\u9001\u90ae\u4ef6\u5931\u8d25";
                break;
            case 109:
                message = "\u90ae\u7bb1\u672a\u9a8c\u8bc1";
                break;
            case 110:
                message = "\u90ae\u7bb1\u5df2\u9a8c\u8bc1\u6210\u529f\uff0c\u65e0\u9700\u91cd\u590d\u9a8c\u8bc1";
                break;
            // 111 uses its constant. The literals 112 to 140 that follow have no entries in the
            // English table.
            case TASK_COMPLETED:
                message = "\u8be5\u4efb\u52a1\u5df2\u7ecf\u5b8c\u6210";
                break;
            case 112:
                message = "\u975eNiji\u7528\u6237";
                break;
            case 113:
                message = "\u672a\u77e5\u7684\u8ba2\u5355\u72b6\u6001";
                break;
            case 114:
                message = "\u8ba2\u5355\u6ca1\u6709\u5546\u54c1\u6e05\u5355";
                break;
            case 115:
                message = "\u53d1\u8d27\u5931\u8d25";
                break;
            case 116:
                message = "\u66f4\u65b0\u8ba2\u5355\u72b6\u6001\u65f6\u51fa\u9519";
                break;
            case 117:
                message = "\u672a\u4ece\u652f\u4ed8\u7f51\u5173\u67e5\u8be2\u5230\u4e00\u81f4\u7684\u4ea4\u6613\u4fe1\u606f";
                break;
            case 118:
                message = "\u66f4\u65b0\u4ea4\u6613\u4fe1\u606f\u5931\u8d25";
                break;
            case 119:
                message = "\u8ba2\u5355\u4e0d\u662f\u865a\u4f3c\u5546\u54c1";
                break;
            case 120:
                message = "\u8ba2\u5355\u5df2\u53d6\u6d88";
                break;
            case 121:
                message = "\u672a\u77e5\u652f\u4ed8\u7f51\u5173";
                break;
            case 122:
                message = "\u66f4\u65b0\u670d\u52a1\u5668\u4ea4\u6613\u4fe1\u606f\u4e0e\u8ba2\u5355\u72b6\u6001\u53d1\u751f\u9519\u8bef";
                break;
            case 123:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8c03\u7528\u73e0\u6d77\u5e02\u5987\u5e7c\u4fdd\u5065\u9662\u7684\u670d\u52a1\u51fa\u9519\u4e86\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\u6216\u81f4\u753512580\u62a5\u969c";
                break;
            case 124:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u89e3\u6790WSDL\u5931\u8d25\uff0c\u7f51\u7edc\u4e0d\u901a\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u3002";
                break;
            case 125:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u65b0\u589e\u9884\u7ea6\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb12580\u5ba2\u670d\u8fdb\u884c\u5904\u7406";
                break;
            case 126:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8be5\u75c5\u4eba\u5df2\u9884\u7ea6\u540c\u4e2a\u533b\u751f\u5c31\u8bca,\u4e0d\u5141\u8bb8\u518d\u91cd\u590d\u9884\u7ea6! ";
                break;
            case 127:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8be5\u533b\u751f\u53ef\u9884\u7ea6\u6570\u91cf\u5df2\u4e3a0 ";
                break;
            case 128:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u59d3\u540d\u4e0d\u5bf9,\u9a8c\u8bc1\u5361\u5931\u8d25\u3002";
                break;
            case 129:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u7b49\u5f85\u533b\u9662\u6392\u73ed\u7f13\u5b58\u88c5\u8f7d\u5b8c\u6210\u8d85\u65f6\u3002";
                break;
            case 130:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u5f53\u5929\u4e0d\u80fd\u9884\u7ea6\u3002";
                break;
            case 131:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8be5\u75c5\u4eba\u9884\u7ea6\u65e5\u671f\u8ddf\u53f7\u8868\u7684\u5c31\u8bca\u65e5\u671f\u4e0d\u4e00\u81f4,\u8bf7\u60a8\u91cd\u65b0\u9009\u62e9\uff01";
                break;
            case 132:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u66f4\u65b0\u5269\u4f59\u53ef\u9884\u7ea6\u6570\uff0c\u627e\u4e0d\u5230\u5bf9\u5e94\u7684\u6392\u73ed\uff01";
                break;
            case 133:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u67e5\u8be2\u53ef\u9884\u7ea6\u6570\u51fa\u9519,\u95e8\u8bca\u6392\u73ed\u53f7\u672a\u627e\u5230\u6392\u73ed\u4fe1\u606f\u3002";
                break;
            case 134:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u95e8\u8bca\u6392\u73ed\u6807\u8bc6\u4e0d\u5bf9\u3002";
                break;
            case 135:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u6240\u9009\u62e9\u7684\u9884\u7ea6\u65f6\u6bb5\u5df2\u5168\u90e8\u9884\u7ea6\u5b8c\u6bd5\uff0c\u8bf7\u9009\u62e9\u5176\u5b83\u65f6\u6bb5\uff01";
                break;
            case 136:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u60a8\u7684\u9884\u7ea6\u5361\u7f3a\u5c11\u4fe1\u606f,\u65e0\u6cd5\u81ea\u52a8\u767b\u8bb0\uff0c\u8bf7\u8865\u5f55\u4fe1\u606f\u540e\u518d\u9884\u7ea6\u3002";
                break;
            case 137:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u8c03\u7528\u5e7f\u4e1c\u7701\u4e2d\u533b\u9662\u73e0\u6d77\u533b\u9662\u7684\u670d\u52a1\u51fa\u9519\u4e86\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\u6216\u81f4\u753512580\u62a5\u969c\u3002";
                break;
            case 138:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u9501\u5b9a\u53f7\u7403\u51fa\u9519\u3002";
                break;
            case 139:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u533b\u751f\u5df2\u505c\u8bca\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u6392\u73ed\u9884\u7ea6\u3002";
                break;
            // 140 is the last literal before 141 to 146, which are matched by the constants
            // declared at the end of the field list.
            case 140:
                message = "\u4e0d\u80fd\u5220\u9664\u4ee3\u8868\u201c\u6211\u201d\u7684\u5bb6\u5ead\u6210\u5458";
                break;
            // 141 to 145 have text only here, while 146 (REGISTRATION_TYPE_ERROR) is also in the
            // English table.
            case AUTH_CODE_EXPIRED:
                message = "\u53d7\u6743\u7801\u8fc7\u671f";
                break;
            case OPEN_ID_MISMATCH:
                message = "openId\u4e0e\u53d7\u6743\u7801\u83b7\u53d6\u7684openId\u4e0d\u5339\u914d";
                break;
            case APP_ID_MISMATCH:
                message = "\u53d7\u6743\u7801\u83b7\u53d6AppId\u4e0e\u767b\u5f55AppId\u4e0d\u5339\u914d";
                break;
            case PLATFORM_ID_ERROR:
                message = "\u5e73\u53f0id\u9519\u8bef";
                break;
            case PLATFORM_AUTH_UNKNOWN:
                message = "\u5e73\u53f0\u9a8c\u8bc1\u672a\u77e5\u9519\u8bef";
                break;
            case REGISTRATION_TYPE_ERROR:
                message = "\u6ce8\u518c\u7c7b\u578b\u9519\u8bef";
                break;
            // The block 147 to 158 is covered in full by getEnglishMessage as well, so these codes
            // are translated in every region.
            case 147:
                message = "\u6587\u4ef6\u683c\u5f0f\u9519\u8bef";
                break;
            case 148:
                message = "\u751f\u6210\u6df7\u97f3\u51fa\u9519";
                break;
            case 149:
                message = "htm\u6587\u4ef6\u4e0d\u5b58\u5728";
                break;
            case 150:
                message = "\u5bfc\u5165\u4e34\u65f6\u8868\u5f02\u5e38";
                break;
            case 151:
                message = "\u6df7\u97f3\u4e34\u65f6\u6570\u636e\u4e0d\u5b58\u5728";
                break;
            case 152:
                message = "\u5fc5\u987b\u5305\u542bbbt\u97f3\u6548";
                break;
            case 153:
                message = "\u97f3\u6548\u9519\u8bef";
                break;
            case 154:
                message = "\u6df7\u97f3\u5df2\u5b58\u5728";
                break;
            case 155:
                message = "\u6df7\u97f3ID\u9519\u8bef";
                break;
            case 156:
                message = "\u4fdd\u5b58\u6df7\u97f3\u51fa\u9519";
                break;
            case 157:
                message = "bbt\u97f3\u6548\u6570\u91cf\u8d85\u51fa\u4e00\u4e2a";
                break;
            case 158:
                message = "\u97f3\u6548\u603b\u6570\u91cf\u8d85\u51fa6\u4e2a";
                break;
            // Of 159 to 176, only 162, 163, 164, 174 and 175 have English entries. The rest
            // resolve to the numbered unknown text outside CN, HK and TW.
            case 159:
                message = "\u4e0d\u662f\u6b64\u670d\u52a1\u5546\u7684\u5ba2\u6237";
                break;
            case 160:
                message = "\u6b64\u670d\u52a1\u5546\u7684\u5ba2\u6237\u6ca1\u6709\u586b\u5199\u4fe1\u606f";
                break;
            case 161:
                message = "\u4e0d\u662f\u5ba2\u6237\u4e70\u836f\u8bb0\u5f55";
                break;
            case 162:
                message = "SQL\u64cd\u4f5c\u5931\u8d25";
                break;
            case 163:
                message = "\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a";
                break;
            case 164:
                message = "\u6b64\u8bb0\u5f55\u5df2\u5220\u9664";
                break;
            case 165:
                message = "\u53d1\u9001\u670d\u52a1\u5546\u968f\u8bbf\u77ed\u4fe1\u5931\u8d25";
                break;
            case 166:
                message = "\u6dfb\u52a0\u670d\u52a1\u5546\u968f\u8bbf\u77ed\u4fe1\u5931\u8d25";
                break;
            case 167:
                message = "\u4e0d\u662f\u6b64\u670d\u52a1\u5546\u7684\u5ba2\u6237\u4e70\u836f\u8bb0\u5f55";
                break;
            case 168:
                message = "\u6dfb\u52a0\u7535\u8bdd\u968f\u8bbf\u8bb0\u5f55\u5931\u8d25";
                break;
            case 169:
                message = "\u83b7\u53d6\u670d\u52a1\u5546\u5ba2\u6237\u624b\u673a\u53f7\u65f6\uff0c\u53d1\u751f\u5f02\u5e38\uff0c\u6b64\u7528\u6237\u5c1a\u672a\u7ed1\u5b9a\u624b\u673a\u53f7";
                break;
            case 170:
                message = "\u5df2\u662f\u6b64\u670d\u52a1\u5546\u7684\u5ba2\u6237\uff0c\u8bf7\u52ff\u91cd\u590d\u7ed1\u5b9a";
                break;
            case 171:
                message = "\u6b64\u5ba2\u6237\u5df2\u7ecf\u7ed1\u5b9a\u5230\u5176\u4ed6\u670d\u52a1\u5546\uff0c\u65e0\u6cd5\u518d\u6b21\u7ed1\u5b9a";
                break;
            case 172:
                message = "\u5ba2\u6237\u8d26\u6237\u90a6\u5b9a\u5230\u670d\u52a1\u5546\u5931\u8d25";
                break;
            case 173:
                message = "\u4e0d\u662f\u6709\u6548\u7684\u670d\u52a1\u5546ID";
                break;
            case 174:
                message = "\u4e0d\u662f\u6709\u6548\u7684ClientKey";
                break;
            case 175:
                message = "\u6df7\u97f3\u914d\u7f6e\u6570\u636e\u4e0d\u5b58\u5728";
                break;
            case 176:
                message = "\u6b64\u5ba2\u6237\u6ca1\u6709\u90a6\u5b9a\u670d\u52a1\u5546";
                break;
            // 177 has no case, so it reaches the default branch and returns the prefix followed by
            // " 177". MEMBER_TASK_ID_ERROR (178) starts the next run, with 179 listed before
            // INSUFFICIENT_COINS (180).
            case MEMBER_TASK_ID_ERROR:
                message = "\u4f1a\u5458\u65e5\u5e38\u4efb\u52a1ID\u9519\u8bef";
                break;
            case 179:
                message = "\u9519\u8bef\u7684\u7761\u7720\u8be6\u60c5ID";
                break;
            case INSUFFICIENT_COINS:
                message = "\u4f1a\u5458\u91d1\u5e01\u6570\u91cf\u4e0d\u8db3";
                break;
            case 181:
                message = "\u8ba2\u5355\u4e0d\u662f\u672a\u4ed8\u6b3e\u72b6\u6001";
                break;
            case 182:
                message = "\u6536\u8d27\u5730\u5740\u9519\u8bef";
                break;
            case 183:
                message = "\u5206\u4eab\u6df7\u97f3\u65f6\uff0c\u6df7\u97f3\u914d\u7f6e\u4e0d\u80fd\u5305\u542b\u672c\u5730\u97f3\u9891";
                break;
            case 184:
                message = "\u4e0d\u662f\u8be5\u4f1a\u5458\u7684\u97f3\u9891";
                break;
            case 185:
                message = "\u9519\u8bef\u7684\u8bba\u575b\u7248\u5757ID";
                break;
            case 186:
                message = "\u4f1a\u5458\u5df2\u7ecf\u5173\u6ce8\u6b64\u7248\u5757";
                break;
            case 187:
                message = "\u4f1a\u5458\u672a\u5173\u6ce8\u6b64\u7248\u5757";
                break;
            case 188:
                message = "\u4fc3\u9500\u7c7b\u578b\u9519\u8bef";
                break;
            case 189:
                message = "\u9519\u8bef\u7684\u8bba\u575b\u5e16\u5b50ID";
                break;
            // 190 is matched by its constant TOPIC_REPLY_INVALID; the other values from 181 to 242
            // are matched by literal.
            case TOPIC_REPLY_INVALID:
                message = "\u9519\u8bef\u7684\u8bdd\u9898\u56de\u590dID\u6216\u8be5\u56de\u590d\u5df2\u88ab\u5220\u9664";
                break;
            case 191:
                message = "\u8bba\u575b\u63d2\u5165\u56de\u590d\u7684\u56fe\u7247\u5931\u8d25";
                break;
            case 192:
                message = "\u8bba\u575b\u63d2\u5165\u8d34\u5b50\u7684\u56fe\u7247\u5931\u8d25";
                break;
            case 193:
                message = "\u8bba\u575b\u63d2\u5165\u8d34\u5b50\u7684\u97f3\u4e50ID\u5931\u8d25";
                break;
            case 194:
                message = "\u8bba\u575b\u63d2\u5165\u8d34\u5b50\u7684\u6df7\u97f3ID\u5931\u8d25";
                break;
            case 195:
                message = "\u4e0d\u662f\u8be5\u4f1a\u5458\u7684\u8d34\u5b50";
                break;
            case 196:
                message = "\u5df2\u8d5e\u8fc7\u6b64\u8d34";
                break;
            case 197:
                message = "\u4e0a\u4f20\u6587\u4ef6\u5927\u4e8e10M";
                break;
            case 198:
                message = "\u4e0a\u4f20\u6587\u4ef6\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20";
                break;
            case 199:
                message = "\u63d2\u5165\u8d34\u5b50\u7761\u7720ID\u5931\u8d25";
                break;
            case 200:
                message = "\u521b\u5efa\u7761\u7720\u8bc4\u8bc2URL\u5931\u8d25";
                break;
            case 201:
                message = "\u6ca1\u8d5e\u8fc7\u6b21\u8d34";
                break;
            case 202:
                message = "\u9519\u8bef\u7684\u8d34\u5b50\u6df7\u97f3\u8d44\u6e90ID";
                break;
            case 203:
                message = "\u6df7\u97f3\u914d\u7f6e\u9519\u8bef";
                break;
            case 204:
                message = "\u8d2d\u4e70\u6df7\u97f3\u5931\u8d25";
                break;
            case 205:
                message = "\u8d2d\u4e70\u6df7\u97f3\u65f6\uff0c\u652f\u4ed8\u7c7b\u578b\u9519\u8bef";
                break;
            case 206:
                message = "\u5df2\u7ecf\u8d2d\u4e70\u8fc7\u6b64\u6df7\u97f3";
                break;
            case 207:
                message = "\u83b7\u53d6\u5fae\u4fe1\u4ea4\u6613ID\u5931\u8d25";
                break;
            case 208:
                message = "\u83b7\u53d6\u5fae\u4fe1\u8bbf\u95ee\u4ee4\u724c\u5931\u8d25";
                break;
            case 209:
                message = "\u83b7\u53d6\u5fae\u4fe1AppId\u9519\u8bef";
                break;
            case 210:
                message = "\u521b\u5efa\u5fae\u4fe1\u652f\u4ed8 \u672a\u77e5\u9519\u8bef";
                break;
            case 211:
                message = "\u672a\u6fc0\u4e0a\u4f20\u97f3\u9891\u529f\u80fd";
                break;
            case 212:
                message = "\u4e0a\u4f20\u97f3\u9891\u6570\u91cf\u8fbe\u5230\u4e0a\u9650";
                break;
            case 213:
                message = "QQ\u5065\u5eb7\u7ed1\u5b9a\u5931\u8d25\uff0c\u8be5\u5e10\u53f7\u5df2\u7ed1\u5b9a\u5176\u5b83QQ\u53f7";
                break;
            case 214:
                message = "\u91d1\u5e01\u5361\u65e0\u6548";
                break;
            case 215:
                message = "\u4f7f\u7528\u91d1\u5e01\u5361\u65f6\uff0c\u4fdd\u5b58\u4fe1\u606f\u5931\u8d25";
                break;
            case 216:
                message = "\u91d1\u5e01\u5361\u5df2\u88ab\u4f7f\u7528";
                break;
            case 217:
                message = "\u62bd\u5956\u6d3b\u52a8ID\u9519\u8bef";
                break;
            case 218:
                message = "\u62bd\u5956\u6d3b\u52a8\u6b21\u6570\u9650\u5236";
                break;
            case 219:
                message = "\u62bd\u5956\u6d3b\u52a8\u672a\u5f00\u59cb";
                break;
            case 220:
                message = "\u62bd\u5956\u6d3b\u52a8\u5df2\u7ed3\u675f";
                break;
            case 221:
                message = "\u5956\u54c1ID\u9519\u8bef";
                break;
            case 222:
                message = "\u5956\u54c1\u5df2\u88ab\u4f7f\u7528";
                break;
            case 223:
                message = "\u5956\u54c1\u5df2\u8fc7\u671f";
                break;
            case 224:
                message = "\u4f18\u60e0\u5238ID\u9519\u8bef";
                break;
            case 225:
                message = "\u4f18\u60e0\u5238\u5df2\u88ab\u4f7f\u7528\u6216\u5df2\u8fc7\u671f";
                break;
            case 226:
                message = "\u6ca1\u6709\u7ba1\u7406\u5458\u6743\u9650";
                break;
            // The text for 227 contains a {0} placeholder, and the text for 240 contains {0} and
            // {1}. This method returns them as they are, so any substitution of values must be
            // done by the caller on the returned string.
            case 227:
                message = "\u88ab\u62c9\u8fdb\u9ed1\u540d\u5355\uff0c\u89e3\u5c01\u65f6\u95f4\uff1a{0}";
                break;
            case 228:
                message = "\u5df2\u8d5e\u8fc7\u6b64\u8bc4\u8bba";
                break;
            case 229:
                message = "\u6ca1\u8d5e\u8fc7\u6b64\u8bc4\u8bba";
                break;
            case 230:
                message = "\u5df2\u7ecf\u4e3e\u62a5\u8fc7\u4e86";
                break;
            case 231:
                message = "\u7f6e\u9876\u8bdd\u9898\u6570\u91cf\u8d85\u51fa\u4e0a\u9650\uff0c\u8bf7\u53d6\u6d88\u4e00\u4e2a";
                break;
            case 232:
                message = "\u4e0d\u662f\u8be5\u4f1a\u5458\u7684\u8bc4\u8bba";
                break;
            case 233:
                message = "\u63a8\u8350\u8bdd\u9898\u6570\u91cf\u8d85\u51fa\u4e0a\u9650\uff0c\u8bf7\u53d6\u6d88\u4e00\u4e2a";
                break;
            case 234:
                message = "\u4e0d\u80fd\u5c4f\u853d\u81ea\u5df2\u79c1\u4fe1";
                break;
            case 235:
                message = "\u4e0d\u80fd\u79c1\u4fe1\u81ea\u5df2";
                break;
            case 236:
                message = "\u5df2\u88ab\u7981\u8a00";
                break;
            case 237:
                message = "\u5df2\u88ab\u5c4f\u853d\u79c1\u4fe1";
                break;
            case 238:
                message = "\u4eb2\uff01\u53ea\u6709\u7ecf\u9a8c\u503c\u4e00\u7ea7\u4ee5\u4e0a\u624d\u80fd\u53d1\u8bc4\u8bba\uff0c\u4e8c\u7ea7\u4ee5\u4e0a\u624d\u80fd\u53d1\u5e16\u5b50\u54e6\u301c";
                break;
            case 239:
                message = "\u6fc0\u6d3b\u5361\u53f7\u6216\u5bc6\u7801\u9519\u8bef";
                break;
            case 240:
                message = "\u6fc0\u6d3b{0}\u5931\u8d25\uff0c\u8be5\u5361\u4e3a{1}\u6fc0\u6d3b\u5361";
                break;
            case 241:
                message = "\u606d\u559c\u60a8\uff0c\u6fc0\u6d3b\u6210\u529f\u4e86\uff01Sorry\uff0c\u6211\u6ca1\u80fd\u5e2e\u60a8\u6210\u529f\u5237\u65b0\u540e\u53f0\uff0c\u52b3\u70e6\u60a8\u91cd\u65b0\u767b\u5f55\u4e00\u6b21\u6765\u624b\u52a8\u5b8c\u6210\u5237\u65b0";
                break;
            case 242:
                message = "\u4eb2\uff0c\u60a8\u5df2\u6fc0\u6d3b\u8fc7\u4e86\uff01Sorry\uff0c\u6211\u6ca1\u80fd\u5e2e\u60a8\u6210\u529f\u5237\u65b0\u540e\u53f0\uff0c\u52b3\u70e6\u60a8\u91cd\u65b0\u767b\u5f55\u4e00\u6b21\u6765\u624b\u52a8\u5b8c\u6210\u5237\u65b0";
                break;
            // 243 is the only named constant from 191 to 252. The literals 244 to 252 that follow
            // have no English entries.
            case TOPIC_DELETED:
                message = "\u8bdd\u9898\u5df2\u88ab\u5220\u9664";
                break;
            case 244:
                message = "\u8be5\u671f\u6ca1\u5230\u53d1\u5e03\u65f6\u95f4";
                break;
            case 245:
                message = "\u8be5\u671f\u6ca1\u6709\u7cbe\u9009\u97f3\u4e50";
                break;
            case 246:
                message = "\u65e0\u7cbe\u9009\u5206\u7c7b";
                break;
            case 247:
                message = "\u8be5\u5206\u7c7b\u65e0\u7cbe\u9009\u97f3\u4e50";
                break;
            case 248:
                message = "\u6392\u884c\u65e0\u7cbe\u9009\u97f3\u4e50";
                break;
            case 249:
                message = "\u5df2\u6536\u85cf\u8be5\u7cbe\u9009\u97f3\u4e50";
                break;
            case 250:
                message = "\u5df2\u9519\u8bef\u7cbe\u9009\u97f3\u4e50ID";
                break;
            case 251:
                message = "\u5e10\u53f7\u5df2\u7ed1\u5b9a";
                break;
            case 252:
                message = "\u5e10\u53f7\u672a\u7ed1\u5b9a";
                break;
            // Start of the parameter-validation range. Every value from 10001 to 10053 has a case
            // here, matched either by constant or by a literal such as 10005.
            case ID_OUT_OF_RANGE:
                message = "id\u4e0d\u5728\u6b63\u786e\u7684\u8303\u56f4\u4e4b\u5185";
                break;
            case COUNT_OUT_OF_RANGE:
                message = "count\u4e0d\u5728\u6b63\u786e\u7684\u8303\u56f4\u4e4b\u5185";
                break;
            case PAGE_OUT_OF_RANGE:
                message = "page\u4e0d\u5728\u6b63\u786e\u7684\u8303\u56f4\u4e4b\u5185\uff0c\u6700\u5927\u4e0d\u8d85\u8fc7200";
                break;
            case GENDER_PARAM_ERROR:
                message = "gender\u53c2\u6570\u9519\u8bef\uff0cm\uff1a\u7537\u3001f\uff1a\u5973";
                break;
            case 10005:
                message = "words\u53c2\u6570\u9519\u8bef\uff0c\u5b57\u7b26\u4e32\u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case INVALID_EMAIL:
                message = "\u4e0d\u662f\u6b63\u786e\u7684Email";
                break;
            case INVALID_IP:
                message = "\u4e0d\u662f\u6b63\u786e\u7684IP";
                break;
            case PARAMETER_EMPTY:
                message = "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case 10009:
                message = "machineCode\u4e0d\u6b63\u786e";
                break;
            // 10010 to 10012 are literal-only and have no English entry, unlike 10009 and 10013 to
            // 10016 around them.
            case 10010:
                message = "\u4e0d\u662f\u8be5\u4f1a\u5458\u7684\u8ba2\u5355";
                break;
            case 10011:
                message = "\u8ba2\u5355\u4e2d\u6ca1\u6709\u4ea7\u54c1MediXInternalCDKey";
                break;
            case 10012:
                message = "\u8ba2\u5355\u4e0d\u662f\u5df2\u4ed8\u6b3e\u72b6\u6001";
                break;
            case 10013:
                message = "CDKey \u65e0\u6548";
                break;
            case 10014:
                message = "\u6fc0\u6d3b\u5361\u65e0\u6548";
                break;
            case 10015:
                message = "\u6fc0\u6d3b\u5361\u88ab\u4f7f\u7528\u7684\u6b21\u6570\u5df2\u7ecf\u8fbe\u5230\u4e0a\u9650";
                break;
            case 10016:
                message = "\u4f7f\u7528\u6fc0\u6d3b\u5361\u6fc0\u6d3b\u65f6\uff0c\u4fdd\u5b58\u6fc0\u6d3b\u4fe1\u606f\u5931\u8d25";
                break;
            case INVALID_PHONE_FORMAT:
                message = "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e";
                break;
            case PHONE_REQUEST_TOO_FREQUENT:
                message = "\u6b64\u624b\u673a\u53f7\u8bf7\u6c42\u6fc0\u6d3b\u7801\u8fc7\u4e8e\u9891\u7e41";
                break;
            case IP_REQUEST_TOO_FREQUENT:
                message = "\u6b64IP\u8bf7\u6c42\u6fc0\u6d3b\u7801\u8fc7\u4e8e\u9891\u7e41";
                break;
            case SMS_CODE_INCORRECT:
                message = "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u9519\u8bef";
                break;
            case SMS_CODE_EXPIRED:
                message = "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u8fc7\u671f";
                break;
            case INVALID_PASSWORD_FORMAT:
                message = "\u5bc6\u7801\u683c\u5f0f\u4e0d\u6b63\u786e";
                break;
            case INVALID_SMS_CODE_TYPE:
                message = "\u4e0d\u662f\u6b63\u786e\u7684\u77ed\u4fe1\u9a8c\u8bc1\u7801\u7c7b\u578b";
                break;
            case 10024:
                message = "\u7528\u6237\u540d\u683c\u5f0f\u4e0d\u6b63\u786e";
                break;
            // 10025 to 10030 and 10032 to 10035 have text only here. 10031, in between, is also in
            // the English table.
            case CERT_INFO_TYPE_ERROR:
                message = "\u8bc1\u4ef6\u4fe1\u606f\u7c7b\u578b\u9519\u8bef";
                break;
            case HOSPITAL_ID_EMPTY:
                message = "\u533b\u9662id\u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case APPOINTMENT_SOURCE_INVALID:
                message = "\u63d0\u4ea4\u9884\u7ea6\u6302\u53f7\u5230\u6302\u53f7\u6c60\u65f6\uff0c\u9884\u7ea6\u8ba2\u5355\u6765\u6e90\u53c2\u6570\u4e0d\u6b63\u786e";
                break;
            case SCHEDULE_ID_EMPTY:
                message = "\u6392\u73edId\u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case FAMILY_CARD_EMPTY:
                message = "\u7528\u6237\u5bb6\u5ead\u6210\u5458\u8bc1\u4ef6\u5361\u53f7\u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case REAL_NAME_EMPTY:
                message = "\u771f\u5b9e\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a";
                break;
            case PHONE_NOT_BOUND:
                message = "\u7528\u6237\u5c1a\u672a\u7ed1\u5b9a\u624b\u673a\u53f7";
                break;
            case 10032:
                message = "\u63d0\u4ea4\u9500\u552e\u8ba2\u5355\u65f6\uff0c\u6536\u8d27\u5730\u5740\u4e2d\u7535\u8bdd\u53f7\u7801\u3001\u624b\u673a\u53f7\u7801\u5fc5\u987b\u586b\u4e00\u9879";
                break;
            case INVALID_ID_CARD:
                message = "\u65e0\u6548\u7684\u8eab\u4efd\u8bc1\u53f7\u7801";
                break;
            case INVALID_SOCIAL_CARD:
                message = "\u65e0\u6548\u7684\u793e\u4fdd\u5361\u53f7\u7801";
                break;
            case INVALID_RESIDENT_CARD:
                message = "\u65e0\u6548\u7684\u5e02\u6c11\u5361\u53f7\u7801";
                break;
            // Each value from 10036 to 10043 has an entry in both tables.
            case 10036:
                message = "\u65e0\u6548\u7684\u91cd\u7f6e\u5bc6\u7801key";
                break;
            case BONE_CONDUCTION_ACTIVATED:
                message = "\u7528\u6237\u5df2\u6fc0\u6d3b\u9aa8\u4f20\u5bfc\u529f\u80fd\uff0c\u65e0\u9700\u91cd\u590d\u6fc0\u6d3b";
                break;
            case 10038:
                message = "\u8bbe\u5907\u578b\u53f7\u65e0\u6548";
                break;
            case 10039:
                message = "\u8bbe\u5907\u5e8f\u5217\u53f7\u65e0\u6548";
                break;
            case INVALID_APP_ID:
                message = "AppId\u65e0\u6548";
                break;
            case ALREADY_ACTIVATED:
                message = "\u7528\u6237\u5df2\u6fc0\u6d3b\uff0c\u65e0\u9700\u91cd\u590d\u6fc0\u6d3b";
                break;
            case 10042:
                message = "\u83b7\u53d6\u5e7f\u544a\u4fe1\u606f\u65f6\uff0c\u53c2\u6570ad_id\uff08\u5e7f\u544aID\uff09\u9519\u8bef";
                break;
            case 10043:
                message = "\u83b7\u53d6\u5e7f\u544a\u4fe1\u606f\u65f6\uff0c\u53c2\u6570device_resolution\uff08\u8bbe\u5907\u5206\u8fa8\u7387\uff09\u9519\u8bef";
                break;
            // Of 10044 to 10053, only 10045 and 10053 have English entries.
            case 10044:
                message = "\u670d\u52a1\u5546\u641c\u7d22\u5ba2\u6237\u4e70\u836f\u8bb0\u5f55\u65f6\uff0c\u8f93\u5165\u53c2\u6570\u8bb0\u5f55\u7c7b\u578b\u9519\u8bef";
                break;
            case 10045:
                message = "\u63a5\u53e3\u5df2\u5173\u95ed";
                break;
            case 10046:
                message = "\u4e0d\u80fd\u62c9\u9ed1\u81ea\u5df1";
                break;
            case 10047:
                message = "\u5e16\u5b50\u6807\u9898\u957f\u5ea6\u9519\u8bef\uff0c\u957f\u5ea6\u4e3a4-25\u4e2a\u5b57\u7b26\u4e4b\u95f4";
                break;
            case 10048:
                message = "\u5e16\u5b50\u5185\u5bb9\u957f\u5ea6\u8d85\u51fa3000\u4e2a\u5b57\u7b26";
                break;
            case 10049:
                message = "\u5e16\u5b50\u56fe\u7247\u8d85\u8fc79\u5f20";
                break;
            case 10050:
                message = "\u5e16\u5b50\u56de\u590d\u5185\u5bb9\u957f\u5ea6\u8d85\u51fa200\u4e2a\u5b57\u7b26";
                break;
            case 10051:
                message = "\u5e16\u5b50\u56de\u590d\u56fe\u7247\u8d85\u8fc74\u5f20";
                break;
            case 10052:
                message = "\u5b50\u56de\u590d\u5185\u5bb9\u957f\u5ea6\u8d85\u51fa100\u4e2a\u5b57\u7b26";
                break;
            case 10053:
                message = "\u5361\u53f7\u8f93\u5165\u6709\u8bef";
                break;
            // 20001 and 20002 are the highest codes with text. Neither getEnglishMessage nor the
            // getErrorMessage switches handle them.
            case 20001:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u6240\u9009\u62e9\u7684\u9884\u7ea6\u5df2\u53d6\u6d88,\u65e0\u6cd5\u518d\u53d6\u6d88\u9884\u7ea6\uff01";
                break;
            case 20002:
                message = "\u6302\u53f7\u6c60\u56de\u590d\u9519\u8bef\uff1a\u60a8\u5f53\u5929\u5728\u540c\u4e00\u533b\u7597\u673a\u6784\u7684\u9884\u7ea6\u4e0d\u80fd\u8d85\u8fc73\u4e2a\uff01";
                break;
            // Any unmatched value ends here, including negatives and codes such as 4010, 5002 or
            // 6661 passed in directly. The result is one fixed prefix for all of them, then a
            // space and the decimal code.
            default:
                message = "\u672a\u77e5\u7684\u5f02\u5e38 " + String.valueOf(code);
                break;
        }
        return message;
    }

    /**
     * English counterpart of getChineseMessage, used by both getErrorMessage overloads when the
     * country is not CN, HK or TW. It translates 1 to 31, 50, 93, 94, 108 to 111 and 146 to 158,
     * plus scattered values from 162 to 242 and 10001 to 10053. Every other code, including OK
     * (0), produces "unknown exception " followed by the decimal code, for example "unknown
     * exception 45". No branch returns an empty string.
     */
    public static String getEnglishMessage(Context context, int code,
                                           String defaultMessage) {
        String message = "";
        switch (code) {
            // Labels are not in numeric order: the mixed-audio block 146 to 158 comes before 8,
            // and 93 and 94 sit between 22 and 23. The order does not affect which case runs.
            case UNKNOWN_ERROR:
                message = "unknown exception";
                break;
            case ACCOUNT_REGISTERED:
                message = "account has been register";
                break;
            case 3:
                message = "invalid account";
                break;
            case ACCOUNT_NOT_FOUND:
                message = "account no exist";
                break;
            case WRONG_CREDENTIALS:
                message = "username or password is incorrect";
                break;
            case NO_PERMISSION:
                message = "have no permission";
                break;
            case 7:
                message = "hit dirty words";
                break;
            case REGISTRATION_TYPE_ERROR:
                message = "Wrong Type of Registration.";
                break;
            case 147:
                message = "Wrong Format of Document.";
                break;
            case 148:
                message = "Fail to mix the audios.";
                break;
            case 149:
                message = "HTM document does not exist.";
                break;
            case 150:
                message = "Fail to import temporary tables.";
                break;
            case 151:
                message = "Temporay data of mixed audios does not exist.";
                break;
            case 152:
                message = "The mixed audios must contain BBT audio.";
                break;
            case 153:
                message = "Format of audio is incorrect.";
                break;
            case 154:
                message = "Mixed audios has existed.";
                break;
            case 155:
                message = "ID of Mixed audios is incorrect.";
                break;
            case 156:
                message = "Fail to save mixed audios.";
                break;
            case 157:
                message = "Only one BBT audio can be included in mixed audios.";
                break;
            case 158:
                message = "No more than 6 audios can be included in mixed audios.";
                break;
            // Here 8 has its own separate message, as in the Chinese table.
            case 8:
                message = "Email has been registered.";
                break;
            case JSON_PARSE_ERROR:
                message = "Json Analyzing Error.";
                break;
            case DATA_NOT_FOUND:
                message = "Data does not exist.";
                break;
            case 10:
                message = "Email address does not exist.";
                break;
            case 12:
                message = "CDKey is not available.";
                break;
            case 13:
                message = "Fail to register your phone number.";
                break;
            case 14:
                message = "Server registration is failed.";
                break;
            case 15:
                message = "Fail to save CDKey when activating MediXInternal.";
                break;
            case 16:
                message = "Fail to change your order status.";
                break;
            case SYNC_LOCKED:
                message = "Synchronizatian is failed and locked.";
                break;
            case SYNC_FAILED:
                message = "Fail to synchronize due to Json or database error.";
                break;
            case NOT_FAMILY_MEMBER:
                message = "Not a Family Member.";
                break;

            case DATABASE_ERROR:
                message = "Database Error.";
                break;
            case 21:
                message = "Fail to save the document.";
                break;
            case OLD_PASSWORD_INCORRECT:
                message = "Fail to change password.  The old password you entered is incorrect.";
                break;
            case 93:
                message = "Your can't apply for new accounts through emails over 5 times per day.";
                break;
            case 94:
                message = "Fail to change Password. The key is invalid, or you don't have rights to change it.";
                break;
            case NEW_PASSWORD_SAME_AS_OLD:
                message = "Fail to change Password.  The new password can't be the same as the old one.";
                break;
            case 24:
                message = "Photo is not belong to the member.";
                break;
            // TASK_COMPLETED (111) is listed among the 20s. It and 108 to 110 are the only values
            // from 95 to 145 that this table handles.
            case TASK_COMPLETED:
                message = "The task is completed.";
                break;
            case PHONE_REGISTERED:
                message = "Your phone number has already been registerd, please log in.";
                break;
            case SMS_SEND_FAILED:
                message = "Fail to deliver verification code to your mobile phone.";
                break;
            case SMS_CODE_CREATE_FAILED:
                message = "Fail to create verification code.";
                break;
            case ADD_MEMBER_FAILED:
                message = "Fail to add  new account due to database error, or the account has existed.";
                break;
            case MEMBER_NOT_OF_ACCOUNT:
                message = "The familiy member requested is not belong to the account.";
                break;
            case MEMBER_ID_PARSE_FAILED:
                message = "Fail to analyze the family member ID.";
                break;
            case PHONE_NOT_REGISTERED:
                message = "Your phone number is not registered yet.";
                break;
            // ORDER_NOT_FOUND (50) is the only code from 32 to 92 with English text here. A code
            // such as 42 or 89 therefore shows as "unknown exception 42" or "unknown exception
            // 89".
            case ORDER_NOT_FOUND:
                message = "The order does not exist.";
                break;
            case 108:
                message = "Fail to deliver  email.";
                break;
            case 109:
                message = "The email is unauthorized.";
                break;
            case 110:
                message = "The email has been authorized.";
                break;
            // From 159 upward only selected codes are covered. 159 to 161, 165 to 173 and 176 to
            // 178 drop to the default branch.
            case 162:
                message = "Fail to SQL.";
                break;
            case 163:
                message = "No data is returned.";
                break;
            case 164:
                message = "The record has been deleted.";
                break;
            case 174:
                message = "ClientKey is invalid.";
                break;
            case 175:
                message = "Configuration data of mixed audios does not exist.";
                break;
            case 179:
                message = "ID of Sleep Detail Report is invalid.";
                break;
            case 183:
                message = "Local audio should not be included in shared mixed audios.";
                break;
            case 184:
                message = "The audio is not belong to the account.";
                break;
            case 197:
                message = "Document uploaded can not be larger than 10M.";
                break;
            case 198:
                message = "Fail to upload file, please try again.";
                break;
            case 200:
                message = "Fail to create URL for Sleep Assessment.";
                break;
            case 203:
                message = "Configuration Error of Mixed Audios.";
                break;
            case 207:
                message = "Fail to get Wechat order ID.";
                break;
            case 208:
                message = "Fail to get Wechat visit token.";
                break;
            case 209:
                message = "Fail to get Wechat AppID.";
                break;
            case 211:
                message = "You don't have rights to upload audios.";
                break;
            case 212:
                message = "The amount of audios has reached the limit.";
                break;
            case 213:
                message = "Fail to bind your account to QQ Health, as it has been binded to other QQ account.";
                break;
            case 214:
                message = "The coins are invalid.";
                break;
            case 215:
                message = "Fail to save information of coins.";
                break;
            case 216:
                message = "The coins have been used.";
                break;
            // Unlike the Chinese entry for 240, the English texts for 239 to 242 contain no {0} or
            // {1} placeholders, so the caller needs no formatting step.
            case 239:
                message = "The verification code or password is incorrect.";
                break;
            case 240:
                message = "Fail to activate the card. Be sure you are using Card 1.";
                break;
            case 241:
                message = "Conguration! Activation is successful. Please log out and log in again to update the data.";
                break;
            case 242:
                message = "Activation has been  finished.  Please log out and log in again to update the data.";
                break;
            // 10001 to 10009 are all present, but 10010 to 10012 are not, so those three reach the
            // default branch.
            case ID_OUT_OF_RANGE:
                message = "ID is incorrect.";
                break;
            case COUNT_OUT_OF_RANGE:
                message = "COUNT is not in the correct scope.";
                break;
            case PAGE_OUT_OF_RANGE:
                message = "PAGE is not in the correct scope and should be no more than 200.";
                break;
            case GENDER_PARAM_ERROR:
                message = "GENDER is incorrect. M for men, and F for women.";
                break;
            case 10005:
                message = "WORDS is incorrect. It can not be null.";
                break;
            case INVALID_EMAIL:
                message = "The format of email is incorrect.";
                break;
            case INVALID_IP:
                message = "IP address is incorrect.";
                break;
            case PARAMETER_EMPTY:
                message = "Parameter can not be null.";
                break;
            case 10009:
                message = "MachineCode is incorrect.";
                break;
            case 10013:
                message = "CDKey is not invalid.";
                break;
            case 10014:
                message = "Activation card is invalid.";
                break;
            case 10015:
                message = "Usage count of  activation card has reached the limit.";
                break;
            case 10016:
                message = "Fail to save the activation information.";
                break;
            case INVALID_PHONE_FORMAT:
                message = "The format of phone number is incorrect.";
                break;
            case PHONE_REQUEST_TOO_FREQUENT:
                message = "Activation request from the phone number is too frequently.";
                break;
            case IP_REQUEST_TOO_FREQUENT:
                message = "Activation request from the IP address is too frequently.";
                break;
            case SMS_CODE_INCORRECT:
                message = "Verification code is incorrect.";
                break;
            case SMS_CODE_EXPIRED:
                message = "Verification code has expired.";
                break;
            case INVALID_PASSWORD_FORMAT:
                message = "Format of password is incorrect.";
                break;
            case INVALID_SMS_CODE_TYPE:
                message = "Tpye of verification code is incorrect.";
                break;
            // 10024 is literal-only in both tables. After it, this table moves straight to
            // PHONE_NOT_BOUND (10031), so 10025 to 10030 fall to the default branch.
            case 10024:
                message = "Format of USERNAME is incorrect.";
                break;
            case PHONE_NOT_BOUND:
                message = "No phone number has benn binded to the account.";
                break;
            case 10036:
                message = "Key to reset password is invalid.";
                break;
            case BONE_CONDUCTION_ACTIVATED:
                message = "Function of Bone Conduction has been activated.";
                break;
            case 10038:
                message = "Type of instrument is invalid.";
                break;
            case 10039:
                message = "Serial number is invalid.";
                break;
            case INVALID_APP_ID:
                message = "AppID is invalid.";
                break;
            case ALREADY_ACTIVATED:
                message = "The account has been activated.";
                break;
            case 10042:
                message = "AD_ID parameter is incorrect when getting AD information.";
                break;
            case 10043:
                message = "DEVICE_RESOLUTION parameter is incorrect when getting AD information.";
                break;
            case 10045:
                message = "API has been closed.";
                break;
            case 10053:
                message = "Card number is incorrect.";
                break;

            // Catches every code not listed above, for example 0, 32 to 49, 4000 to 4022 or 10044.
            // The result is the fixed English prefix followed by the decimal code, such as
            // "unknown exception 10044".
            default:
                message = "unknown exception " + String.valueOf(code);
                break;
        }
        return message;
    }
}
