package lighthouse.nz.com.lighthouseeducator.Activity.Message;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

import lighthouse.nz.com.lighthouseeducator.Activity.LoginActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.MessageWith;
import lighthouse.nz.com.lighthouseeducator.rest.model.NotificationCount;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import retrofit2.Call;
import retrofit2.Response;

public class ObjectListActivity extends AppCompatActivity {
   @BindView(R.id.object_list_activity)
   ListView objectListActivity;
   @BindView(R.id.header_back)

   ImageView headerBack;
   @BindView(R.id.header_txt)
   TextView headerTxt;

   private android.app.ProgressDialog progressDialog;

   @OnClick(R.id.header_back)
   public void reback() {
      finish();
   }

   private ListView listView;

   private MessageWith messageWith;
   private NotificationCount notificationCount;
   private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {

         Log.d(" object list", "onReceive: ");
         loadNotificationCount();
         loadMessages();
      }
   };

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      readIntentExtras();

      setContentView(R.layout.activity_object_list);
      ButterKnife.bind(this);
      headerBack.setVisibility(View.VISIBLE);
      headerTxt.setVisibility(View.VISIBLE);
      headerTxt.setText(getString(R.string.main_item_communication));
      headerBack.setImageResource(R.drawable.back_arrow);
      listView = (ListView) findViewById(R.id.object_list_activity);

      loadMessages();
   }

   @Override protected void onResume() {
      super.onResume();
      loadNotificationCount();
   }

   @Override protected void onStart() {

      super.onStart();
      IntentFilter intentFilter = new IntentFilter("notificationreceive");
      registerReceiver(notificationReceiver, intentFilter);

   }

   @Override protected void onStop() {

      unregisterReceiver(notificationReceiver);
      super.onStop();

   }

   private void readIntentExtras() {
      notificationCount = new NotificationCount();
      if (getIntent().getExtras() != null) {
         for (String key : getIntent().getExtras().keySet()) {
            if (key.equals("KEY")) {
               String announcement_id = getIntent().getExtras().getString(key);
               if (announcement_id.length() > 0) {
                  if (announcement_id.equals("message_office")) {
                     openMessageList(0);
                  } else if (announcement_id.equals("message_teacher")) {
                     openMessageList(1);
                  } else if (announcement_id.equals("message_policy")) {
                     openMessageList(2);
                  }
               }
            } else if (key.equals("OFFICE_COUNT")) {
               notificationCount.setMessage_office(getIntent().getExtras().getInt(key));
            } else if (key.equals("TEACHER_COUNT")) {
               notificationCount.setMessage_teacher(getIntent().getExtras().getInt(key));
            } else if (key.equals("POLICY_COUNT")) {
               notificationCount.setMessage_policy(getIntent().getExtras().getInt(key));
            }
         }
      }
   }

   private void loadMessages() {
      if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
         return;
      }
      // A load that starts while another runs replaces its dialog, so that one is closed first.
      if (progressDialog != null) {
         progressDialog.cancel();
      }
      progressDialog = new ProgressDialog(this);

      progressDialog.setMessage(getString(R.string.loading));
      progressDialog.show();

      Call<ResponseResult> call = App.getApiClient().getService().getMessagesWith();
      call.enqueue(new retrofit2.Callback<ResponseResult>() {
         @Override public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
            if (response.code() == 401) {
               progressDialog.cancel();
               App.logout();
               Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(intent);

               return;
            }
            if (response.isSuccessful() && response.body().getError_code() == 0) {
               messageWith = response.body().getData().getMessageWith();
               listView.setAdapter(new ObjectListAdapter(ObjectListActivity.this));
               listView.setOnItemClickListener(new ItemClickListener());
               progressDialog.cancel();
            } else {
               int code = response.code();
               progressDialog.cancel();
               Toast.makeText(ObjectListActivity.this, getString(R.string.service_error), Toast.LENGTH_SHORT).show();
            }
         }

         @Override public void onFailure(Call<ResponseResult> call, Throwable t) {
            progressDialog.cancel();
            Toast.makeText(ObjectListActivity.this, getString(R.string.service_error), Toast.LENGTH_SHORT).show();
         }
      });
   }

   public void openMessageList(int position) {
      Intent intent = new Intent(this, MessageListActivity.class);

      switch (position) {
         case 0:
            intent.putExtra("OBJECT_ID", 0); // 0 - office
            break;
         case 1:
            intent.putExtra("OBJECT_ID", 1); // 1 - teacher
            break;
         case 2:
            intent.putExtra("OBJECT_ID", 2); // 2 - policy
            break;
         default:
            break;
      }
      if (position > 2) {
         intent.putExtra("OBJECT_ID", 3); // 3 - parent or educator

         if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {
            MessageWith.EducatorBean educator = messageWith.getEducator().get(position - 3);
            intent.putExtra("TITLE", educator.getFirst_name() + " " + educator.getLast_name());
            intent.putExtra("USERID", educator.getId());
         } else if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
            MessageWith.ParentBean parent = messageWith.getParent().get(position - 3);
            String title = parent.getFirst_name() + " " + parent.getLast_name();


            // the father's name from the child record replaces the parent's own name
            if (parent.getChild().size() > 0) {
               for (MessageWith.ParentBean.ChildBean c : parent.getChild()) {
                  title = c.getFather();
               }
            }
            intent.putExtra("TITLE", title);
            intent.putExtra("USERID", parent.getUser_id());
         }
      }

      startActivity(intent);
   }

   class ItemClickListener implements AdapterView.OnItemClickListener {

      @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
         openMessageList(i);
      }
   }

   class ObjectListAdapter extends BaseAdapter {
      private LayoutInflater inflater;

      ObjectListAdapter(Context context) {
         inflater = LayoutInflater.from(context);
      }

      @Override public int getCount() {
         if (messageWith != null) {
            if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {
               return 3 + messageWith.getEducator().size();
            } else if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
               return 3 + messageWith.getParent().size();
            }
         }

         return 3;
      }

      @Override public Object getItem(int position) {
         return null;
      }

      @Override public long getItemId(int position) {
         return position;
      }

      @Override public View getView(int position, View view, ViewGroup viewGroup) {
         ViewHolder holder;
         if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.object_list_item, null);
            holder.image = (ImageView) view.findViewById(R.id.object_item_image);
            holder.title = (TextView) view.findViewById(R.id.object_item_name);
            holder.body = (TextView) view.findViewById(R.id.object_item_body);
            holder.badge = (TextView) view.findViewById(R.id.object_item_badge);

            view.setTag(holder);
         } else {
            holder = (ViewHolder) view.getTag();
         }

         holder.title.setTextSize(22.0F);
         holder.body.setTextSize(16.0F);
         holder.body.setText("");
         holder.badge.setVisibility(View.GONE);

         switch (position) {
            case 0:
               holder.image.setImageResource(R.drawable.office);
               holder.title.setText(R.string.office);
               if (notificationCount != null && notificationCount.getMessage_office() > 0) {
                  holder.badge.setText(String.valueOf(notificationCount.getMessage_office()));

                  holder.badge.setVisibility(View.VISIBLE);
               }
               break;
            case 1:
               holder.image.setImageResource(R.drawable.teacher);
               holder.title.setText(R.string.teacher);
               if (notificationCount != null && notificationCount.getMessage_teacher() > 0) {
                  holder.badge.setText(String.valueOf(notificationCount.getMessage_teacher()));

                  holder.badge.setVisibility(View.VISIBLE);
               }
               break;
            case 2:
               holder.image.setImageResource(R.drawable.policyrenew);
               holder.title.setText(R.string.policies_review);
               if (notificationCount != null && notificationCount.getMessage_policy() > 0) {
                  holder.badge.setText(String.valueOf(notificationCount.getMessage_policy()));

                  holder.badge.setVisibility(View.VISIBLE);
               }
               break;
            default:
               break;

         }

         if (position > 2) {
            if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {
               holder.image.setImageResource(R.drawable.meducator);
               MessageWith.EducatorBean item = messageWith.getEducator().get(position - 3);
               holder.title.setText(R.string.teacher);
               String title = item.getFirst_name() + " " + item.getLast_name();
               String child = null;
               if (item.getChild().size() > 0) {
                  for (MessageWith.EducatorBean.ChildBean c : item.getChild()) {
                     if (child == null) {
                        child = c.getName();
                     } else {
                        child = child + ", " + c.getName();
                     }
                  }
               }
               holder.title.setText(title);
               holder.body.setText(getString(R.string.educator) + " (" + child + ")");
               if (item.message_count > 0) {
                  holder.badge.setText(String.valueOf(item.message_count));

                  holder.badge.setVisibility(View.VISIBLE);
               }
            } else if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
               holder.image.setImageResource(R.drawable.mparent);
               MessageWith.ParentBean item = messageWith.getParent().get(position - 3);
               holder.title.setText(R.string.teacher);
               String title = item.getFirst_name() + " " + item.getLast_name();
               String child = null;
               if (item.getChild().size() > 0) {
                  for (MessageWith.ParentBean.ChildBean c : item.getChild()) {
                     title = c.getFather();
                     if (child == null) {
                        child = c.getName();
                     } else {
                        child = child + ", " + c.getName();
                     }
                  }
               }
               holder.title.setText(title);
               holder.body.setText(getString(R.string.parents) + " (" + child + ")");
               if (item.message_count > 0) {
                  holder.badge.setText(String.valueOf(item.message_count));

                  holder.badge.setVisibility(View.VISIBLE);
               }
            }
         }

         return view;
      }

      class ViewHolder {
         ImageView image;
         TextView title;
         TextView body;
         TextView badge;
      }
   }

   private void loadNotificationCount() {
      LhService lhService = App.getApiClient().getService();
      Call<ResponseResult> callMs = lhService.getNotificationsCount();
      if (UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
         callMs = lhService.getCentreNotificationsCount();
      }

      callMs.enqueue(new retrofit2.Callback<ResponseResult>() {
         @Override public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
            if (response.code() == 401) {

               App.logout();
               Intent intent = new Intent(ObjectListActivity.this, LoginActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(intent);
               return;
            }
            if (response.isSuccessful() && response.body().getError_code() == 0) {
               notificationCount = response.body().getData().getNoteCount();

               ListView listView = (ListView) findViewById(R.id.object_list_activity);
               listView.setAdapter(new ObjectListAdapter(ObjectListActivity.this));
               listView.setOnItemClickListener(new ItemClickListener());
            } else {
               int code = response.code();
               Toast.makeText(ObjectListActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
            }
         }

         @Override public void onFailure(Call<ResponseResult> call, Throwable t) {
            Toast.makeText(ObjectListActivity.this, getString(R.string.service_error) + "," + getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
         }
      });
   }
}
