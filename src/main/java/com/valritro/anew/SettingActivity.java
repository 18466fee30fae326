/*
 * Logs a judge into the server by copying the typed id and password into the shared static fields
 * of setting. It checks them together with the stored server ip and port, then a MyThread worker
 * posts them as a form. The worker reports back through handler with code 1 (accepted), 2
 * (rejected) or 3 (I/O failure), which shows a toast on the main thread. On acceptance it sets
 * login.LoginState and opens Judgment. settingip saves the typed fields before leaving, so
 * onCreate can refill them on return.
 */
package com.valritro.anew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import renrenor.Utils;

import ralvaren.NetWorkManage;
import ralvaren.login;
import ralvaren.setting;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 与服务器建立连接，登陆
 */
public class SettingActivity extends Activity {
	private TextView userid;
	private TextView userpwd;
	private Button settingButton;
	private String clientip;
	private String wifiserverip;

	/**
	 * Created on the main thread, so handleMessage runs there; this is how the worker thread gets
	 * its toasts and state change onto the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				Toast.makeText(getApplicationContext(), "登录成功，请选择裁判信息",
						Toast.LENGTH_LONG).show();
				login.LoginState = 1;// 设置登陆成功标志
				break;
			}
			case 2: {
				Toast.makeText(getApplicationContext(), "登录失败,请检查登录名和密码",
						Toast.LENGTH_LONG).show();
				break;
			}
			case 3: {
				Toast.makeText(getApplicationContext(), "无法连接服务器",
						Toast.LENGTH_LONG).show();
				break;
			}
			default:
				break;
			}

		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		userid = findViewById(R.id.settinguserid);
		userpwd = findViewById(R.id.settinguserpwd);
		// Fields are only prefilled when a user id was saved earlier, for example by setting or
		// settingip.
		if (setting.userid.equals("") || setting.userid.equals(null)){
			
		}
		else {
			userid.setText(setting.userid);
			userpwd.setText(setting.userpwd);
		}

	}

	public void setting(View v) {
		// Typed values are saved before any check, so they stay in setting even when a check below
		// refuses the login.
		setting.userid = userid.getText().toString();
		setting.userpwd = userpwd.getText().toString();
		// Checks run in order: server address, then credentials, then network. The first failure
		// shows one toast and stops there.
		if(setting.ip.equals(null) ||setting.duankou.equals(null)|| setting.duankou.equals("") || setting.ip.equals("") )
		{
			Toast.makeText(getApplicationContext(), "请先设置服务器ip",
					Toast.LENGTH_LONG).show();
		}
		else
		{
			if(setting.userid.equals(null) || setting.userpwd.equals(null)||setting.userid.equals("")||setting.userpwd.equals(""))
			{
				Toast.makeText(getApplicationContext(), "用户名或密码为空",
						Toast.LENGTH_LONG).show();
			}
			else
			{
				int netWorkType = NetWorkManage.getAPNType(this);
				// -1 is treated as no connection. Type 1 takes the wifi branch, which also looks
				// up the wifi server ip, and every other type goes straight to the same login
				// thread.
				if (netWorkType == -1) {
					Toast.makeText(getApplicationContext(), "手机没有任何网络连接",
							Toast.LENGTH_LONG).show();
				} else {
					clientip = NetWorkManage.getLocalIpAddress();
					if (netWorkType == 1) {

						wifiserverip = NetWorkManage.getWifiServerIp(this);
						Toast.makeText(getApplicationContext(), "wifi",
								Toast.LENGTH_LONG).show();
						SettingActivity.MyThread mythread = new MyThread();
						mythread.start();
						
					} else {

						if (setting.ip == null) {
							Toast.makeText(getApplicationContext(), "没有设置服务器IP",
									Toast.LENGTH_LONG).show();
						} else {
							new MyThread().start();
						}
					}
				}
			}	
		}		
	}

	public void settingip(View v) {
		setting.userid = userid.getText().toString();
		setting.userpwd = userpwd.getText().toString();
		Intent i = new Intent(this, SettingipActivity.class);
		startActivity(i);
		finish();
	}

	class MyThread extends Thread {
		public void run() {
			try {
				// The URL joins setting.ip and setting.duankou with a fixed servlet path, so both
				// must be set before the thread starts, which the checks in setting enforce.
				String url = "http://" + setting.ip + ":" + setting.duankou + "/BallPointServer/servlet"
						+ "/judgeLoginServlet";// 基于http请求，用户名和密码放在POST请求体中
				System.out.println(setting.ip);
				System.out.println(setting.duankou);
				System.out.println(setting.userid);
				HttpClient client = Utils.getClient(); // 重要：获取HttpClient

				HttpPost request = new HttpPost(url);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userid", setting.userid));
				params.add(new BasicNameValuePair("userpwd", setting.userpwd));
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

				HttpResponse response = client.execute(request);

				// 获取响应实体
				HttpEntity entity = response.getEntity();

				// 获取结果
				String result = EntityUtils.toString(entity);

				System.out.println("response:" + result);

				// The body is trimmed so a trailing newline still matches. Any body other than
				// success or failed sends no message.
				if ("success".equals(result.trim())) {
					handler.sendEmptyMessage(1);
					startActivity(new Intent(SettingActivity.this,
							Judgment.class));
				} else if ("failed".equals(result.trim())) {
					handler.sendEmptyMessage(2);

				}
			} catch (MalformedURLException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(3);
			} 
			
		}
	}

}
