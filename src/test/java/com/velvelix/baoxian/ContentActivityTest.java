/*
 * Robolectric tests for ContentActivity, which is reached by following a link out of a WebView.
 * follow and mainLoads are shared helpers, and UserActivityTest uses follow too. follow checks
 * that the WebViewClient intercepts a link, then builds ContentActivity from the intent that was
 * started. mainLoads hands the intent a ContentActivity sent to an existing MainActivity and
 * returns the address MainActivity then loaded. The tests cover titles, chained links, the back
 * and home buttons, the bar menus, login links that load in place, and load errors.
 */
package com.velvelix.baoxian;

import static com.velvelix.baoxian.MainActivityTest.HOME;
import static com.velvelix.baoxian.MainActivityTest.PICKS;
import static com.velvelix.baoxian.MainActivityTest.lastUrl;
import static com.velvelix.baoxian.MainActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

	/** Follows a link in the given activity and opens the ContentActivity that it starts. */
	static ContentActivity follow(Activity from, int webViewId, String url) {
		WebView webView = from.findViewById(webViewId);
		// True means the view did not load the link itself; the started activity is checked next.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume, so views and clients exist before the caller
		// inspects them.
		return Robolectric.buildActivity(ContentActivity.class, next).setup().get();
	}

	/** Hands the intent that the activity started last to MainActivity, as singleTask does. */
	static String mainLoads(Activity from, ActivityController<MainActivity> main) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		((WebView)main.get().findViewById(R.id.main_webview)).loadUrl("about:blank");
		// The intent goes to the same instance instead of building a second MainActivity.
		main.newIntent(next);
		return lastUrl(main.get(), R.id.main_webview);
	}

	@Test
	public void linkOpensContentWithTitleBackAndLinks() {
		ContentActivity content = follow(MainActivityTest.launch(), R.id.main_webview, HOME + "/index.php?id=7");
		WebView webView = content.findViewById(R.id.webView);
		assertEquals(HOME + "/index.php?id=7", shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, content.findViewById(R.id.imageButton_2).getVisibility());
		// The chrome client is called directly with a title, since Robolectric runs no real page
		// load.
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "理赔须知");
		assertEquals("理赔须知", ((TextView)content.findViewById(R.id.textView2)).getText().toString());

		// A link on a content page opens yet another ContentActivity rather than loading in place.
		ContentActivity another = follow(content, R.id.webView, HOME + "/index.php?id=8");
		assertEquals(HOME + "/index.php?id=8", lastUrl(another, R.id.webView));

		// imageButton_1 is the back button and only finishes this activity.
		content.findViewById(R.id.imageButton_1).performClick();
		assertTrue(content.isFinishing());
	}

	@Test
	public void homeButtonOpensMainOnHomePage() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ContentActivity content = follow(main.get(), R.id.main_webview, HOME + "/index.php?id=7");
		content.findViewById(R.id.main_btn_a).performClick();
		// The home button makes MainActivity load HOME exactly, with no path.
		assertEquals(HOME, mainLoads(content, main));
	}

	@Test
	public void menusOpenMainOnThePickedPage() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ContentActivity content = follow(main.get(), R.id.main_webview, HOME + "/index.php?id=7");
		for(Object[] pick : PICKS){
			// Each menu row picked on the content page makes MainActivity load HOME plus that
			// row's path, e.g. row 0 of main_btn_b gives the fl_activity page.
			pick(content, pick);
			assertEquals(HOME + pick[3], mainLoads(content, main));
		}
	}

	@Test
	public void loginLinkLoadsInPlaceAndLoginPageHasNoUserButton() {
		MainActivity main = MainActivityTest.launch();
		ContentActivity content = follow(main, R.id.main_webview, HOME + "/index.php?id=7");
		WebView mainView = main.findViewById(R.id.main_webview);
		// False means both views load the login page in place, and the checks below confirm that
		// neither activity started another.
		assertFalse(shadowOf(mainView).getWebViewClient().shouldOverrideUrlLoading(mainView, HOME + "/login.php"));
		WebView webView = content.findViewById(R.id.webView);
		assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, HOME + "/login.php"));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertEquals(null, shadowOf(content).getNextStartedActivity());

		// A login address with a query is still followed into a new ContentActivity, and its user
		// button imageButton_2 is hidden there.
		content = follow(content, R.id.webView, HOME + "/login.php?back=1");
		assertEquals(View.INVISIBLE, content.findViewById(R.id.imageButton_2).getVisibility());
	}

	@Test
	public void failedPageHidesWebViewUntilNextPageAndToasts() {
		ContentActivity content = follow(MainActivityTest.launch(), R.id.main_webview, HOME + "/index.php?id=7");
		WebView webView = content.findViewById(R.id.webView);
		// A failed host lookup must hide the view and show the network toast.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no network", HOME);
		assertEquals(View.INVISIBLE, webView.getVisibility());
		assertEquals("网络请求失败，请检查您的网络设置。", ShadowToast.getTextOfLatestToast());

		assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, HOME + "/login.php"));
		// The override returns false, so the load stays in this view, and only onPageStarted for
		// the next page makes it visible again.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, HOME + "/login.php", null);
		assertEquals(View.VISIBLE, webView.getVisibility());
	}
}
