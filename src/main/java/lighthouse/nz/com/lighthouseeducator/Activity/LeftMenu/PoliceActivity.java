/*
 * Shows the policies page in a WebView, keeping navigation on the policy host inside the view and
 * handing other links to an outside app. onCreate prefers the policy URL stored in UserSession
 * over App.policyUrl and records that URL's host in policyHost. It then appends language and token
 * query parameters before loading. For each navigation, the WebViewClient checks isPolicyHost, and
 * onPageFinished closes the loading dialog shown at start.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

public class PoliceActivity extends Activity {
    @BindView(R.id.police_webView)
    WebView policeWebView;
    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.header_back)
    ImageView headerBack;
    private ProgressDialog progressDialog;
    /**
     * Static, so every instance shares one intent object. onCreate sets its action, and each
     * outside link rewrites its data.
     */
    private static Intent actionIntent = new Intent();
    private String policyHost;

    @OnClick(R.id.header_back)
    public void in_back() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police);
        ButterKnife.bind(this);
        headerBack.setImageResource(R.drawable.back_arrow);
        headerTxt.setText(R.string.policies);
        headerTxt.setVisibility(View.VISIBLE);
        headerBack.setVisibility(View.VISIBLE);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        actionIntent.setAction(Intent.ACTION_VIEW);
        policeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches means the WebView never loads a URL on its own,
                // so same-host links are reloaded explicitly here.
                if (isPolicyHost(url)) {
                    view.loadUrl(url);
                } else {
                    actionIntent.setData(Uri.parse(url));
                    try {
                        startActivity(actionIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.d(" url", "shouldOverrideUrlLoading: " + e.getMessage());
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, so the dialog closes as soon as the first page
                // finishes.
                progressDialog.cancel();
            }
        });
        policeWebView.getSettings().setJavaScriptEnabled(true);
        policeWebView.getSettings().setAllowFileAccess(true);
        String lang = "eng";
        // The country code "cn" selects "chs"; every other locale gets "eng". Example: a zh_CN
        // default locale gives lang=chs.
        if (Locale.getDefault().getCountry().toLowerCase().equals("cn")) {
            lang = "chs";
        }
        String url = App.policyUrl;
        UserSession session = UserSession.getInstance();
        if (session.getAppPolicy() != null && session.getAppPolicy().length() > 0)
            url = session.getAppPolicy();

        Log.d(" url", "onCreate: " + url);

        // Hosts are compared without paths or queries. A URL with no host makes policyHost null,
        // and then no link counts as the policy host.
        policyHost = Uri.parse(url).getHost();
        // The base URL is expected to have no query of its own, because lang and token are
        // appended after a literal "?".
        policeWebView.loadUrl(url + "?lang=" + lang + "&token=" + UserSession.getInstance().getToken());

    }

    private boolean isPolicyHost(String url) {
        String host = Uri.parse(url).getHost();
        // The host comparison ignores case. A subdomain of the policy host counts as outside.
        return host != null && host.equalsIgnoreCase(policyHost);
    }


}
