/*
 * Shows a fixed three-row menu whose rows are built in onCreate as MainMenuItem objects that hold
 * resource names rather than resource ids. DocumentAdapter turns each name into an id when a row
 * is drawn, using the drawable type for the image and the string type for the title.
 * DocumentItemClickListener passes the tapped row's item id to openItem, which switches on it. The
 * adapter and the listener both read menuItems by position, so the list must be filled before
 * setAdapter runs. ButterKnife.bind fills the view fields and must come after setContentView.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.Document;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu.PoliceActivity;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.rest.model.Menu.MainMenuItem;

public class DocumentActivity extends AppCompatActivity {


    @BindView(R.id.document_list)
    ListView documentListView;
    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.header_back)
    ImageView backarrow;
    /**
     * Shared by the adapter and the click listener. A row's position is its index here, so the
     * order items are added is the order they are shown.
     */
    private List<MainMenuItem> menuItems;

    /**
     * Bound to the header back arrow. It finishes this activity, which pops it off the back stack.
     */
    @OnClick(R.id.header_back)
    public void reback() {
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        // Fills the @BindView fields from the layout set just above. The header and list fields
        // are null until this call.
        ButterKnife.bind(this);
        headerTxt.setText(getText(R.string.resources));
        headerTxt.setVisibility(View.VISIBLE);

        backarrow.setImageResource(R.drawable.back_arrow);
        backarrow.setVisibility(View.VISIBLE);

       /* add list items*/

        menuItems = new ArrayList<>();

        // Image and title hold resource names, not ids. getView looks them up by name, so each
        // value must exactly match a drawable or string resource name.
        MainMenuItem mainMenuItem = new MainMenuItem();
        mainMenuItem.setImage("d_policies");
        mainMenuItem.setTitle("policies");
        // Item ids are the keys that openItem switches on. Here "1" leads to PoliceActivity.
        mainMenuItem.setItemid("1");
        menuItems.add(mainMenuItem);

        MainMenuItem mainMenuItem2 = new MainMenuItem();
        mainMenuItem2.setImage("d_handouts");
        mainMenuItem2.setTitle("education_hander");
        mainMenuItem2.setItemid("2");
        menuItems.add(mainMenuItem2);


        MainMenuItem mainMenuItem3 = new MainMenuItem();
        mainMenuItem3.setImage("d_curriculum");
        mainMenuItem3.setTitle("curriculum");
        mainMenuItem3.setItemid("3");
        menuItems.add(mainMenuItem3);


        // Set only after menuItems is filled, so getCount sees all three rows at the first layout
        // pass.
        documentListView.setAdapter(new DocumentAdapter(this));
        documentListView.setOnItemClickListener(new DocumentItemClickListener());

    }

    class DocumentAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        DocumentAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means no recycled row is available, so one is inflated and its
            // two child views are cached in a ViewHolder tag. Otherwise the cached holder is
            // reused, so findViewById runs only once per row view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.item_document, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.document_item_icon);
                viewHolder.text = (TextView) convertView.findViewById(R.id.document_item_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MainMenuItem item = menuItems.get(position);
            String imageUri = item.getImage();
            // Resolves the stored name to a drawable id in this package; for example, "d_policies"
            // becomes that drawable's id. getIdentifier returns 0 when no resource has the name.
            int resId = getResources().getIdentifier(imageUri, "drawable", getApplicationContext().getPackageName());
            viewHolder.icon.setImageResource(resId);

            String title = item.getTitle();
            // Same lookup for the title, in the string type. setText(int) then loads the text for
            // the current locale.
            resId = getResources().getIdentifier(title, "string", getApplicationContext().getPackageName());
            viewHolder.text.setText(resId);

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView text;

        }
    }

    class DocumentItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The id supplied by the ListView is not used; the position indexes menuItems
            // directly.
            MainMenuItem item = menuItems.get(position);
            openItem(item.getItemid());
        }
    }

    private void openItem(String itemId) {
        // Item ids are compared as strings. An id that matches no case leaves the user on this
        // screen.
        switch (itemId) {
            case "1":
                startActivity(new Intent(this, PoliceActivity.class));
                break;
            case "2":
                break;
            case "3":

                break;
        }
    }
}
