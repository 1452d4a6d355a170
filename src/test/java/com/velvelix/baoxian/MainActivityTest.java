/*
 * Robolectric tests for MainActivity: the address it starts on, the title and progress dialog, the
 * bottom bar's home button and popup menus, and load errors. The static constants and helpers are
 * shared with the other test classes. launch builds MainActivity from the package's real launcher
 * intent, lastUrl reads the last address a WebView was asked to load, and pick drives a TitlePopup
 * menu from button press to row click. PICKS is the table both MainActivity and ContentActivity
 * are checked against, so a changed menu needs matching rows here.
 */
package com.velvelix.baoxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Every expected address is built on this base, with the PICKS paths appended.
	 */
	static final String HOME = "http://app.portal.example";
	/**
	 * FL, LP and ABOUT are the expected row titles, in order, of the menus under buttons b, c and
	 * d.
	 */
	static final String[] FL = {"最新活动", "福利查询"};
	static final String[] LP = {"理赔查询"};
	static final String[] ABOUT = {"关于我们", "联系客服", "常见问题"};
	/** Each menu row of the bottom bar: button, row, the menu's rows, the page it opens. */
	static final Object[][] PICKS = {
		{R.id.main_btn_b, 0, FL, "/index.php?app=fl&action=fl_activity"},
		{R.id.main_btn_b, 1, FL, "/index.php?app=fl&action=fl_manual"},
		{R.id.main_btn_c, 0, LP, "/index.php?app=lp&action=lp_index"},
		{R.id.main_btn_d, 0, ABOUT, "/index.php?app=other&action=aboutUs"},
		{R.id.main_btn_d, 1, ABOUT, "/index.php?app=other&action=customerService"},
		{R.id.main_btn_d, 2, ABOUT, "/index.php?app=other&action=question"},
	};

	/** Starts the app as the launcher does. */
	static MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velvelix.baoxian");
		// Proves the manifest's launcher entry points at MainActivity, not only that the class can
		// be built.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static String lastUrl(Activity activity, int webViewId) {
		return shadowOf((WebView)activity.findViewById(webViewId)).getLastLoadedUrl();
	}

	/** Presses a bar button, checks that its menu shows just these rows and picks one; the menu closes. */
	static void pick(Activity activity, Object[] pick) {
		String[] titles = (String[])pick[2];
		activity.findViewById((Integer)pick[0]).performClick();
		// The popup shown most recently is the menu this click opened.
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = popup.getContentView().findViewById(R.id.title_list);
		// The count is checked first, so a menu with extra rows fails even when its first rows
		// match.
		assertEquals(titles.length, list.getAdapter().getCount());
		for(int i = 0; i < titles.length; i++){
			assertEquals(titles[i], list.getAdapter().getItem(i).toString());
		}
		// Row position is pick[1], the view is null and the id 0; this runs TitlePopup's listener,
		// which dismisses the menu and then loads the page.
		list.performItemClick(null, (Integer)pick[1], 0);
		assertFalse(popup.isShowing());
	}

	@Test
	public void startShowsHomePageWithTitleAndProgress() {
		MainActivity main = launch();
		WebView webView = main.findViewById(R.id.main_webview);
		assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
		// imageButton1 is hidden on the home page.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.imageButton1).getVisibility());

		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "保险首页");
		assertEquals("保险首页", ((TextView)main.findViewById(R.id.textView1)).getText().toString());

		shadowOf(webView).getWebViewClient().onPageStarted(webView, HOME, null);
		// onPageStarted shows a progress dialog and onPageFinished hides it; both are called by
		// hand because Robolectric loads no pages.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, HOME);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void startLoadsTheUrlGivenOrHomeWhenEmpty() {
		// The url extra chooses the start page.
		Intent intent = new Intent().putExtra("url", HOME + "/index.php?app=lp&action=lp_index");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(HOME + "/index.php?app=lp&action=lp_index", lastUrl(main, R.id.main_webview));

		// An empty url extra falls back to HOME.
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("url", "")).setup().get();
		assertEquals(HOME, lastUrl(main, R.id.main_webview));
	}

	@Test
	public void homeButtonLoadsHomePage() {
		MainActivity main = launch();
		((WebView)main.findViewById(R.id.main_webview)).loadUrl(HOME + "/index.php?app=fl&action=fl_activity");
		main.findViewById(R.id.main_btn_a).performClick();
		assertEquals(HOME, lastUrl(main, R.id.main_webview));
	}

	@Test
	public void menusShowOnlyTheirRowsAndLoadThePickedPage() {
		MainActivity main = launch();
		for(Object[] pick : PICKS){
			// Every row is picked on the same activity, so each menu must reopen with only its own
			// rows after earlier picks.
			pick(main, pick);
			assertEquals(HOME + pick[3], lastUrl(main, R.id.main_webview));
		}
	}

	@Test
	public void failedPageHidesWebViewUntilNextPageAndToasts() {
		MainActivity main = launch();
		WebView webView = main.findViewById(R.id.main_webview);
		shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no network", HOME);
		assertEquals(View.INVISIBLE, webView.getVisibility());
		assertEquals("网络请求失败,请检查您的网络设置.", ShadowToast.getTextOfLatestToast());

		// Picking a row starts a new load; the view stays hidden until onPageStarted arrives for
		// that address.
		pick(main, PICKS[0]);
		shadowOf(webView).getWebViewClient().onPageStarted(webView, lastUrl(main, R.id.main_webview), null);
		assertEquals(View.VISIBLE, webView.getVisibility());
	}
}
