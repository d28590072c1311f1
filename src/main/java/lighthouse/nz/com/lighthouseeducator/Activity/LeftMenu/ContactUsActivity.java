/*
 * Shows contact details, using either the static layout inside scrollView or a list built from the
 * contact JSON stored in UserSession. When that JSON is present, onCreate hides the scroll view
 * and parses its "items" array with Gson into ContactItem groups. It then flattens the groups into
 * items: a synthetic "title" entry holding each group's name, followed by that group's own
 * entries. myItemAdapter draws items by position and uses each entry's type to decide which text
 * goes where, while ContactItemClickListener only logs the tapped position. The app version from
 * the package manager is filled in before the JSON check.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.rest.model.ContactItem;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends Activity {
    /**
     * Flattened rows for myItemAdapter. onCreate replaces the whole list rather than appending to
     * it, and the list stays empty when no contact JSON is stored.
     */
    private List<ContactItem.ItemsBean> items = new ArrayList<>();

    @BindView(R.id.companyAddress)
    TextView companyAddressTxt;
    @BindView(R.id.companyEmail)
    TextView companyEmailTxt;
    @BindView(R.id.freePhone1title)
    TextView freePhone1Title;
    @BindView(R.id.freePhone1)
    TextView freePhone1Txt;
    @BindView(R.id.freePhone2title)
    TextView freePhone2Title;
    @BindView(R.id.freePhone2)
    TextView freePhone2Txt;
    @BindView(R.id.contact_us_wechat)
    TextView contactUsWechat;
    @BindView(R.id.contact_us_facebook)
    TextView contactUsFacebook;

    @BindView(R.id.ll_facebook_row)
    LinearLayout fackbookRow;
    @BindView(R.id.rl_phone3)
    RelativeLayout freePhone3Row;
    @BindView(R.id.freePhone3title)
    TextView freePhone3Title;
    @BindView(R.id.freePhone3)
    TextView freePhone3Txt;
    @BindView(R.id.header_back)
    ImageView backarrow;
    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.contact_list)
    ListView contactList;

    @OnClick(R.id.header_back)
    public void back() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        // Makes links in the Facebook text respond to taps. Without a movement method, link spans
        // in a TextView are drawn but not clickable.
        contactUsFacebook.setMovementMethod(LinkMovementMethod.getInstance());

        headerTxt.setText(getText(R.string.contact_us));
        headerTxt.setVisibility(View.VISIBLE);

        backarrow.setImageResource(R.drawable.back_arrow);
        backarrow.setVisibility(View.VISIBLE);

        // A failed package lookup only skips the version label; the rest of onCreate still runs.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version.setText(" " + info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserSession session = UserSession.getInstance();
        // Null and empty JSON are treated alike: the list stays hidden and the adapter is never
        // set, so items stays empty.
        if (session.getAppContact() != null && session.getAppContact().length() > 0) {
            Log.d(" contact", "onCreate: " + session.getAppContact());

            // When contact JSON exists, the list takes the place of the static scroll view.
            scrollView.setVisibility(View.GONE);
            contactList.setVisibility(View.VISIBLE);
            try {

                // The stored string must be a JSON object whose "items" key holds the array of
                // groups. getString returns that array as text for Gson to parse. A missing key or
                // malformed JSON throws JSONException and skips the whole build.
                JSONObject jsonObject = new JSONObject(session.getAppContact());
                // The anonymous TypeToken subclass keeps the generic List<ContactItem> type at
                // runtime, so Gson builds ContactItem objects rather than maps.
                Type listType = new TypeToken<List<ContactItem>>() {
                }.getType();
                List<ContactItem> contactItems = new Gson().fromJson(jsonObject.getString("items"), listType);
                // Reset before filling so that no rows carry over from the field's initial list.
                items = new ArrayList<>();
                for (ContactItem item : contactItems) {
                    // Example: group A with two entries and group B with one entry give five rows:
                    // title A, A's two entries, title B, then B's single entry.
                    ContactItem.ItemsBean titles = new ContactItem.ItemsBean();
                    titles.setName(item.getName());
                    titles.setType("title");
                    items.add(titles);
                    for (ContactItem.ItemsBean ii : item.getItems()) {
                        items.add(ii);
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSONException, which leaves items empty.
            contactList.setAdapter(new myItemAdapter(this));
            // The listener only logs the position; a tap does nothing else.
            contactList.setOnItemClickListener(new ContactItemClickListener());


        }

    }

    class ContactItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(" item", "onItemClick: " + position);
        }
    }

    class myItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        myItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counts the flattened rows, including the group headers.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered. Recycled rows reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.contact_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ContactItem.ItemsBean item = items.get(position);
            // Resets the background and both texts first, because a recycled row may still show a
            // header's background or another entry's text.
            viewHolder.contactLayout.setBackgroundResource(R.color.clear);
            viewHolder.contactContent.setText("");
            viewHolder.contactName.setText("");
            // Turns every recognised pattern in the content text (web address, email, phone
            // number, map address) into a link.
            viewHolder.contactContent.setAutoLinkMask(Linkify.ALL);

            // The String switch compares with equals. "phone", "linke", "email" and any unlisted
            // type fill both name and content. "address" fills only the content. "title" fills
            // only the name, on the header background.
            switch (item.getType()) {
                case "phone":
                case "linke":
                case "email":
                    viewHolder.contactName.setText(item.getName());
                    viewHolder.contactContent.setText(item.getContent());
                    break;
                case "address":
                    viewHolder.contactContent.setText(item.getContent());
                    break;
                case "title":
                    viewHolder.contactLayout.setBackgroundResource(R.color.privious_list_default);
                    viewHolder.contactName.setText(item.getName());
                    break;
                default:
                    viewHolder.contactName.setText(item.getName());
                    viewHolder.contactContent.setText(item.getContent());
                    break;
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.contact_item_content)
            TextView contactContent;
            @BindView(R.id.contact_item_name)
            TextView contactName;
            @BindView(R.id.contact_item_layout)
            RelativeLayout contactLayout;

            public ViewHolder(View view) {
                // Fills the three @BindView fields from this row view, once for each inflated row.
                ButterKnife.bind(this, view);
            }
        }
    }


}
