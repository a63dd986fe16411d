/*
 * Declares short string keys as public compile-time String constants, each under a readable name,
 * then gathers them into FIELD_SET for membership checks and lists ID-related keys and dotted key
 * paths in ID_FIELDS. Fields holds only static state: ID_FIELDS is filled by its array initializer
 * and FIELD_SET by the static block after it, both once, when the class is first initialized.
 * Several constants share one string value, so code that works from a key alone cannot tell those
 * names apart, and the set holds fewer entries than the list handed to it. Every lookup by key is
 * exact and case-sensitive.
 */
package com.branetra.vivintsdk.constant;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Has only static members, so an instance would carry no state; callers read the keys as
 * Fields.NAME. Each String constant here is set from a literal, which makes it a compile-time
 * constant: the Java compiler copies the literal into every class that reads it, so changing a
 * value here leaves already compiled callers using the old key until they are recompiled too.
 * Reading one of these constants also does not trigger initialization of this class; only touching
 * ID_FIELDS or FIELD_SET does.
 */
public class Fields {

    /**
     * The string on the right is the key; the constant name is only how Java code refers to it.
     * Matching is exact and case-sensitive, so FIELD_SET.contains("loc") is true while "LOC" and
     * "location" are not found. Keys are short lowercase tokens like this one, so a single wrong
     * letter quietly names a different key or none at all rather than failing.
     */
    public static final String LOCATION = "loc";
    public static final String AC_POWER = "acpow";
    public static final String ACTIVITY_TYPE = "actt";
    public static final String ADDRESS = "add";
    /**
     * ADMIN is "ad" and ADDRESS, just above, is "add", so one key is a prefix of the other. Set
     * lookups and String.equals compare whole strings, so the two never collide; a startsWith
     * test, by contrast, would take "add" as an "ad" match.
     */
    public static final String ADMIN = "ad";
    public static final String AFTER_TIMESTAMP = "af";
    public static final String ALARMS = "al";
    public static final String ALLOW = "alw";
    public static final String ALTITUDE = "alt";
    public static final String APPOINTMENT_FINISH = "apfn";
    public static final String APPOINTMENT_START = "apst";
    /**
     * The two armed-away targets differ only in their third letter, "aact" against "aaht". Both
     * are valid keys in FIELD_SET, so a one-letter slip swaps one for the other with no error
     * raised anywhere.
     */
    public static final String ARMED_AWAY_COOL_TARGET = "aact";
    public static final String ARMED_AWAY_HEAT_TARGET = "aaht";
    public static final String ARM_STATE = "as";
    public static final String ASSOCIATED_OBJECT_ID = "aoi";
    public static final String ASSOCIATED_OBJECT_TYPE = "aot";
    public static final String ATTRIBUTES = "att";
    public static final String AVAILABLE_SLOTS = "avsl";
    public static final String AWARENESS_MESSAGES_ASKED = "ama";
    public static final String AWARENESS_MESSAGES_DISABLED = "amd";
    public static final String AWARENESS_MESSAGE_TEMPLATE_ID = "amtid";
    public static final String AWAY_STATE = "awst";
    public static final String BATTERY_LEVEL = "bl";
    /**
     * The key "be" is also the value of BEARING further down. A map filled under both names keeps
     * only the value put last, a switch on a key string cannot list both constants as case labels
     * because duplicate labels do not compile, and FIELD_SET stores "be" once. Code reading "be"
     * back from stored data has to decide from context which of the two was meant.
     */
    public static final String BEFORE_TIMESTAMP = "be";
    public static final String BLURRED = "blr";
    public static final String BRIGHTNESS = "bri";
    /**
     * Before adding another one-letter key, check the ones already taken: "b" here, "c", "d", "l",
     * "m", "n", "s", "t", "u", "z", "a", "e", "f", "h", "j", "q", "r", "v", "p" and "w". Of these,
     * "d", "p" and "w" already carry two constant names each.
     */
    public static final String BYPASSED = "b";
    public static final String BYPASSED_ZONES = "bz";
    /**
     * The four camera keys are declared in alphabetical order of their names, four, one, three,
     * two, while their values run "c1" to "c4"; when looking for a free key, go by the values
     * rather than the order of the lines. Each begins with CODE's key "c", which is harmless under
     * exact matching.
     */
    public static final String CAMERA_FOUR = "c4";
    public static final String CAMERA_ONE = "c1";
    public static final String CAMERA_THREE = "c3";
    public static final String CAMERA_TWO = "c2";
    public static final String CAPTURE_CLIP_ON_MOTION = "ccom";
    public static final String CAPTURE_CLIP_ON_RING_EVENT = "ccore";
    public static final String CAPTURE_CLIP_ON_VISITOR_EVENT = "ccove";
    public static final String CELL_MODULE_VERSION = "cmv";
    public static final String CELL_IP = "cip";
    public static final String CITY = "cit";
    public static final String CLEAR_EVENTS = "cle";
    public static final String CLIENT_ID = "clid";
    public static final String CLIP_LENGTH = "clen";
    public static final String CLIP_TIME = "clpt";
    public static final String CLIP_UPLOAD_ENABLED = "clue";
    /**
     * CODE_ENCRYPTED is CODE's key plus "e". LOCK_CODE and LOCK_CODE_ENCRYPTED ("lc", "lce") and
     * BROADBAND_IP and BROADBAND_IP_ENCODED ("bip", "bipe") follow the same one-letter suffix
     * pattern, so each base key and its suffixed key are separate entries that are read and
     * written independently.
     */
    public static final String CODE = "c";
    public static final String CODE_ENCRYPTED = "ce";
    public static final String COMMAND_EVENT_TYPE = "cet";
    public static final String CONFIRMATION_CODE = "cfcd";
    public static final String CONTEXT_TYPE = "ctxt";
    public static final String COUNT = "cnt";
    public static final String COUNTRY = "co";
    public static final String CURRENT_SCENE = "csce";
    public static final String CURRENT_SOFTWARE_VERSION = "csv";
    public static final String CURRENT_STATE = "cst";
    public static final String CUSTOM_CHIMES = "cch";
    /**
     * DATA is "da", DATA_LENGTH "dal" and DATE "dat": three keys one letter apart.
     * DAYLIGHT_SAVINGS_START_DATE is "dstad", which ends in START_DATE's key "stad"; exact
     * matching keeps them apart, but a substring search for "stad" finds both.
     */
    public static final String DATA = "da";
    public static final String DATA_LENGTH = "dal";
    public static final String DATE = "dat";
    public static final String DATE_ACTION_PENDING = "dap";
    public static final String DATE_STATUS_CHANGED = "dsc";
    public static final String DAYLIGHT_SAVINGS_START_DATE = "dstad";
    public static final String DEFAULT_DELAY = "ddel";
    public static final String DELETE = "del";
    /**
     * DESCRIPTION and DEVICES on the next line both hold "d". Whichever name a writer uses, the
     * stored key is the same, so a single map or payload cannot carry a description and a device
     * list side by side under these two names; the value put last wins. ID_FIELDS's path "d.$.grp"
     * also starts with this same "d".
     */
    public static final String DESCRIPTION = "d";
    public static final String DEVICES = "d";
    public static final String DIRECT_IP_ADDRESS = "dip";
    public static final String DIRECTION = "dir";
    public static final String DISARMED_STATUS = "ds";
    public static final String DETAIL = "de";
    /**
     * The key "dt" is also the value of DISPLAY_TEXT further down, so the two names are
     * interchangeable at the key level. Nearby keys "dd", "del" and "ddel" are all distinct from
     * it and from each other.
     */
    public static final String DEVICE_TYPE = "dt";
    public static final String DING_DONG = "dng";
    public static final String DOORBELL_VOLUME = "dv";
    public static final String DURATION = "dur";
    public static final String DVR_DATES = "dvd";
    public static final String DURESS_USER = "du";
    public static final String END_DATE = "endd";
    public static final String END_OFFSET = "eo";
    public static final String ENERGY_HUB_TOKEN = "eht";
    public static final String END_TIME = "et";
    /**
     * The entry delays use digit suffixes, "ed1" and "ed2", the same way the camera keys use "c1"
     * to "c4". No bare "ed" key is declared, so FIELD_SET.contains("ed") is false.
     */
    public static final String ENTRY_DELAY_ONE = "ed1";
    public static final String ENTRY_DELAY_TWO = "ed2";
    /**
     * The key "err_msg" contains an underscore, as do CAPABILITY_VALUES's "ca_vals" and ID's
     * "_id"; hand-built keys must keep it, since "errmsg" is not a declared key.
     */
    public static final String ERROR = "err";
    public static final String ERROR_MESSAGE = "err_msg";
    public static final String ETHERNET_MODULE_VERSION = "emv";
    /**
     * EVENT holds "trig", the same value as TRIGGERS. The EVENT_* keys further down ("evt", "ets",
     * "eq", "eco", "evfv", "evv") do not start with EVENT's key, so the shared name prefix says
     * nothing about the stored strings.
     */
    public static final String EVENT = "trig";
    public static final String FILTER = "f";
    public static final String FAN_MODE = "fm";
    /**
     * FAN_STATE and FROM_STATE, a few lines down, both hold "fs". Given only "fs", a reader cannot
     * tell which of the two was written, and FIELD_SET counts it once. FAN_MODE is "fm" and
     * PREVIOUS_FAN_MODE "pfm", neither of which clashes.
     */
    public static final String FAN_STATE = "fs";
    public static final String FIELDS = "fi";
    public static final String FORECAST_LOCK = "flk";
    public static final String FORECAST_NEXT_RUN = "fnr";
    public static final String FRAME_RATE = "frate";
    public static final String FRIDAY = "fr";
    public static final String FROM_STATE = "fs";
    /**
     * GET, POST and PUT hold the lowercase words "get", "post" and "put", and DELETE the shortened
     * "del". All four are ordinary entries of FIELD_SET and compare case-sensitively, so "GET" or
     * "delete" are not matched.
     */
    public static final String GET = "get";
    public static final String GRANULARITY = "gr";
    /**
     * HEALTH's "he" is shared with HEIGHT further down. NETWORK_HEALTH ("nhe") and
     * SPEEDTEST_HEALTH ("sthe") end in the same two letters but are separate keys that exact
     * matching never confuses with this one.
     */
    public static final String HEALTH = "he";
    public static final String HEAT_DIFFERENTIAL_TEMPERATURE = "hdte";
    public static final String HISTORY_DAY_TABLE = "hdt";
    public static final String HISTORY_RECORD_ID = "hid";
    public static final String HOST = "ho";
    public static final String HOST_ID = "hoid";
    /**
     * Time-unit keys follow no single pattern: HOUR is "h", MINUTE "mi", SECOND "secd", WEEK "wk",
     * MONTH "mon" and DAYS "days". SECOND differs from SECURITY's "sec" only by its last letter,
     * and MONTH from MONDAY's "mo" the same way.
     */
    public static final String HOUR = "h";
    public static final String HVAC_COOLING_TYPE = "hct";
    public static final String HVAC_HEATING_FUEL = "hhf";
    public static final String HVAC_HEATING_TYPE = "hht";
    public static final String HVAC_AUX_TERMINAL = "hat";
    public static final String HVAC_OB_WIRE_SELECTION = "hos";
    /**
     * ID is "_id", with a leading underscore. It appears again inside ID_FIELDS as the last
     * segment of the dotted paths "vg.$._id" and "grp._id", which are written out as literals
     * there, so changing this value does not change those paths.
     */
    public static final String ID = "_id";
    public static final String IMAGE = "img";
    public static final String INLINE = "in";
    public static final String INSTALLER_CODE = "ic";
    public static final String INSTALLER_USER = "iu";
    public static final String INSTALL_DATE = "ind";
    public static final String IN_BED = "ib";
    public static final String IN_TEST_MODE = "itm";
    public static final String IP = "ip";
    public static final String IS_ASSOCIATED = "ia";
    public static final String IS_CROSS_ZONED = "icz";
    public static final String IS_DELAY = "idel";
    public static final String IS_VIRTUAL_DEVICE = "ivd";
    public static final String JOB = "j";
    public static final String LABEL = "l";
    public static final String LAST_ACTIVATE_BY = "lab";
    public static final String LAST_ACTIVATE_DATE = "lac";
    public static final String LAST_BOOT_TIME = "lbt";
    public static final String LAST_LOGIN_TIME = "llt";
    public static final String LAST_LOGIN_USER = "llu";
    public static final String LAST_SUSPEND_DATE = "lsd";
    public static final String LAST_TIME_CELL_UPDATED = "ltcu";
    public static final String LAST_TIME_LOGS_UPLOADED = "ltlu";
    /**
     * The panel-communication times share the stem "ltpc": the plain key, then "ltpcb" and "ltpcc"
     * with one extra letter each. "ltcu", "ltlu", "ltpp", "ltuc" and "ltvc" reuse the "lt" start,
     * and LIGHT_EVENT__LIGHT's whole key is "lt".
     */
    public static final String LAST_TIME_PANEL_COMMUNICATED = "ltpc";
    public static final String LAST_TIME_PANEL_COMMUNICATED_BROADBAND = "ltpcb";
    public static final String LAST_TIME_PANEL_COMMUNICATED_CELL = "ltpcc";
    public static final String LATITUDE = "lat";
    public static final String LAST_KNOWN_IP = "lkip";
    public static final String LEVEL = "lvl";
    public static final String LIFETIME_POWER_PRODUCTION = "ltpp";
    public static final String LIFETIME_UTILITY_COST = "ltuc";
    public static final String LIFETIME_BRANETRA_COST = "ltvc";
    public static final String LOCK_CODE = "lc";
    public static final String LOCK_DATE = "ld";
    public static final String LOCK_STATE = "ls";
    public static final String LOG_LEVEL = "lglv";
    public static final String LONGITUDE = "lon";
    public static final String LONG_DESCRIPTION = "lndc";
    public static final String LOOP_NUMBER = "ln";
    public static final String LOWER_BOUND = "lbnd";
    public static final String MAIN_PCB_VERSION = "mpv";
    public static final String MAXIMUM_TEMPERATURE = "maxt";
    public static final String MAX_POWER_WATTS = "mpw";
    public static final String MDN = "mdn";
    public static final String MESSAGE = "me";
    public static final String MESSAGE_INBOX_SUBJECT = "mis";
    public static final String MESSAGE_INBOX_TEXT = "mit";
    public static final String META_DATA = "md";
    public static final String MINIMUM_TEMPERATURE = "mint";
    public static final String MINUTE = "mi";
    public static final String MODEM_NETWORK_TYPE = "mnt";
    public static final String MODE = "m";
    public static final String MOTION_SENSITIVITY = "mosens";
    /**
     * The seven weekday keys are two letters each: "mo", "tu", "we", "th", "fr", "sa", "su". They
     * are distinct from one another; "we" is also the start of the weekend schedule keys "wecs"
     * and "wehs", which is harmless under exact matching.
     */
    public static final String MONDAY = "mo";
    public static final String MONITOR_ID = "mnid";
    public static final String MONTH_TO_DATE_UTILITY_COST = "mtduc";
    public static final String MONTH_TO_DATE_BRANETRA_COST = "mtdvc";
    public static final String MORE = "more";
    public static final String MOVEMENT = "mv";
    public static final String NAME = "n";
    public static final String NEXT_ALARM = "na";
    public static final String NO_SENSOR = "nos";
    public static final String NOW = "now";
    public static final String NUMBER = "num";
    public static final String OLD_PROTOCOL_KEY = "pko";
    public static final String ONLINE = "ol";
    public static final String OPERATION = "op";
    public static final String PANEL_ID = "panid";
    public static final String PARTITION_ID = "parid";
    public static final String PARTITIONS = "par";
    public static final String PASS_HASH = "ph";
    public static final String PASS_HASH_TYPE = "pht";
    public static final String PASSWORD = "pswd";
    /**
     * The value "perid" is written again as a bare literal near the end of ID_FIELDS, as are
     * ASSOCIATED_OBJECT_ID's "aoi" and RULE_ID's "rid". Those entries do not follow a change made
     * to these constants, so both places must be edited together to stay in step.
     */
    public static final String PERIMETER_ID = "perid";
    public static final String PERSON_IN_VIEW = "piv";
    public static final String PHONE_NUMBER = "pn";
    public static final String POSSIBLE_ANSWERS = "pans";
    public static final String POWER_PRODUCED = "pp";
    public static final String PREDICTED_OCCUPANCY = "pocc";
    public static final String PRESSURE = "ps";
    public static final String PROCESS = "proc";
    public static final String PROFILE = "prfl";
    public static final String PROTOCOL2 = "p2";
    public static final String QUESTION = "q";
    public static final String REACHED_DATA_LIMIT = "rdl";
    public static final String REGISTERED = "reg";
    /**
     * REMOTE_ADDR and LOCAL_ADDR are whole lowercase words with no separator, ten and nine
     * characters long, where the keys around them run two to five. They are unrelated to
     * LOCAL_IP_ADDRESS ("lip") and LOCAL_PORT ("lp").
     */
    public static final String REMOTE_ADDR = "remoteaddr";
    public static final String LOCAL_ADDR = "localaddr";
    public static final String RULES = "r";
    public static final String PROPERTY_SETTER_RULE_TYPE = "psrt";
    public static final String SATURDAY = "sa";
    public static final String SCENE = "scene";
    public static final String SCENES = "sce";
    public static final String SCHEDULE = "sch";
    public static final String SECOND = "secd";
    public static final String SEND_ALL_CHANNELS = "sac";
    public static final String SENSOR_TYPE = "set";
    public static final String SENT_TO_STAGES = "sts";
    public static final String SERIAL_NUMBER = "ser";
    public static final String SERVICE_PLAN = "svpl";
    public static final String SERVICE_ROLES = "srrol";
    public static final String SATURATION = "sat";
    public static final String SETTINGS = "stg";
    public static final String SHELL = "sh";
    public static final String SIZE = "si";
    public static final String SOLAR_STAGE = "sst";
    public static final String SOURCE = "so";
    public static final String SPEED = "sp";
    public static final String START_LIGHT_LEVEL = "sl";
    /**
     * STATE is "stat", STATUS the single letter "s" and STATSD "statsd"; START_STATE and
     * STOP_STATE use "stas" and "stos", and CURRENT_STATE is "cst". Choosing the right name
     * matters, because "stat" and "s" are both valid keys and a mix-up raises no error.
     */
    public static final String STATE = "stat";
    public static final String STATUS = "s";
    public static final String STOP_LIGHT_LEVEL = "stl";
    public static final String START_STATE = "stas";
    public static final String STOP_STATE = "stos";
    public static final String SUNRISE = "sr";
    public static final String SUNSET = "ss";
    public static final String SUBJECT = "sub";
    public static final String SUMMARY = "sum";
    public static final String SUNDAY = "su";
    public static final String SWINGER_SHUTDOWN_COUNT = "ssc";
    public static final String SYSTEM = "system";
    public static final String TAMPER = "ta";
    public static final String TASK_TYPE = "tt";
    public static final String TELEPHONE_STATE = "tst";
    public static final String THURSDAY = "th";
    /**
     * The timestamp keys extend "ts" by one letter: "tsa", "tsi", "tsr". TOUCHSCREEN_VERSION's
     * "tsv" shares that stem too, while KEY_TIMESTAMP ("kt"), PANEL_TIMESTAMP ("pts"),
     * EVENT_TIMESTAMP ("ets") and MESSAGE_TIMESTAMP ("mts") do not use it at all.
     */
    public static final String TIMESTAMP = "ts";
    public static final String TIMESTAMP_ANSWERED = "tsa";
    public static final String TIMESTAMP_INSERTED = "tsi";
    public static final String TIMESTAMP_READ = "tsr";
    public static final String TIME_IN_BED = "tib";
    public static final String TIME_TYPE = "ttype";
    public static final String TOKEN = "tok";
    /**
     * TRIGGERS shares "trig" with EVENT above. OLD_TRIGGERS is "otr" and TRIGGER_TEMPLATE_ID
     * "ttid", so neither extends this key, and a map holding EVENT and TRIGGERS under their common
     * key keeps only one value.
     */
    public static final String TRIGGERS = "trig";
    public static final String TROUBLE = "tr";
    public static final String TUESDAY = "tu";
    public static final String TYPE = "t";
    public static final String UNREAD = "ur";
    public static final String UNREGISTERED = "ureg";
    public static final String URL = "url";
    public static final String USED = "ud";
    public static final String USER_ANSWERED = "uans";
    /**
     * USER_ID's "uid" is listed in ID_FIELDS on its own and also forms the tail of the literal
     * path "u.uid", whose head is USERS's "u". USER_ID_OBJECT adds an "o" to make "uido", a
     * separate key that is also in ID_FIELDS.
     */
    public static final String USER_ID = "uid";
    public static final String USER_ID_OBJECT = "uido";
    public static final String VERSION = "ver";
    public static final String VOICE = "v";
    public static final String VOLUME_ID = "vid";
    public static final String WAP_SIGNAL_STRENGTH = "wast";
    public static final String WEATHERS = "wea";
    public static final String WEDNESDAY = "we";
    public static final String WEEKDAY_COOL_SCHEDULE = "wdcs";
    public static final String WEEKDAY_HEAT_SCHEDULE = "wdhs";
    public static final String WEEKEND_COOL_SCHEDULE = "wecs";
    public static final String WEEKEND_HEAT_SCHEDULE = "wehs";
    public static final String WIFI = "wifi";
    public static final String WIRELESS_SECURITY_TYPE = "wst";
    public static final String ZONES_IN_ALARM = "zia";
    public static final String ZONE = "z";
    public static final String ZONE_ID = "zid";
    public static final String ZONE_NAME = "zn";
    public static final String Z_WAVE_MESH = "zwm";
    public static final String Z_WAVE_MODULE_VERSION = "zmv";
    public static final String REQUIRED_DEVICE_DEFINITION = "rdd";
    /**
     * The template and reverting IDs differ in one or two letters: "rtid", "rcid", "raid",
     * "rcttid", "ratid", "ttid". RESET_ATTEMPTS's "rat" is a prefix of "ratid", so keys here must
     * always be compared whole.
     */
    public static final String REVERTING_TEMPLATE_ID = "rtid";
    public static final String REVERTING_CONDITION_ID = "rcid";
    public static final String REVERTING_ACTION_ID = "raid";
    public static final String RULE_CONDITION_TRIGGER_TEMPLATE_ID = "rcttid";
    public static final String RULE_ACTION_TEMPLATE_ID = "ratid";
    public static final String TRIGGER_TEMPLATE_ID = "ttid";
    /**
     * The CAN_* keys are two or three letters: "cc", "cs", "cb", "cd", "ccz". CAN_CHIME's "cc" is
     * also the start of "ccom", "ccore", "ccove" and "ccl", each a separate entry in FIELD_SET.
     */
    public static final String CAN_CHIME = "cc";
    public static final String CAN_SCHEDULE = "cs";
    public static final String CAN_BYPASS = "cb";
    public static final String SWING_SETTING = "sws";
    public static final String GEO = "geo";
    public static final String PROTOCOL_KEY = "pk";
    public static final String CAN_DISARM = "cd";
    public static final String CAN_CROSS_ZONE = "ccz";
    public static final String SCENE_TRANSITION = "scet";
    public static final String EXTENDED_CONDITION = "extc";
    public static final String CUSTOMER_STATE = "cust";
    public static final String OBJECT_TYPE = "ot";
    public static final String REMOTE_ACCESS = "ra";
    public static final String POST = "post";
    public static final String PORT = "po";
    public static final String PUT = "put";
    public static final String SIGNAL_STRENGTH = "str";
    /**
     * The two temperature keys differ only in the last letter, "tc" and "tf", the same letter
     * choice the MIN_SETPOINT_DIFFERENCE keys make further down with "mspdc" and "mspdf". Swapping
     * them is not caught, since each is a valid key.
     */
    public static final String TEMPERATURE_CELSIUS = "tc";
    public static final String TEMPERATURE_FAHRENHEIT = "tf";
    public static final String NOTIFICATION_SOUND = "sound";
    public static final String SYSTEM_NICKNAME = "sn";
    public static final String END_POINT = "ep";
    public static final String ACCURACY = "ac";
    /**
     * BEARING's "be" is the value already held by BEFORE_TIMESTAMP, so the two names cannot be
     * told apart once a key is stored, and FIELD_SET gains nothing from listing both.
     */
    public static final String BEARING = "be";
    public static final String ICCID = "iccid";
    public static final String MEID = "meid";
    public static final String FAIL_OPEN_CLOSE = "foc";
    public static final String FAIL_REACH_POS = "frp";
    public static final String SIGNAL_STRENGTH_BARS = "strb";
    /**
     * HLSURL's key "hlsu" ends in "u" while RTMPSURL's key, further down, is "rtmps" with no such
     * letter, so the URL keys share no suffix rule and each must be copied exactly as written.
     */
    public static final String HLSURL = "hlsu";

