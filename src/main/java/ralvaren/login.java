/*
 * Holds one process-wide login state as an int that starts at 0.
 */
package ralvaren;

public class login {
	public static int LoginState=0;
}
