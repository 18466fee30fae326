/*
 * Static string slots shared per process for the Jia and Yi names and their Fen values.
 */
package pojo;

public class Basketball {
	public static String JiaName;
	public static String YiName;
	public static String JiaFen;
	public static String YiFen;
	
	
}
