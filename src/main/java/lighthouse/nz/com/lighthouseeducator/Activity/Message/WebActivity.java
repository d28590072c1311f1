package lighthouse.nz.com.lighthouseeducator.Activity.Message;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lighthouse.nz.com.lighthouseeducator.R;

public class WebActivity extends AppCompatActivity {

    private static Intent shareIntent = new Intent();
    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.webView)
    WebView webView;
    private ProgressDialog progressDialog;
    @OnClick(R.id.header_back)
    public void in_back() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        boolean isZoom = getIntent().getBooleanExtra("ZOOM", false);
        String title = getIntent().getStringExtra("TITLE");
        String path = getIntent().getStringExtra("URL");


        headerBack.setImageResource(R.drawable.back_arrow);
        headerTxt.setText(title);
        headerTxt.setVisibility(View.VISIBLE);
        headerBack.setVisibility(View.VISIBLE);

        if (isZoom) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        shareIntent.setAction(Intent.ACTION_VIEW);
        webView.setWebViewClient(new WebViewClient() {

            // links opened from the page are handed to an external app
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                shareIntent.setData(uri);

                startActivity(Intent.createChooser(shareIntent, ""));

                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                progressDialog.cancel();
            }
        });


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);


        webView.loadUrl(path);
    }
}
