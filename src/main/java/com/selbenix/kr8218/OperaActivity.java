/*
 * Remote-control screen that maps a tap on one layout to one of five stacked menu images. The
 * touch listener stores the release point. The click listener then tests that point against the
 * five menu bitmaps in order, highlights the first one hit and sends that menu's command through
 * SendMess. The password and host number come from the "user_message" preferences and are reloaded
 * from the database when either dialog action is broadcast. The monitor button opens a companion
 * app if it is installed, and otherwise opens a web page.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtavex.g18.R;
import com.selbenix.bean.BaseSet;
import com.selbenix.db.DBHelper;
import com.selbenix.dialog.ChangeHostNumDialog;
import com.selbenix.dialog.PasswordActivity;
import com.selbenix.utils.SendMess;

import java.util.List;

/**
 * 手机遥控
 */

public class OperaActivity extends Activity {

	private RelativeLayout rel;
	private ImageView menu0, menu1, menu2, menu3, menu4, pressedMenu;
	private ImageView home_monitor;
	private String password, username, host_number;
	/**
	 * Set by the touch listener on down and up. Because onTouch runs before the click fires on
	 * release, the click handler sees the release point.
	 */
	private int x, y;
	/**
	 * Taken once from the menus' starting drawables, so hit tests always use the unpressed images
	 * even after a pressed image is shown. The bounds check uses only bitmaps[0]'s size.
	 */
	private Bitmap[] bitmaps = new Bitmap[5];
	/**
	 * Index of the highlighted menu, or -1 for none. pressedMenu is its view, and it is restored
	 * to its normal image on the next tap.
	 */
	private int pressed = -1;
	SharedPreferences sharedPreferences;
	/**
	 * The order matches menu0 to menu4, so images[pressed] is the unpressed image of that menu.
	 */
	private int[] images = { R.drawable.menu_0, R.drawable.menu_1, R.drawable.menu_2, R.drawable.menu_3, R.drawable.menu_4 };
	int installed = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opera);
		sharedPreferences = getSharedPreferences("user_message", Activity.MODE_PRIVATE);
		username = sharedPreferences.getString("name", "");
		password = sharedPreferences.getString("password", "");
		host_number = sharedPreferences.getString("hostnum", "");
		rel = (RelativeLayout) findViewById(R.id.rel);
		menu0 = (ImageView) findViewById(R.id.home_menu0);
		menu1 = (ImageView) findViewById(R.id.home_menu1);
		menu2 = (ImageView) findViewById(R.id.home_menu2);
		menu3 = (ImageView) findViewById(R.id.home_menu3);
		menu4 = (ImageView) findViewById(R.id.home_menu4);

		home_monitor = (ImageView) findViewById(R.id.home_monitor);
		// The cast requires each menu's drawable to be a BitmapDrawable.
		bitmaps[0] = ((BitmapDrawable) menu0.getDrawable()).getBitmap();
		bitmaps[1] = ((BitmapDrawable) menu1.getDrawable()).getBitmap();
		bitmaps[2] = ((BitmapDrawable) menu2.getDrawable()).getBitmap();
		bitmaps[3] = ((BitmapDrawable) menu3.getDrawable()).getBitmap();
		bitmaps[4] = ((BitmapDrawable) menu4.getDrawable()).getBitmap();

		rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toast appears on every tap, even when the point is out of bounds or hits no
				// menu.
				Toast.makeText(getApplication(), getResources().getString(R.string.sending), Toast.LENGTH_SHORT).show();
				if (pressed != -1) {
					pressedMenu.setImageResource(images[pressed]);
				}
				// A release just outside rel still clicks, and a point off the bitmaps covers no
				// image.
				if (x < 0 || y < 0 || x >= bitmaps[0].getWidth() || y >= bitmaps[0].getHeight()) {
					return;
				}
				// A pixel value of 0 counts as a miss. Lower indexes win where images overlap: a
				// point set in both menu1 and menu3 highlights menu1 and sends password + "1#". If
				// nothing is hit, the old highlight has been restored but pressed keeps its old
				// index.
				if (bitmaps[0].getPixel(x, y) != 0) {
					menu0.setImageResource(R.drawable.menu_0_press);
					pressedMenu = menu0;
					pressed = 0;

					// The command digit does not follow the menu index: menu0 sends "2#" and menu2
					// sends "0#".
					SendMess.send(password + "2#", host_number);
				} else if (bitmaps[1].getPixel(x, y) != 0) {
					menu1.setImageResource(R.drawable.menu_1_press);
					pressedMenu = menu1;
					pressed = 1;

					SendMess.send(password + "1#", host_number);
				} else if (bitmaps[2].getPixel(x, y) != 0) {
					menu2.setImageResource(R.drawable.menu_2_press);
					pressedMenu = menu2;
					pressed = 2;

					SendMess.send(password + "0#", host_number);
				} else if (bitmaps[3].getPixel(x, y) != 0) {
					menu3.setImageResource(R.drawable.menu_3_press);
					pressedMenu = menu3;
					pressed = 3;

					SendMess.send(password + "4#", host_number);
				} else if (bitmaps[4].getPixel(x, y) != 0) {
					menu4.setImageResource(R.drawable.menu_4_press);
					pressedMenu = menu4;
					pressed = 4;

					SendMess.send(password + "3#", host_number);
				}
			}

		});

		rel.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// x is shifted right by 30 pixels and y is used as is. Both are in rel's
					// coordinates and are compared directly with bitmap pixel positions.
					x = (int) event.getX() + 30;
					y = (int) event.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					System.out.println();
					break;

				case MotionEvent.ACTION_UP:
					x = (int) event.getX() + 30;
					y = (int) event.getY();
					break;
				}
				// Returning false lets rel handle the event itself, so its click listener still
				// fires.
				return false;
			}

		});

		IntentFilter filter = new IntentFilter(ChangeHostNumDialog.action);
		// The same receiver is registered for two actions; the single unregisterReceiver in
		// onDestroy removes it for both.
		registerReceiver(broadcastReceiver, filter);
		IntentFilter filter1 = new IntentFilter(PasswordActivity.action);
		registerReceiver(broadcastReceiver, filter1);
		
		home_monitor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only non-system packages are checked, afresh on every click.
				installed = 0;
				// With flags 0, the returned PackageInfo objects carry no optional extra details.
				List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
				
				for (int i = 0; i < packages.size(); i++) {
					PackageInfo packageInfo = packages.get(i);
					String packageName = packageInfo.packageName;
					
					//非系统应用
					if ((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0) {
						if ("com.selbenix.n62".equals(packageName)) {
							installed = 1;
						}
					}
				}
				
				if (installed == 1) {
					PackageManager packageManager = getPackageManager();
					// Built from the package's launcher entry; it is only fetched when the loop
					// found the package.
					Intent intent = packageManager.getLaunchIntentForPackage("com.selbenix.n62"); 
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					Uri uri = Uri.parse("http://shouji.baidu.com/soft/item?docid=8079322&from=as&f=search_app_n62%40list_1_title%401%40header_all_input");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			}
		});
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads the account row by the username read at creation, so later commands use the
			// changed password and host number.
			BaseSet baseSet = DBHelper.getInstance(getApplicationContext()).queryBaseSet(username);
			host_number = baseSet.getHostnum();
			password = baseSet.getHostpass();
		}
	};

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws if the receiver is not registered; the empty catch lets
			// super.onDestroy still run.
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
