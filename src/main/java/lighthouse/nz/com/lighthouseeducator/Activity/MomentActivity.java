/*
 * Shows moments fetched from the service, lets users start a new moment and lets them reply to
 * existing moments. loadMoments picks a call by user type and stores the result in the static
 * DateFormatter.moments list. It then installs a MomentListAdapter, whose ViewHolder rows bind
 * each moment, its media grid (MediaGridAdapter) and its replies (MessageAdapter). Posting runs in
 * order: onActivityResult records the form data and the media count, and uploadMedia sends each
 * selected image. The last successful upload posts sendMomentWhat to the main-looper handler,
 * which starts publishMoment; a successful publish posts refreshWhat, which clears the static
 * selection lists and reloads.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lighthouse.nz.com.lighthouseeducator.ImgSelect.adapter.ImageAdapter;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.model.ImageItem;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.utils.ImageSelectUtils;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.MediaFile;
import lighthouse.nz.com.lighthouseeducator.rest.model.MediaIds;
import lighthouse.nz.com.lighthouseeducator.rest.model.MomentContent;
import lighthouse.nz.com.lighthouseeducator.rest.model.Moments;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;
import lighthouse.nz.com.lighthouseeducator.view.NoScrollGridView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentActivity extends Activity {

    /**
     * Filled by ButterKnife.bind in onCreate; ButterKnife needs bound fields to be non-private, so
     * these stay package-visible.
     */
    @BindView(R.id.moment_list)
    ListView momentList;

    /**
     * Tapping it opens CreateNewMoment; onCreate hides it for centre parents.
     */
    @BindView(R.id.moment_start)
    RelativeLayout momentStart;
    Looper mainLooper = Looper.getMainLooper(), currentLooper = Looper.myLooper();
    // sendMomentWhat: all media uploaded, publish the moment; refreshWhat: moment published, reset and reload
    private Handler handler = new Handler(mainLooper) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == sendMomentWhat) {
                // publishMoment builds its request bodies and enqueues the call on this new thread
                // rather than inside handleMessage.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        publishMoment(msgContent, msgTitle);
                    }
                }).start();
            } else if (msg.what == refreshWhat) {
                // Both static selection lists are emptied only after a publish succeeds, so the
                // next post starts with no images chosen.
                ImageSelectUtils.selectedImages.clear();
                ImageAdapter.selectedPaths.clear();
                uploadedMediaIds.clear();
                loadMoments();
            }

        }
    };

    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_txt)
    TextView headerTxt;

    /**
     * Set in onActivityResult and read later by the handler when it publishes; they hold the
     * values of the most recent form result.
     */
    private String msgContent, msgTitle;
    private boolean notifyParent;
    /**
     * publishMoment calls toString on this list, so it must be set by onActivityResult before any
     * publish.
     */
    private ArrayList<Integer> childIds;

    /**
     * Message codes for the handler; they only need to differ from each other.
     */
    private int sendMomentWhat = 0x00001111, refreshWhat = 0x00001100;
    private ProgressDialog progressDialog;
    /**
     * Number of uploads that must finish before publishing; fixed in onActivityResult.
     */
    private int mediaCount = 0;
    /**
     * Filled by upload callbacks in completion order, not selection order, and sent as media_ids
     * by publishMoment.
     */
    private List<Integer> uploadedMediaIds = new ArrayList<>();
    /**
     * Index 0 is a filler so month numbers 1 to 12 index their names directly.
     */
    private String[] monthNames = {"zeo", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Live only between onStart and onStop. A missing "ID" extra reads as 0, so only broadcasts
     * carrying the moment-message notification id trigger a reload.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(" messagelist", "onReceive: ");
            if (intent.getIntExtra("ID", 0) == R.id.notification_moment_message) {
                loadMoments();
            }
        }
    };
    /**
     * Request code 0; onActivityResult checks only the result code.
     */
    @OnClick(R.id.moment_start)
    public void startMoment() {
        Intent intent = new Intent(this, CreateNewMoment.class);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.header_back)
    public void in_back() {
        finish();
    }

    /**
     * ButterKnife.bind must run before the header fields are touched, or they are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment);
        ButterKnife.bind(this);

        headerBack.setImageResource(R.drawable.back_arrow);
        headerTxt.setText(R.string.main_item_moment);
        headerTxt.setVisibility(View.VISIBLE);
        headerBack.setVisibility(View.VISIBLE);

        Log.d(" Moment", "onCreate:");
        // Centre parents only view moments, so the button that starts a new one is hidden.
        if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
            Log.d(" Moment", "onCreate: centre");
            momentStart.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        intent.getIntExtra("CHILD_ID", 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new dialog is made on every resume; the load's answer or failure cancels it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        // Loading on every resume also refreshes the list after returning from CreateNewMoment.
        loadMoments();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The action string must match the one the notification sender broadcasts.
        registerReceiver(receiver, new IntentFilter("notificationreceive"));
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop, pairing with the registration in onStart.
        unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    protected void onPause() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        super.onPause();
    }

    /**
     * Defaults to getMoments. For centre parents the launching intent's CHILD_ID chooses the call:
     * 12 gives getCentreMoments("12"), while a missing or zero id gives getCentreMoments() with no
     * argument. The callback cancels the progress dialog on each outcome, so onResume must have
     * created it first.
     */
    private void loadMoments() {
        LhService service = App.getApiClient().getService();
        Call<ResponseResult> call = service.getMoments();
        if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
            int child_id = getIntent().getIntExtra("CHILD_ID", 0);
            if(child_id>0){
                call = service.getCentreMoments(String.valueOf(child_id));
            }else {
                call = service.getCentreMoments();
            }

        }
        call.enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // Checked before isSuccessful: a 401 is not successful and would otherwise only
                // show the error toast instead of logging out.
                if (response.code() == 401) {
                    progressDialog.cancel();
                    App.logout();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // CLEAR_TOP removes the activities above an existing LoginActivity instead of
                    // stacking another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (response.isSuccessful() && response.body().getError_code() == 0) {
                    // Both adapters and openImagePager index this static list by position, so it
                    // is replaced before the new adapter is set.
                    DateFormatter.moments = response.body().getData().getMomentList();
                    for (Moments moments :  DateFormatter.moments) {
                        Log.d(" Moments", "onResponse: "+moments.getCreated_at());
                    }
                    // A fresh adapter on each load resets the rows and their recycled holders to
                    // the new data.
                    momentList.setAdapter(new MomentListAdapter(MomentActivity.this));
                    progressDialog.cancel();
                } else {
                    progressDialog.cancel();
                    response.code();
                    Toast.makeText(MomentActivity.this, getString(R.string.service_error), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable throwable) {
                progressDialog.cancel();
                Toast.makeText(MomentActivity.this, getString(R.string.service_error), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * pos is a row index into DateFormatter.moments; the pager receives that moment's content text
     * and the index.
     */
    protected void openImagePager(int pos) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("CONTENT", DateFormatter.moments.get(pos).getContent().getContent());
        intent.putExtra("EXTRA_POSITION_INDEX", pos);
        startActivity(intent);
    }

    /**
     * Any request code is accepted. data is assumed non-null with extras whenever the result is
     * RESULT_OK, and notify_parent defaults to true when absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            msgContent = data.getExtras().getString("msg_content");
            msgTitle = data.getExtras().getString("msg_title");
            notifyParent = data.getBooleanExtra("notify_parent", true);
            childIds = data.getIntegerArrayListExtra("CHILD_IDs");
            // The upload count is fixed here, before uploading starts; publishing waits for that
            // many ids, so the ids of an earlier post that failed are dropped.
            mediaCount = ImageSelectUtils.selectedImages.size();
            uploadedMediaIds.clear();
            // Compressing full bitmaps is slow, so uploading starts on a worker thread instead of
            // the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadMedia();
                }
            }).start();
        }
    }

    /**
     * For each selected image, compresses it to JPEG, fills the request map and enqueues one
     * upload. Each success adds the returned media id, and the upload that brings the count to
     * mediaCount posts sendMomentWhat. A failed upload only shows a toast, so the count stays
     * short and no publish follows. With no images selected the loop does nothing and no message
     * is posted.
     */
    private void uploadMedia() {
        // One map is reused across images; each iteration overwrites both keys before creating
        // that image's call.
        Map<String, RequestBody> params = new HashMap<>();
        LhService lhService = App.getApiClient().getService();

        for (ImageItem ii : ImageSelectUtils.selectedImages) {

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Bitmap bmp = ii.getBitmap();

            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

            byte[] byteArray = byteArrayOutputStream.toByteArray();

            // Sent with every image as a plain-text part.
            params.put("resource_type", RequestBody.create(MediaType.parse("text/plain"), "homebase"));
            // the part key also carries the multipart file name
            params.put("file\"; filename=temp.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArray));

            Call<ResponseResult> call = lhService.upLoadMedia(params);
            call.enqueue(new Callback<ResponseResult>() {
                @Override
                public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                    if (response.isSuccessful() && response.body().getError_code() == 0) {
                        MediaFile mf = response.body().getData().getMedia_file();
                        uploadedMediaIds.add(mf.getId());
                        // With three images, the first two callbacks leave the size at 1 and 2;
                        // the third makes it 3 and posts the publish message once.
                        if (uploadedMediaIds.size() >= mediaCount) {
                            Message m = new Message();
                            m.what = sendMomentWhat;
                            handler.sendMessage(m);
                        }
                    } else {
                        Toast.makeText(MomentActivity.this, getString(R.string.service_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseResult> call, Throwable t) {
                    Toast.makeText(MomentActivity.this, getString(R.string.service_error), Toast.LENGTH_SHORT).show();
                }
            });


        }

    }

    /**
     * Sends the moment as four multipart parts: content from MomentContent, media_ids from
     * MediaIds, child_ids from the chosen children and notify. Only a successful response with
     * error code 0 posts refreshWhat; an unsuccessful response does nothing visible, and a failure
     * shows a toast.
     */
    private void publishMoment(String content, String title) {
        LhService lhService = App.getApiClient().getService();
        Map<String, RequestBody> params = new HashMap<>();
        MomentContent momentContent = new MomentContent(content, title);
        MediaIds mediaIds = new MediaIds(this.uploadedMediaIds);
        RequestBody contentBody = RequestBody.create(MediaType.parse("\"application/json; charset=utf-8\""),
                momentContent.toString());
        RequestBody media_idsBody = RequestBody.create(MediaType.parse("\"application/json; charset=utf-8\""),
                mediaIds.toString());

        // ArrayList.toString gives a bracketed, comma-separated form, so ids 3 and 5 go out as
        // "[3, 5]".
        RequestBody childIdsBody = RequestBody.create(MediaType.parse("\"application/json; charset=utf-8\""),
                childIds.toString());

        // true is sent as "1", false as "0".
        RequestBody notifyBody = RequestBody.create(MediaType.parse("\"application/json; charset=utf-8\""),
                (notifyParent ? 1 : 0) + "");

        params.put("content", contentBody);
        params.put("media_ids", media_idsBody);
        params.put("child_ids", childIdsBody);
        params.put("notify", notifyBody);

        Call<ResponseResult> call = lhService.uploadMoments(params);
        call.enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                if (response.isSuccessful() && response.body().getError_code() == 0) {
                    Message m = new Message();
                    m.what = refreshWhat;
                    handler.sendMessage(m);
                }

            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                Toast.makeText(MomentActivity.this, getString(R.string.service_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds both the left and the right reply bubble; bindMessage shows exactly one of them.
     */
    class MessageViewHolder {
        @BindView(R.id.text_message_left)
        TextView textMessageLeft;
        @BindView(R.id.text_name_left)
        TextView textNameLeft;
        @BindView(R.id.layout_message_left)
        LinearLayout layoutLeft;

        @BindView(R.id.text_message_right)
        TextView textMessageRight;
        @BindView(R.id.text_name_right)
        TextView textNameRight;
        @BindView(R.id.layout_message_right)
        LinearLayout layoutRight;

        MessageViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindMessage(Moments.MessagesBean msg) {
            textMessageLeft.setText(msg.getContentX());
            boolean isSelf = false;
            // A reply counts as the user's own when the id field matching the user's type holds
            // the user's id: a parent id for home parents, an educator id for educators.
            if ((UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent)) && String.valueOf(msg.getParent_id()).equals(UserSession.getInstance().getUserId()))
                    || (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator)) && String.valueOf(msg.getEducator_id()).equals(UserSession.getInstance().getUserId()))
                    ) {
                isSelf = true;
            }

            // Both bubbles are hidden first because a recycled view may still show the side used
            // by its previous message.
            layoutLeft.setVisibility(View.GONE);
            layoutRight.setVisibility(View.GONE);
            // Rewrites "YYYY-MM-DD hh:mm:ss" as "DD/MM/YYYY hh:mm", dropping the seconds; text
            // that does not match the pattern passes through unchanged.
            String timeWithoutSec = msg.getCreated_atX().replaceAll("^(\\d{4})-(\\d{2})-(\\d{2})(.+?):\\d{2}$", "$3/$2/$1 $4");
            if (isSelf) {
                layoutRight.setVisibility(View.VISIBLE);
                textMessageRight.setText(msg.getContentX());
                textNameRight.setText(timeWithoutSec);
            } else {
                layoutLeft.setVisibility(View.VISIBLE);
                textMessageLeft.setText(msg.getContentX());
                String type = "";
                // An admin id above 0 wins the label; otherwise an educator id of 0 or less is
                // labelled parents, and a positive one educator.
                if (msg.getAdmin_id() > 0) {
                    type = getString(R.string.teacher);
                } else if (msg.getEducator_id() <= 0) {
                    type = getString(R.string.parents);
                } else {
                    type = getString(R.string.educator);
                }
                textNameLeft.setText(type + " " + timeWithoutSec);
            }
        }
    }

    class MessageAdapter extends BaseAdapter {
        private Context context;
        private List<Moments.MessagesBean> messages;

        MessageAdapter(Context context, List<Moments.MessagesBean> messages) {
            this.context = context;
            this.messages = messages;
        }

        @Override
        public int getCount() {
            // A null reply list counts as zero rows, so a moment without replies shows an empty
            // list.
            return this.messages != null ? this.messages.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageViewHolder vh = null;
            View view = convertView;
            // Inflates and tags a holder only when no view is recycled; otherwise it reuses the
            // holder stored in the tag.
            if (view == null) {
                view = View.inflate(context, R.layout.moment_message_item, null);
                vh = new MessageViewHolder(view);
                view.setTag(vh);
            } else {
                vh = (MessageViewHolder) view.getTag();
            }
            vh.bindMessage(messages.get(position));

            return view;
        }
    }

    /**
     * Binds one moment row: date badge, title, text, author label, media grid, reply list and
     * reply box. The reply box's open state is kept on the moment, not the holder.
     */
    class ViewHolder {

        @BindView(R.id.moment_item_title)
        TextView tv_title;
        @BindView(R.id.moment_item_detail)
        TextView tv_content;
        @BindView(R.id.moment_item_addtime)
        TextView tv_addtime;

        @BindView(R.id.moment_item_pics)
        NoScrollGridView gridview;
        @BindView(R.id.moment_item_day)
        TextView iv_day;

        @BindView(R.id.moment_item_moth)
        TextView iv_month;
        @BindView(R.id.moment_item_message_list)
        ListView messageList;
        @BindView(R.id.message_bottom)
        LinearLayout messageView;
        @BindView(R.id.moment_item_send)
        ImageView messageInput;
        @BindView(R.id.message_send_text)
        EditText messageText;
        @BindView(R.id.message_send)
        Button messageSend;
        private Moments moment;


        @OnClick({R.id.moment_item_send})
        public void sendClick() {
            // The flag lives on the moment, so when this row is recycled, bindMoment shows the box
            // according to the moment it then holds.
            moment.isInput = !moment.isInput;
            messageView.setVisibility(this.moment.isInput ? View.VISIBLE : View.GONE);
            if (moment.isInput) {
                messageText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }

        }

        @OnClick({R.id.message_send})
        public void sendAction() {
            // Empty text sends nothing. The field is cleared before the call is enqueued, and a
            // success reloads every moment so the new reply appears.
            if (messageText.getText().length() > 0) {
                Call<ResponseResult> call = App.getApiClient().getService().sendMomentMessage(messageText.getText().toString(), String.valueOf(moment.getId()));
                messageText.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                call.enqueue(new Callback<ResponseResult>() {
                    @Override
                    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                        if (response.isSuccessful() && response.body().getError_code() == 0) {
                            loadMoments();
                        } else {
                            response.code();
                            Toast.makeText(MomentActivity.this, getString(R.string.service_error)+ "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(MomentActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            moment = moment;
            // The send button's colour and label are set in code on each new row.
            messageSend.setBackgroundColor(Color.parseColor("#0077F0"));
            messageSend.setTextColor(Color.WHITE);
            messageSend.setText(R.string.send);
        }

        /**
         * pos must be this moment's index in DateFormatter.moments: the media files, the replies
         * and the pager all read from that index.
         */
        private void bindMoment(int pos, Context context, Moments moment) {
            Log.d(" aaaaa", "update: " + moment.getCreated_at()+" "+moment.isInput);
            this.moment = moment;
            messageView.setVisibility(moment.isInput ? View.VISIBLE : View.GONE);
            String title = moment.getContent() == null ? "" : moment.getContent().getTitle();
            String content = moment.getContent() == null ? "" : moment.getContent().getContent();
            String datetime = moment.getCreated_at();
            // The split of the dd-MM-yyyy text gives the day at index 0 and the month at index 1.
            String date_array[] = DateFormatter.convertDateFormat("", "dd-MM-yyyy", datetime).split("-");
            // Cycles seven badge backgrounds by row: row 9 gives 9 % 7 = 2, so ellipse3.
            switch (pos % 7) {
                case 0:
                    iv_day.setBackgroundResource(R.drawable.ellipse1);
                    break;
                case 1:
                    iv_day.setBackgroundResource(R.drawable.ellipse2);
                    break;
                case 2:
                    iv_day.setBackgroundResource(R.drawable.ellipse3);
                    break;
                case 3:
                    iv_day.setBackgroundResource(R.drawable.ellipse4);
                    break;
                case 4:
                    iv_day.setBackgroundResource(R.drawable.ellipse5);
                    break;
                case 5:
                    iv_day.setBackgroundResource(R.drawable.ellipse6);
                    break;
                case 6:
                    iv_day.setBackgroundResource(R.drawable.ellipse7);
                    break;
            }

            // parseInt drops the leading zero, so "05" shows as 5.
            iv_day.setText(Integer.parseInt(date_array[0]) + "");
            if (DateFormatter.isChineseLocale(MomentActivity.this)) {
                iv_month.setText(Integer.parseInt(date_array[1]) + "月");
            } else {
                // Month "03" parses to 3, and monthNames[3] is "Mar".
                iv_month.setText(monthNames[Integer.parseInt(date_array[1])]);
            }
            tv_title.setText(title);
            tv_content.setText(content);
            String addtime = DateFormatter.formatTimeAgo(MomentActivity.this, datetime);
            String type = "";
            // A moment with no positive educator id is labelled as posted by parents.
            if (moment.educator_id <= 0)
                type = getString(R.string.parents);
            else
                type = getString(R.string.educator);
            tv_addtime.setText(type + " " + addtime);

            List<Moments.MediaFilesBean> mediaFiles = DateFormatter.moments.get(pos).getMedia_files();
            List<Moments.MessagesBean> messages = DateFormatter.moments.get(pos).getMessages();

            // A null or empty media list hides the grid so the row takes no space for it.
            if (mediaFiles == null || mediaFiles.size() == 0) {
                gridview.setVisibility(View.GONE);
            } else {
                gridview.setVisibility(View.VISIBLE);
                gridview.setAdapter(new MediaGridAdapter(context, mediaFiles));
            }
            // Set even when the grid is hidden; a tap on any image opens the pager at the moment's
            // position, not at the tapped image.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openImagePager(pos);
                }
            });

            messageList.setAdapter(new MessageAdapter(context, messages));
        }
    }

    /**
     * Shows one moment's media previews, each loaded from App.baseUrl plus the file's preview
     * path.
     */
    class MediaGridAdapter extends BaseAdapter {
        private Context context;

        public MediaGridAdapter(Context context, List<Moments.MediaFilesBean> mediaFiles) {
            this.mediaFiles = mediaFiles;
            this.context = context;
        }

        private List<Moments.MediaFilesBean> mediaFiles;

        @Override
        public int getCount() {
            return mediaFiles == null ? 0 : mediaFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return mediaFiles.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call instead of reusing convertView.
            View gv = View.inflate(context, R.layout.moment_grid_item, null);
            ImageView gv_pic = (ImageView) gv.findViewById(R.id.moment_grid_pic_one);
            gv_pic.setAdjustViewBounds(true);
            String image = App.baseUrl + mediaFiles.get(index).getPreview();
            // Caches images in memory and on disk, downsamples by powers of two and decodes as
            // RGB_565, which uses two bytes per pixel instead of four.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(image, gv_pic, options);
            return gv;
        }

    }


    /**
     * Reads the static DateFormatter.moments directly, so its rows always reflect the list stored
     * by the latest successful load.
     */
    class MomentListAdapter extends BaseAdapter {
        private Context context;

        public MomentListAdapter(Context context) {

            this.context = context;
        }

        @Override
        public int getCount() {

            return DateFormatter.moments == null ? 0 : DateFormatter.moments.size();
        }

        @Override
        public Object getItem(int position) {
            return DateFormatter.moments.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            Moments moment = DateFormatter.moments.get(index);
            ViewHolder vh = null;
            View view = convertView;
            if (view == null) {
                view = View.inflate(context, R.layout.moment_list_iteml, null);
                // The reply box is closed only when a new row is inflated; a recycled row keeps
                // the moment's current flag.
                moment.isInput = false;
                vh = new ViewHolder(view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            vh.bindMoment(index, context, moment);


            return view;
        }

    }


}