    public static final String DEVICE_ID = "did";
    public static final String EXCLUDE_RULES = "er";

    public static final String HIGH_DEFINITION = "hd";
    public static final String STANDARD_DEFINITION = "sd";
    public static final String HIGH_DEFINITION_RESOLUTION = "hdr";
    public static final String STANDARD_DEFINITION_RESOLUTION = "sdr";

    /**
     * Names with a double underscore, such as ALERT_EVENT__DEVICE, SENSOR_EVENT__SENSOR,
     * LIGHT_EVENT__LIGHT and LOCK_EVENT__LOCK, are ordinary constants; their keys "aed", "ses",
     * "lt" and "lck" carry no underscore.
     */
    public static final String ALERT_EVENT__DEVICE = "aed";

    public static final String ALARM_TYPE = "at";
    public static final String LAST_SUCCESSFUL_SYNC = "lss";

    public static final String START_URL = "stu";

    public static final String APPLICATION_VERSION = "avn";
    public static final String APPLICATION_SUB_VERSION = "asvn";
    public static final String FACTORY_IMAGE_VERSION = "fiv";
    public static final String IP_SET = "ips";
    /**
     * The UPDATE_VERSION keys extend "uv" by one or two letters: "uvs", "uvt", "uvtu", "uvf".
     * UPDATE itself is "up", UPDATE_ATTEMPTS "uatt" and UPDATE_CONNECTION_TYPE "uct", so they are
     * not part of the "uv" family.
     */
    public static final String UPDATE_VERSION = "uv";
    public static final String UPDATE_VERSION_START = "uvs";
    public static final String UPDATE_VERSION_TARGET = "uvt";
    public static final String UPDATE_VERSION_TARGET_URL = "uvtu";
    public static final String UPDATE_VERSION_FINISH = "uvf";
    public static final String SOFTWARE_UPDATE_AVAILABLE_STATE = "suas";
    public static final String SOFTWARE_UPDATE_URL = "sul";
    public static final String OLDEST_VERSION = "oldver";
    public static final String HARDWARE_VERSION = "hwv";
    public static final String MAX_BITRATE = "mxbrt";
    public static final String MIN_BITRATE = "mnbrt";
    public static final String FREQUENCY = "freq";
    public static final String BITRATE = "brt";
    public static final String CAMERA_STREAM_PATH = "cspa";
    public static final String CAMERA_STREAM_PATH_SD = "cspas";
    /**
     * Each camera URL key has a partner with an extra trailing "s" for its _STANDARD or _SD name:
     * "ceu"/"ceus", "ciu"/"cius", "cou"/"cous", and "cspa"/"cspas" above. The audio URL keys "cea"
     * and "cia" have no such partner.
     */
    public static final String CAMERA_EXTERNAL_URL = "ceu";
    public static final String CAMERA_EXTERNAL_URL_STANDARD = "ceus";
    public static final String CAMERA_INTERNAL_URL = "ciu";
    public static final String CAMERA_INTERNAL_URL_STANDARD = "cius";
    public static final String CAMERA_EXTERNAL_AUDIO_URL = "cea";
    public static final String CAMERA_INTERNAL_AUDIO_URL = "cia";
    public static final String CAMERA_EXTERNAL_AUDIO_HEADERS = "ceah";
    public static final String MIME_TYPE = "mime";
    public static final String CAMERA_ORIGIN_URL = "cou";
    public static final String CAMERA_ORIGIN_URL_STANDARD = "cous";
    /**
     * The camera port keys are "clapo", "capo" and "cspo"; CAMERA_AUDIO_PATH's "capa" is one
     * letter away from CAMERA_AUDIO_PORT's "capo", so a typo moves a value between path and port
     * without any error.
     */
    public static final String CAMERA_LOCAL_AUDIO_PORT = "clapo";
    public static final String CAMERA_AUDIO_PORT = "capo";
    public static final String CAMERA_AUDIO_PATH = "capa";
    public static final String CAMERA_STREAM_PORT = "cspo";

