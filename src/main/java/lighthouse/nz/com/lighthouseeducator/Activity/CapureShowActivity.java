/*
 * Shows a captured timesheet photo, lets the user pick or confirm the week it belongs to, and then
 * either uploads it or reports back to the calling screen. onCreate takes the bitmap from the
 * static CaptureActivity.capturedImage (or from the retained instance), reads the date, base date
 * and hasAuto extras, and builds the week spinner from the keys of DateFormatter.stringCache. The
 * spinner listener keeps selectedDate in step with the choice, and send() and cancel() read it
 * together with hasAuto. When hasAuto is false, send() uploads the photo as multipart parts and
 * the screen finishes on every reply or failure; otherwise it only returns IS_SEND to the caller.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CapureShowActivity extends Activity {
    private Bitmap capturedBitmap;
    /**
     * Key of the chosen week, or the empty string while nothing is chosen; send() refuses to go on
     * while it is empty.
     */
    private String selectedDate;
    /**
     * Sent back unchanged as TIME_SHEET_DATE when the user cancels.
     */
    private String baseDate;
    /**
     * Cache keys sorted newest first; entry i backs spinner position i + 1, because position 0 is
     * the prompt.
     */
    private String[] dateKeys;
    private ArrayAdapter<String> spinnerAdapter;
    private ProgressDialog progressDialog;
    @BindView(R.id.timesheetshow_send_btn) TextView SendBtn;
    @BindView(R.id.caputure_image_4show) ImageView caputureImage4show;
    @BindView(R.id.time_sheet_date) Spinner timeSheetDate;
    @BindView(R.id.timesheetshow_cancel) TextView creatMomentCancel;
    @BindView(R.id.ts_time_chose) TextView tsTimeChose;
    /**
     * Read from the hasAuto extra; when true, the spinner stays hidden, send() skips the upload
     * and cancel() reports IS_MANUE as false.
     */
    private boolean hasAuto;

    @OnClick(R.id.timesheetshow_cancel)
    public void cancel(){
        CaptureActivity.capturedImage = null;
        Intent intent = new Intent(this, TimeSheetActivity.class);
        intent.putExtra("TIME_SHEET_DATE", baseDate);
        intent.putExtra("IS_MANUE", !hasAuto);
        intent.putExtra("IS_REDO", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.timesheetshow_send_btn)
    public void send(){
        if(selectedDate.equals("")){
            new AlertDialog.Builder(this)
                    .setTitle(R.string.pls_choose_time)
                    .setPositiveButton("OK", null)
                    .show();
        }else{
            // With hasAuto the photo is not uploaded here; the caller receives IS_SEND and acts on
            // it.
            if(hasAuto){
                Intent intent = new Intent(this, TimeSheetActivity.class);
                intent.putExtra("IS_SEND", true);
                setResult(RESULT_OK, intent);
                finish();
            }else{
                // The dialog is shown before the asynchronous upload starts; the success callback
                // cancels it.
                progressDialog.setMessage(getString(R.string.analysis_timesheet));
                progressDialog.show();
                uploadTimesheet(capturedBitmap, selectedDate);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captureshow);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        // The bitmap is copied into a field before the static is cleared, because the upload later
        // needs it after the static is gone. A screen recreated, e.g. on rotation, takes the
        // bitmap its previous instance kept.
        capturedBitmap = CaptureActivity.capturedImage;
        if (capturedBitmap == null) {
            capturedBitmap = (Bitmap) getLastNonConfigurationInstance();
        }
        caputureImage4show.setImageBitmap(capturedBitmap);
        CaptureActivity.capturedImage = null;
        selectedDate = getIntent().getStringExtra("TIME_SHEET_DATE");
        baseDate = getIntent().getStringExtra("TIME_SHEET_DATE_BASE");
        hasAuto = getIntent().getBooleanExtra("hasAuto", false);

        // Each cache key becomes one offered week. Sorting in reverse puts the latest first,
        // because yyyy-MM-dd strings sort in the same order as the dates they name.
        Set<String> keys = DateFormatter.stringCache.keySet();
        dateKeys = new String[keys.size()];
        keys.toArray(dateKeys);
        Arrays.sort(dateKeys, Collections.reverseOrder());
        // One extra slot: index 0 holds the prompt, so labels and dateKeys are offset by one.
        String[] date = new String[keys.size() + 1];
        date[0] = getString(R.string.pls_choose_time);

        for(int i = 0; i < keys.size(); i++){
            // Each label is the week's start and the day six days later, both as dd/MM/yy, so one
            // key yields a "start - end" label spanning seven days.
            date[i+1] = DateFormatter.convertDateFormat("yyyy-MM-dd", "dd/MM/yy",dateKeys[i])+ " - " + addDays(dateKeys[i], 6);
        }
        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, date);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSheetDate.setAdapter(spinnerAdapter);
        timeSheetDate.setOnItemSelectedListener(new SpinnerSelectionListener());

        // With hasAuto the week is fixed, so it is shown as text and the spinner is hidden. A
        // staff educator also sees DateFormatter.lastValue, with selectedDate in brackets.
        if(hasAuto){
            tsTimeChose.setText(getString(R.string.crt_sheet_time) + " " + selectedDate);
            tsTimeChose.setVisibility(View.VISIBLE);
            timeSheetDate.setVisibility(View.GONE);
            if(UserSession.getInstance().isStaffEducator()){
                tsTimeChose.setText(getString(R.string.crt_sheet_time) + " " + DateFormatter.lastValue + "(" + selectedDate + ")");
            }
        }else{
            // Without hasAuto, an empty date means the user must pick from the spinner. A date
            // that was passed in is shown read-only, reformatted from yyyy-MM-dd to dd/MM/yy.
            if(selectedDate.equals("")){
                timeSheetDate.setVisibility(View.VISIBLE);
            }else{
                timeSheetDate.setVisibility(View.GONE);
                tsTimeChose.setVisibility(View.VISIBLE);
                String displayDate = DateFormatter.convertDateFormat("yyyy-MM-dd", "dd/MM/yy",selectedDate);
                tsTimeChose.setText(getString(R.string.crt_sheet_time) + " " + displayDate);
            }
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return capturedBitmap;
    }

    /**
     * Builds the multipart parts and sends them with LhService.upLoadMedia: resource_type
     * "homebase", the photo as a quality-100 JPEG, the timesheet date and an app version tag. The
     * call is enqueued, so the reply comes on a callback, and every outcome shows a toast, clears
     * CaptureActivity.capturedImage and finishes the screen.
     */
    private void uploadTimesheet(Bitmap content, String date){
        Map<String, RequestBody> map = new HashMap<>();
        LhService lhService = App.getApiClient().getService();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        content.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        map.put("resource_type", RequestBody.create(MediaType.parse("text/plain"), "homebase"));
        // The key holds a closing quote followed by a filename attribute, so when it is written as
        // a quoted part name the part also carries filename=temp.jpg.
        map.put("file\"; filename=temp.jpg", RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray()));
        map.put("timesheet",RequestBody.create(MediaType.parse("text/plain"), date));
        // Stays plain "android" if the package lookup throws; otherwise the version name is
        // appended with no separator, e.g. versionName 2.3 gives "android2.3".
        String getVersion = "android";
        try{
            getVersion = "android" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }catch (PackageManager.NameNotFoundException e){}
        map.put("version",RequestBody.create(MediaType.parse("text/plain"), getVersion));

        lhService.upLoadMedia(map).enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // Success needs both an HTTP 2xx response and error_code 0 in the body; anything
                // else is reported as a service error.
                if (response.isSuccessful() && response.body().getError_code() == 0) {
                    if(progressDialog.isShowing()){
                        progressDialog.cancel();
                    }
                    Toast.makeText(CapureShowActivity.this, getString(R.string.upload_complete), Toast.LENGTH_SHORT).show();
                    CaptureActivity.capturedImage = null;
                    finish();
                }
                else {
                    Toast.makeText(CapureShowActivity.this, getString(R.string.service_error), Toast.LENGTH_SHORT).show();
                    CaptureActivity.capturedImage = null;
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                Toast.makeText(CapureShowActivity.this, getString(R.string.service_error), Toast.LENGTH_SHORT).show();
                CaptureActivity.capturedImage = null;
                finish();
            }
        });
    }

    /**
     * Parses d as yyyy-MM-dd, adds the days as whole 24-hour spans in milliseconds and returns the
     * result as dd/MM/yy. For days = 6 the offset is 6 × 24 × 60 × 60 × 1000 = 518,400,000 ms. The
     * 24L literal makes the product long, so large day counts do not overflow int.
     */
    public static String addDays(String d, int days)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = null;
        try {
            myDate = sdf.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long curTime = myDate.getTime();
        long addTime = days * 24L * 60L * 60L * 1000L;
        long newTime = curTime + addTime;
        Date newDate = new Date(newTime);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String finalDate = sdf2.format(newDate);
        String date2 = DateFormatter.convertDateFormat("yyyy-MM-dd", "dd/MM/yy",finalDate);
        return date2;
    }

    /**
     * Maps spinner position to selectedDate: position 0 is the prompt and gives "", and position p
     * gives dateKeys[p - 1], so position 1 is the newest week.
     */
    class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long rowID) {
            if(pos == 0){
                selectedDate = "";
            }else{
                selectedDate = dateKeys[pos-1];
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
            selectedDate = "";
        }

    }
}
