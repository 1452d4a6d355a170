/*
 * Shows the page named by the url intent extra in a WebView, with that page's title in the header
 * and a spinner dialog while it loads. Tapped links are not followed in place: each one except the
 * exact login page starts another ContentActivity, so browsing builds a stack that the back button
 * unwinds with finish(). The four bottom buttons share onClick, which stores the pressed button in
 * selected and refills the shared TitlePopup. The popup listener then reads selected and position
 * to pick a URL, which it hands to MainActivity.
 */
package com.velvelix.baoxian;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ContentActivity extends Activity implements View.OnClickListener{


	/**
	 * Header text that the chrome client overwrites with each page's title.
	 */
	private TextView textView;
	/**
	 * Last bottom button pressed; onClick sets it before any popup is shown, and the popup
	 * listener reads it to know which menu is open.
	 */
	private Button selected;
	/**
	 * One popup reused by every button; onClick clears and repopulates its items before each show.
	 */
	private TitlePopup titlePopup;
	
	private Button mbutton01;
	private Button mbutton02;
	private Button mbutton03;
	private Button mbutton04;
	private LinearLayout mainButnsLayout;
	/**
	 * Created once here; MyWebViewClient shows it when a page starts loading and dismisses it when
	 * the page finishes.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		textView = findViewById(R.id.textView2);
		
		progressDialog=new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("正在加载");

		ImageButton _back = findViewById(R.id.imageButton_1);
		_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		ImageButton _user = findViewById(R.id.imageButton_2);
		_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();  
				intent.setClass(ContentActivity.this, UserActivity.class);  
				startActivity(intent);
			}
		});

		// Callers are expected to put a url extra, as MyWebViewClient and MainActivity's link
		// handling do, because startsWith below dereferences it.
		String url = getIntent().getStringExtra("url");
		WebView webView = findViewById(R.id.webView);
		// No user button on the login page
		if(url.startsWith("http://app.portal.example/login.php")){
			_user.setVisibility(View.INVISIBLE);
		}
		webView.loadUrl(url);

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// The custom client reroutes link taps and drives the progress dialog; the chrome client
		// below only copies titles into the header.
		webView.setWebViewClient(new MyWebViewClient());
		
		WebChromeClient wvcc = new WebChromeClient() {  
	        @Override  
	        public void onReceivedTitle(WebView view, String title) {  
	            super.onReceivedTitle(view, title);  
	            textView.setText(title);  
	        }  
	    };  
	    webView.setWebChromeClient(wvcc);  
		
		mbutton01 = findViewById(R.id.main_btn_a);
		mbutton02 = findViewById(R.id.main_btn_b);
		mbutton03 = findViewById(R.id.main_btn_c);
		mbutton04 = findViewById(R.id.main_btn_d);

		mbutton01.setOnClickListener(this);
		mbutton02.setOnClickListener(this);
		mbutton03.setOnClickListener(this);
		mbutton04.setOnClickListener(this);

		titlePopup = new TitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		mainButnsLayout = findViewById(R.id.main_butns);
		titlePopup.setMainButnsLayout(mainButnsLayout);
		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener(){
			@Override
			public void onItemClick(ActionItem item, int position) {
				// Fallback when selected matches no case. The switch assumes position follows the
				// order onClick added the items; for example, main_btn_d with position 2 (the
				// third item) gives action=question.
				String url = "http://app.portal.example/index.php";
				switch(selected.getId()){
				case R.id.main_btn_a:
					url = "http://app.portal.example/index.php";
					break;
				case R.id.main_btn_b:
					if(position == 0){
						url = "http://app.portal.example/index.php?app=fl&action=fl_activity";
					}else{
						url = "http://app.portal.example/index.php?app=fl&action=fl_manual";
					}
					break;
				case R.id.main_btn_c:
					url = "http://app.portal.example/index.php?app=lp&action=lp_index";
					break;
				case R.id.main_btn_d:
					if(position == 0){
						url = "http://app.portal.example/index.php?app=other&action=aboutUs";
					}else if(position == 1){
						url = "http://app.portal.example/index.php?app=other&action=customerService";
					}else{
						url = "http://app.portal.example/index.php?app=other&action=question";
					}
					break;
				}
				// This screen never loads menu targets itself; every choice goes to MainActivity
				// with the URL as its extra.
				Intent main_intent = new Intent();  
				main_intent.putExtra("url", url);
				main_intent.setClass(ContentActivity.this, MainActivity.class);  
				startActivity(main_intent);
			}  
		});
	}

	/**
	 * For the popup buttons, cleanAction runs first so items from a previously pressed button do
	 * not remain, then labels are added in the order the listener's position checks expect.
	 * main_btn_a shows no popup and sends MainActivity the site root directly.
	 */
	public void onClick(View v) {
		selected = (Button)v;
		switch(v.getId()){
		case R.id.main_btn_a:
			Intent main_intent = new Intent();  
			main_intent.putExtra("url", "http://app.portal.example");
			main_intent.setClass(ContentActivity.this, MainActivity.class);  
			startActivity(main_intent);  
			break;
		case R.id.main_btn_b:
			titlePopup.cleanAction();
			titlePopup.addAction(new ActionItem(this, "最新活动"));
			titlePopup.addAction(new ActionItem(this, "福利查询"));
			titlePopup.show(v);
			break;
		case R.id.main_btn_c:
			titlePopup.cleanAction();
			titlePopup.addAction(new ActionItem(this, "理赔查询"));
			titlePopup.show(v);
			break;
		case R.id.main_btn_d:
			titlePopup.cleanAction();
			titlePopup.addAction(new ActionItem(this, "关于我们"));  
			titlePopup.addAction(new ActionItem(this, "联系客服"));
			titlePopup.addAction(new ActionItem(this, "常见问题"));  
			titlePopup.show(v);
			break;

		}

	}

	private class MyWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("url", url);
			// Load this one page in place; open every other link in a new ContentActivity
			if(url.equalsIgnoreCase("http://app.portal.example/login.php")){
				// Returning false lets this WebView load the page itself. The comparison ignores
				// case but must match the whole string, so LOGIN.PHP stays here while
				// login.php?next=x opens a new screen.
				return false;
			}else{
				Intent intent = new Intent();  
				intent.putExtra("url", url);
				intent.setClass(ContentActivity.this, ContentActivity.class);  
				startActivity(intent);
				// Returning true tells the WebView the link is handled, so it stays on the current
				// page.
				return true;  
			}
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {  
			// Restores visibility because onReceivedError hides the view, so a later load after a
			// failure shows the page again.
			view.setVisibility(View.VISIBLE);
			progressDialog.show();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressDialog.dismiss();
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Hides the failed page and shows a long toast; the view stays hidden until the next
			// onPageStarted.
			view.setVisibility(View.INVISIBLE);
			Toast toast = Toast.makeText(getApplicationContext(), "网络请求失败，请检查您的网络设置。", Toast.LENGTH_LONG);
			toast.show();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
