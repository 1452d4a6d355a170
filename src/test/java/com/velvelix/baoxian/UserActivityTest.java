/*
 * Checks that the user button opens UserActivity on the login page, from both MainActivity and
 * ContentActivity. The opened page must have JavaScript on, caching off, links kept in the view,
 * its title in the header and a working back button. open presses the given button and builds
 * UserActivity from the intent that was started.
 */
package com.velvelix.baoxian;

import static com.velvelix.baoxian.MainActivityTest.HOME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

	/** Presses the user button and opens the UserActivity that it starts. */
	static UserActivity open(Activity from, int userButtonId) {
		from.findViewById(userButtonId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
		// setup makes sure onCreate has run, so the WebView already has its settings and clients.
		return Robolectric.buildActivity(UserActivity.class, next).setup().get();
	}

	@Test
	public void userButtonOpensLoginPage() {
		MainActivity main = MainActivityTest.launch();
		UserActivity user = open(main, R.id.imageButton2);
		WebView webView = user.findViewById(R.id.webView_user);
		assertEquals(HOME + "/login.php", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
		// imageButton4 is hidden on the user page.
		assertEquals(View.INVISIBLE, user.findViewById(R.id.imageButton4).getVisibility());
		// The plain WebViewClient returns false, so the register page loads inside this view.
		assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, HOME + "/register.php"));

		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "用户登录");
		assertEquals("用户登录", ((TextView)user.findViewById(R.id.textView3)).getText().toString());
		user.findViewById(R.id.imageButton3).performClick();
		// The back button only finishes the activity.
		assertTrue(user.isFinishing());

		ContentActivity content = ContentActivityTest.follow(main, R.id.main_webview, HOME + "/index.php?id=7");
		// On a content page the user button is imageButton_2, not imageButton2 as in MainActivity,
		// and it still leads to the login page.
		user = open(content, R.id.imageButton_2);
		assertEquals(HOME + "/login.php", shadowOf((WebView)user.findViewById(R.id.webView_user)).getLastLoadedUrl());
	}
}