    public static final String ALERTS = "ale";
    /**
     * Alarm and alert counts use close keys: acknowledged "aac" and "aalc", unacknowledged "uac"
     * and "ualc", plus "usac". Reading "aac" where "aalc" was stored returns nothing rather than
     * failing.
     */
    public static final String ACKNOWLEDGED_ALARMS_COUNT = "aac";
    public static final String UNACKNOWLEDGED_ALARMS_COUNT = "uac";
    public static final String USED_BYTES = "ub";
    public static final String TOTAL_BYTES = "tb";
    public static final String EMAIL = "e";
    public static final String VALUE = "val";

    /**
     * ACKNOWLEDGED_TIMESTAMP's "akdts" is ACKNOWLEDGED's "akd" followed by "ts", the same letters
     * as TIMESTAMP, yet it is declared as its own literal; changing either of the others leaves it
     * as it is.
     */
    public static final String ACKNOWLEDGED_TIMESTAMP = "akdts";

    public static final String IS_DOT_BUSINESS = "idb";

    public static final String ALERT_ID = "alid";

    public static final String TIME_PERSON_IN_VIEW = "tpiv";

    public static final String GREATER_THAN = "gt";

    /**
     * The EVENT_* keys mostly start with "e": "evt", "ets", "eq", "eco", "evfv", "evv", and
     * further down "evd", "edat" and "evti". None of them contains EVENT's own key "trig".
     */
    public static final String EVENT_TYPE = "evt";
    public static final String EVENT_TIMESTAMP = "ets";
    public static final String EVENT_QUALIFIER = "eq";
    public static final String EVENT_CODE = "eco";
    public static final String EVENT_FIELD_VALUE = "evfv";
    public static final String EVENT_VALUE = "evv";

    public static final String STOP_WHEN_DISARMED = "swd";

    public static final String CHECK_IN_TIME = "chit";
    public static final String CHECK_OUT_TIME = "chot";

    public static final String PANEL_CLASS = "cls";

    public static final String NETWORK_MODULE_INSTALLED = "nmi";

    public static final String RELAY_SERVER = "rs";
    public static final String LOCAL_PORT = "lp";

    /**
     * The power keys end in "pw": "tpw", "cpw", "apw", and MAX_POWER_WATTS's "mpw" above, while
     * WARNING_LEVEL_WATTS is "wlw". Two letters decide which reading a stored value belongs to.
     */
    public static final String TOTAL_POWER_WATTS = "tpw";

    public static final String CURRENT_POWER_WATTS = "cpw";

    public static final String AVERAGE_POWER_WATTS = "apw";

    public static final String HUMIDITY = "hmdt";

    /**
     * The two setpoint keys differ only in their last letter, "mspdf" and "mspdc", matching the
     * choice made for "tf" and "tc".
     */
    public static final String MIN_SETPOINT_DIFFERENCE_F = "mspdf";
    public static final String MIN_SETPOINT_DIFFERENCE_C = "mspdc";
    public static final String TOUCHSCREEN_VERSION = "tsv";

    public static final String WEATHER_REPORT_TIME = "wrt";

    public static final String HISTORY_RECORDS = "his";

    public static final String MODEM_DATA_TRANSPORT = "mdt";
    public static final String MODEM_SERIAL_NUMBER = "mseri";

