/*
 * Lets the user change their password through an API call once the new password matches its
 * confirmation. Every text change in any of the three fields runs updateButtonState, which enables
 * the change button only while none of the fields is empty. changeAction checks the match locally,
 * shows a progress dialog, and sends the old and new passwords asynchronously through Retrofit's
 * enqueue. Both callbacks cancel the dialog before showing a result, and success clears all three
 * fields.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {
    @BindView(R.id.oldPassword)
    EditText oldPassword;
    @BindView(R.id.newPassword)
    EditText newPassword;
    @BindView(R.id.confirmPassword)
    EditText confirmPassword;
    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.header_back)
    ImageView backarrow;
    @BindView(R.id.changeButton)
    Button changeButton;

    /**
     * Created fresh on each submit and read by the network callbacks to close it.
     */
    private ProgressDialog progressDialog;

    @OnClick(R.id.header_back)
    public void back() {
        this.finish();
    }


    /**
     * All three field watchers lead to updateButtonState, so the button reflects the current
     * contents of every field, not just the one being edited.
     */
    @OnTextChanged(value = R.id.oldPassword, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged1(CharSequence s) {
        updateButtonState();
    }

    @OnTextChanged(value = R.id.newPassword, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged2(CharSequence s) {
        updateButtonState();
    }

    @OnTextChanged(value = R.id.confirmPassword, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged3(CharSequence s) {
        updateButtonState();
    }

    public void updateButtonState() {
        Log.d(" chang input", "checkInput: ");
        // Checks lengths only, so a field of spaces counts as filled. Example: old "a", new "",
        // confirm "b" gives length 0 for the new password, so the button is disabled.
        if (oldPassword.getText().length() == 0 || newPassword.getText().length() == 0 || confirmPassword.getText().length() == 0) {
            changeButton.setEnabled(false);
            // The background colour changes along with the enabled flag so that the disabled state
            // is visible.
            changeButton.setBackgroundColor(Color.parseColor("#c7c7c7"));
        } else {
            changeButton.setEnabled(true);
            changeButton.setBackgroundColor(Color.parseColor("#0077F0"));
        }
    }

    @OnClick(R.id.changeButton)
    public void changeAction() {
        Log.d(" change action", "changeAction: ");
        // Exact, case-sensitive comparison: "Abc" and "abc" do not match, and no request is sent.
        if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {

            new AlertDialog.Builder(this).setTitle(getString(R.string.password_no_match)).setPositiveButton("OK", null).show();
        } else {
            // The field texts are read once, here. Edits made while the request is pending are not
            // sent.
            Call<ResponseResult> call = App.getApiClient().getService().changePassword(oldPassword.getText().toString(), newPassword.getText().toString());

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.logging_in));
            progressDialog.show();
            // enqueue runs the request off the main thread and delivers the callbacks on it, so
            // they can update views directly.
            call.enqueue(new Callback<ResponseResult>() {
                @Override
                public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                    progressDialog.cancel();

                    // A non-2xx response and a 2xx response with a non-zero error code both reach
                    // the else branch, which reports them as a wrong old password.
                    if (response.isSuccessful() && response.body().getError_code() == 0) {
                        // Only the exact status "successfully" clears the fields and shows the
                        // confirmation. Any other status closes the dialog without a message.
                        if (response.body().getData().getStatus().equals("successfully")) {
                            oldPassword.setText("");
                            newPassword.setText("");
                            confirmPassword.setText("");
                            new AlertDialog.Builder(ChangePasswordActivity.this).setTitle(R.string.change_password_successfully).setPositiveButton("OK", null).show();
                        }
                    } else {
                        new AlertDialog.Builder(ChangePasswordActivity.this).setTitle(R.string.old_password_error).setPositiveButton("OK", null).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseResult> call, Throwable t) {
                    progressDialog.cancel();
                    // Network or conversion failures appear only as a short toast containing the
                    // exception message.
                    Toast.makeText(ChangePasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must follow setContentView so that the @BindView ids resolve in the inflated layout. It
        // also attaches the click and text-change handlers above.
        ButterKnife.bind(this);
        headerTxt.setText(getText(R.string.change_password));
        headerTxt.setVisibility(View.VISIBLE);

        backarrow.setImageResource(R.drawable.back_arrow);
        backarrow.setVisibility(View.VISIBLE);
    }
}
