/*
 * Reports the device's network state through three static, stateless queries, each of which reads
 * a system service or the interface list afresh. getAPNType classifies the active connection.
 * getLocalIpAddress scans the interfaces for the first non-loopback IPv4 address. getWifiServerIp
 * formats the DHCP server address taken from the WiFi lease.
 */
package ralvaren;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The device's network state: which kind of network is up and its addresses.
 */
public class NetWorkManage {

	/**
	 * -1 with no network, 1 on WiFi, 2 for any other network.
	 */
	public static int getAPNType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A missing active network and one that is not yet connected both count as no network.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		return 2;
	}

	/**
	 * The device's own IPv4 address, or null when it has none besides loopback.
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// A 4-byte raw address is IPv4, so 16-byte IPv6 addresses are skipped. The
					// first match in enumeration order wins.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// On a socket failure the scan is abandoned and null is returned, the same as when no
			// address is found.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The WiFi's server address as the DHCP lease gives it, or null with no lease.
	 */
	public static String getWifiServerIp(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = wifi.getDhcpInfo();
		if (dhcp == null) {
			return null;
		}
		int ip = dhcp.serverAddress;
		// DhcpInfo keeps the first octet in the low byte, so the bytes are read from low to high;
		// 0x0100A8C0 gives 192.168.0.1. The shift binds tighter than &, and & 0xff drops the sign
		// bits that >> carries down.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}
}
