package accountpopup;

/**
 * The game's settings and the session's state that requests and reports send: ids from
 * ZSinfo.xml, switches, the role last reported and the last login's figures.
 */
public class GameConfig {
    public String pid;
    public String cid;
    public String pkId;
    public String aid;
    public String adType;
    public String gameId;
    public String areaId;
    public String sdkVersion;
    /** Key for the device block (SdkUtils.buildDeviceData). */
    public String appKey;
    /** The user's IP as the server reports it. */
    public String userIp;
    /** 1: monitor reports are sent. */
    public int statSwitch;
    /** 1: requests go to the test hosts. */
    public int testFlag;
    public int debug;

    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String rolePower;
    public String vipLevel;

    /** When the last login reply arrived, and the device info taken then. */
    public long loginTime;
    public String loginTimeText;
    public String deviceInfo;
    /** "1" after a successful login, "0" after a failed one. */
    public String loginStatus;
    /** The last login reply, as JSON. */
    public String loginResult;
    /** The fields the last login request sent, as JSON. */
    public String loginInfo;
    public String loginSwitch;
    public long loginStartTime;
    public long loginEndTime;
    public long memoryStart;
    public long memoryEnd;
    public String requestTime;
    public String trafficIn;
    public String trafficOut;
}
