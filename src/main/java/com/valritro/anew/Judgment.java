/*
 * Loads the match schedule as a JSON array from a server at setting.ip and setting.duankou on a
 * worker thread. Each object becomes a GameMessage, and the results are appended to GM on the UI
 * thread. The list shows the referee name of each entry. Tapping a row copies the match id, team
 * names and gamename plus gamesort into game and shows the details. Confirming the dialog opens
 * the setup screen whose name matches that combined string.
 */
package com.valritro.anew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import renrenor.Utils;

import ralvaren.game;
import ralvaren.setting;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.GameMessage;

public class Judgment extends Activity {
	private ListView judgmentlist;
	/**
	 * Backing list for the adapter. It is changed only on the UI thread, where the adapter and the
	 * click handler read it.
	 */
	List<GameMessage> GM = new ArrayList<GameMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_judgment);
		judgmentlist = findViewById(R.id.JudmentListview);
		// Network I/O runs off the main thread, which Android forbids from making network calls.
		new Thread() {
			public void run() {
				try {
					String path = "http://"+ setting.ip + ":" + setting.duankou+ "/BallPointServer/servlet/HandleScheduleServlet";

                    HttpClient client = Utils.getClient();
                    HttpUriRequest request = new HttpGet(path);
                    HttpResponse response = client.execute(request);
                    
                    HttpEntity entity = response.getEntity();
                    String str = EntityUtils.toString(entity,HTTP.UTF_8);
				    System.out.println(str);
				    // The body must be a JSON array. An object missing any of the eight keys makes
				    // getString throw, and then no entries are added at all.
				    JSONArray jsonArray = new JSONArray(str);
				    // Entries are gathered in a local list first, so GM is never touched from the
				    // worker thread and a failed parse leaves it unchanged.
				    final List<GameMessage> loaded = new ArrayList<GameMessage>();
				    	for (int i = 0; i < jsonArray.length(); i++) {
				    	JSONObject jsonObj = jsonArray.getJSONObject(i);				
				    	String gameid =jsonObj.getString("gameid");
						String gamename=jsonObj.getString("gamename");
						String gamejianame = jsonObj.getString("gamejianame");
						String gameyiname = jsonObj.getString("gameyiname");
						String gamepace = jsonObj.getString("gamepace");
						String gametime = jsonObj.getString("gametime");
						String judgmentname = jsonObj.getString("judgmentname");
						String gamesort = jsonObj.getString("gamesort"); 
				    	GameMessage gameMessage = new GameMessage();
				    	gameMessage.setGameid(gameid);
				    	gameMessage.setGamename(gamename);
						gameMessage.setGamejianame(gamejianame);
						gameMessage.setGameyiname(gameyiname);
						gameMessage.setGamepace(gamepace);
						gameMessage.setGametime(gametime);
						gameMessage.setJudgmentname(judgmentname);
						gameMessage.setGamesort(gamesort);
				    	loaded.add(gameMessage);
				    	
				    }
					
					System.out.println(loaded.size());
					// Hand the loaded entries to the list on the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The adapter is already attached by this point, because onCreate
							// finishes on the UI thread before this posted runnable runs.
							GM.addAll(loaded);
							((BaseAdapter) judgmentlist.getAdapter()).notifyDataSetChanged();
						}
					});

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();

		judgmentlist.setAdapter(new MyAdapter());
		judgmentlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				String str="裁判员："+GM.get(position).getJudgmentname()
				+"\n场地："+GM.get(position).getGamepace()
				+"\n时间："+GM.get(position).getGametime()
				+"\n甲队："+GM.get(position).getGamejianame()
				+"\n乙队："+GM.get(position).getGameyiname()+"\n";
				// These fields are set as soon as a row is tapped, even if the dialog is then
				// dismissed. The setup screens pre-fill the names from them.
				game.gameidchuanshu=GM.get(position).getGameid();
				game.jianame=GM.get(position).getGamejianame();
				game.yiname=GM.get(position).getGameyiname();
				// The screen choice uses this concatenation. For example, a gamename ending right
				// before a gamesort of "1" yields the name followed by "1", which is the form of
				// the first two branches below.
				game.gamename=GM.get(position).getGamename()+GM.get(position).getGamesort();
				AlertDialog.Builder builder1 = new AlertDialog.Builder(Judgment.this);
				builder1.setTitle("比赛信息");
			    builder1.setMessage(str);
				builder1.setPositiveButton("确定", new OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (game.gamename.equals("篮球1")) {
							Intent intent = new Intent(Judgment.this,BasketballActivity.class);
							startActivity(intent);
							finish();
						} else if (game.gamename.equals("足球1")) {
							Intent intent = new Intent(Judgment.this,FootballActivity.class);
							startActivity(intent);
							finish();
				
						} else if (game.gamename.equals("乒乓球团体赛")) {
							Intent intent = new Intent(Judgment.this,PingPangTeamActivity.class);
							startActivity(intent);
							finish();
						} else if (game.gamename.equals("乒乓球个人赛")) {
							Intent intent = new Intent(Judgment.this,PingpangSingleActivity.class);
							startActivity(intent);
							finish();
						} else if (game.gamename.equals("羽毛球团体赛")) {
							Intent intent = new Intent(Judgment.this,BadmintonTeamActivity.class);
							startActivity(intent);
							finish();
						} else if (game.gamename.equals("羽毛球个人赛")) {
							Intent intent = new Intent(Judgment.this,BadmintonSingleActivity.class);
							startActivity(intent);
							finish();
						} else if (game.gamename.equals("排球1")) {
							Intent intent = new Intent(Judgment.this,VolleyballActivity.class);
							startActivity(intent);
							finish();
						} else {
							// An unmatched combined name only shows a toast and keeps this list
							// open.
							Toast.makeText(getApplicationContext(), "请选择裁判信息",Toast.LENGTH_LONG).show();
						}
						
					}
				});
				builder1.setIcon(R.drawable.sz);
				builder1.show();
			}
		});
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return GM.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Row data is taken from GM by position in onItemClick, so getItem and getItemId are
			// not relied on.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call, and only the referee name is filled in.
			View view = getLayoutInflater().inflate(R.layout.judgment_item,
					null);
			TextView tv1 = view
					.findViewById(R.id.judgmenttextView1);
			tv1.setText(GM.get(position).getJudgmentname());
			return view;
		}
	}

}
