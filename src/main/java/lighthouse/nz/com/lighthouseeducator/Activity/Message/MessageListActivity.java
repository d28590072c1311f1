/*
 * Shows one message thread, chosen by the OBJECT_ID extra, as a list and lets the user send into
 * it. loadMessages picks a REST call from the message type and the session's user type. It stores
 * the returned list in officeMessages or teacherMessages and sets a fresh ItemlistAdapter that
 * reads those fields. Loads are triggered from onCreate, by a self-reposting two-minute timer, by
 * matching notification broadcasts and after each successful send. A global layout listener
 * detects the soft keyboard and scrolls to the last row; onDestroy removes that listener and the
 * timer, and onStart and onStop pair the receiver registration.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Message;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;
import java.util.Locale;

import lighthouse.nz.com.lighthouseeducator.Activity.LoginActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.Message;
import lighthouse.nz.com.lighthouseeducator.rest.model.OfficeMessage;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * messageType, userId and the two message lists are shared by the network callbacks, the adapter,
 * the receiver and scrollToBottom.
 */
public class MessageListActivity extends AppCompatActivity {

    /**
     * The views below are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.message_list_activity)
    ListView messageListActivity;
    /**
     * The input row, which onCreate hides for type 0.
     */
    @BindView(R.id.message_bottom)
    LinearLayout messageBottom;
    @BindView(R.id.message_send)
    Button messageSend;
    @BindView(R.id.message_send_text)
    EditText messageText;

    /**
     * The thread kind from the OBJECT_ID extra. Each of 0, 1, 2 and 3 has its own header, fetch
     * call, send call and row rendering; any other value sets no header and keeps the default
     * calls.
     */
    private int messageType;
    /**
     * Filled only for type 1 when the user is not a centre parent. Null until the first successful
     * load.
     */
    private List<Message> teacherMessages;
    /**
     * Filled for types 0, 2 and 3, and for centre parents on type 1. Null until the first
     * successful load, so getCount must not run before then.
     */
    private List<OfficeMessage> officeMessages;

    /**
     * The other party in a type 3 thread, read from USERID. It stays 0 for other types and goes to
     * the server as a string.
     */
    private int userId;

    /**
     * Shown in onCreate and cancelled only after a successful list load; it is also passed to
     * App.checkVersion.
     */
    private ProgressDialog progressDialog;

    /**
     * Kept in a field so onDestroy can detach the same instance that registerKeyboardListener
     * added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Latches the keyboard state so scrollToBottom runs once each time the keyboard appears, not
     * on every layout pass.
     */
    private boolean keyboardVisible;


    /**
     * Reloads when a broadcast's ID extra names this thread's notification source. Type 3 accepts
     * both the educator and parent sources; any other ID is ignored.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(" messagelist", "onReceive: ");
            int id = intent.getIntExtra("ID", 0);
            if (messageType == 0 && id == R.id.notification_message_office) {
                MessageListActivity.this.loadMessages();
            } else if (messageType == 1 && id == R.id.notification_message_teacher) {
                MessageListActivity.this.loadMessages();
            } else if (messageType == 2 && id == R.id.notification_message_policy) {
                MessageListActivity.this.loadMessages();
            } else if (messageType == 3 && (id == R.id.notification_message_educator || id == R.id.notification_message_parent)) {
                MessageListActivity.this.loadMessages();
            }
        }
    };


    /**
     * Created on the activity's thread, so the timer's reloads run there too.
     */
    private Handler handler = new Handler();

    /**
     * Reloads every 1000 * 60 * 2 = 120000 ms. It is first scheduled from onCreate and reposts
     * itself after each run until onDestroy removes it.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            reloadMessages();
            handler.postDelayed(this, 1000 * 60 * 2);
        }

        void reloadMessages() {
            MessageListActivity.this.loadMessages();
        }
    };


    /**
     * The header's back arrow closes this screen.
     */
    @OnClick(R.id.header_back)
    public void reback() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Must come before any use of the bound views below.
        ButterKnife.bind(this);


        headerBack.setVisibility(View.VISIBLE);
        headerTxt.setVisibility(View.VISIBLE);
        headerBack.setImageResource(R.drawable.back_arrow);
        messageSend.setBackgroundColor(Color.parseColor("#0077F0"));
        messageSend.setTextColor(Color.WHITE);
        messageSend.setText(R.string.send);