    /**
     * Several keys start with "wi": "wisnr", "wisd", "winl", "wiss", "wisl", and later "wisp" for
     * WIND_SPEED and "wi" for WIDTH. "wifi" belongs to WIFI, so "wi" is a prefix of each of them,
     * and only whole-key matching keeps them apart.
     */
    public static final String WIRELESS_SNR = "wisnr";
    public static final String WIFI_SSID = "wisd";

    public static final String OPERATING_MODE = "om";
    public static final String OPERATING_STATE = "os";

    public static final String SSID_LIST = "ssidl";
    public static final String HVAC_AUX_STAGES = "has";

    public static final String OPEN_INTERIOR_ZONES = "oiz";

    public static final String LIMIT = "lim";

    public static final String MESSAGE_ID = "mid";

    public static final String INSTALLER_LOCKED_OUT = "ilo";
    public static final String READY_TO_ARM = "rta";

    public static final String LOCKOUT_EXPIRE_TIME = "lexp";

    public static final String PANEL_REPRESENTATION = "pnlrep";

    public static final String SMART_COMFORT_HVAC_TEMPERATURE = "schvt";
    public static final String SMART_COMFORT_COOL_TARGET = "scct";
    public static final String SMART_COMFORT_HEAT_TARGET = "scht";

    public static final String EMAIL_HTML = "eh";
    /**
     * SMS is "sms" and SMS_ENABLED "smse"; "sms" is also a prefix of "smsid" further down. The
     * other *_ENABLED keys here, "ve" and "pe", plus EMAIL_DEFAULT_ENABLED's "ede", follow no
     * common suffix.
     */
    public static final String SMS = "sms";
    public static final String EMAIL_SUBJECT = "es";
    public static final String EMERGENCY_KEY = "ek";
    public static final String SCHEDULE_ENABLED = "se";
    public static final String SKU = "sku";

    public static final String EMAIL_DEFAULT_ENABLED = "ede";

    public static final String PANEL_DEBUG_MODE = "pdbgm";

    public static final String CAMERA_QUIET_MODE = "cqm";

    public static final String CAMERA_PRIVACY = "cpri";

    public static final String SHALLOW = "sha";

    public static final String X_DELTA_UPDATE = "xd";

    public static final String CAMERA_MAC = "cmac";

    public static final String SOLAR_ARRAY_DATA = "sad";

    public static final String RULE_ID = "rid";
    public static final String CONDITION = "con";

    public static final String LOCK_MODE = "lm";

    /**
     * DISPLAY_TEXT holds "dt", the value already taken by DEVICE_TYPE; a map or switch keyed by
     * strings sees one key for both names.
     */
    public static final String DISPLAY_TEXT = "dt";

    public static final String SMS_ENABLED = "smse";
    public static final String VOICE_ENABLED = "ve";
    public static final String PUSH_ENABLED = "pe";

    /**
     * Token keys do not share a stem: MOBILE_TOKEN is the full word "token", TOKEN is "tok",
     * PUSH_TOKEN "pusht", ACCESS_TOKEN "actk", REFRESH_TOKEN "rftk" and ENERGY_HUB_TOKEN "eht".
     * FIELD_SET.contains("token") is true only because of MOBILE_TOKEN.
     */
    public static final String MOBILE_TOKEN = "token";

    public static final String SOLAR_COMMUNITY_ID = "scid";
    public static final String LEFT_IN_STATE_DURATION = "lisd";

    public static final String TRIES = "tri";

    public static final String KEY_TIMESTAMP = "kt";

    public static final String SENSOR_EVENT__SENSOR = "ses";

    public static final String PING_ID = "pngid";

    public static final String LIGHT_EVENT__LIGHT = "lt";

    public static final String LOCK_EVENT__LOCK = "lck";

    public static final String AVAILABLE_SOFTWARE_VERSION = "asv";

    public static final String CENTRAL_STATION_TWO_WAY_PHONE = "cstwp";

    public static final String HELP_LINK_URL = "hlu";

    public static final String BILLING_CYCLE_END = "bce";

    public static final String CATEGORY = "cat";

    public static final String LAST_OUT_OF_SYNC = "loos";

    /**
     * The speedtest keys begin with "st", which START_TIME holds on its own; START_URL's "stu" is
     * a prefix of SPEEDTEST_UPLOAD's "stup", and "std" here is distinct from STANDARD_DEFINITION's
     * "sd".
     */
    public static final String SPEEDTEST_HEALTH = "sthe";
    public static final String SPEEDTEST_DOWNLOAD = "stdn";
    public static final String SPEEDTEST_UPLOAD = "stup";
    public static final String SPEEDTEST_PING = "stp";
    public static final String SPEEDTEST_DATE = "std";

    public static final String SELECTED = "sel";
    public static final String POSSIBLE_VALUES = "pv";
    public static final String LOCK_IDS = "lids";

    /**
     * GROUPS's "grp" appears as a segment in two literal ID_FIELDS paths, "d.$.grp" and "grp._id";
     * changing this value does not change those strings. GROUP_NAME's "grpn" is a separate key.
     */
    public static final String GROUPS = "grp";

    public static final String WIRELESS_CHANNEL = "wchn";

    public static final String NODE_ID = "nid";

    public static final String EMAIL_TEMPLATE = "ete";

    public static final String GEO_DEVICE_LOCATIONS = "gdl";

    public static final String USER_CODE_LIST = "ucl";

    public static final String NETWORK_HEALTH = "nhe";

    public static final String COOL_DIFFERENTIAL_TEMPERATURE = "cdt";
    /**
     * Customer keys start with "cu": "cunm", "cuad", "cuct", "cuzp", "cuem", "cupn", plus "cuid"
     * and "cust" elsewhere. CUSTOMER_CHECK_LIST breaks the pattern with "ccl".
     */
    public static final String CUSTOMER_NAME = "cunm";
    public static final String CUSTOMER_ADDRESS = "cuad";
    public static final String CUSTOMER_CITY = "cuct";
    public static final String CUSTOMER_ZIP = "cuzp";
    public static final String CUSTOMER_EMAIL = "cuem";
    public static final String CUSTOMER_PHONE_NUMBER = "cupn";
    public static final String CUSTOMER_CHECK_LIST = "ccl";

    public static final String SECURITY = "sec";

    public static final String AVERAGE_PACKET_LOSS_RATE = "avplr";

    public static final String GEO_PERMISSIONS = "geop";

    public static final String AVERAGE_BITRATE = "avbrt";

    public static final String HARD_DRIVE_VERSION = "hdv";

    public static final String WIRELESS_NOISE_LEVEL = "winl";

    public static final String SOLAR_SERVICE_NUMBER = "sol";

    public static final String IS_LISTENING = "isl";
    public static final String IS_VIDEO_PLAYING = "vp";

    public static final String FOLLOW_UP_RULE = "fur";

    public static final String FOLLOW_UP_TEMPLATE = "fut";
    public static final String RUN_FORECAST = "ruf";

    public static final String CACHE_FIELD_NAME = "cfn";

    public static final String THUMBNAIL_NAME = "thu";

    public static final String SERVICE_BUNDLE = "svbd";

    public static final String CAMERA_THUMBNAIL_DATE = "ctd";
    public static final String CAMERA_THUMBNAIL_REQUESTED = "ctdr";

    /**
     * OPERATION's "op" is a prefix of "opc", "opfc" and "opfp", and also of OPTIONAL's "opt",
     * OPTIONS's "opts" and OPPORTUNITY_NAME's "oppn", so every one of them must be compared as a
     * whole key.
     */
    public static final String OPERATION_COUNT = "opc";
    public static final String OPERATION_FAULT_COUNT = "opfc";
    public static final String OPERATION_FAULT_PERCENTAGE = "opfp";

    public static final String TIMEZONE_OFFSET = "tzo";

    /**
     * WEATHER_COLLECTION is "w", the same value as WHOAMI further down; the other weather keys
     * ("wea", "wsta", "wstad", "wrt", "wcc", "wf", "wic", "wl", "wlt") each differ from it and
     * from one another.
     */
    public static final String WEATHER_COLLECTION = "w";
    public static final String WEATHER_STATION = "wsta";
    public static final String WEATHER_STATION_DISTANCE = "wstad";

    public static final String ABORT_WINDOW_DIALER_DELAY = "awd";

    public static final String WIRELESS_SIGNAL_STRENGTH = "wiss";

    public static final String WIRELESS_SIGNAL_LEVEL = "wisl";

    public static final String STAGES_USER = "stus";

    public static final String COOL_SET_POINT = "csp";
    public static final String HEAT_SET_POINT = "hsp";

    public static final String TIME_OF_DAY = "tod";

    /**
     * PUSH is "p", shared with PACKETS a few lines down; PUSH_ENABLED "pe", PUSH_META_DATA "pmd"
     * and PUSH_TOKEN "pusht" are separate keys.
     */
    public static final String PUSH = "p";

    public static final String EVENT_DEVICE = "evd";

    public static final String EVENT_DATA = "edat";

    public static final String ACKNOWLEDGED = "akd";

    /**
     * PACKETS repeats PUSH's "p". The packet detail keys "pc", "pid" and "pt" are distinct from
     * it, so only the plain key is ambiguous between the two names.
     */
    public static final String PACKETS = "p";

    public static final String AIRBNB_LISTING = "airl";

    public static final String INLINE_RULE_CONTEXT = "irc";
    public static final String EXECUTION_ORDER = "exo";
    public static final String VARIABLE_FIELD_CONDITION = "vfc";
    public static final String OBJECT_PATH_CONDITION = "patc";
    public static final String EXECUTION_CONTEXT = "exc";

    public static final String DOORBELL_CHIME = "dch";

    public static final String MOTION_DETECTION_WINDOWS = "mdw";

    /**
     * These keys start with "sm", as do SMS's "sms", SMS_ENABLED's "smse" and
     * SECIO_MODULE_VERSION's "smv". "smc" is a prefix of "smca", and "sms" of "smsid", which makes
     * whole-key matching essential here.
     */
    public static final String SPACE_MONKEY_ONLINE = "smo";
    public static final String SPACE_MONKEY_CLOUD_AVAILABLE = "smca";
    public static final String SPACE_MONKEY_OFFLINE_TIMEOUT = "smot";
    public static final String SPACE_MONKEY_SERVICE_ID = "smsid";
    public static final String SPACE_MONKEY_CONNECTED = "smc";
    public static final String SPACE_MONKEY_FAILED_AUTH = "smfa";
    public static final String SPACE_MONKEY_LOGGED_IN = "smli";

    public static final String EXPRESSION = "exp";
    public static final String ACCOUNT_EMAIL = "ace";
    public static final String ACCOUNT_NAME = "acn";
    public static final String SERVICES = "srvs";

    public static final String GEO_TRANSITION = "geot";

    public static final String FEATURES = "fea";

    public static final String ACCESS_TOKEN = "actk";
    public static final String USERNAME = "un";
    public static final String REFRESH_TOKEN = "rftk";

