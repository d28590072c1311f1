/*
 * Shows the signed-in user's profile, adapting the screen to the session's user type and filling
 * it from whichever source has data. onCreate binds the views and hides or relabels rows for
 * home-parent and centre-parent users. It then shows a cached educator from UserSession, an
 * educator passed in the intent, or runs loadSelfInfo behind a progress dialog. loadSelfInfo picks
 * the endpoint by user type, and its callback stores the result in UserSession before rendering it
 * with showEducator or showUser, so a later onCreate can use the cached educator. A 401 reply logs
 * out and returns to the login screen.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lighthouse.nz.com.lighthouseeducator.Activity.LoginActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.Educator;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.model.User;
import lighthouse.nz.com.lighthouseeducator.rest.model.VisaStatus;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends Activity{
    /**
     * Bound fields are package-private so ProfileUnbinder, in the same package, can assign and
     * clear them directly. Making them private would break that binding.
     */
    @BindView(R.id.header_back)
    ImageView headerBack;

    @BindView(R.id.header_txt)
    TextView headerTxt;

    @BindView(R.id.profile_preferred_name)
    TextView profilePreferredName;

    @BindView(R.id.profile_legal_name)
    TextView profileLegalName;

    @BindView(R.id.profile_dob)
    TextView profileDob;

    @BindView(R.id.profile_email)
    TextView profileEmail;

    @BindView(R.id.profile_phone)
    TextView profilePhone;

    @BindView(R.id.profile_address)
    TextView profileAddress;

    @BindView(R.id.profile_bank_account)
    TextView profileBankAccount;

    @BindView(R.id.profile_first_aid)
    TextView profileFirstAid;

    @BindView(R.id.profile_visa_status)
    TextView profileVisaStatus;

    @BindView(R.id.profile_saft_checking)
    TextView profileSaftChecking;

    @BindView(R.id.profile_induction_traning)
    TextView profileInductionTraning;
    /**
     * Row containers that onCreate hides by user type: name3Item for centre parents only, and
     * bankAccountItem and complianceTtems for both home and centre parents.
     */
    @BindView(R.id.name3_Item)
    LinearLayout name3Item;
    @BindView(R.id.bankAccount_Item)
    LinearLayout bankAccountItem;
    @BindView(R.id.compliance_Items)
    LinearLayout complianceTtems;

    /**
     * nameTitle1 is relabelled to the first-name string for centre parents. nameTitle2 is bound
     * but not changed in this class.
     */
    @BindView(R.id.name_title_1)
    TextView nameTitle1;
    @BindView(R.id.name_title_2)
    TextView nameTitle2;



    /**
     * Set only from a successful educator response, then copied into UserSession.
     */
    private Educator educator;
    private User user;
    /**
     * Created only on the path that calls loadSelfInfo, whose callbacks are the only places it is
     * cancelled.
     */
    private ProgressDialog progressDialog;

    /**
     * Bound by ProfileUnbinder to the header back arrow's debounced click, and closes this screen.
     */
    @OnClick(R.id.header_back) public void re_back() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_profile);
        // Must follow setContentView so the lookups find this layout's views, and must come before
        // the first use of any bound field below.
        ButterKnife.bind(this);
        headerBack.setVisibility(View.VISIBLE);
        headerBack.setImageResource(R.drawable.back_arrow);
        headerTxt.setText(getString(R.string.profile));
        // Home parents see the same layout titled as educator info, without the bank or compliance
        // rows. This replaces the title set just above.
        if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent)))
        {
            headerTxt.setText(getString(R.string.educator_info));
            bankAccountItem.setVisibility(View.GONE);
            complianceTtems.setVisibility(View.GONE);
        }
        headerTxt.setVisibility(View.VISIBLE);
        // Centre parents also lose the third name row, and the first title reads first name
        // because showUser puts a first name into profilePreferredName.
        if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
            name3Item.setVisibility(View.GONE);
            bankAccountItem.setVisibility(View.GONE);
            complianceTtems.setVisibility(View.GONE);
            nameTitle1.setText(getString(R.string.first_name));

        }

        // Use the cached educator if present, otherwise take it from the intent or load it
        UserSession session=UserSession.getInstance();
        if (session.getEducator()!=null)
            showEducator(session.getEducator());
        else {
            // A home parent with no cached educator depends on the caller putting a serializable
            // Educator under the "Educator" extra. No request is made in that case.
            if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent)))
                showEducator((Educator)getIntent().getSerializableExtra("Educator"));
            else
            {
                // Every other user type takes the network path, for example an educator with no
                // cached record, or a centre parent. The dialog stays up until a callback cancels
                // it.
                progressDialog = new ProgressDialog(ProfileActivity.this);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
                loadSelfInfo();
            }

        }

    }


    private void loadSelfInfo() {
        LhService lhService = App.getApiClient().getService();

         // Starts with the educator endpoint and swaps in the centre endpoint when the session
         // user is a centre parent. In that case the first Call is never enqueued.
         Call<ResponseResult> loadSelfInfo = lhService.getSelfInfo();

        if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
            loadSelfInfo = lhService.getCentreSelfInfo();


        }
        loadSelfInfo.enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // Checked before isSuccessful, so an expired session leads to logout and the login
                // screen with no toast. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
                // existing LoginActivity in the task.
                if (response.code() == 401) {
                    progressDialog.cancel();
                    App.logout();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                else if (response.isSuccessful() && response.body().getError_code() == 0) {
                    // set info

                    if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
                        // Success needs both a 2xx reply and error_code 0. For an educator, the
                        // record is cached in UserSession before display, which lets the next
                        // onCreate skip this request.
                        educator = response.body().getData().getEducator();
                        UserSession.getInstance().setEducator(educator);
                        showEducator(educator);
                    }
                    else if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {

                        // Centre-parent data arrives as a User rather than an Educator, and is
                        // rendered with showUser.
                        user = response.body().getData().getUser();
                        UserSession.getInstance().setUser(user);
                        showUser(user);


                    }
                    // Reached for any user type, including one that matches neither branch. In
                    // that case nothing is rendered but the dialog still closes.
                    progressDialog.cancel();

                } else {
                    progressDialog.cancel();
                    // Covers non-2xx replies other than 401, and 2xx replies whose error_code is
                    // not 0. Either way the HTTP status is shown, so a 200 reply with a nonzero
                    // error_code shows "Error code: 200".
                    int code = response.code();
                    Toast.makeText(ProfileActivity.this, "Error code: " + code, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                // Network and parse failures land here rather than in onResponse, so only the
                // generic service and network message is shown.
                progressDialog.cancel();
                Toast.makeText(ProfileActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The legal-name row shows the last name only. Dates arrive as yyyy-MM-dd and are shown as
     * dd/MM/yyyy, so "1990-03-25" becomes "25/03/1990".
     */
    private void showEducator(Educator educator) {
        profilePreferredName.setText(educator.getPreferred_name());
        profileLegalName.setText(educator.getLast_name());
        String dob = DateFormatter.convertDateFormat("yyyy-MM-dd", "dd/MM/yyyy", educator.getDay_of_birth());
        profileDob.setText(dob);
        profileEmail.setText(educator.getEmail());
        profilePhone.setText(educator.getMobile_phone());
        profileAddress.setText(educator.getAddress());
        profileBankAccount.setText(educator.getBank_account());
        // A null date gives an empty string without calling the converter.
        String firstAid = educator.getFirst_aid_date() == null ? "" : DateFormatter.convertDateFormat("yyyy-MM-dd", "dd/MM/yyyy", educator.getFirst_aid_date());
        profileFirstAid.setText(firstAid);

        int m_visa_status = educator.getM_visa_status();
        // Searches the shared visaStatuses list in order and stops at the first matching id. If no
        // id matches, the visa row keeps whatever text it had.
        for (VisaStatus status : DateFormatter.visaStatuses) {
            if (status.getId() == m_visa_status) {
                profileVisaStatus.setText(status.getVisa_type());
                break;
            }
        }

        // The safety-check and training values go through toString before conversion, with the
        // same null-to-empty rule as first aid.
        String safetyCheking = educator.getSafety_checking() == null ? "" : DateFormatter.convertDateFormat("yyyy-MM-dd", "dd/MM/yyyy", educator.getSafety_checking().toString());

        profileSaftChecking.setText(safetyCheking);

        String training = educator.getTraining() == null ? "" : DateFormatter.convertDateFormat("yyyy-MM-dd", "dd/MM/yyyy", educator.getTraining().toString());
        profileInductionTraning.setText(training);

    }

    /**
     * For centre-parent users, only the name, email, phone and address rows are filled, and the
     * first name goes into the preferred-name row. Date of birth, visa and the rows hidden in
     * onCreate keep whatever the layout gave them.
     */
    private void showUser(User user) {
        profilePreferredName.setText(user.getFirst_name());
        profileLegalName.setText(user.getLast_name());  // 合法【legal】姓
        profileEmail.setText(user.getEmail());
        profilePhone.setText(user.getMobile_phone());
        profileAddress.setText(user.getAddress());

    }


}
