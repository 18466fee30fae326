/*
 * Static string slots for the Jia and Yi sides' names, LittleFen and JuFen, with one set shared
 * per process.
 */
package pojo;

public class BadmintonSingle {
	 public static String JiaName;
	 public static String YiName;
	 public static String JiaLittleFen;
	 public static String YiLittleFen;
	 public static String JiaJuFen;
	 public static String YiJuFen;
	
	
}
