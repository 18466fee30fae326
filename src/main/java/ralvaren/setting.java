/*
 * Process-wide static connection and user values, each with a static accessor pair.
 * SettingipActivity writes ip and duankou only after both are non-empty and reads them back to
 * prefill its form. The port stays text exactly as typed, so nothing here checks that it is
 * numeric.
 */
package ralvaren;

public class setting {
	public static String ip="";
	public static String duankou="";
	public static String userid="";
	public static String userpwd = "";
	public static int gameover = 0;
	
	public static String getIp() {
		return ip;
	}
	public static void setIp(String ip) {
		setting.ip = ip;
	}
	public static String getDuankou() {
		return duankou;
	}
	public static void setDuankou(String duankou) {
		setting.duankou = duankou;
	}

	public static int getGameover() {
		return gameover;
	}
	public static void setGameover(int gameover) {
		setting.gameover = gameover;
	}
	public static String getUserid() {
		return userid;
	}
	public static void setUserid(String userid) {
		setting.userid = userid;
	}
	public static String getUserpwd() {
		return userpwd;
	}
	public static void setUserpwd(String userpwd) {
		setting.userpwd = userpwd;
	}
	
	
}
