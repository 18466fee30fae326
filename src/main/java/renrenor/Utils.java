/*
 * Returns a new Apache DefaultHttpClient on each call, never a shared one.
 */
package renrenor;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class Utils {
public static HttpClient getClient(){

	return  new DefaultHttpClient();
}
}
