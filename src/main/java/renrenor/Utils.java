package renrenor;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class Utils {
private static HttpClient client=new DefaultHttpClient();
public static HttpClient getClient(){

	return  new DefaultHttpClient();
}
}