    public static final String RULE_DEVICES = "rd";

    public static final String NOTIFICATION_TYPE = "nt";
    public static final String MESSAGE_TYPE = "mt";
    public static final String MESSAGE_TIMESTAMP = "mts";
    public static final String MESSAGE_BROADCAST_CHANNEL = "mbc";

    public static final String SMART_COMFORT_RESTORE_ESTIMATE = "scre";

    public static final String PROPERTY_HISTORY = "proph";

    /**
     * ACCOUNT_ID's "aid" is also in ID_FIELDS. ACCURACY's "ac" is a prefix of ACCOUNT_EMAIL "ace",
     * ACCOUNT_NAME "acn", "acd", "acv", "act" and "actk", each a separate key.
     */
    public static final String ACCOUNT_ID = "aid";
    public static final String ACKNOWLEDGED_ALERTS_COUNT = "aalc";
    public static final String ACTION = "a";
    public static final String ACTION_DEVICE = "acd";
    public static final String ACTION_PARAMS_SELECTED = "aps";
    public static final String ACTION_VALUE = "acv";
    public static final String ACTUAL_TYPE = "act";
    public static final String ADJECTIVE = "adj";
    public static final String ADMIN_ONLY = "ao";
    public static final String AERIS_WEATHER_TYPE = "awty";
    public static final String ALERT_TYPE = "alet";
    public static final String ANSWER = "ans";
    public static final String APPLICATION_MESSAGE_TYPE = "amt";
    public static final String ARM_NO_DELAY = "ard";
    public static final String AR_ID = "arid";
    public static final String AUDIO_ANNOUNCEMENT = "ada";
    public static final String AUXILIARY_KEY = "ak";
    public static final String AVAILABLE = "av";
    public static final String BANDWIDTH_ESTIMATION = "best";
    public static final String BROADBAND_IP = "bip";
    public static final String BROADBAND_IP_ENCODED = "bipe";
    public static final String CAMERA = "cam";
    public static final String CANCEL_TIME = "ct";
    public static final String CANNED = "can";
    public static final String CANNED_TEMPLATE_ID = "ctid";
    /**
     * CAPABILITY is "ca", CAPABILITY_CATEGORY "caca" and CAPABILITY_VALUES "ca_vals", the last
     * with an underscore that must be kept when the key is built by hand.
     */
    public static final String CAPABILITY = "ca";
    public static final String CAPABILITY_CATEGORY = "caca";
    public static final String CAPABILITY_VALUES = "ca_vals";
    public static final String CARRIER_NAME = "car";
    public static final String CASE_NAME = "csnm";
    public static final String CHANGE_TYPE = "chgt";
    public static final String CHIME = "ch";
    public static final String CID = "cid";
    public static final String CLIENT_PERMISSIONS = "cp";
    public static final String CLIPS = "cl";
    public static final String CLIP_NAME = "clu";
    public static final String COMMISSIONED = "com";
    public static final String CONDITIONS = "cond";
    public static final String CONDITION_LOCK = "clk";
    public static final String CONDITION_NEXT_RUN = "cnr";
    public static final String CONDITION_PARAMS_SELECTED = "cps";
    public static final String CONFIDENCE = "cfid";
    public static final String CONFIGURATIONS = "cfgs";
    public static final String CONNECTED = "cntd";
    public static final String CONTACT_METHOD = "cnm";
    public static final String CONTACT_NAME = "cn";
    public static final String CONTEXT_DATA = "ctxd";
    public static final String CONTEXT_ID = "ctxid";
    public static final String CONTRAST = "ctst";
    public static final String CREATED_DATE = "crd";
    public static final String CROSS_ZONES = "cz";
    public static final String CS_ID = "csid";
    public static final String CURRENT_OCCUPANCY = "cocc";
    public static final String CURRENT_SOFTWARE_VERSION_INT = "csvi";
    public static final String CURRENT_TIMEZONE = "tz";
    public static final String CUSTOMER_ID = "cuid";
    public static final String DAYS = "days";
    public static final String DAYS_TO_BILLING = "dtb";
    public static final String DEMAND_RESPONSE = "dr";
    public static final String DESTINATION = "dest";
    public static final String DEVICE_NAME = "dn";
    public static final String DIALER_DELAY = "dd";
    public static final String DISTANCE = "di";
    public static final String DOORBELL_CHIME_VOLUME = "dchv";
    public static final String DVR_ENABLED = "dvre";
    public static final String EQUIPMENT_AGE = "ea";
    public static final String EQUIPMENT_CODE = "ec";
    public static final String EQUIPMENT_TYPE = "eqt";
    public static final String ETHERNET_CABLE_ERROR = "ece";
    public static final String EVENT_TIME = "evti";
    public static final String EXIT_DELAY = "exd";
    public static final String EXPIRE_TIME = "expt";
    public static final String EXTERNAL_AUTH = "exath";
    public static final String EXTERNAL_ID = "exid";
    public static final String FAILED_LOGIN_ATTEMPTS = "fla";
    public static final String FENCES = "fen";
    public static final String FIELD_TYPE = "ft";
    public static final String FIPS = "fips";
    public static final String FIRMWARE_VERSIONS = "fwv";
    public static final String FUTURE_EVENT = "fe";
    public static final String GEO_FENCE_SET = "geofs";
    public static final String GROUP_NAME = "grpn";
    public static final String GUEST_EMAIL = "guem";
    public static final String GUEST_ID = "gid";
    public static final String HARDWARE_FAIL = "hwf";
    public static final String HARDWARE_ID = "hwid";
    public static final String HEADLINE = "hl";
    public static final String HEART_RATE = "hr";
    /**
     * HEIGHT holds "he", the value already used by HEALTH, so stored data cannot say which of the
     * two a "he" entry was written for.
     */
    public static final String HEIGHT = "he";
    public static final String HINT = "hi";
    public static final String HOLD_MODE = "hm";
    public static final String HUE = "hue";
    public static final String HVAC_COOLING_STAGES = "hcs";
    public static final String HVAC_HEAT_PUMP_STAGES = "hhps";
    public static final String IGNORABLE = "ign";
    public static final String IGNORE_TIME = "igt";
    public static final String INTERNAL_IP = "iip";
    public static final String IS_POWER_CONNECTED = "ipc";
    public static final String IS_RULE_RUNNING = "irr";
    public static final String LAST_CONNECT_DATE = "lcd";
    public static final String LISTING_ID = "liid";
    public static final String LOCAL_IP_ADDRESS = "lip";
    public static final String LOCK_CODE_ENCRYPTED = "lce";
    public static final String LOCK_INSTALLER_PROGRAMMING_ENABLED = "lipe";
    public static final String LOW_BATTERY = "lb";
    public static final String LOW_POWER_MODE = "lpm";
    public static final String MATCH = "ma";
    public static final String MEDIA_SERVER = "ms";
    public static final String METHOD = "met";
    public static final String MIN = "min";
    public static final String MOBILE_DEVICE_ID = "mdid";
    public static final String MOBILE_PERMISSIONS = "mp";
    public static final String MODIFIED_DATE = "mfd";
    public static final String MONTH = "mon";
    public static final String NAMESPACES = "ns";
    public static final String NIGHT_VISION_ENABLED = "nv";
    public static final String NODE_ONLINE = "nonl";
    public static final String NON_BYPASSED_OPEN_ZONES = "nboz";
    /**
     * NOTIFICATION_CATEGORY is the full word "category", while CATEGORY is "cat"; the two are
     * distinct keys, and "cat" is a prefix of "category".
     */
    public static final String NOTIFICATION_CATEGORY = "category";
    public static final String NOUN = "no";
    public static final String OBJECT = "obj";
    public static final String OBJECT_PATH = "pat";
    public static final String OCCUPANCY_TRANSITIONS = "occt";
    public static final String OLD_TRIGGERS = "otr";
    public static final String ONE_TIME_RULE_EXECUTE = "otre";
    public static final String ON_PERFORM_START_ACTION = "staa";
    public static final String ON_PERFORM_STOP_ACTION = "stoa";
    public static final String OPPORTUNITY_NAME = "oppn";
    public static final String OPTIONAL = "opt";
    public static final String OPTIONS = "opts";
    public static final String PACKET_COUNT = "pc";
    public static final String PACKET_ID = "pid";
    public static final String PACKET_TOTAL = "pt";
    public static final String PANEL_ACCESS = "pa";
    public static final String PANEL_CAMERA_ENABLED = "pcame";
    public static final String PANEL_CAMERA_VERSION = "pcv";
    public static final String PANEL_CONNECTION_STATUS = "pnlconn";
    public static final String PANEL_CONTEXT = "pnlctx";
    public static final String PANEL_MAC_ADDRESS = "pmac";
    public static final String PANEL_POLLS_ZWAVE_DEVICES = "ppzd";
    public static final String PANEL_PROPERTIES = "prop";
    public static final String PANEL_TIMESTAMP = "pts";
    public static final String PANEL_UID = "puid";
    public static final String PARAMETERS = "param";
    public static final String PAST_INSTALLS = "pis";
    public static final String PAYLOAD = "pay";
    public static final String PERMISSIONS = "per";
    public static final String PHONE_COMMUNICATION_ERROR = "pce";
    public static final String PHONE_LINE_DISCONNECTED = "pld";
    public static final String PLACE = "plc";
    public static final String PLATFORM_CELL_STATUS = "pces";
    public static final String PLATFORM_CONNECTION_STATUS = "pcs";
    public static final String PLATFORM_CONTEXT = "plctx";
    public static final String PLATFORM_USER_ID = "pu";
    public static final String POLYGON = "poly";
    public static final String POSITION = "pos";
    public static final String POSTAL_CODE = "poc";
    public static final String POTS_MODULE_VERSION = "pmv";
    public static final String PREVIOUS_FAN_MODE = "pfm";
    public static final String PREVIOUS_THERMOSTAT_MODE = "ptm";
    public static final String PRIMARY_ADMIN = "pad";
    public static final String PROBLEM_TYPE = "prt";
    public static final String PROPERTY = "pr";
    public static final String PROVISIONED = "prov";
    public static final String PUSH_META_DATA = "pmd";
    public static final String PUSH_TOKEN = "pusht";
    public static final String QUANTITY = "qty";
    public static final String RADIUS = "rad";
    public static final String RANDOM_OFFSET = "ro";
    public static final String REASON = "rsn";
    public static final String RECIPIENTS = "rcp";
    public static final String RECOVERY_MODE = "rcm";
    public static final String REFERENCE_ID = "refid";
    public static final String REFERENCE_TYPE = "reft";
    public static final String REPETITION_TYPE = "rt";
    public static final String REPORTS = "re";
    public static final String REQUEST_ID = "rqid";
    public static final String REQUIRED_FIELDS = "rf";
    public static final String RESET_ATTEMPTS = "rat";
    public static final String RESOURCE = "res";
    public static final String RESPIRATORY_RATE = "rr";
    public static final String RETRY_COUNT = "rc";
    public static final String RETRY_OVER_BROADBAND = "rcb";
    public static final String RETRY_OVER_CELL = "rcc";
    public static final String RF_JAM_DETECTED = "rfjd";
    public static final String ROLES = "rol";
    /**
     * ROUBAIX's key is its own name in lowercase, whereas ROUBAIX_LOCKUP_DETECTED uses the
     * unrelated "rld"; neither is built from the other.
     */
    public static final String ROUBAIX = "roubaix";
    public static final String ROUBAIX_LOCKUP_DETECTED = "rld";
    public static final String RTMPSURL = "rtmps";
    public static final String RULES_META = "rm";
    public static final String RULE_SUBTYPE = "rust";
    public static final String RULE_TYPE = "rut";
    public static final String SECIO_MODULE_VERSION = "smv";
    public static final String SELECTION_CONTEXT = "sct";
    public static final String SEQUENCE = "sq";
    public static final String SERIES = "srs";
    public static final String SERVICE_NAME = "srnm";
    public static final String SEVERE_LOCK = "slk";
    public static final String SEVERE_NEXT_RUN = "snr";
    public static final String SHORT_DESCRIPTION = "shdc";
    public static final String SILENT = "slt";
    public static final String SKIP = "sk";
    /**
     * The SMART_COMFORT keys mostly start with "sc", but the indoor and outdoor temperature keys
     * are "itmp" and "otmp", so a filter on the "sc" prefix would miss them.
     */
    public static final String SMART_COMFORT_INDOOR_TEMPERATURE = "itmp";
    public static final String SMART_COMFORT_OPT_IN = "scoi";
    public static final String SMART_COMFORT_OUTDOOR_TEMPERATURE = "otmp";
    public static final String SMART_COMFORT_SETTINGS = "scs";
    public static final String SMART_COMFORT_TARGET_TEMPERATURE = "sctt";
    public static final String SMART_COMFORT_THERMODYNAMIC_MODELS = "sctm";
    public static final String SOFTWARE_UPDATE_STATE = "sus";
    public static final String SOFTWARE_VERSION = "sv";
    public static final String SOLAR_CHECK_LIST = "sc";
    public static final String SORT_DIRECTION = "sod";
    public static final String SORT_KEY = "sok";
    public static final String SSHD_ENABLED = "sshd";
    public static final String SSID_LIST_DATE = "ssidld";
    public static final String START_ARM_STATE = "staas";
    /**
     * START_DATE and START_DELAY on the next line both hold "stad". A switch cannot list both as
     * case labels, a map keeps one value for the two, and FIELD_SET stores "stad" once.
     */
    public static final String START_DATE = "stad";
    public static final String START_DELAY = "stad";
    public static final String START_OFFSET = "stao";
    public static final String START_TIME = "st";
    public static final String STATSD = "statsd";
    public static final String STOP_ARM_STATE = "stoas";
    public static final String STOP_DATE = "stod";
    public static final String STOP_URL = "spu";
    public static final String SUBJECT_ID = "sbid";
    public static final String SUB_TYPE = "sut";
    public static final String SUPERVISED = "suv";
    public static final String SUPERVISION = "sup";
    public static final String SUSPEND_DATES = "spds";
    public static final String TEST_MODE_CATEGORY = "tmc";
    public static final String TEST_MODE_TIME_STAMP = "tmts";
    public static final String THUMBNAIL_URL = "thuu";
    public static final String TRACKED_GEO_USER = "tgu";
    public static final String TRACKER_ID = "tid";
    public static final String TWO_WAY_VOICE_ENABLED = "twv";
    public static final String UHF_MODULE_VERSION = "uhfv";
    public static final String UNACKNOWLEDGED_ALERTS_COUNT = "ualc";
    public static final String UNACKNOWLEDGED_SILENT_ALARMS_COUNT = "usac";
    public static final String UPDATE = "up";
    public static final String UPDATE_ATTEMPTS = "uatt";
    public static final String UPDATE_CONNECTION_TYPE = "uct";
    public static final String UPPER_BOUND = "ubnd";
    /**
     * USERS is the single letter "u", the head of the literal path "u.uid" in ID_FIELDS; that path
     * does not change if this value does.
     */
    public static final String USERS = "u";
    public static final String USER_AGENT = "ua";
    public static final String USE_PIR = "upir";
    public static final String UTILITY_COST = "uc";
    public static final String VERIFIED = "veri";
    public static final String VIDEO_CLIP_EVENT_TYPE = "vcet";
    public static final String VIDEO_REQUIRES_MASTER_CODE = "vrmc";
    /**
     * VIRTUAL_GROUPS's "vg" is listed in ID_FIELDS directly and again at the head of the literal
     * path "vg.$._id".
     */
    public static final String VIRTUAL_GROUPS = "vg";
    public static final String VISITOR_DETECTED = "vdt";
    public static final String BRANETRA_SOLAR_COST = "vc";
    public static final String VMD_WINDOW_FILTER = "vwf";
    public static final String VOICE_DESCRIPTOR = "vd";
    /**
     * The VPN test keys share the stem "vpnt": "vpnta", "vpntf", "vpntlf", "vpntls". The last two
     * differ only in their final letter.
     */
    public static final String VPN_TEST_ATTEMPTS = "vpnta";
    public static final String VPN_TEST_FAILURES = "vpntf";
    public static final String VPN_TEST_LAST_FAILURE = "vpntlf";
    public static final String VPN_TEST_LAST_SUCCESS = "vpntls";
    public static final String WARNING_LEVEL_WATTS = "wlw";
    public static final String WEATHER_CURRENT_CONDITION = "wcc";
    public static final String WEATHER_FORECAST = "wf";
    public static final String WEATHER_ICON = "wic";
    public static final String WEATHER_LOCATION_ID = "wl";
    public static final String WEATHER_LOCATION_TYPE = "wlt";
    public static final String WEEK = "wk";
    /**
     * WHOAMI holds "w", the value already held by WEATHER_COLLECTION, so the two names meet in a
     * single key.
     */
    public static final String WHOAMI = "w";
    public static final String WIDTH = "wi";
    public static final String WIND_SPEED = "wisp";
    public static final String WORK_ORDER_NAME = "wonm";
    public static final String Z_WAVE_MESH_DATE = "zwmd";
    public static final String Z_WAVE_PROTOCOL_DESCRIPTION = "zpd";

