/*
 * Shows the signed-in user's children as a list in which each row carries up to six per-child
 * action slots. onCreate sets up the header, reads an optional CHILDID extra, shows a progress
 * dialog, builds menuItems synchronously from a raw JSON menu filtered by the session's app
 * modules, and then requests the children asynchronously. On a successful response the adapter is
 * installed, a child matching CHILDID has its moments screen opened, and the dialog is cancelled;
 * a 401 logs out and returns to login. The adapter reads the activity's children and menuItems
 * fields directly, and each row holder maps a tapped slot back to a menuItems entry to start the
 * matching screen.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu.ProfileActivity;
import lighthouse.nz.com.lighthouseeducator.Activity.Map.NewMapActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;
import lighthouse.nz.com.lighthouseeducator.rest.model.Children;
import lighthouse.nz.com.lighthouseeducator.rest.model.Menu.MainMenuItem;
import lighthouse.nz.com.lighthouseeducator.rest.model.Menu.ModuleItem;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildrenListActivity extends Activity {
    @BindView(R.id.children_list_activity)
    ListView childrenListActivity;

    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.header_back)
    ImageView headerBack;


    /**
     * Assigned only in the successful response callback; the adapter's getCount and getView read
     * it, so the adapter is created only after this is set.
     */
    private List<Children> children;

    private ProgressDialog progressDialog;
    /**
     * Ordered entries for the row slots: entry i is drawn in slot i+1, and only the first six are
     * shown.
     */
    private List<MainMenuItem> menuItems;

    /**
     * Raw string from the CHILDID extra; null when the activity was started without it.
     */
    private String childId;

    @OnClick(R.id.header_back)
    public void reback()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childrenlist);
        ButterKnife.bind(this);

        headerBack.setVisibility(View.VISIBLE);
        headerTxt.setVisibility(View.VISIBLE);
        headerTxt.setText(getString(R.string.main_item_children));
        headerBack.setImageResource(R.drawable.back_arrow);

        // Read before loading starts, because openNotifiedChild uses it once the children arrive.
        childId = getIntent().getStringExtra("CHILDID");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        // Runs synchronously, so menuItems is always a list (possibly empty) before the network
        // callback builds rows from it.
        loadMenuItems();
        loadChildren();
    }

    /**
     * Fills menuItems from the raw menu for the user type, keeping only the entries named in the
     * session's "children" module and in that module's order. An IOException or JSONException is
     * printed and stops the method; since every add comes after all parsing, menuItems is then
     * left empty and rows show no slots.
     */
    private void loadMenuItems() {
        menuItems = new ArrayList<>();
        try {
            // Educator menu is the default; parent types close it and replace the stream below.
            InputStream inputStream = getResources().openRawResource(R.raw.menu_educator_child);
            if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
                inputStream.close();
                inputStream = getResources().openRawResource(R.raw.menu_child);
            }
            else if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {
                inputStream.close();
                inputStream = getResources().openRawResource(R.raw.menu_parent_home_child);
            }

            // The buffer is sized from available(), and the whole raw resource is read into it
            // with a single read call.
            byte[]  buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            //parse file
            String json = new String(buffer);
            JSONObject obj = new JSONObject(json);

            Gson g = new Gson();
            Type type = new TypeToken<List<MainMenuItem>>(){}.getType();
            // The "items" array holds the full menu definitions; the module lists below only pick
            // and order entries from it.
            List<MainMenuItem> mainMenuItems = g.fromJson(obj.getString("items"), type);

            UserSession us = UserSession.getInstance();
            // getAppModules() must parse as a JSON object or JSONException ends the method before
            // any menu item is added.
            JSONObject customMenuItems  = new JSONObject(us.getAppModules());
            List<ModuleItem> moduleItems = null;
            Type itemType = new TypeToken<List<ModuleItem>>(){}.getType();
            // Educators read educator_items.items, home parents parent_items.items, and centre
            // parents the top-level items; any other user type leaves moduleItems null, so the
            // else branch below keeps every menu entry.
            if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
                JSONObject educatorModule = customMenuItems.getJSONObject("educator_items");
                 moduleItems = g.fromJson(educatorModule.getString("items"), itemType);
             }
            else if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {
                JSONObject parentModule = customMenuItems.getJSONObject("parent_items");
                moduleItems = g.fromJson(parentModule.getString("items"), itemType);
            }
            else  if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
                JSONObject parentModule = customMenuItems;
                moduleItems = g.fromJson(parentModule.getString("items"), itemType);
            }

            if(moduleItems!=null) {
                // Only the first module named "children" is used. Each of its sub-items adds the
                // first menu entry whose lowercased name equals the sub-item name, so the
                // sub-items set the order: sub-items ["moment","portfolio"] over menu names
                // "Portfolio","Moment","Map" give menuItems [Moment, Portfolio]. A sub-item with
                // no match adds nothing, a repeated sub-item adds the same entry twice, and the
                // sub-item name itself is not lowercased.
                for(ModuleItem moduleItem: moduleItems) {
                    if(moduleItem.getName().equals("children")) {
                        List<ModuleItem.ItemsBean> menuSubItems = moduleItem.getItems();
                        for(ModuleItem.ItemsBean item : menuSubItems) {
                            for (MainMenuItem menuItem:mainMenuItems) {
                                if(item.getName().equals(menuItem.getName().toLowerCase())) {
                                    menuItems.add(menuItem);
                                    // Stops at the first matching menu entry, so one sub-item adds
                                    // at most one entry.
                                    break;
                                }
                            }
                        }
                        // Ends the module search once the "children" module has been handled.
                        break;
                    }
                }
                Log.d(" child menu", "getMenuItems: "+menuItems.size());
            }
            else {
                // Without module data every entry from the raw menu is kept in file order.
                for(MainMenuItem menuItem:mainMenuItems) {
                    menuItems.add(menuItem);
                }
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Centre parents use getCentreChildrenList; every other user type uses getChildrenList. The
     * first call object is replaced before enqueue, so only one request is sent.
     */
    private void loadChildren() {
        LhService service = App.getApiClient().getService();
        Call<ResponseResult> call = service.getChildrenList();
        if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent)))
            call = service.getCentreChildrenList();
        call.enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // When version_android is present both version strings are parsed as floats (for
                // example "2.1" gives 2.1f) and passed with the progress dialog to
                // App.checkVersion; a non-numeric value would throw NumberFormatException.
                if(response.isSuccessful()) {
                    if(response.body().getVersion_android() != null) {
                        float currentVersion = Float.parseFloat(response.body().getVersion_android());
                        float googleVersion = Float.parseFloat(response.body().getVersion_android_google());
                        App.checkVersion(progressDialog, ChildrenListActivity.this, currentVersion, googleVersion);
                    }
                }

                // A 401 is checked before the body, so it wins over the success path; CLEAR_TOP is
                // added to the login intent.
                if(response.code() == 401) {
                    App.logout();
                    Intent intent = new Intent(ChildrenListActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if(response.isSuccessful() && response.body().getError_code() == 0) {

                    // children must be assigned before setAdapter, because getCount is read from
                    // it as soon as the adapter is installed.
                    children = response.body().getData().getChildren();
                    // Stored in a static field of DateFormatter, so it is shared beyond this
                    // activity.
                    DateFormatter.enrolments = response.body().getData().getEnrolments();
                    childrenListActivity.setAdapter(new ItemlistAdapter(ChildrenListActivity.this));

                    childrenListActivity.setOnItemClickListener(new ChildItemClickListener());
                    // Called only after children is assigned, since it loops over that list.
                    openNotifiedChild();
                    progressDialog.cancel();

                } else {
                    // Every response that is neither 401 nor a success with error_code 0 shows the
                    // same toast.
                    int code = response.code();
                    Toast.makeText(ChildrenListActivity.this, getString(R.string.service_error)+","+getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                // A transport failure gets the same toast as a server error.
                Toast.makeText(ChildrenListActivity.this, getString(R.string.service_error)+","+getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Opens the moments of the child passed in the intent, e.g. from a notification
    private void openNotifiedChild() {
        Log.d(" bbb", "gotoViewWithNotificationType: "+childId);
        if(childId != null && childId.length() > 0) {
            for (Children child : children) {
                if (child.getId() == Integer.parseInt(childId)) {

                    String childName = child.getPreferred_name() + ' ' + child.getLast_name();
                    Intent intent = new Intent(this, MomentActivity.class);
                    intent.putExtra("LID", child.getLighthouse_id());
                    intent.putExtra("CHILD_ID", child.getId());
                    intent.putExtra("CHILD_NAME", childName);
                    intent.putExtra("CHILD_AGE", child.getAge());
                    intent.putExtra("CHILD_DOB", child.getDOB());
                    startActivity(intent);
                }


            }
        }
    }

    /**
     * onItemClick has an empty body; the actions in a row come from the ButterKnife click handlers
     * on the holder views.
     */
    class ChildItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        }

    }

    /**
     * Reads the outer activity's children and menuItems fields rather than its own copies, and
     * starts the child screens through the open methods below.
     */
    class ItemlistAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        ItemlistAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Row count comes straight from children, which is always set before this adapter
            // exists.
            return children.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows take their data from children by position in getView rather than through this
            // method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildrenListActivity.ItemlistAdapter.ViewCustomHolder holder;
            // A new row inflates the layout and stores its holder in the view tag; a recycled row
            // takes its holder back from the tag, so holders are reused across children.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.children_custom_item, null);
                holder = new ChildrenListActivity.ItemlistAdapter.ViewCustomHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildrenListActivity.ItemlistAdapter.ViewCustomHolder) convertView.getTag();
            }

            final Children row = children.get(position);

            // Has to run on every bind: a reused holder would otherwise send clicks to the child
            // it showed before.
            holder.setChild(row);

            String childFullName = row.getPreferred_name() + " " + row.getLast_name();
            int sex = row.getSex();

            String lid = row.getLighthouse_id();
            holder.childName.setText(childFullName);

            // Sex 0 shows the boy icon; any other value shows the girl icon.
            if (sex == 0)
                holder.childIcon.setImageResource(R.drawable.boy);
            else
                holder.childIcon.setImageResource(R.drawable.girl);

            // Shows the age, a run of spaces, then "LID: " and the lighthouse id.
            holder.childDetail.setText(row.getAge() + "      LID: " + lid);

            // All six slots start hidden, and slot n is shown only when menuItems has at least n
            // entries; with 3 entries, slots 1 to 3 are visible and 4 to 6 stay gone.
            holder.item1.setVisibility(View.GONE);
            holder.item2.setVisibility(View.GONE);
            holder.item3.setVisibility(View.GONE);
            holder.item4.setVisibility(View.GONE);
            holder.item5.setVisibility(View.GONE);
            holder.item6.setVisibility(View.GONE);
            if(menuItems.size() > 0) {
                MainMenuItem item = menuItems.get(0);
                // The image and title strings are resource names looked up in this app's package
                // as a drawable and a string; getIdentifier returns 0 for a name that is not
                // found.
                int res = getResources().getIdentifier(item.getImage(), "drawable", getApplicationContext().getPackageName());
                holder.image1.setImageResource(res);
                res = getResources().getIdentifier(item.getTitle(), "string", getApplicationContext().getPackageName());
                holder.txt1.setText(res);

                holder.item1.setVisibility(View.VISIBLE);
            }

            if(menuItems.size() > 1) {
                MainMenuItem item = menuItems.get(1);
                int res = getResources().getIdentifier(item.getImage(), "drawable", getApplicationContext().getPackageName());
                holder.image2.setImageResource(res);
                res = getResources().getIdentifier(item.getTitle(), "string", getApplicationContext().getPackageName());
                holder.txt2.setText(res);

                holder.item2.setVisibility(View.VISIBLE);
            }

            if(menuItems.size() > 2) {
                MainMenuItem item = menuItems.get(2);
                int res = getResources().getIdentifier(item.getImage(), "drawable", getApplicationContext().getPackageName());
                holder.image3.setImageResource(res);
                res = getResources().getIdentifier(item.getTitle(), "string", getApplicationContext().getPackageName());
                holder.txt3.setText(res);

                holder.item3.setVisibility(View.VISIBLE);
            }

            if(menuItems.size() > 3) {
                MainMenuItem item = menuItems.get(3);
                int res = getResources().getIdentifier(item.getImage(), "drawable", getApplicationContext().getPackageName());
                holder.image4.setImageResource(res);
                res = getResources().getIdentifier(item.getTitle(), "string", getApplicationContext().getPackageName());
                holder.txt4.setText(res);

                holder.item4.setVisibility(View.VISIBLE);
            }

            if(menuItems.size() > 4) {
                MainMenuItem item = menuItems.get(4);
                int res = getResources().getIdentifier(item.getImage(), "drawable", getApplicationContext().getPackageName());
                holder.image5.setImageResource(res);
                res = getResources().getIdentifier(item.getTitle(), "string", getApplicationContext().getPackageName());
                holder.txt5.setText(res);

                holder.item5.setVisibility(View.VISIBLE);
            }

            if(menuItems.size() > 5) {
                MainMenuItem item = menuItems.get(5);
                int res = getResources().getIdentifier(item.getImage(), "drawable", getApplicationContext().getPackageName());
                holder.image6.setImageResource(res);
                res = getResources().getIdentifier(item.getTitle(), "string", getApplicationContext().getPackageName());
                holder.txt6.setText(res);

                holder.item6.setVisibility(View.VISIBLE);
            }

            // Lay out the menu items differently depending on how many are shown
            int itemWidth = getResources().getDisplayMetrics().widthPixels;
            // 50dp of top offset shared by every layout; on a density of 2.0 this gives 100px.
            int item0Margin = toPixels(getApplicationContext(), 50);
            // Paddings place the visible slots in a pattern that depends on their count. Counts of
            // 0 or above 6 match no case, so the paddings from the layout or from the row's last
            // binding stay in place.
            switch (menuItems.size()) {
                case 1:
                {
                    // One slot: item0 is padded away from the right third and item1 from the left
                    // third. With width 1080 and density 2.0, leftRight is 40, item0 gets
                    // (0,140,360,40) and item1 gets (360,100,0,0).
                    int leftRight = toPixels(getApplicationContext(), 20);
                    holder.item0.setPadding(0, item0Margin+leftRight, itemWidth/3 , leftRight);
                    holder.item1.setPadding(itemWidth/3, item0Margin,0,0);
                    break;
                }
                case 2:
                {
                    // Two slots: item1's right padding of half the width pushes it into the left
                    // half, and item2's left padding puts it in the right half.
                    int leftRight = toPixels(getApplicationContext(), 20);
                    holder.item0.setPadding(0, item0Margin+leftRight, 0,leftRight);
                    holder.item1.setPadding(0,item0Margin, itemWidth/2,0);
                    holder.item2.setPadding(itemWidth/2,item0Margin, 0,0);
                    break;
                }
                case 3:
                {
                    // Three slots on a 120dp band: items 1 and 2 sit side by side at 0.3 of the
                    // band and item 3 lower at 0.9. At density 2.0, top is 240, so item1 gets top
                    // padding 100+72=172 and bottom padding 168.
                    int top = toPixels(getApplicationContext(), 120);
                    holder.item0.setPadding(0, item0Margin, 0, (int)(top*0.5));
                    holder.item1.setPadding(0, (int)(item0Margin+top*0.3), itemWidth/2, (int)(top*0.7));
                    holder.item2.setPadding(itemWidth/2,(int)(item0Margin+top*0.3), 0,(int)(top*0.7));
                    holder.item3.setPadding(0,(int)((item0Margin+top*0.9)), 0, 0);
                    break;
                }
                case 4:
                {
                    // Four slots on a 140dp band: items 1 and 2 form the upper pair at 0.1 and
                    // items 4 and 3 the lower pair at 0.8; items 1 and 4 are on the left, items 2
                    // and 3 on the right.
                    int top = toPixels(getApplicationContext(), 140);
                    holder.item0.setPadding(0, item0Margin, 0,0);
                    holder.item2.setPadding(itemWidth/2,(int)(item0Margin+top*0.1), 0,(int)(top*0.9));
                    holder.item3.setPadding(itemWidth/2,(int)(item0Margin+top*0.8), 0,(int)(top*0.2));
                    holder.item4.setPadding(0,(int)(item0Margin+top*0.8), itemWidth/2,(int)(top*0.2));
                    holder.item1.setPadding(0,(int)(item0Margin+top*0.1), itemWidth/2, (int)(top*0.9));
                    break;
                }
                case 5:
                {
                    // Five slots on a 160dp band: item1 sits at the top centre, items 2 (right)
                    // and 5 (left) at a third of the band, and items 3 and 4 near the bottom, each
                    // offset by 0.3 of the width. top/3 is integer division.
                    int top = toPixels(getApplicationContext(), 160);
                    holder.item0.setPadding(0, (int)(item0Margin+top*0.2), 0,0);
                    holder.item1.setPadding(0, item0Margin, 0,top);
                    holder.item2.setPadding(itemWidth/2,(item0Margin+top/3), 0,(top-top/3));
                    holder.item3.setPadding((int)(itemWidth*0.3),(int)(item0Margin+top*0.9), 0,0);
                    holder.item4.setPadding(0,(int)(item0Margin+top*0.9), (int)(itemWidth*0.3),0);
                    holder.item5.setPadding(0,(item0Margin+top/3), itemWidth/2,(top-top/3));
                    break;
                }
                case 6:
                {
                    // Six slots on a 200dp band: items 1 and 4 are at the top and bottom centre,
                    // items 2 and 3 on the right and items 6 and 5 on the left at a quarter and
                    // two thirds of the band. top/1.5 is a double: at density 2.0, top 400 gives
                    // item3 top padding (int)(100+266.67)=366 and bottom padding (int)133.33=133.
                    int top = toPixels(getApplicationContext(), 200);
                    holder.item0.setPadding(0, item0Margin, 0,0);
                    holder.item1.setPadding(0, item0Margin, 0, top);
                    holder.item2.setPadding(itemWidth/2,(item0Margin+top/4), 0,(top-top/4));
                    holder.item3.setPadding(itemWidth/2,(int)(item0Margin+top/1.5), 0,(int)(top-top/1.5));
                    holder.item4.setPadding(0,(int)(item0Margin+top*0.9), 0,0);
                    holder.item5.setPadding(0,(int)(item0Margin+top/1.5), itemWidth/2,(int)(top-top/1.5));
                    holder.item6.setPadding(0,(item0Margin+top/4), itemWidth/2,(top-top/4));
                    break;
                }


            }
            return convertView;
        }

        /**
         * Converts dp to px by multiplying by the screen density, adding 0.5 and truncating, which
         * rounds positive values to the nearest pixel: 50dp at density 2.625 gives 131.25+0.5,
         * which is 131.
         */
        public int toPixels(Context context, float dp) {
            int px = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
            return px;
        }

        /**
         * Unlike the other open methods, this passes only the child id and the "preferred last"
         * name.
         */
        void openNoteList(Children child) {
            String childName = child.getPreferred_name() + ' ' + child.getLast_name();
            Intent intent = new Intent(ChildrenListActivity.this, NoteListActivity.class);
            intent.putExtra("CHILD_ID", child.getId());
            intent.putExtra("CHILD_NAME", childName);

            ChildrenListActivity.this.startActivity(intent);
        }

        /**
         * Reached from the row icon for educators and from an "enrollment" menu entry; it passes
         * LID, id, name, age and date of birth like the other per-child screens.
         */
        void openEnrollment(Children child) {
            String childName = child.getPreferred_name() + ' ' + child.getLast_name();
            Intent intent = new Intent(ChildrenListActivity.this, EnrollmentActivity.class);
            intent.putExtra("LID", child.getLighthouse_id());
            intent.putExtra("CHILD_ID", child.getId());
            intent.putExtra("CHILD_NAME", childName);
            intent.putExtra("CHILD_AGE", child.getAge());
            intent.putExtra("CHILD_DOB", child.getDOB());
            ChildrenListActivity.this.startActivity(intent);
        }

        /**
         * Reached from the row icon for centre parents and from a "portfolio" menu entry.
         */
        void openPortfolio(Children child) {
            String childName = child.getPreferred_name() + ' ' + child.getLast_name();
            Intent intent = new Intent(ChildrenListActivity.this, PortfolioListActivity.class);
            intent.putExtra("LID", child.getLighthouse_id());
            intent.putExtra("CHILD_ID", child.getId());
            intent.putExtra("CHILD_NAME", childName);
            intent.putExtra("CHILD_AGE", child.getAge());
            intent.putExtra("CHILD_DOB", child.getDOB());
            ChildrenListActivity.this.startActivity(intent);
        }

        void openMoment(Children child) {
            String childName = child.getPreferred_name() + ' ' + child.getLast_name();
            Intent intent = new Intent(ChildrenListActivity.this, MomentActivity.class);
            intent.putExtra("LID", child.getLighthouse_id());
            intent.putExtra("CHILD_ID", child.getId());
            intent.putExtra("CHILD_NAME", childName);
            intent.putExtra("CHILD_AGE", child.getAge());
            intent.putExtra("CHILD_DOB", child.getDOB());
            ChildrenListActivity.this.startActivity(intent);
        }

        /**
         * Reached from a "learning" menu entry; the entry name and the target screen differ.
         */
        void openMap(Children child) {
            String childName = child.getPreferred_name() + ' ' + child.getLast_name();
            Intent intent = new Intent(ChildrenListActivity.this, NewMapActivity.class);
            intent.putExtra("LID", child.getLighthouse_id());
            intent.putExtra("CHILD_ID", child.getId());
            intent.putExtra("CHILD_NAME", childName);
            intent.putExtra("CHILD_AGE", child.getAge());
            intent.putExtra("CHILD_DOB", child.getDOB());
            ChildrenListActivity.this.startActivity(intent);
        }

        void openMilestone(Children child) {
            String childName = child.getPreferred_name() + ' ' + child.getLast_name();
            Intent intent = new Intent(ChildrenListActivity.this, MilestoneActivity.class);
            intent.putExtra("LID", child.getLighthouse_id());
            intent.putExtra("CHILD_ID", child.getId());
            intent.putExtra("CHILD_NAME", childName);
            intent.putExtra("CHILD_AGE", child.getAge());
            intent.putExtra("CHILD_DOB", child.getDOB());
            ChildrenListActivity.this.startActivity(intent);
        }

        /**
         * Reached from both "parent" and "educator" menu entries. Home parents get the child's
         * educator in ProfileActivity; every other user type gets the parents' names, phones and
         * emails in ChildParentActivity.
         */
        void openParentInfo(Children child) {

            if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {

                Intent intent = new Intent(ChildrenListActivity.this, ProfileActivity.class);
                intent.putExtra("Educator", child.getEducator());
                ChildrenListActivity.this.startActivity(intent);
            }
            else {
                String childName = child.getPreferred_name() + ' ' + child.getLast_name();
                Intent intent = new Intent(ChildrenListActivity.this, ChildParentActivity.class);

                intent.putExtra("Father_Name", child.getFather());
                intent.putExtra("Mother_Name", child.getMother());

                intent.putExtra("MUM_Phone_Name", child.getMum_mobile_phone());
                intent.putExtra("MUM_Email", child.getMum_email());

                intent.putExtra("DAD_Phone_Name", child.getDad_mobile_phone());
                intent.putExtra("DAD_Email", child.getDad_email());

                intent.putExtra("CHILD_NAME", childName);
                ChildrenListActivity.this.startActivity(intent);

            }
        }

        /**
         * Holds the views of one children_custom_item row together with the child it currently
         * shows; slot n is made up of the container item_n, its image and its text.
         */
        class ViewCustomHolder {

            @BindView(R.id.children_item_icon)
            ImageView childIcon;
            @BindView(R.id.children_item_name)
            TextView childName;
            @BindView(R.id.children_item_detail)
            TextView childDetail;

            @BindView(R.id.item_1_image)
            ImageView image1;
            @BindView(R.id.item_1_txt)
            TextView txt1;

            @BindView(R.id.item_2_image)
            ImageView image2;
            @BindView(R.id.item_2_txt)
            TextView txt2;

            @BindView(R.id.item_3_image)
            ImageView image3;
            @BindView(R.id.item_3_txt)
            TextView txt3;

            @BindView(R.id.item_4_image)
            ImageView image4;
            @BindView(R.id.item_4_txt)
            TextView txt4;

            @BindView(R.id.item_5_image)
            ImageView image5;
            @BindView(R.id.item_5_txt)
            TextView txt5;

            @BindView(R.id.item_6_image)
            ImageView image6;
            @BindView(R.id.item_6_txt)
            TextView txt6;


            /**
             * item0 is not tied to a menu entry; getView only pads it to fit around the visible
             * slots.
             */
            @BindView(R.id.item_0)
            LinearLayout item0;
            @BindView(R.id.item_1)
            LinearLayout item1;
            @BindView(R.id.item_2)
            LinearLayout item2;
            @BindView(R.id.item_3)
            LinearLayout item3;
            @BindView(R.id.item_4)
            LinearLayout item4;
            @BindView(R.id.item_5)
            LinearLayout item5;
            @BindView(R.id.item_6)
            LinearLayout item6;

            /**
             * Replaced through setChild on every bind, because the holder is reused by recycled
             * rows.
             */
            Children child;

            /**
             * Educators open enrollment and centre parents open the portfolio; for any other user
             * type the icon does nothing.
             */
            @OnClick(R.id.children_item_icon)
            void onIconClicked() {
                if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
                    ItemlistAdapter.this.openEnrollment(child);
                }
                else if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
                    ItemlistAdapter.this.openPortfolio(child);
                }
            }

            /**
             * The image and the text of a slot both call openMenuItem with the same 1-based slot
             * number.
             */
            @OnClick(R.id.item_1_image)
            void onItem1Clicked() {
                    openMenuItem(1);
            }

            @OnClick(R.id.item_1_txt)
            void onItem1TxtClicked() {
                openMenuItem(1);
            }

            @OnClick(R.id.item_2_image)
            void onItem2Clicked() {
                openMenuItem(2);
            }

            @OnClick(R.id.item_2_txt)
            void onItem2TxtClicked() {
                openMenuItem(2);
            }


            @OnClick(R.id.item_3_image)
            void onItem3Clicked() {
                openMenuItem(3);
            }

            @OnClick(R.id.item_3_txt)
            void onItem3TxtClicked() {
                openMenuItem(3);
            }



            @OnClick(R.id.item_4_image)
            void onItem4Clicked() {
                openMenuItem(4);
            }

            @OnClick(R.id.item_4_txt)
            void onItem4TxtClicked() {
                openMenuItem(4);
            }

            @OnClick(R.id.item_5_image)
            void onItem5Clicked() {
                openMenuItem(5);
            }

            @OnClick(R.id.item_5_txt)
            void onItem5TxtClicked() {
                openMenuItem(5);
            }

            @OnClick(R.id.item_6_image)
            void onItem6Clicked() {
                openMenuItem(6);
            }

            @OnClick(R.id.item_6_txt)
            void onItem6TxtClicked() {
                openMenuItem(6);
            }

            /**
             * Converts the 1-based slot number to a menuItems index and dispatches on the entry's
             * exact name. For example, with menuItems [moment, portfolio], slot 2 opens the
             * portfolio. Names not listed do nothing, and only visible slots can be tapped, so idx
             * never exceeds menuItems.size().
             */
            void openMenuItem(int idx) {
                MainMenuItem item = menuItems.get(idx-1);
                switch (item.getName()) {
                    case "learning": openMap(child);
                        break;
                    case "curriculum": openNoteList(child);
                        break;
                    case "parent":
                    case "educator" : openParentInfo(child);
                        break;
                    case "milestone": openMilestone(child);
                    break;
                    case "portfolio":
                        openPortfolio(child);
                        break;
                    case "moment":
                        openMoment(child);
                        break;

                    case "enrollment":
                        openEnrollment(child);
                        break;
                    default:
                        break;
                }
            }

            /**
             * Binds the annotated fields and click methods to the inflated row view.
             */
            public ViewCustomHolder(View view) {
                ButterKnife.bind(this, view);
            }

            public void setChild(Children child) {

                this.child = child;
            }

        }








        /**
         * An alternative row holder with three fixed actions (curriculum, parents, enrollment)
         * instead of menu-driven slots; ChildrenListActivity$ItemlistAdapter$ViewHolder_ViewBinder
         * binds it.
         */
        class ViewHolder {
            @BindView(R.id.children_item_icon)
            ImageView childIcon;
            @BindView(R.id.children_item_name)
            TextView childName;
            @BindView(R.id.children_item_detail)
            TextView childDetail;

            @BindView(R.id.children_item_curriculum)
            ImageView childCurriculum;
            @BindView(R.id.children_item_curriculum_txt)
            TextView childCurriculumTxt;

            @BindView(R.id.children_item_parents)
            ImageView childParent;
            @BindView(R.id.children_item_parents_txt)
            TextView childParentTxt;

            @BindView(R.id.children_item_enrollment)
            ImageView childEnrollment;
            @BindView(R.id.children_item_enrollment_txt)
            TextView childEnrollmentTxt;

            /**
             * Each action calls back through this adapter, and openParents uses it to reach the
             * activity when building intents.
             */
            ItemlistAdapter adapter;
            Children child;

            @OnClick(R.id.children_item_parents)
            void onParentsClicked() {
                openParents();
            }

            @OnClick(R.id.children_item_curriculum)
            void onCurriculumClicked() {
                adapter.openNoteList(child);
            }

            @OnClick(R.id.children_item_enrollment)
            void onEnrollmentClicked() {
                adapter.openEnrollment(child);
            }


            @OnClick(R.id.children_item_parents_txt)
            void onParentsTxtClicked() {
                openParents();
            }

            @OnClick(R.id.children_item_curriculum_txt)
            void onCurriculumTxtClicked() {
                adapter.openNoteList(child);
            }


            @OnClick(R.id.children_item_enrollment_txt)
            void onEnrollmentTxtClicked() {
                adapter.openEnrollment(child);
            }

            /**
             * Applies the same user-type rule as ViewCustomHolder's icon: educators open
             * enrollment, centre parents open the portfolio.
             */
            @OnClick(R.id.children_item_icon)
            void onIconClicked() {
                if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_educator))) {
                    adapter.openEnrollment(child);
                }
                else if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_centreparent))) {
                    adapter.openPortfolio(child);
                }
            }

            /**
             * Same branching as openParentInfo, but it builds and starts its intents through
             * adapter.getActivity().
             */
            void openParents() {

                if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))) {

                    Intent intent = new Intent(adapter.getActivity(), ProfileActivity.class);
                    intent.putExtra("Educator", child.getEducator());
                    adapter.getActivity().startActivity(intent);
                }
                else {
                    String childName = child.getPreferred_name() + ' ' + child.getLast_name();
                    Intent intent = new Intent(adapter.getActivity(), ChildParentActivity.class);

                    intent.putExtra("Father_Name", child.getFather());
                    intent.putExtra("Mother_Name", child.getMother());

                    intent.putExtra("MUM_Phone_Name", child.getMum_mobile_phone());
                    intent.putExtra("MUM_Email", child.getMum_email());

                    intent.putExtra("DAD_Phone_Name", child.getDad_mobile_phone());
                    intent.putExtra("DAD_Email", child.getDad_email());

                    intent.putExtra("CHILD_NAME", childName);
                    adapter.getActivity().startActivity(intent);

                }
            }

        }

        /**
         * Exposes the outer activity so holders can use it as the intent context and to start
         * screens.
         */
        final ChildrenListActivity getActivity() {
            return ChildrenListActivity.this;
        }


    }



}
