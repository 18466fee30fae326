/*
 * Static string slots shared per process for the Jia and Yi sides' names and their JuFen, ChangFen
 * and LittleFen values.
 */
package pojo;

public class BadmintonTeam {
	
	public static String JiaName;
	public static String YiName;
	public static String JiaJuFen;
	public static String YiJuFen;
	public static String JiaChangFen;
	public static String YiChangFen;
	public static String JiaLittleFen;
	public static String YiLittleFen;
	
	
}