        // A missing extra gives 0, so every later branch treats the screen as the office thread.
        messageType = getIntent().getIntExtra("OBJECT_ID", 0);


        if (messageType == 0) {
            headerTxt.setText(getString(R.string.office));
            messageBottom.setVisibility(View.GONE);
        } else if (messageType == 1) {
            headerTxt.setText(getString(R.string.teacher));
        } else if (messageType == 2) {
            headerTxt.setText(getString(R.string.policies_review));
        } else if (messageType == 3) {

            // Type 3 takes its header from the TITLE extra and the other party from USERID.
            headerTxt.setText(getIntent().getStringExtra("TITLE"));

            userId = getIntent().getIntExtra("USERID", 0);
        }


        registerKeyboardListener();

        // The first timed reload waits two full minutes because loadMessages runs right below.
        handler.postDelayed(refreshTask, 1000 * 60 * 2);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        loadMessages();

        setupSendListener();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is live only while the screen is visible; onStop unregisters this same
        // instance, so the two calls must stay paired.
        registerReceiver(notificationReceiver, new IntentFilter("notificationreceive"));
    }

    @Override
    protected void onStop() {
        unregisterReceiver(notificationReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The same content view the keyboard listener was added to.
        View root = getWindow().getDecorView().findViewById(android.R.id.content);
        root.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        // Stops the self-reposting refresh; otherwise the handler would keep running the task
        // after the screen is gone.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }


    /**
     * Builds the fetch for the current thread and applies the result asynchronously. Calls from
     * the timer, the receiver and sends can overlap, and the last response to arrive sets the
     * list.
     */
    private void loadMessages() {
        Log.d("Message", "init: ");
        LhService service = App.getApiClient().getService();
        // Fallback call, kept when no branch below matches, for example type 1 for educators and
        // home parents.
        Call<ResponseResult> getCall = service.getMessages();
        if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator)) || UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {

            if (messageType == 0) {
                getCall = service.getOfficeMessages("office", "0");
            } else if (messageType == 2) {
                getCall = service.getOfficeMessages("policy", "0");
            } else if (messageType == 3) {

                // Type 3 requests the opposite role: a home parent fetches "educator" and an
                // educator fetches "parent", both scoped by userId.
                if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {
                    getCall = service.getOfficeMessages("educator", String.valueOf(userId));
                } else if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
                    getCall = service.getOfficeMessages("parent", String.valueOf(userId));
                }
            }


        } else if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
            // Centre parents use the centre endpoint. Office and policy are scoped by the app
            // network id, and teacher by an empty string.
            if (messageType == 0) {
                getCall = service.getCentreMessages("centre_office", String.valueOf(UserSession.getInstance().getAppNetworkId()));
            } else if (messageType == 1) {
                getCall = service.getCentreMessages("centre_teacher", "");
            } else if (messageType == 2) {
                getCall = service.getCentreMessages("centre_policy", String.valueOf(UserSession.getInstance().getAppNetworkId()));
            }
        }
        getCall.enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {

                // The version fields are parsed only when version_android is present; both numbers
                // and the dialog go to App.checkVersion.
                if (response.isSuccessful() && response.body().getVersion_android() != null) {
                    float version = Float.parseFloat(response.body().getVersion_android());
                    float version_google = Float.parseFloat(response.body().getVersion_android_google());
                    App.checkVersion(progressDialog, MessageListActivity.this, version, version_google);
                }

                // A 401 ends the session. After App.logout the login screen starts with CLEAR_TOP,
                // so if a login screen is already in the back stack, the activities above it are
                // closed.
                if (response.code() == 401) {
                    App.logout();

                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (response.isSuccessful() && response.body().getError_code() == 0) {
                    Log.d(" Message", "onResponse: 1");
                    // Must match the test in ItemlistAdapter.getCount, which uses the same values
                    // to decide which list to size.
                    if (messageType == 0 || messageType == 2 || messageType == 3 || (messageType == 1 && UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent)))) {
                        Log.d(" Message", "onResponse: 2");
                        officeMessages = response.body().getData().getOfficeMessageList();
                        // A new adapter on each load makes the list redraw from the freshly stored
                        // field.
                        messageListActivity.setAdapter(new ItemlistAdapter(MessageListActivity.this));
                        progressDialog.cancel();
                    } else if (messageType == 1) {
                        Log.d(" Message", "onResponse: 3");
                        teacherMessages = response.body().getData().getMessageList();
                        messageListActivity.setAdapter(new ItemlistAdapter(MessageListActivity.this));
                        progressDialog.cancel();
                    }
                } else {
                    // Any other status, or an error_code other than 0, only shows a toast; the
                    // current list is left as it is.
                    int statusCode = response.code();
                    Toast.makeText(MessageListActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                t.printStackTrace();
                // Network failures show the same toast as server errors.
                Toast.makeText(MessageListActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The send button builds the post for the current thread, clears the input, toggles the
     * keyboard and reloads once the server confirms.
     */
    private void setupSendListener() {
        messageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing.
                if (messageText.getText().length() <= 0) return;
                LhService service = App.getApiClient().getService();

                // Default post, kept when no branch matches, such as type 0 or 1 for educators and
                // home parents.
                Call<ResponseResult> sendCall = service.sendMessage(MessageListActivity.this.messageText.getText().toString());

                if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator)) || UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {
                    if (messageType == 2) {
                        sendCall = service.sendOfficeMessage(MessageListActivity.this.messageText.getText().toString(), "policy", "0");
                    } else if (messageType == 3) {

                        // In type 3 the role sent is the sender's own: a home parent posts as
                        // "parent" and an educator as "educator", the reverse of the values
                        // loadMessages fetches with.
                        if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {
                            sendCall = service.sendOfficeMessage(MessageListActivity.this.messageText.getText().toString(), "parent", String.valueOf(userId));
                        } else if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
                            sendCall = service.sendOfficeMessage(MessageListActivity.this.messageText.getText().toString(), "educator", String.valueOf(userId));
                        }
                    }
                }
                // Centre-parent posts carry only the channel name, with no id.
                if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
                    if (messageType == 0) {
                        sendCall = service.sendCentreMessage(MessageListActivity.this.messageText.getText().toString(), "centre_office");
                    } else if (messageType == 1) {
                        sendCall = service.sendCentreMessage(MessageListActivity.this.messageText.getText().toString(), "centre_teacher");
                    } else if (messageType == 2) {
                        sendCall = service.sendCentreMessage(MessageListActivity.this.messageText.getText().toString(), "centre_policy");
                    }
                }

                // Clearing here does not lose the message because each call above was built from
                // the text before it is erased.
                messageText.setText("");


                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state rather than setting a fixed
                // one.
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);


                sendCall.enqueue(new Callback<ResponseResult>() {
                    @Override
                    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                        // Reloads only after confirmed success, so the list shows the server's
                        // copy of the new message.
                        if (response.isSuccessful() && response.body().getError_code() == 0) {
                            loadMessages();
                        } else {
                            int statusCode = response.code();
                            Toast.makeText(MessageListActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(MessageListActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }


    /**
     * Detects the soft keyboard by comparing the root view's height with the content view's height
     * on every global layout.
     */
    private void registerKeyboardListener() {
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Example: a root of 1920 px and content of 1100 px gives 820, which counts as
                // keyboard up; equal heights give 0.
                int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
                if (heightDiff > 80) { // more than 80 pixels missing is taken as the soft keyboard being shown

                    Log.e("keyboard", "keyboard is up");
                    // Scrolls only on the change from hidden to shown.
                    if (!keyboardVisible) {
                        scrollToBottom();
                        keyboardVisible = true;
                    }
                } else {
                    if (keyboardVisible) {
                        Log.e("keyboard", "keyboard is hidden");
                        keyboardVisible = false;
                    }

                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Posted to the list so it runs after pending layout. It selects the last row, which holds the
     * list's first element because rows are shown in reverse.
     */
    private void scrollToBottom() {
        messageListActivity.post(new Runnable() {
            @Override
            public void run() {
                // Picks the same list as getCount, except that type 0 is read from officeMessages
                // only for centre parents.
                if (messageType == 2 || messageType == 3 || UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
                    if (officeMessages != null) {
                        // Example: with 12 messages this selects row 11.
                        messageListActivity.setSelection(officeMessages.size() - 1);
                    }
                } else if (messageType == 1) {
                    if (teacherMessages != null) {
                        messageListActivity.setSelection(teacherMessages.size() - 1);
                    }
                }
            }
        });
    }


    /**
     * Binds rows from the activity's current list field in reverse order. Each call reads
     * messageType and the session's user type at that moment.
     */
    class ItemlistAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;


        ItemlistAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Same test as the load response, so the count matches the list filled there.
            if (messageType == 0 || messageType == 2 || messageType == 3 || (messageType == 1 && UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent)))) {
                return officeMessages.size();
            } else if (messageType == 1) {
                return teacherMessages.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Nothing in this file reads items through the adapter, because getView indexes the
            // lists directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates only when there is no recycled view, and caches the bound holder in the
            // view's tag for reuse.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.message_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Reset first because a recycled row may still show the attachment icon or the avatar
            // set for an earlier row.
            viewHolder.messageAttachmentImage.setVisibility(View.GONE);
            viewHolder.messageImageSelf.setImageResource(R.drawable.me1);
            // The self avatar switches when the default locale's country is cn.
            if (Locale.getDefault().getCountry().toLowerCase().equals("cn")) {
                viewHolder.messageImageSelf.setImageResource(R.drawable.me2);
            }
            // Branches are tried in order, so type 0 always takes the office layout, even for
            // centre parents.
            if (messageType == 0) {
                // Reversed index: with 5 messages, row 0 reads index 4 and row 4 reads index 0.
                OfficeMessage message = officeMessages.get((officeMessages.size() - 1) - position);
                viewHolder.messageImage.setImageResource(R.drawable.office);
                String time = DateFormatter.convertDateFormat("", "dd/MM/yy HH:mm", message.getCreated_at());
                convertView.findViewById(R.id.message_item_Server).setVisibility(View.VISIBLE);
                // Office messages always use the incoming side of the row.
                convertView.findViewById(R.id.message_item_Self).setVisibility(View.GONE);
                viewHolder.messageBody.setText(message.getContent());
                viewHolder.messageTime.setText(time);
            } else if (messageType == 1 && UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
                // Teacher thread for educators: a row counts as the user's own when from_educator
                // is 1.
                Message message = teacherMessages.get((teacherMessages.size() - 1) - position);
                Boolean isSelf = (message.getFrom_educator() == 1);
                viewHolder.messageImage.setImageResource(R.drawable.teacher);

                String time = DateFormatter.convertDateFormat("", "dd/MM/yy HH:mm", message.getCreated_at());
                if (isSelf) {
                    convertView.findViewById(R.id.message_item_Server).setVisibility(View.GONE);
                    convertView.findViewById(R.id.message_item_Self).setVisibility(View.VISIBLE);
                    viewHolder.messageBodySelf.setText(message.getContent());
                    viewHolder.messageTimeSelf.setText(time);
                } else {
                    convertView.findViewById(R.id.message_item_Server).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.message_item_Self).setVisibility(View.GONE);
                    viewHolder.messageBody.setText(message.getContent());
                    viewHolder.messageTime.setText(time);
                }
            } else if (messageType == 2 || UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
                // Type 2, or any non-zero type for a centre parent, reads officeMessages; the
                // holder keeps the message for the attachment tap.
                OfficeMessage message = officeMessages.get((officeMessages.size() - 1) - position);
                viewHolder.setMessage(message);
                viewHolder.messageImage.setImageResource(R.drawable.policyrenew);
                String time = DateFormatter.convertDateFormat("", "dd/MM/yy HH:mm", message.getCreated_at());
                Boolean isSelf = (message.getFrom_educator() == 1);

                // For centre parents ownership depends on the centre flag instead: any message
                // whose from_centre is not 1 counts as the user's own.
                if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
                    isSelf = (message.getFrom_centre() != 1);
                }

                if (isSelf) {
                    convertView.findViewById(R.id.message_item_Server).setVisibility(View.GONE);
                    convertView.findViewById(R.id.message_item_Self).setVisibility(View.VISIBLE);
                    viewHolder.messageBodySelf.setText(message.getContent());
                    viewHolder.messageTimeSelf.setText(time);
                } else {
                    convertView.findViewById(R.id.message_item_Server).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.message_item_Self).setVisibility(View.GONE);

                    viewHolder.messageBody.setText(message.getContent());

                    // An attachment adds two line breaks after the text and shows the pdf icon,
                    // which opens the file when tapped.
                    if (message.getAttachment() != null) {
                        viewHolder.messageBody.setText(viewHolder.messageBody.getText() + "\n\n");
                        viewHolder.messageAttachmentImage.setVisibility(View.VISIBLE);
                        viewHolder.messageAttachmentImage.setImageResource(R.drawable.pdf);


                    }

                    viewHolder.messageTime.setText(time);
                }
            } else if (messageType == 3) {
                // Per-user thread: ownership comes from type_id, which is 4 for a home parent and
                // 3 for an educator. For other user types every row shows as incoming.
                OfficeMessage message = officeMessages.get((officeMessages.size() - 1) - position);
                viewHolder.setMessage(message);
                String time = DateFormatter.convertDateFormat("", "dd/MM/yy HH:mm", message.getCreated_at());
                Boolean isSelf = false;
                if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {
                    viewHolder.messageImage.setImageResource(R.drawable.meducator);
                    if (message.type_id == 4) {
                        isSelf = true;
                    }
                } else if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
                    viewHolder.messageImage.setImageResource(R.drawable.mparent);
                    if (message.type_id == 3) {
                        isSelf = true;
                    }
                }
                if (isSelf) {
                    convertView.findViewById(R.id.message_item_Server).setVisibility(View.GONE);
                    convertView.findViewById(R.id.message_item_Self).setVisibility(View.VISIBLE);
                    viewHolder.messageBodySelf.setText(message.getContent());
                    viewHolder.messageTimeSelf.setText(time);
                } else {
                    convertView.findViewById(R.id.message_item_Server).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.message_item_Self).setVisibility(View.GONE);

                    viewHolder.messageBody.setText(message.getContent());

                    if (message.getAttachment() != null) {
                        viewHolder.messageBody.setText(viewHolder.messageBody.getText() + "\n\n");
                        viewHolder.messageAttachmentImage.setVisibility(View.VISIBLE);
                        viewHolder.messageAttachmentImage.setImageResource(R.drawable.pdf);


                    }

                    viewHolder.messageTime.setText(time);
                }
            }


            return convertView;

        }


        /**
         * Holds one row's bound views plus the OfficeMessage behind it, for the attachment tap.
         */
        class ViewHolder {
            @BindView(R.id.message_item_image)
            ImageView messageImage;
            @BindView(R.id.message_item_name)
            TextView messageBody;
            @BindView(R.id.message_item_time)
            TextView messageTime;
            @BindView(R.id.message_item_image_self)
            ImageView messageImageSelf;
            @BindView(R.id.message_item_name_self)
            TextView messageBodySelf;
            @BindView(R.id.message_item_time_self)
            TextView messageTimeSelf;
            @BindView(R.id.message_attachment_image)
            ImageView messageAttachmentImage;

            /**
             * Set only in the type 2, centre-parent and type 3 branches, which are also the only
             * places the attachment icon is made visible, so a tap reads this row's message.
             */
            OfficeMessage message;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * Opens WebActivity with the file name as TITLE and, as URL, the attachment address
             * wrapped in an embedded online viewer address.
             */
            @OnClick(R.id.message_attachment_image)
            void onEnrollmentClicked() {
                Intent intent = new Intent(MessageListActivity.this, WebActivity.class);
                intent.putExtra("TITLE", getFileName(message.getAttachment()));
                String url = "http://drive.google.com/viewerng/viewer?embedded=true&url=" + message.getAttachment();
                intent.putExtra("URL", url);
                startActivity(intent);
            }

            public String getFileName(String url) {
                // Keeps the last path segment before any query: "docs/report.pdf?v=2" gives
                // "report.pdf". Text without a slash does not match and is returned unchanged.
                return url.replaceFirst(".*/([^/?]+).*", "$1");
            }

            public void setMessage(OfficeMessage message) {
                this.message = message;
            }

        }

    }
}