    /**
     * Mixes constant references with string literals: ID, ACCOUNT_ID, USER_ID, USER_ID_OBJECT,
     * USER_ANSWERED and VIRTUAL_GROUPS, then "$in", dotted paths made of declared keys ("u.uid" is
     * USERS then USER_ID), and the bare values of ASSOCIATED_OBJECT_ID, RULE_ID and PERIMETER_ID.
     * The literals are not tied to the constants, so changes there need matching edits here. Array
     * initializers run in textual order, so this array is filled before the static block below.
     * Being final fixes only the array reference.
     */
    public static final String[] ID_FIELDS = {ID,
            ACCOUNT_ID,
            USER_ID,
            USER_ID_OBJECT,
            USER_ANSWERED,
            VIRTUAL_GROUPS,
            "$in",
            "vg.$._id",
            "d.$.grp",
            "grp._id",
            "u.uid",
            "aoi",
            "rid",
            "perid"
    };

    // Every field key declared above
    public static final Set<String> FIELD_SET;

    static {
        // Runs once, during class initialization, after ID_FIELDS is built; the blank final field
        // must be assigned exactly once here or the class does not compile. Arrays.asList wraps
        // the listed values and the HashSet constructor copies them, dropping repeats: "d", "fs",
        // "trig", "be", "he", "dt", "p", "w" and "stad" each appear twice in the list but once in
        // the set. None of the dotted paths or "$in" from ID_FIELDS is in it, since no key
        // declared here contains "." or "$". A constant added above is found by contains only once
        // its name is also added to this list.
        FIELD_SET = new HashSet<>(Arrays.asList(LOCATION, AC_POWER, ACTIVITY_TYPE, ADDRESS, ADMIN,
                AFTER_TIMESTAMP, ALARMS, ALLOW, ALTITUDE, APPOINTMENT_FINISH, APPOINTMENT_START,
                ARMED_AWAY_COOL_TARGET, ARMED_AWAY_HEAT_TARGET, ARM_STATE, ASSOCIATED_OBJECT_ID,
                ASSOCIATED_OBJECT_TYPE, ATTRIBUTES, AVAILABLE_SLOTS, AWARENESS_MESSAGES_ASKED,
                AWARENESS_MESSAGES_DISABLED, AWARENESS_MESSAGE_TEMPLATE_ID, AWAY_STATE,
                BATTERY_LEVEL, BEFORE_TIMESTAMP, BLURRED, BRIGHTNESS, BYPASSED, BYPASSED_ZONES,
                CAMERA_FOUR, CAMERA_ONE, CAMERA_THREE, CAMERA_TWO, CAPTURE_CLIP_ON_MOTION,
                CAPTURE_CLIP_ON_RING_EVENT, CAPTURE_CLIP_ON_VISITOR_EVENT, CELL_MODULE_VERSION,
                CELL_IP, CITY, CLEAR_EVENTS, CLIENT_ID, CLIP_LENGTH, CLIP_TIME,
                CLIP_UPLOAD_ENABLED, CODE, CODE_ENCRYPTED, COMMAND_EVENT_TYPE, CONFIRMATION_CODE,
                CONTEXT_TYPE, COUNT, COUNTRY, CURRENT_SCENE, CURRENT_SOFTWARE_VERSION, CURRENT_STATE,
                CUSTOM_CHIMES, DATA, DATA_LENGTH, DATE, DATE_ACTION_PENDING, DATE_STATUS_CHANGED,
                DAYLIGHT_SAVINGS_START_DATE, DEFAULT_DELAY, DELETE, DESCRIPTION,
                DEVICES, DIRECT_IP_ADDRESS, DIRECTION, DISARMED_STATUS, DETAIL, DEVICE_TYPE,
                DING_DONG, DOORBELL_VOLUME, DURATION, DVR_DATES, DURESS_USER,
                END_DATE, END_OFFSET, ENERGY_HUB_TOKEN, END_TIME, ENTRY_DELAY_ONE, ENTRY_DELAY_TWO, ERROR,
                ERROR_MESSAGE, ETHERNET_MODULE_VERSION, EVENT, FILTER, FAN_MODE, FAN_STATE, FIELDS,
                FORECAST_LOCK, FORECAST_NEXT_RUN, FRAME_RATE, FRIDAY, FROM_STATE, GET, GRANULARITY,
                HEALTH, HEAT_DIFFERENTIAL_TEMPERATURE, HISTORY_DAY_TABLE,
                HISTORY_RECORD_ID, HOST, HOST_ID, HOUR, HVAC_COOLING_TYPE, HVAC_HEATING_FUEL,
                HVAC_HEATING_TYPE, HVAC_AUX_TERMINAL, HVAC_OB_WIRE_SELECTION, ID, IMAGE, INLINE,
                INSTALLER_CODE, INSTALLER_USER, INSTALL_DATE, IN_BED, IN_TEST_MODE, IP,
                IS_ASSOCIATED, IS_CROSS_ZONED, IS_DELAY, IS_VIRTUAL_DEVICE, JOB,
                LABEL, LAST_ACTIVATE_BY, LAST_ACTIVATE_DATE, LAST_BOOT_TIME, LAST_LOGIN_TIME,
                LAST_LOGIN_USER, LAST_SUSPEND_DATE, LAST_TIME_CELL_UPDATED, LAST_TIME_LOGS_UPLOADED,
                LAST_TIME_PANEL_COMMUNICATED, LAST_TIME_PANEL_COMMUNICATED_BROADBAND,
                LAST_TIME_PANEL_COMMUNICATED_CELL, LATITUDE, LAST_KNOWN_IP, LEVEL,
                LIFETIME_POWER_PRODUCTION, LIFETIME_UTILITY_COST, LIFETIME_BRANETRA_COST, LOCK_CODE,
                LOCK_DATE, LOCK_STATE, LOG_LEVEL, LONGITUDE, LONG_DESCRIPTION, LOOP_NUMBER,
                LOWER_BOUND, MAIN_PCB_VERSION, MAXIMUM_TEMPERATURE, MAX_POWER_WATTS, MDN,
                MESSAGE, MESSAGE_INBOX_SUBJECT, MESSAGE_INBOX_TEXT, META_DATA,
                MINIMUM_TEMPERATURE, MINUTE, MODEM_NETWORK_TYPE, MODE, MOTION_SENSITIVITY, MONDAY,
                MONITOR_ID, MONTH_TO_DATE_UTILITY_COST, MONTH_TO_DATE_BRANETRA_COST, MORE,
                MOVEMENT, NAME, NEXT_ALARM, NO_SENSOR, NOW, NUMBER, OLD_PROTOCOL_KEY, ONLINE,
                OPERATION, PANEL_ID, PARTITION_ID, PARTITIONS, PASS_HASH,
                PASS_HASH_TYPE, PASSWORD, PERIMETER_ID, PERSON_IN_VIEW, PHONE_NUMBER,
                POSSIBLE_ANSWERS, POWER_PRODUCED, PREDICTED_OCCUPANCY, PRESSURE, PROCESS, PROFILE,
                PROTOCOL2, QUESTION, REACHED_DATA_LIMIT, REGISTERED, REMOTE_ADDR,
                LOCAL_ADDR, RULES, PROPERTY_SETTER_RULE_TYPE, SATURDAY, SCENE, SCENES,
                SCHEDULE, SECOND, SEND_ALL_CHANNELS, SENSOR_TYPE, SENT_TO_STAGES, SERIAL_NUMBER,
                SERVICE_PLAN, SERVICE_ROLES, SATURATION, SETTINGS, SHELL, SIZE,
                SOLAR_STAGE, SOURCE, SPEED, START_LIGHT_LEVEL, STATE, STATUS, STOP_LIGHT_LEVEL,
                START_STATE, STOP_STATE, SUNRISE, SUNSET, SUBJECT, SUMMARY, SUNDAY,
                SWINGER_SHUTDOWN_COUNT, SYSTEM, TAMPER, TASK_TYPE, TELEPHONE_STATE, THURSDAY,
                TIMESTAMP, TIMESTAMP_ANSWERED, TIMESTAMP_INSERTED, TIMESTAMP_READ, TIME_IN_BED,
                TIME_TYPE, TOKEN, TRIGGERS, TROUBLE, TUESDAY, TYPE, UNREAD, UNREGISTERED, URL,
                USED, USER_ANSWERED, USER_ID, USER_ID_OBJECT
                , VERSION, VOICE, VOLUME_ID, WAP_SIGNAL_STRENGTH, WEATHERS, WEDNESDAY,
                WEEKDAY_COOL_SCHEDULE, WEEKDAY_HEAT_SCHEDULE, WEEKEND_COOL_SCHEDULE,
                WEEKEND_HEAT_SCHEDULE, WIFI, WIRELESS_SECURITY_TYPE, ZONES_IN_ALARM, ZONE,
                ZONE_ID, ZONE_NAME, Z_WAVE_MESH, Z_WAVE_MODULE_VERSION,
                REQUIRED_DEVICE_DEFINITION, REVERTING_TEMPLATE_ID, REVERTING_CONDITION_ID,
                REVERTING_ACTION_ID, RULE_CONDITION_TRIGGER_TEMPLATE_ID, RULE_ACTION_TEMPLATE_ID,
                TRIGGER_TEMPLATE_ID, CAN_CHIME, CAN_SCHEDULE, CAN_BYPASS, SWING_SETTING,
                GEO, PROTOCOL_KEY, CAN_DISARM, CAN_CROSS_ZONE, SCENE_TRANSITION,
                EXTENDED_CONDITION, CUSTOMER_STATE, OBJECT_TYPE, REMOTE_ACCESS, POST, PORT, PUT,
                SIGNAL_STRENGTH, TEMPERATURE_CELSIUS, TEMPERATURE_FAHRENHEIT,
                NOTIFICATION_SOUND, SYSTEM_NICKNAME, END_POINT, ACCURACY, BEARING, ICCID, MEID,
                FAIL_OPEN_CLOSE, FAIL_REACH_POS, SIGNAL_STRENGTH_BARS, HLSURL,
                DEVICE_ID, EXCLUDE_RULES, HIGH_DEFINITION, STANDARD_DEFINITION,
                HIGH_DEFINITION_RESOLUTION, STANDARD_DEFINITION_RESOLUTION, ALERT_EVENT__DEVICE,
                ALARM_TYPE, LAST_SUCCESSFUL_SYNC, START_URL, APPLICATION_VERSION,
                APPLICATION_SUB_VERSION, FACTORY_IMAGE_VERSION, IP_SET, UPDATE_VERSION,
                UPDATE_VERSION_START, UPDATE_VERSION_TARGET, UPDATE_VERSION_TARGET_URL,
                UPDATE_VERSION_FINISH, SOFTWARE_UPDATE_AVAILABLE_STATE, SOFTWARE_UPDATE_URL,
                OLDEST_VERSION, HARDWARE_VERSION, MAX_BITRATE, MIN_BITRATE, FREQUENCY, BITRATE,
                CAMERA_STREAM_PATH, CAMERA_STREAM_PATH_SD, CAMERA_EXTERNAL_URL,
                CAMERA_EXTERNAL_URL_STANDARD, CAMERA_INTERNAL_URL, CAMERA_INTERNAL_URL_STANDARD,
                CAMERA_EXTERNAL_AUDIO_URL, CAMERA_INTERNAL_AUDIO_URL, CAMERA_EXTERNAL_AUDIO_HEADERS,
                MIME_TYPE, CAMERA_ORIGIN_URL, CAMERA_ORIGIN_URL_STANDARD, CAMERA_LOCAL_AUDIO_PORT,
                CAMERA_AUDIO_PORT, CAMERA_AUDIO_PATH, CAMERA_STREAM_PORT, ALERTS,
                ACKNOWLEDGED_ALARMS_COUNT, UNACKNOWLEDGED_ALARMS_COUNT, USED_BYTES, TOTAL_BYTES,
                EMAIL, VALUE, ACKNOWLEDGED_TIMESTAMP, IS_DOT_BUSINESS, ALERT_ID,
                TIME_PERSON_IN_VIEW, GREATER_THAN, EVENT_TYPE, EVENT_TIMESTAMP, EVENT_QUALIFIER,
                EVENT_CODE, EVENT_FIELD_VALUE, EVENT_VALUE, STOP_WHEN_DISARMED, CHECK_IN_TIME,
                CHECK_OUT_TIME, PANEL_CLASS, NETWORK_MODULE_INSTALLED, RELAY_SERVER, LOCAL_PORT,
                TOTAL_POWER_WATTS, CURRENT_POWER_WATTS, AVERAGE_POWER_WATTS, HUMIDITY,
                MIN_SETPOINT_DIFFERENCE_F, MIN_SETPOINT_DIFFERENCE_C, TOUCHSCREEN_VERSION,
                WEATHER_REPORT_TIME, HISTORY_RECORDS, MODEM_DATA_TRANSPORT, MODEM_SERIAL_NUMBER,
                WIRELESS_SNR, WIFI_SSID, OPERATING_MODE, OPERATING_STATE, SSID_LIST,
                HVAC_AUX_STAGES, OPEN_INTERIOR_ZONES, LIMIT, MESSAGE_ID, INSTALLER_LOCKED_OUT,
                READY_TO_ARM, LOCKOUT_EXPIRE_TIME, PANEL_REPRESENTATION,
                SMART_COMFORT_HVAC_TEMPERATURE, SMART_COMFORT_COOL_TARGET, SMART_COMFORT_HEAT_TARGET,
                EMAIL_HTML, SMS, EMAIL_SUBJECT, EMERGENCY_KEY, SCHEDULE_ENABLED, SKU,
                EMAIL_DEFAULT_ENABLED, PANEL_DEBUG_MODE, CAMERA_QUIET_MODE, CAMERA_PRIVACY, SHALLOW,
                X_DELTA_UPDATE, CAMERA_MAC, SOLAR_ARRAY_DATA, RULE_ID, CONDITION, LOCK_MODE,
                DISPLAY_TEXT, SMS_ENABLED, VOICE_ENABLED, PUSH_ENABLED, MOBILE_TOKEN,
                SOLAR_COMMUNITY_ID, LEFT_IN_STATE_DURATION, TRIES, KEY_TIMESTAMP,
                SENSOR_EVENT__SENSOR, PING_ID, LIGHT_EVENT__LIGHT, LOCK_EVENT__LOCK,
                AVAILABLE_SOFTWARE_VERSION, CENTRAL_STATION_TWO_WAY_PHONE, HELP_LINK_URL,
                BILLING_CYCLE_END, CATEGORY, LAST_OUT_OF_SYNC, SPEEDTEST_HEALTH, SPEEDTEST_DOWNLOAD,
                SPEEDTEST_UPLOAD, SPEEDTEST_PING, SPEEDTEST_DATE, SELECTED, POSSIBLE_VALUES,
                LOCK_IDS, GROUPS, WIRELESS_CHANNEL, NODE_ID, EMAIL_TEMPLATE, GEO_DEVICE_LOCATIONS,
                USER_CODE_LIST, NETWORK_HEALTH, COOL_DIFFERENTIAL_TEMPERATURE, CUSTOMER_NAME,
                CUSTOMER_ADDRESS, CUSTOMER_CITY, CUSTOMER_ZIP, CUSTOMER_EMAIL, CUSTOMER_PHONE_NUMBER,
                CUSTOMER_CHECK_LIST, SECURITY, AVERAGE_PACKET_LOSS_RATE, GEO_PERMISSIONS,
                AVERAGE_BITRATE, HARD_DRIVE_VERSION, WIRELESS_NOISE_LEVEL, SOLAR_SERVICE_NUMBER,
                IS_LISTENING, IS_VIDEO_PLAYING, FOLLOW_UP_RULE, FOLLOW_UP_TEMPLATE, RUN_FORECAST,
                CACHE_FIELD_NAME, THUMBNAIL_NAME, SERVICE_BUNDLE, CAMERA_THUMBNAIL_DATE,
                CAMERA_THUMBNAIL_REQUESTED, OPERATION_COUNT, OPERATION_FAULT_COUNT,
                OPERATION_FAULT_PERCENTAGE, TIMEZONE_OFFSET, WEATHER_COLLECTION, WEATHER_STATION,
                WEATHER_STATION_DISTANCE, ABORT_WINDOW_DIALER_DELAY, WIRELESS_SIGNAL_STRENGTH,
                WIRELESS_SIGNAL_LEVEL, STAGES_USER, COOL_SET_POINT, HEAT_SET_POINT, TIME_OF_DAY,
                PUSH, EVENT_DEVICE, EVENT_DATA, ACKNOWLEDGED, PACKETS, AIRBNB_LISTING,
                INLINE_RULE_CONTEXT, EXECUTION_ORDER, VARIABLE_FIELD_CONDITION,
                OBJECT_PATH_CONDITION, EXECUTION_CONTEXT, DOORBELL_CHIME, MOTION_DETECTION_WINDOWS,
                SPACE_MONKEY_ONLINE, SPACE_MONKEY_CLOUD_AVAILABLE, SPACE_MONKEY_OFFLINE_TIMEOUT,
                SPACE_MONKEY_SERVICE_ID, SPACE_MONKEY_CONNECTED, SPACE_MONKEY_FAILED_AUTH,
                SPACE_MONKEY_LOGGED_IN, EXPRESSION, ACCOUNT_EMAIL, ACCOUNT_NAME, SERVICES,
                GEO_TRANSITION, FEATURES, ACCESS_TOKEN, USERNAME, REFRESH_TOKEN, RULE_DEVICES,
                NOTIFICATION_TYPE, MESSAGE_TYPE, MESSAGE_TIMESTAMP, MESSAGE_BROADCAST_CHANNEL,
                SMART_COMFORT_RESTORE_ESTIMATE, PROPERTY_HISTORY,
                ACCOUNT_ID, ACKNOWLEDGED_ALERTS_COUNT, ACTION, ACTION_DEVICE, ACTION_PARAMS_SELECTED,
                ACTION_VALUE, ACTUAL_TYPE, ADJECTIVE, ADMIN_ONLY, AERIS_WEATHER_TYPE, ALERT_TYPE,
                ANSWER, APPLICATION_MESSAGE_TYPE, ARM_NO_DELAY, AR_ID, AUDIO_ANNOUNCEMENT,
                AUXILIARY_KEY, AVAILABLE, BANDWIDTH_ESTIMATION, BROADBAND_IP, BROADBAND_IP_ENCODED,
                CAMERA, CANCEL_TIME, CANNED, CANNED_TEMPLATE_ID, CAPABILITY, CAPABILITY_CATEGORY,
                CAPABILITY_VALUES, CARRIER_NAME, CASE_NAME, CHANGE_TYPE, CHIME, CID,
                CLIENT_PERMISSIONS, CLIPS, CLIP_NAME, COMMISSIONED, CONDITIONS, CONDITION_LOCK,
                CONDITION_NEXT_RUN, CONDITION_PARAMS_SELECTED, CONFIDENCE, CONFIGURATIONS,
                CONNECTED, CONTACT_METHOD, CONTACT_NAME, CONTEXT_DATA, CONTEXT_ID, CONTRAST,
                CREATED_DATE, CROSS_ZONES, CS_ID, CURRENT_OCCUPANCY, CURRENT_SOFTWARE_VERSION_INT,
                CURRENT_TIMEZONE, CUSTOMER_ID, DAYS, DAYS_TO_BILLING, DEMAND_RESPONSE, DESTINATION,
                DEVICE_NAME, DIALER_DELAY, DISTANCE, DOORBELL_CHIME_VOLUME, DVR_ENABLED,
                EQUIPMENT_AGE, EQUIPMENT_CODE, EQUIPMENT_TYPE, ETHERNET_CABLE_ERROR, EVENT_TIME,
                EXIT_DELAY, EXPIRE_TIME, EXTERNAL_AUTH, EXTERNAL_ID, FAILED_LOGIN_ATTEMPTS, FENCES,
                FIELD_TYPE, FIPS, FIRMWARE_VERSIONS, FUTURE_EVENT, GEO_FENCE_SET, GROUP_NAME,
                GUEST_EMAIL, GUEST_ID, HARDWARE_FAIL, HARDWARE_ID, HEADLINE, HEART_RATE, HEIGHT,
                HINT, HOLD_MODE, HUE, HVAC_COOLING_STAGES, HVAC_HEAT_PUMP_STAGES, IGNORABLE,
                IGNORE_TIME, INTERNAL_IP, IS_POWER_CONNECTED, IS_RULE_RUNNING, LAST_CONNECT_DATE,
                LISTING_ID, LOCAL_IP_ADDRESS, LOCK_CODE_ENCRYPTED, LOCK_INSTALLER_PROGRAMMING_ENABLED,
                LOW_BATTERY, LOW_POWER_MODE, MATCH, MEDIA_SERVER, METHOD, MIN, MOBILE_DEVICE_ID,
                MOBILE_PERMISSIONS, MODIFIED_DATE, MONTH, NAMESPACES, NIGHT_VISION_ENABLED,
                NODE_ONLINE, NON_BYPASSED_OPEN_ZONES, NOTIFICATION_CATEGORY, NOUN, OBJECT,
                OBJECT_PATH, OCCUPANCY_TRANSITIONS, OLD_TRIGGERS, ONE_TIME_RULE_EXECUTE,
                ON_PERFORM_START_ACTION, ON_PERFORM_STOP_ACTION, OPPORTUNITY_NAME, OPTIONAL, OPTIONS,
                PACKET_COUNT, PACKET_ID, PACKET_TOTAL, PANEL_ACCESS, PANEL_CAMERA_ENABLED,
                PANEL_CAMERA_VERSION, PANEL_CONNECTION_STATUS, PANEL_CONTEXT, PANEL_MAC_ADDRESS,
                PANEL_POLLS_ZWAVE_DEVICES, PANEL_PROPERTIES, PANEL_TIMESTAMP, PANEL_UID, PARAMETERS,
                PAST_INSTALLS, PAYLOAD, PERMISSIONS, PHONE_COMMUNICATION_ERROR,
                PHONE_LINE_DISCONNECTED, PLACE, PLATFORM_CELL_STATUS, PLATFORM_CONNECTION_STATUS,
                PLATFORM_CONTEXT, PLATFORM_USER_ID, POLYGON, POSITION, POSTAL_CODE,
                POTS_MODULE_VERSION, PREVIOUS_FAN_MODE, PREVIOUS_THERMOSTAT_MODE, PRIMARY_ADMIN,
                PROBLEM_TYPE, PROPERTY, PROVISIONED, PUSH_META_DATA, PUSH_TOKEN, QUANTITY, RADIUS,
                RANDOM_OFFSET, REASON, RECIPIENTS, RECOVERY_MODE, REFERENCE_ID, REFERENCE_TYPE,
                REPETITION_TYPE, REPORTS, REQUEST_ID, REQUIRED_FIELDS, RESET_ATTEMPTS, RESOURCE,
                RESPIRATORY_RATE, RETRY_COUNT, RETRY_OVER_BROADBAND, RETRY_OVER_CELL,
                RF_JAM_DETECTED, ROLES, ROUBAIX, ROUBAIX_LOCKUP_DETECTED, RTMPSURL, RULES_META,
                RULE_SUBTYPE, RULE_TYPE, SECIO_MODULE_VERSION, SELECTION_CONTEXT, SEQUENCE, SERIES,
                SERVICE_NAME, SEVERE_LOCK, SEVERE_NEXT_RUN, SHORT_DESCRIPTION, SILENT, SKIP,
                SMART_COMFORT_INDOOR_TEMPERATURE, SMART_COMFORT_OPT_IN,
                SMART_COMFORT_OUTDOOR_TEMPERATURE, SMART_COMFORT_SETTINGS,
                SMART_COMFORT_TARGET_TEMPERATURE, SMART_COMFORT_THERMODYNAMIC_MODELS,
                SOFTWARE_UPDATE_STATE, SOFTWARE_VERSION, SOLAR_CHECK_LIST, SORT_DIRECTION, SORT_KEY,
                SSHD_ENABLED, SSID_LIST_DATE, START_ARM_STATE, START_DATE, START_DELAY,
                START_OFFSET, START_TIME, STATSD, STOP_ARM_STATE, STOP_DATE, STOP_URL, SUBJECT_ID,
                SUB_TYPE, SUPERVISED, SUPERVISION, SUSPEND_DATES, TEST_MODE_CATEGORY,
                TEST_MODE_TIME_STAMP, THUMBNAIL_URL, TRACKED_GEO_USER, TRACKER_ID,
                TWO_WAY_VOICE_ENABLED, UHF_MODULE_VERSION, UNACKNOWLEDGED_ALERTS_COUNT,
                UNACKNOWLEDGED_SILENT_ALARMS_COUNT, UPDATE, UPDATE_ATTEMPTS, UPDATE_CONNECTION_TYPE,
                UPPER_BOUND, USERS, USER_AGENT, USE_PIR, UTILITY_COST, VERIFIED,
                VIDEO_CLIP_EVENT_TYPE, VIDEO_REQUIRES_MASTER_CODE, VIRTUAL_GROUPS, VISITOR_DETECTED,
                BRANETRA_SOLAR_COST, VMD_WINDOW_FILTER, VOICE_DESCRIPTOR, VPN_TEST_ATTEMPTS,
                VPN_TEST_FAILURES, VPN_TEST_LAST_FAILURE, VPN_TEST_LAST_SUCCESS, WARNING_LEVEL_WATTS,
                WEATHER_CURRENT_CONDITION, WEATHER_FORECAST, WEATHER_ICON, WEATHER_LOCATION_ID,
                WEATHER_LOCATION_TYPE, WEEK, WHOAMI, WIDTH, WIND_SPEED, WORK_ORDER_NAME,
                Z_WAVE_MESH_DATE, Z_WAVE_PROTOCOL_DESCRIPTION
        ));
    }

}
