/*
 * Fills an important-numbers screen by revealing one of three hospital rows and an optional
 * company row on top of the layout's defaults. The hospital is chosen by showHospital from the
 * stored educator's city name, with showHospitalByCityId as the fallback. Both methods only make a
 * row visible, so the layout decides the starting state. The contact step parses the "important"
 * object from the stored JSON and then shows or hides the company row.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.rest.model.ContactItem;
import lighthouse.nz.com.lighthouseeducator.rest.model.Educator;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import org.json.JSONObject;

public class ImportantContactActivity extends AppCompatActivity {

    @BindView(R.id.lastLine)
    LinearLayout companyContainer;
    @BindView(R.id.companyPhoneNumber)
    TextView companyPhoneNumberTxt;
    @BindView(R.id.companyPhone)
    TextView companyPhoneTxt;
    @BindView(R.id.wellington_hospital)
    LinearLayout wellingtonHospital;
    @BindView(R.id.hamilton_hospital)
    LinearLayout hamiltonHospital;
    @BindView(R.id.default_hospital)
    LinearLayout defaultHospital;

    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.emergency_call_no)
    TextView emergenyCallTxt;


    @OnClick(R.id.header_back)
    public void reback() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_contact);
        ButterKnife.bind(this);
        headerTxt.setVisibility(View.VISIBLE);
        headerBack.setImageResource(R.drawable.back_arrow);
        headerBack.setVisibility(View.VISIBLE);
        headerTxt.setText(getString(R.string.important_numbers));
        // Turns each phone-number match in the emergency text into a tel: link that opens the
        // dialer when tapped.
        Linkify.addLinks(emergenyCallTxt, Patterns.PHONE, "tel:");

        /*use the stored educator's city if there is one*/
        UserSession session = UserSession.getInstance();
        // The educator or the city id picks the hospital; the network's contact JSON fills the
        // company number in both cases.
        if (session.getEducator() != null) {
            Log.d(" important", "onCreate: 1 " + session.getEducator().getCity_name());
            showHospital(session.getEducator());

        } else {
            // show hospital by city id
            showHospitalByCityId();
        }

        // The same singleton as session above, fetched again.
        UserSession cSession = UserSession.getInstance();
        if (cSession.getAppContact() != null && cSession.getAppContact().length() > 0) {
            Log.d(" contact", "onCreate: " + cSession.getAppContact());
            try {

                JSONObject jsonObject = new JSONObject(cSession.getAppContact());
                // getString returns the nested object as text for Gson to map onto ContactItem. A
                // missing "important" key throws into the empty catch, which leaves the company
                // row as the layout set it.
                ContactItem importantResult = new Gson().fromJson(jsonObject.getString("important"), ContactItem.class);
                // A null or empty name hides both the container and the number, even though the
                // number is a separate view.
                if (importantResult.getName() != null && !importantResult.getName().equals("")) {
                    companyPhoneTxt.setText(importantResult.getName());
                    // Only the first entry's content is shown. An empty or missing items list
                    // throws after the name is already set, and the catch leaves the row's
                    // visibility unchanged.
                    companyPhoneNumberTxt.setText(importantResult.getItems().get(0).getContent());
                    companyContainer.setVisibility(View.VISIBLE);
                    companyPhoneNumberTxt.setVisibility(View.VISIBLE);
                } else {
                    companyContainer.setVisibility(View.GONE);
                    companyPhoneNumberTxt.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                /*no important number to show*/
            }
        }
    }

    private void showHospital(Educator educator) {
        // City names are lowercased before comparison, so "Wellington" and "WELLINGTON" both show
        // the Wellington row. Any other name, including an empty one, falls through to the default
        // row.
        if (educator.getCity_name().toLowerCase().equals("wellington")) {
            wellingtonHospital.setVisibility(View.VISIBLE);
        } else if (educator.getCity_name().toLowerCase().equals("hamilton")) {
            hamiltonHospital.setVisibility(View.VISIBLE);
        } else {
            defaultHospital.setVisibility(View.VISIBLE);
        }
    }

    /*using user city id if no educator is stored*/
    private void showHospitalByCityId() {
        UserSession session = UserSession.getInstance();

        // With no stored city id, no hospital row changes. Id "2" shows the same row as the
        // "wellington" name, "3" the same as "hamilton", and any other id the default row.
        if (session.getCityId() != null && session.getCityId().length() > 0) {

            Log.d("important contact", "setWithCityId: " + session.getCityId());
            if (session.getCityId().equals("2")) {
                wellingtonHospital.setVisibility(View.VISIBLE);
            } else if (session.getCityId().equals("3")) {
                hamiltonHospital.setVisibility(View.VISIBLE);
            } else {
                defaultHospital.setVisibility(View.VISIBLE);
            }
        }
    }
}
