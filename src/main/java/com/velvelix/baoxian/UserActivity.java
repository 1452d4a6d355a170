/*
 * Shows the user's page in a WebView with JavaScript on and caching off, copies each title the
 * page reports into the header text, and closes when the back button is pressed.
 */
package com.velvelix.baoxian;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

public class UserActivity extends Activity {

	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_content);
		// Kept in a field because the chrome client writes to it later, whenever a title arrives.
		textView = findViewById(R.id.textView3);

		ImageButton _back = findViewById(R.id.imageButton3);
		_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		WebView webView = findViewById(R.id.webView_user);
		webView.loadUrl("http://app.portal.example/login.php");

		WebSettings settings = webView.getSettings();
		// Every load goes to the network instead of returning a cached copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		// Links followed on the user's page stay in this view
		webView.setWebViewClient(new WebViewClient());

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Runs on each title the page reports, so the header follows navigation inside the
				// view.
				textView.setText(title);
			}
		};
		webView.setWebChromeClient(wvcc);
	}
}
