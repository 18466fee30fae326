/*
 * Holds five static String fields with plain static getters and setters, so any code in the
 * process can read or replace them. Each field starts as "", so a read before any set returns ""
 * and not null.
 */
package renrenor;

public class shuju {
public static String Aname="";
public  static String Bname="";
public static String Apiont="";
public static String Bpiont="";
public static String game="";
public static String getAname() {
	return Aname;
}
public static void setAname(String aname) {
	Aname = aname;
}
public static String getBname() {
	return Bname;
}
public static void setBname(String bname) {
	Bname = bname;
}
public static String getApiont() {
	return Apiont;
}
public static void setApiont(String apiont) {
	Apiont = apiont;
}
public static String getBpiont() {
	return Bpiont;
}
public static void setBpiont(String bpiont) {
	Bpiont = bpiont;
}
public static String getGame() {
	return game;
}
public static void setGame(String game) {
	// The parameter shadows the field, so the class name is needed to assign the static field.
	shuju.game = game;
}

}
