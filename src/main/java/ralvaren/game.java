/*
 * Carries match values between screens as process-wide static strings, each with a static getter
 * and setter that touch only its own field. VolleyballActivity reads jianame and yiname to prefill
 * its inputs and writes them and juci once its checks pass. Every field starts as an empty string,
 * so the equals("") checks in that screen treat a fresh process as having no stored names.
 */
package ralvaren;

public class game {
	
	/**
	 * VolleyballActivity writes the checked count here, only after the count passed its odd check.
	 */
	public static String juci="";
	public static String changci="";
	/**
	 * Held as a String here, while setting keeps a separate int gameover, so the two are not
	 * linked.
	 */
	public static String gameover="";
	public static String jianame="";
	public static String yiname="";
	public static String danjietime="";
	public static String jiashitime="";
	
	/**
	 * Like every field here, it stays empty until some caller sets it, and nothing resets it
	 * between matches.
	 */
	public static String gameidchuanshu="";
	public static String gamename="";
	
	public static String getJiashitime() {
		return jiashitime;
	}
	public static void setJiashitime(String jiashitime) {
		game.jiashitime = jiashitime;
	}
	public static String getGameidchuanshu() {
		return gameidchuanshu;
	}
	public static void setGameidchuanshu(String gameidchuanshu) {
		game.gameidchuanshu = gameidchuanshu;
	}
	public static String getGamename() {
		return gamename;
	}
	public static void setGamename(String gamename) {
		game.gamename = gamename;
	}
	public static String getJuci() {
		return juci;
	}
	public static void setJuci(String juci) {
		game.juci = juci;
	}
	public static String getChangci() {
		return changci;
	}
	public static void setChangci(String changci) {
		game.changci = changci;
	}
	public static String getGameover() {
		return gameover;
	}
	public static void setGameover(String gameover) {
		game.gameover = gameover;
	}
	public static String getJianame() {
		return jianame;
	}
	public static void setJianame(String jianame) {
		game.jianame = jianame;
	}
	public static String getYiname() {
		return yiname;
	}
	public static void setYiname(String yiname) {
		game.yiname = yiname;
	}
	public static String getDanjietime() {
		return danjietime;
	}
	public static void setDanjietime(String danjietime) {
		game.danjietime = danjietime;
	}
	
	
}
