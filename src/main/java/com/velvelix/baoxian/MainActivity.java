/*
 * Main screen that loads the url extra into its WebView, or the site root when that extra is null
 * or empty, and loads again from onNewIntent when a new intent reaches this instance. Tapped
 * links, except the exact login page, each open a ContentActivity instead of navigating here. The
 * four bottom buttons share onClick, which records the pressed button in selected and refills the
 * shared TitlePopup. The popup listener reads selected and position and loads the chosen URL into
 * this same WebView. The header shows the page title, and a spinner dialog covers each load.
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

public class MainActivity extends Activity implements View.OnClickListener{

	private TextView textView;
	/**
	 * Set by onClick before the popup appears; the popup listener reads it to decide which
	 * button's menu produced the click.
	 */
	private Button selected;
	private TitlePopup titlePopup;
	private Button mbutton01;
	private Button mbutton02;
	private Button mbutton03;
	private Button mbutton04;
	private ProgressDialog progressDialog;
	/**
	 * Kept as a field, unlike ContentActivity's local, because onNewIntent, onClick and the popup
	 * listener all load URLs into it later.
	 */
	private WebView webView;

	private LinearLayout mainButnsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		textView = findViewById(R.id.textView1);

		progressDialog=new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("正在加载");

		webView = findViewById(R.id.main_webview);

		String url = getIntent().getStringExtra("url");
		// Null and empty both reach the else branch: null makes the first operand false, and
		// "".equals(null) is false, so no exception is thrown; for example, a missing extra loads
		// the site root.
		if(url != null & !"".equals(url)){
			webView.loadUrl(url);
		}else{
			webView.loadUrl("http://app.portal.example");
		}

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true); 
		webView.setWebViewClient(new MyMainWebViewClient());
		WebChromeClient wvcc = new WebChromeClient() {  
			@Override  
			public void onReceivedTitle(WebView view, String title) {  
				super.onReceivedTitle(view, title);  
				textView.setText(title);  
			}  

		};  
		webView.setWebChromeClient(wvcc);

		ImageButton _back = findViewById(R.id.imageButton1);
		// No back arrow on this screen; only ContentActivity wires that button to finish().
		_back.setVisibility(View.INVISIBLE);

		ImageButton _user = findViewById(R.id.imageButton2);
		_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();  
				intent.setClass(MainActivity.this, UserActivity.class);  
				startActivity(intent);  
			}
		});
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
				// order onClick added the items; for example, main_btn_b with position 1 gives
				// action=fl_manual.
				String url = "http://app.portal.example";
				switch(selected.getId()){
				case R.id.main_btn_a:
					url = "http://app.portal.example";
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
				// Menu choices load in place here, whereas ContentActivity forwards them to this
				// activity.
				webView.loadUrl(url);
			}  
		});
	}  

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		String url = intent.getStringExtra("url");
		if(url != null & !"".equals(url)){
			webView.loadUrl(url);
		}else{
			webView.loadUrl("http://app.portal.example");
		}

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true); 
	}

	/**
	 * For the popup buttons, cleanAction runs first so items from another button do not linger,
	 * then labels are added in the order the listener's position checks expect. main_btn_a shows
	 * no popup and reloads the site root directly.
	 */
	public void onClick(View v) {
		selected = (Button)v;
		switch(v.getId()){
		case R.id.main_btn_a:
			webView.loadUrl("http://app.portal.example");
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

	private class MyMainWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("url", url);
			// Load this one page in place; open every other link in a ContentActivity
			if(url.equalsIgnoreCase("http://app.portal.example/login.php")){
				return false;
			}else{
				Intent intent = new Intent();  
				intent.putExtra("url", url);
				intent.setClass(MainActivity.this, ContentActivity.class);  
				startActivity(intent); 
				// True tells the WebView the tap is handled, so this screen keeps its current page
				// underneath the new ContentActivity.
				return true;
			}
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			Log.d("login", "login");
			return super.shouldOverrideKeyEvent(view, event);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {  
			// Restores the view that onReceivedError hid, so a successful load after a failure
			// becomes visible again.
			view.setVisibility(View.VISIBLE);
			progressDialog.show();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Hides the failed page and shows a long toast until the next onPageStarted reveals
			// the view again.
			view.setVisibility(View.INVISIBLE);
			Toast toast = Toast.makeText(getApplicationContext(), "网络请求失败,请检查您的网络设置.", Toast.LENGTH_LONG);
			toast.show();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Pairs with the show() in onPageStarted, so the spinner covers exactly one page load.
			progressDialog.dismiss();
			super.onPageFinished(view, url);
		}
	}
}
