/*
 * Shows the timesheets returned by the server, lets each open one be captured and submitted, and
 * uploads the captured images. loadTimeSheets fetches the list, fills timeSheets and todayDate and
 * hands the list to TimeSheetAdapter, whose rows show status, reason and an action button that
 * opens CaptureActivity. Results come back through onActivityResult, which reopens capture, opens
 * CapureShowActivity or calls startUpload. Uploading walks the keys of DateFormatter.bitmapCache
 * one request at a time and reports the outcome on the main thread through uploadHandler, which
 * reloads the list. A broadcast receiver, live between onStart and onStop, also reloads it.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.RejectReason;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.model.TimeSheet;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeSheetActivity extends Activity {

    @BindView(R.id.timesheet_item_list)
    ListView timesheetItemList;

    /**
     * Replaced on each successful list response; the adapter reads it directly, so it is set
     * before setAdapter.
     */
    private List<TimeSheet> timeSheets;
    /**
     * The server's own today, parsed from yyyy-MM-dd; rows compare period starts against it
     * instead of the device clock.
     */
    private Date todayDate;
    ProgressDialog progressDialog;
    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.header_back)
    ImageView headerback;
    /**
     * Raw today string from the server, passed to CaptureActivity when a new scan starts.
     */
    private String todayText;

    @OnClick(R.id.header_back)
    public void rback() {
        finish();
    }

    @OnClick(R.id.timesheet_scan)
    public void scannew() {
        Intent mintent = new Intent(TimeSheetActivity.this,CaptureActivity.class);
        mintent.putExtra("TIMESHEET_DATE","");
        mintent.putExtra("TODAY",todayText);
        // Request code 12 with an empty TIMESHEET_DATE marks a fresh scan; onActivityResult
        // handles it like any other code.
        startActivityForResult(mintent, 12);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timesheet);
        ButterKnife.bind(this);
        headerTxt.setText(getText(R.string.main_item_timesheet));
        headerback.setImageResource(R.drawable.back_arrow);
        headerTxt.setVisibility(View.VISIBLE);
        headerback.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Stays up until the first list response or failure cancels it.
        progressDialog.show();
        // Resets the shared cache that rows fill with the start dates of periods that have begun.
        DateFormatter.stringCache = new HashMap<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded on every start so the list is fresh after coming back from capture or another
        // screen.
        loadTimeSheets();
        // Registered here and unregistered in onStop, so the pairing follows the visible lifetime.
        registerReceiver(refreshReceiver, new IntentFilter("notificationreceive"));
    }

    @Override
    protected void onStop() {
        this.unregisterReceiver(refreshReceiver);
        super.onStop();
    }

    private void loadTimeSheets() {
        App.getApiClient().getService().getTimeSheetList().enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // The version check runs on any successful response, before the error code is
                // looked at.
                if (response.isSuccessful() && response.body().getVersion_android() != null) {
                    float ial = Float.parseFloat(response.body().getVersion_android());
                    float ial_g = Float.parseFloat(response.body().getVersion_android_google());
                    App.checkVersion(progressDialog, TimeSheetActivity.this, ial, ial_g);
                }
                // A 401 ends the session and goes to login; FLAG_ACTIVITY_CLEAR_TOP drops
                // activities above an existing LoginActivity in the task.
                if (response.code() == 401) {
                    progressDialog.cancel();
                    App.logout();
                    Intent mIntent = new Intent(getApplicationContext(), LoginActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                } else if (response.isSuccessful() && response.body().getError_code() == 0) {
                    timeSheets = response.body().getData().getTimesheets();
                    // A new adapter on each successful load makes the list redraw from the fresh
                    // timeSheets.
                    timesheetItemList.setAdapter(new TimeSheetAdapter(TimeSheetActivity.this));
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        todayText=response.body().getData().getToday();
                        // If parsing fails, todayDate keeps whatever value it had before.
                        todayDate = dateFormatter.parse(todayText);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    progressDialog.cancel();
                } else {
                    // Covers non-401 HTTP errors and bodies with a non-zero error code.
                    progressDialog.cancel();
                    int code = response.code();
                    Toast.makeText(TimeSheetActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                progressDialog.cancel();
                Toast.makeText(TimeSheetActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Renders one row per TimeSheet straight from timeSheets. Rows are recycled, so each view
     * state set in getView has to be reset for every position.
     */
    class TimeSheetAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        TimeSheetAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return timeSheets.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row is inflated and its child views cached in a ViewHolder on the tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.timesheet_list_item, null);
                viewHolder.periodLabel = convertView.findViewById(R.id.timesheet_item_timeinfo);
                viewHolder.statusTxt = convertView.findViewById(R.id.timesheet_item_status);
                viewHolder.showMoreIcon = convertView.findViewById(R.id.timesheet_item_showmore);
                viewHolder.moreLayout = convertView.findViewById(R.id.timesheet_item_more);
                viewHolder.reasonTxt = convertView.findViewById(R.id.timesheet_item_reson);
                viewHolder.actionBtn = convertView.findViewById(R.id.timesheet_item_btn);
                viewHolder.redDot = convertView.findViewById(R.id.timesheet_item_redpoint);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final TimeSheet sheet = timeSheets.get(position);
            // Reset first because a recycled row may still show the dot of another sheet.
            viewHolder.redDot.setVisibility(View.GONE);
            if (sheet.getNotification_id() > 0) {
                viewHolder.redDot.setVisibility(View.VISIBLE);
            }
            boolean isShowAction = true;
            final String periodStart = timeSheets.get(position).getPeriod_start();
            String childName = timeSheets.get(position).getChild().getPreferred_name()
                    + " (" + timeSheets.get(position).getChild().getLighthouse_id() + ")";
            String status;
            int statusId = timeSheets.get(position).getStatus_id();
            // neither approved (4) nor paid (5)
            if (statusId != 4 && statusId != 5) {
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                Date timeSheetDate = null;
                try {
                    timeSheetDate = dateFormatter.parse(periodStart);
                    if (!todayDate.before(timeSheetDate)) {//not early
                        DateFormatter.stringCache.put(periodStart, "1");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // DateFormatter.convertDateFormat gets the parse pattern, the display pattern and the
            // raw start.
            String formattedStart = DateFormatter.convertDateFormat("yyyy-MM-dd", "dd/MM/yy", periodStart);
            viewHolder.periodLabel.setText(formattedStart + "     " + childName);
            viewHolder.showMoreIcon.setImageResource(R.drawable.arrow_donw);
            // Checked again on each tap against the server's today: a period that has not started
            // shows a dialog instead of opening capture, and if the date cannot be parsed capture
            // still opens.
            viewHolder.actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date timeSheetDate = null;
                    try {
                        timeSheetDate = dateFormatter.parse(periodStart);
                        if (todayDate.before(timeSheetDate)) {
                            new AlertDialog.Builder(TimeSheetActivity.this)
                                    .setTitle(R.string.submit_early_message)
                                    .setPositiveButton("OK", null)
                                    .show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Intent mIntent = new Intent(TimeSheetActivity.this, CaptureActivity.class);
                    mIntent.putExtra("TIMESHEET_DATE", periodStart);
                    startActivityForResult(mIntent, 1);
                }
            });
            // Uses the text of the reject reason whose id matches the sheet; the Chinese text
            // replaces the English only when the default locale's country code is cn. Statuses 1
            // and 2 overwrite reasonTxt below, so this text stays only for other statuses.
            for (RejectReason rr : DateFormatter.rejectReasons) {
                if (rr.getId() == timeSheets.get(position).getReject_reason_id()) {
                    viewHolder.reasonTxt.setText(rr.getTranslations().getEng());
                    Locale locale = Locale.getDefault();
                    String language = locale.getCountry().toLowerCase();
                    if (language.equals("cn")) {
                        viewHolder.reasonTxt.setText(rr.getTranslations().getChs());
                    }
                }
            }
            // Gray is the default; statuses 1, 2 and 3 set their own colour.
            viewHolder.statusTxt.setTextColor(Color.GRAY);
            switch (statusId) {
                case 1:
                    status = getString(R.string.notsubmit);
                    viewHolder.statusTxt.setTextColor(Color.parseColor("#4DB8E5"));
                    viewHolder.statusTxt.setText(status);
                    viewHolder.actionBtn.setBackgroundResource(R.drawable.roundbackground);
                    viewHolder.actionBtn.setText(getText(R.string.submitnow));
                    viewHolder.actionBtn.setTextColor(Color.WHITE);
                    viewHolder.actionBtn.setVisibility(View.VISIBLE);
                    viewHolder.reasonTxt.setText(getString(R.string.submit_now_msg));
                    break;
                case 2:
                    status = getString(R.string.submitted);
                    viewHolder.statusTxt.setTextColor(Color.parseColor("#61BE99"));
                    viewHolder.statusTxt.setText(status);
                    viewHolder.actionBtn.setBackgroundResource(R.drawable.roundbackground);
                    viewHolder.actionBtn.setText(getText(R.string.resubmit));
                    viewHolder.actionBtn.setTextColor(Color.WHITE);
                    viewHolder.actionBtn.setVisibility(View.VISIBLE);
                    String uploadTime = DateFormatter.convertDateFormat("", "dd/MM/yy", timeSheets.get(position).getUploaded_at());
                    viewHolder.reasonTxt.setText(getString(R.string.last_submit) + " " + uploadTime + ".\n" + getString(R.string.resubmit_again));
                    break;
                case 3:
                    status = getString(R.string.rejected);
                    viewHolder.statusTxt.setText(status);
                    viewHolder.actionBtn.setBackgroundResource(R.drawable.roundbackground);
                    viewHolder.actionBtn.setText(getText(R.string.resubmit));
                    viewHolder.actionBtn.setTextColor(Color.WHITE);
                    viewHolder.actionBtn.setVisibility(View.VISIBLE);
                    viewHolder.statusTxt.setTextColor(Color.parseColor("#FF445A"));
                    break;
                case 4:
                    status = getString(R.string.approved);
                    viewHolder.statusTxt.setText(status);
                    viewHolder.actionBtn.setVisibility(View.GONE);
                    isShowAction = false;
                    break;
                case 5:
                    status = getString(R.string.paid);
                    viewHolder.statusTxt.setText(status);
                    viewHolder.actionBtn.setVisibility(View.GONE);
                // Paid hides the button and falls through to here, so it also clears isShowAction,
                // as approved does.
                default:
                    isShowAction = false;
                    break;
            }

            // The expanded state lives on the TimeSheet itself, so it survives recycling and
            // scrolling.
            viewHolder.moreLayout.setVisibility(sheet.isShowMore ? View.VISIBLE : View.GONE);
            viewHolder.showMoreIcon.setImageResource(sheet.isShowMore ? R.drawable.arrow_up : R.drawable.arrow_donw);

            // Only statuses 1 to 3 make the row tap to expand; other rows get a null listener so a
            // recycled row loses the handler of a previous sheet.
            if (isShowAction) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RelativeLayout moreLayout = v.findViewById(R.id.timesheet_item_more);
                        // isShown is true only when the panel and every ancestor are visible; the
                        // flag on sheet is updated too so the next getView draws the same state.
                        if (moreLayout.isShown()) {
                            sheet.isShowMore = false;
                            moreLayout.setVisibility(View.GONE);
                            ImageView showMoreView = v.findViewById(R.id.timesheet_item_showmore);
                            showMoreView.setImageResource(R.drawable.arrow_donw);

                        } else {
                            sheet.isShowMore = true;
                            moreLayout.setVisibility(View.VISIBLE);
                            ImageView showMoreView = v.findViewById(R.id.timesheet_item_showmore);
                            showMoreView.setImageResource(R.drawable.arrow_up);
                        }
                    }
                });
            } else {
                convertView.setOnClickListener(null);
            }
            return convertView;
        }

        /**
         * Child views of one row, looked up once and kept in the row's tag.
         */
        class ViewHolder {
            TextView periodLabel;
            TextView statusTxt;
            ImageView showMoreIcon;
            RelativeLayout moreLayout;
            TextView reasonTxt;
            Button actionBtn;
            TextView redDot;
        }
    }

    /**
     * uploadHandler is bound to this looper so upload outcomes are handled on the main thread.
     */
    Looper mainLooper = Looper.getMainLooper();
    Looper currentLooper = Looper.myLooper();
    /**
     * Message.what codes telling uploadHandler whether the batch ended in success or error.
     */
    private int uploadSuccessMsg = 0x1111;
    private int uploadErrorMsg = 0x1100;
    /**
     * Empty until the first accepted upload; after that it holds the server's path for the
     * original picture, so later requests send the path instead of the bytes.
     */
    private String originalPicPath;
    private Bitmap originalBitmap;
    /**
     * Slices still to send; with keys and keyIndex it drives the one-at-a-time upload chain.
     */
    private int pendingUploads;
    /**
     * Key of the slice in flight, also passed as the first argument to postTimeSheet.
     */
    private String currentKey;
    private Object[] keys;
    private int keyIndex;
    /**
     * Set once any request in the batch is accepted; decides between success and error when the
     * last request is rejected.
     */
    private boolean anyUploaded;

    private Handler uploadHandler = new Handler(mainLooper) {
        @Override
        public void handleMessage(Message inputMessage) {
            // Success closes the dialog, confirms and reloads the list; both outcomes then clear
            // the bitmap cache so the next batch starts empty.
            if (inputMessage.what == uploadSuccessMsg) {
                progressDialog.cancel();
                new AlertDialog.Builder(TimeSheetActivity.this)
                        .setTitle(R.string.upload_complete)
                        .setPositiveButton("OK", null)
                        .show();
                loadTimeSheets();
            } else if (inputMessage.what == uploadErrorMsg) {
                new AlertDialog.Builder(TimeSheetActivity.this)
                        .setTitle(R.string.timesheet_upload_error)
                        .setPositiveButton("OK", null)
                        .show();
            }
            DateFormatter.bitmapCache.clear();
            progressDialog.cancel();
        }
    };

    /**
     * Any notificationreceive broadcast while the activity is started reloads the list.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(" timesheet list", "onReceive: ");
            loadTimeSheets();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored; requestCode is not checked, so scans started with 12 and
        // with 1 go through the same branches.
        if (resultCode == Activity.RESULT_OK) {
            boolean able_to_edit = data.getBooleanExtra("IS_MANUE", false);
            boolean able_auto_retry = data.getBooleanExtra("IS_REDO", false);
            boolean able_to_submit = data.getBooleanExtra("IS_SEND", false);
            Log.d(" Timesheet", "onActivityResult: " + data.getStringExtra("TIME_SHEET_DATE"));
            // Flags are checked in a fixed order: send before redo, redo before edit, and with
            // none set the preview opens with the auto-detected SHEET_TIME as its date.
            if (able_to_submit) {
                startUpload();
            } else if (able_auto_retry) {
                Intent mIntent = new Intent(TimeSheetActivity.this, CaptureActivity.class);
                // Falls back to an empty date, the same value a fresh scan uses, when none is
                // returned.
                mIntent.putExtra("TIMESHEET_DATE", data.getStringExtra("TIME_SHEET_DATE") != null ? data.getStringExtra("TIME_SHEET_DATE") : "");
                mIntent.putExtra("IS_MANUE", able_to_edit);
                startActivityForResult(mIntent, 1);
            } else if (able_to_edit) {
                // Manual edit: both base and current date are the returned TIME_SHEET_DATE, and
                // hasAuto is false.
                Intent moment = new Intent(TimeSheetActivity.this, CapureShowActivity.class);
                moment.putExtra("TIME_SHEET_DATE_BASE", data.getStringExtra("TIME_SHEET_DATE"));
                moment.putExtra("TIME_SHEET_DATE", data.getStringExtra("TIME_SHEET_DATE"));
                moment.putExtra("hasAuto", false);
                startActivityForResult(moment, 1);
            } else {
                // Auto case: the base keeps the returned TIME_SHEET_DATE while the date shown is
                // SHEET_TIME.
                String autodate = data.getStringExtra("SHEET_TIME");
                Intent moment = new Intent(TimeSheetActivity.this, CapureShowActivity.class);
                moment.putExtra("TIME_SHEET_DATE_BASE", data.getStringExtra("TIME_SHEET_DATE"));
                moment.putExtra("TIME_SHEET_DATE", autodate);
                moment.putExtra("hasAuto", true);
                startActivityForResult(moment, 1);
            }
        }
    }

    private void startUpload() {
        // The original picture is taken out of the cache so the remaining keys are only slices to
        // post; at least one slice must be cached, since keys[0] is read without a check.
        originalBitmap = DateFormatter.bitmapCache.get("ORIGINAL");
        DateFormatter.bitmapCache.remove("ORIGINAL");
        // Reset so the first request carries the original picture's bytes.
        originalPicPath = "";
        keys = DateFormatter.bitmapCache.keySet().toArray();
        pendingUploads = keys.length;
        keyIndex = 0;
        currentKey = keys[keyIndex].toString();
        anyUploaded = false;
        Log.d(" Timesheet", "onActivityResult: 1");
        // The first request, with its JPEG compression, runs off the main thread; later requests
        // are started from the response callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadTimeSheet();
            }
        }).start();
    }

    private void uploadTimeSheet() {
        Log.d(" Timesheet", "uploadTimeSheet: ");
        // Stops any call made after the count has reached zero.
        if (pendingUploads < 1) return;

        Map<String, RequestBody> multipartBody = new HashMap<>();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Example with slices A, B, C: A's request carries original.jpg; if A is accepted, B and C
        // send the original_pic_path from A's response, but if A is rejected the path is still
        // empty and B sends the bytes again.
        if (originalPicPath.equals("")) {
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The key holds a closing quote and a filename, so where it becomes the part name in
            // the Content-Disposition header the part is sent as a file.
            multipartBody.put("original_picture\"; filename=original.jpg", RequestBody.create(MediaType.parse("image/jpeg"), baos.toByteArray()));
            // Cleared so the slice bytes below are not appended to the original's.
            baos.reset();
        } else {
            multipartBody.put("original_pic_path", RequestBody.create(MediaType.parse("text/plain"), originalPicPath));
        }

        DateFormatter.bitmapCache.get(currentKey).compress(Bitmap.CompressFormat.JPEG, 100, baos);
        multipartBody.put("picture\"; filename=sliced1.jpg", RequestBody.create(MediaType.parse("image/jpeg"), baos.toByteArray()));


        LhService lhService = App.getApiClient().getService();
        String version = "android";
        try {
            // Appends the app's versionName; if the package lookup fails, only android is sent.
            version += getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        multipartBody.put("version", RequestBody.create(MediaType.parse("text/plain"), version));
        lhService.postTimeSheet(currentKey, multipartBody).enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // Decremented for accepted and rejected responses alike, so a rejected slice still
                // counts toward the end of the batch.
                pendingUploads--;
                if (response.isSuccessful() && response.body().getError_code() == 0) {
                    originalPicPath = response.body().getData().getTimesheet().getOriginal_pic_path();
                    anyUploaded = true;
                    if (pendingUploads > 0) {
                        keyIndex++;
                        currentKey = keys[keyIndex].toString();
                        uploadTimeSheet();
                    } else {
                        Message completeMessage = new Message();
                        completeMessage.what = uploadSuccessMsg;
                        uploadHandler.sendMessage(completeMessage);
                    }
                } else {
                    // A rejected slice does not stop the batch; the next key is tried.
                    if (pendingUploads > 0) {
                        keyIndex++;
                        currentKey = keys[keyIndex].toString();
                        uploadTimeSheet();
                    } else if (anyUploaded) {
                        Message completeMessage = new Message();
                        completeMessage.what = uploadSuccessMsg;
                        uploadHandler.sendMessage(completeMessage);
                    } else {
                        Message completeMessage = new Message();
                        completeMessage.what = uploadErrorMsg;
                        uploadHandler.sendMessage(completeMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                Toast.makeText(TimeSheetActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        });
    }
}
