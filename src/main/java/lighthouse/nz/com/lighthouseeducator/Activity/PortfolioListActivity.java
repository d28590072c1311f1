/*
 * Lists a child's centre portfolios from the server and opens the chosen one as a web page in
 * WebActivity. onCreate shows a progress dialog and calls loadPortfolios with the CHILD_ID extra.
 * A successful callback stores the list in portfolios and attaches the adapter and click listener,
 * which both index that field by row position. Rows and the page title show each portfolio's date
 * through formatDate, and the page address joins App.portfolioUrl with the centre page's token. A
 * 401 reply logs out and opens the login screen instead.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.Activity.Message.WebActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.Portfolio;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PortfolioListActivity extends AppCompatActivity {

    /**
     * Assigned only by a successful load, in the order the server returns, before the adapter is
     * attached.
     */
    private List<Portfolio> portfolios;
    private ProgressDialog progressDialog;
    private    int[] monthStringIds={R.string.m01,
            R.string.m01,
            R.string.m02,
            R.string.m03,
            R.string.m04,
            R.string.m05,
            R.string.m06,
            R.string.m07,
            R.string.m08,
            R.string.m09,
            R.string.m10,
            R.string.m11,
            R.string.m12,
    };
    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.portfolio_list)
    ListView portfolioListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_list);
        ButterKnife.bind(this);
        headerBack.setVisibility(View.VISIBLE);
        headerTxt.setVisibility(View.VISIBLE);
        headerTxt.setText(getString(R.string.main_item_children));
        headerBack.setImageResource(R.drawable.back_arrow);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        // A missing CHILD_ID extra defaults to 0, and that value is still sent as the child id.
        int childId=getIntent().getIntExtra("CHILD_ID",0);
        getIntent().getStringExtra("CHILD_NAME");
        getIntent().getStringExtra("LID");
        loadPortfolios(childId);
    }
    @OnClick(R.id.header_back)
    public void reback(){
        finish();
    }
    private void loadPortfolios(int childId) {
        App.getApiClient().getService().getCentrePortfolios(String.valueOf(childId)).enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // body() is read only for successful responses because && short-circuits; a
                // version in the body reaches App.checkVersion before the status code is checked.
                if(response.isSuccessful() && response.body().getVersion_android()!=null ){
                    float latestVersion=Float.parseFloat(response.body().getVersion_android());
                    float latestVersion_google=Float.parseFloat(response.body().getVersion_android_google());
                    App.checkVersion(progressDialog,PortfolioListActivity.this,latestVersion,latestVersion_google);
                }
                // Logs out and starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, so if a login
                // screen already runs in this task, the activities above it are closed.
                if(response.code()==401){
                    App.logout();
                    Intent intent= new Intent(getApplicationContext(),LoginActivity.class);
                    intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else if(response.isSuccessful() && response.body().getError_code()==0){
                    portfolios= response.body().getData().getPortfolios();

                    portfolioListView.setAdapter(new PortfolioAdapter(PortfolioListActivity.this));
                    portfolioListView.setOnItemClickListener(new PortfolioItemClickListener());
                    progressDialog.cancel();
                }else{
                    response.code();
                    Toast.makeText(PortfolioListActivity.this, getString(R.string.service_error)+","
                            +getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                Toast.makeText(PortfolioListActivity.this, getString(R.string.service_error)+","
                        +getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns null for a null date. Otherwise it parses the text with the given pattern and
     * renders it again as day, month and two-digit year, so yyyy-MM-dd input comes out as
     * dd/MM/yy.
     */
    private String formatDate(String date,String pattern){
        if(date==null){
            return null;
        }else{
            // Parsing starts at index 0 of the text; this parse overload reports failure by
            // returning null instead of throwing.
            ParsePosition position=new ParsePosition(0);
            SimpleDateFormat formatter=new SimpleDateFormat(pattern);
            return DateFormat.format("dd/MM/yy",formatter.parse(date,position)).toString();
        }

    }

    class PortfolioAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        PortfolioAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return portfolios.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PortfolioViewHolder holder;
            // Recycled rows carry their holder as the view tag, so only a newly inflated row looks
            // up its TextView.
            if (view == null) {
                holder = new PortfolioViewHolder();
                view = inflater.inflate(R.layout.portfolio_list_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.portfolio_item_name);
                view.setTag(holder);
            } else {
                holder = (PortfolioViewHolder) view.getTag();
            }

            final Portfolio portfolio = portfolios.get(i);
            holder.nameView.setText(formatDate(portfolio.getFor_date(),"yyyy-MM-dd"));

            return view;
        }


        class PortfolioViewHolder {
            TextView nameView;
        }
    }

    class PortfolioItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> AdapterView, View view, int i, long l) {
            Portfolio portfolio = portfolios.get(i);


            Intent intent=new Intent(PortfolioListActivity.this,WebActivity.class);
            // The page title repeats the row's dd/MM/yy date, ZOOM is passed as true, and the URL
            // is App.portfolioUrl with the centre page's random token appended.
            intent.putExtra("TITLE",formatDate(portfolio.getFor_date(),"yyyy-MM-dd"));
            intent.putExtra("ZOOM",true);
            intent.putExtra("URL",App.portfolioUrl+portfolio.getCentre_page().getRandom_token());
            startActivity(intent);


        }
    }
}
