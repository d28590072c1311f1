/*
 * Shows a child's parents, with names, phone numbers and emails taken from intent extras, under a
 * header holding the child's name and a back arrow that closes the screen.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lighthouse.nz.com.lighthouseeducator.R;

public class ChildParentActivity extends AppCompatActivity {

    @BindView(R.id.header_back) ImageView backarrow;
    @BindView(R.id.header_txt) TextView headerTxt;
    @BindView(R.id.father_name_txt) TextView fatherNameTxt;
    @BindView(R.id.mother_name_txt) TextView motherNameTxt;
    @BindView(R.id.phone_number_txt_f) TextView phoneNumberTxtF;
    @BindView(R.id.phone_number_txt_m) TextView phoneNumberTxtM;
    @BindView(R.id.phone_email_txt_f) TextView emailTxtF;
    @BindView(R.id.phone_email_txt_m) TextView emailTxtM;

    @OnClick(R.id.header_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_parent);
        ButterKnife.bind(this);

        // The extra keys mix cases, e.g. "Father_Name" beside "MUM_Email", so callers must use
        // these exact strings. An absent extra comes back null, which leaves its text view empty.
        String childName = getIntent().getStringExtra("CHILD_NAME");
        String Father_Name = getIntent().getStringExtra("Father_Name");
        String Mother_Name = getIntent().getStringExtra("Mother_Name");
        String MUM_Phone_Name = getIntent().getStringExtra("MUM_Phone_Name");
        String Mum_Email = getIntent().getStringExtra("MUM_Email");
        String Dad_Phone_Name = getIntent().getStringExtra("DAD_Phone_Name");
        String Dad_Email = getIntent().getStringExtra("DAD_Email");

        headerTxt.setText(childName);
        backarrow.setImageResource(R.drawable.back_arrow);

        headerTxt.setVisibility(View.VISIBLE);
        backarrow.setVisibility(View.VISIBLE);

        fatherNameTxt.setText(Father_Name);
        motherNameTxt.setText(Mother_Name);

        // The views whose names end in F get the DAD_ extras, and those ending in M get the MUM_
        // extras.
        phoneNumberTxtF.setText(Dad_Phone_Name);
        emailTxtF.setText(Dad_Email);

        phoneNumberTxtM.setText(MUM_Phone_Name);
        emailTxtM.setText(Mum_Email);
    }
}
