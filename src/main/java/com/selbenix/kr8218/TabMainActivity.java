/*
 * Hosts three child activities as swipeable pages of one ViewPager and keeps three tab buttons in
 * step with the page shown. onCreate creates a LocalActivityManager, and init starts each child
 * under its own id and takes that child window's decor view as a page, which MyPagerAdapter hands
 * to the pager. Tab clicks move the pager and mark the matching button, while scrolling marks a
 * button from the pager's current item. A static field exposes the live instance, and leaving by
 * the back key takes two presses within two seconds.
 */
package com.selbenix.kr8218;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.ixtavex.g18.R;

import java.util.LinkedList;

public class TabMainActivity extends Activity implements View.OnClickListener {
	private ViewPager viewPager;
	private Button tab_config, tab_device;
	private Button tab_about;

	private LocalActivityManager manager = null;
	private LinkedList<View> pages = new LinkedList<View>();

	public static TabMainActivity tabMainActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabmain);
		tabMainActivity = this;
		// init starts children through manager.startActivity, so the manager has to be built and
		// given dispatchCreate before init runs.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);

		init();

	}

	// The pages live only through the manager, so it is handed each of this screen's lifecycle steps.
	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		manager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
		// Cleared only when it still points here, so an older instance being destroyed does not
		// null out a newer one's reference.
		if (tabMainActivity == this) {
			tabMainActivity = null;
		}
	}

	private void init() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		/**
		 * 单个Activity添加后，就行加载，适当拓展
		 */
		Intent operaIntent = new Intent(this, OperaActivity.class);
		// The ids a, b and c keep the children apart in the manager. List order is page order: 0
		// OperaActivity (opera_tab), 1 SetActivity (set_tab), 2 OtherActivity (other_tab).
		pages.add(getView("a", operaIntent));
		Intent setIntent = new Intent(this, SetActivity.class);
		pages.add(getView("b", setIntent));
		Intent otherIntent = new Intent(this, OtherActivity.class);
		pages.add(getView("c", otherIntent));
		viewPager.setAdapter(new MyPagerAdapter(pages));
		viewPager.setOnPageChangeListener(new tabPageListener());
		tab_config = (Button) findViewById(R.id.set_tab);
		tab_device = (Button) findViewById(R.id.opera_tab);

		tab_about = (Button) findViewById(R.id.other_tab);
		tab_config.setOnClickListener(this);
		tab_device.setOnClickListener(this);
		tab_about.setOnClickListener(this);

		viewPager.setCurrentItem(0);
	}

	/**
	 * 
	 * @param id
	 * @param intent
	 * @return 获取 manager的decorView
	 */
	private View getView(String id, Intent intent) {
		// startActivity returns the child's Window, whose decor view holds that child's whole UI.
		return manager.startActivity(id, intent).getDecorView();
	}

	class tabPageListener implements ViewPager.OnPageChangeListener {
		int position;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {

			// Reads the pager's current item rather than the page argument. For example, position
			// 1 marks only tab_config (set_tab) as selected.
			position = viewPager.getCurrentItem();
			if (position == 0) {
				tab_config.setSelected(false);
				tab_device.setSelected(true);
				tab_about.setSelected(false);
			} else if (position == 1) {
				viewPager.setCurrentItem(1);
				tab_config.setSelected(true);
				tab_device.setSelected(false);
				tab_about.setSelected(false);
			} else if (position == 2) {
			
				tab_config.setSelected(false);
				tab_device.setSelected(false);
				tab_about.setSelected(true);
			}

		}

		@Override
		public void onPageSelected(int page) {

		}

	}

	@Override
	public void onClick(View v) {
		// Each case moves the pager and sets the same selected flags that onPageScrolled sets for
		// that position.
		switch (v.getId()) {
		case R.id.opera_tab:
			Log.i("wen","1");
			viewPager.setCurrentItem(0);
			tab_config.setSelected(false);
			tab_device.setSelected(true);
			tab_about.setSelected(false);
			break;
		case R.id.set_tab:
			Log.i("wen","2");
			viewPager.setCurrentItem(1);
			tab_config.setSelected(true);
			tab_device.setSelected(false);
			tab_about.setSelected(false);
			break;
		case R.id.other_tab:
			Log.i("wen","3");
			viewPager.setCurrentItem(2);
			tab_config.setSelected(false);
			tab_device.setSelected(false);
			tab_about.setSelected(true);
			break;
		}

	}

	public class MyPagerAdapter extends PagerAdapter {
		LinkedList<View> list = new LinkedList<View>();

		public MyPagerAdapter(LinkedList<View> list) {
			this.list = list;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity is the match.
			return view == object;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is removed from the pager but stays in list, so instantiateItem can add the
			// same view again later.
			container.removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {

			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, and restoreState ignores what it receives.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 重写onKeyDown方法，监听物理按键
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听返回键

			// The first press only arms isExit and shows a toast. A second press before the
			// delayed reset falls through to the default handling.
			if (!isExit) {

				isExit = true;
				Toast.makeText(getApplicationContext(),  getResources().getString(R.string.again_to_exit),
						Toast.LENGTH_SHORT).show();
				// 利用handler延迟发送更改状态信息

				new Handler().postDelayed(new Runnable() {
					public void run() {
						isExit = false;
					}
				}, 2000);

				// Returning here skips super, so the first press does not reach the default back
				// handling.
				return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set by the first back press and cleared by the delayed task after 2000 ms.
	 */
	private boolean isExit = false;

}
