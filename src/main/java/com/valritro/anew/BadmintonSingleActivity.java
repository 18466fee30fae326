/*
 * Collects two team names and a game count for a singles match, checks them when start is clicked,
 * and passes them on through static fields of game. When the screen is created, it fills in both
 * names from game if both stored names are non-empty. The click handler first parses the count. It
 * then requires non-empty names, names that differ, and an odd count, in that order. The first
 * check that fails shows a toast and keeps the screen open. Only when every check passes does it
 * store the values in game, start the scoring screen and finish this one.
 */
package com.valritro.anew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ralvaren.game;

public class BadmintonSingleActivity extends Activity {

	private EditText jiadui;
	private EditText yidui;
	private EditText number;//设置局数
	private Button start;
	int gamenumber; //接收局数后进行改变比较
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题栏
		setContentView(R.layout.activity_badminton_single);
		jiadui=findViewById(R.id.Bjiadui);
		yidui=findViewById(R.id.Byidui);
		//单打的时不为空把上次记录的对队名显示出来
		if(!game.jianame.equals("")&&!game.jianame.equals(null)&&!game.yiname.equals("")&&!game.yiname.equals(null))
		{		
			jiadui.setText(game.jianame);
			yidui.setText(game.yiname);
		}

		number=findViewById(R.id.Bsaizhi);//赛制
		start=findViewById(R.id.Bstart);//开始比赛
		// Parses the field's preset text; the click handler parses the field again.
		gamenumber=Integer.valueOf(number.getText().toString());//接受局数为整形
	
		start.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//读取当前输入的局数，不是整数时提示
				try {
					// trim lets input such as " 3 " parse to 3, while empty or non-numeric text
					// throws and ends the click after the toast.
					gamenumber=Integer.valueOf(number.getText().toString().trim());
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "局次须为整数", Toast.LENGTH_SHORT).show();
					return;
				}
				//为空判断
				if(!jiadui.getText().toString().equals(null)&&!jiadui.getText().toString().equals("")&&!yidui.getText().toString().equals(null)&&!yidui.getText().toString().equals(""))
				{	//判断两队名不相同
					// The comparison is exact and case-sensitive, so "A" and "a" count as
					// different names.
					if(jiadui.getText().toString().equals(yidui.getText().toString())){
						Toast.makeText(getApplicationContext(), "队名不允许重复", Toast.LENGTH_SHORT).show();
					}else if(gamenumber%2==0){//局次须为单数
						Toast.makeText(getApplicationContext(), "局次不允许为偶数", Toast.LENGTH_SHORT).show();
					}else {//满足条件后传局数两队名进入计分界面
						Intent intent=new Intent(BadmintonSingleActivity.this,BadmintonSinglestartActivity.class);
						// The names are written back to game here, which is what lets the check in
						// onCreate prefill them the next time this screen opens.
						game.jianame=jiadui.getText().toString();
						 game.yiname=yidui.getText().toString();
						 // The count is stored as a string, so 5 becomes "5".
						 game.juci=String.valueOf(gamenumber);
						startActivity(intent);
						finish();
					}
				}else {
					Toast.makeText(getApplicationContext(), "队名不允许为空", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}

}
