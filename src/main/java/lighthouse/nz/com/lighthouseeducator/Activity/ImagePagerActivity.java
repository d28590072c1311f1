/*
 * Pages through the media of the moments held in DateFormatter.moments, loading each image from
 * App.baseUrl plus the file's path and showing moment text below it. The "INDEX" extra picks one
 * of two modes. With an index, every moment's media files are flattened in list order, the pager
 * opens at that moment's first file, and a page listener maps each page back to its owning moment
 * to update the text and header date. Without one, only the media of the moment at
 * "EXTRA_POSITION_INDEX" is shown, with the text passed as "CONTENT". findMomentAt and
 * getMomentStartPosition walk the moments in the same order as the flattening, which keeps page
 * numbers and moments consistent.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.Moments;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;

public class ImagePagerActivity extends Activity {
    @BindView(R.id.viewpager) ViewPager viewpager;
    @BindView(R.id.image_content_txt) TextView contentTxt;
    @BindView(R.id.header_back) ImageView headerBack;
    @BindView(R.id.header_txt) TextView headerTxt;
    private List<Moments.MediaFilesBean> mediaFiles;
    /**
     * Taken from the "TITLE" extra; in flattened mode it also prefixes the date in the header.
     */
    private String title;

    @OnClick(R.id.header_back)
    public void re_back(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepager);
        ButterKnife.bind(this);
        headerBack.setImageResource(R.drawable.back_arrow);
        headerTxt.setText(getString(R.string.main_item_moment));
        headerTxt.setVisibility(View.VISIBLE);
        headerBack.setVisibility(View.VISIBLE);

        title = getIntent().getStringExtra("TITLE");
        if(title != null && title.length() > 0){
            headerTxt.setText(title);
        }

        // Index of the moment to start at, -1 if none was given
        int momentIndex = getIntent().getIntExtra("INDEX", -1);
        
        if(momentIndex != -1) {
            // Media files of all moments
            mediaFiles = new ArrayList<>();
            // Concatenates the media of all moments in list order, so each moment's files occupy
            // one contiguous run of pages.
            for (Moments moments:DateFormatter.moments
                    ) {
                for(Moments.MediaFilesBean bean : moments.getMedia_files()){
                    mediaFiles.add(bean);
                }
            }
            Moments moment = DateFormatter.moments.get(momentIndex);
            
            contentTxt.setText(moment.getContent().getContent());
            // The header becomes the title plus the moment's creation day and month in dd/MM.
            headerTxt.setText(title + " (" + formatDate(moment.getCreated_at(), "yyyy-MM-dd HH:mm:ss") + ")");
        }else {
            // Media files of a single moment
            int index = getIntent().getIntExtra("EXTRA_POSITION_INDEX", 0);
            mediaFiles = DateFormatter.moments.get(index).getMedia_files();

            String tempContent = getIntent().getStringExtra("CONTENT");
            contentTxt.setText(tempContent);
        }

        viewpager.setAdapter(new MediaPagerAdapter(this));

        // The listener is needed only in flattened mode, where the page can cross into another
        // moment; in single mode the text stays fixed.
        if(momentIndex != -1) {
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //NOT used here
                }

                @Override
                public void onPageSelected(int i) {
                    //Change the content on the moment
                    Moments moment = findMomentAt(i);
                    contentTxt.setText(moment.getContent().getContent());
                    headerTxt.setText(title + " (" + formatDate(moment.getCreated_at(), "yyyy-MM-dd HH:mm:ss") + ")");
                }

            });

            // Must follow setAdapter, since the pager can only move to a page its adapter
            // provides.
            int startIndex = getMomentStartPosition(momentIndex);
            viewpager.setCurrentItem(startIndex);
        }

    }

    /**
     * Parses dateStr with the given pattern and renders the result as dd/MM, keeping only the day
     * and month; a null input returns null.
     */
    private String formatDate(String dateStr, String pattern){
        if(dateStr == null){
            return null;
        }

        // The ParsePosition form of parse returns null on a mismatch instead of throwing.
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat myresultformat = new SimpleDateFormat(pattern);
        Date date = myresultformat.parse(dateStr, pos);
        CharSequence formatted = DateFormat.format("dd/MM", date);
        return formatted.toString();
    }
    /**
     * Finds the moment that owns a flattened page by summing media counts. With moments holding 2,
     * 3 and 1 files, page 3 fails 3 < 2, so the total becomes 2; it then passes 3 < 5 and returns
     * the second moment. Past the last page it returns null.
     */
    private Moments findMomentAt(int index){
        int totalCount = 0;
        for(Moments moment:DateFormatter.moments){
            if(index < (moment.getMedia_files().size() + totalCount)){
                return  moment;
            }else {
                totalCount += moment.getMedia_files().size();
            }
        }
        return null;
    }
    /**
     * Returns the flattened page where moment `index` begins, which is the sum of the media counts
     * before it. With counts 2, 3 and 1, index 2 gives 5. It returns 0 when the index is beyond
     * the list.
     */
    private int getMomentStartPosition(int index){
        int totalCount = 0;
        int currentIndex = 0;
        for(Moments moment:DateFormatter.moments){
            if(index == currentIndex){
               return totalCount;
            }else {
                totalCount += moment.getMedia_files().size();
            }
            currentIndex ++;
        }
        return 0;
    }
    class MediaPagerAdapter extends PagerAdapter {

        private Context context;
        LayoutInflater inflater;
        public MediaPagerAdapter(Context context){
            this.context = context;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override public int getCount() {
            // Covers all moments' files in flattened mode and one moment's files otherwise.
            return mediaFiles.size();
        }

        @Override public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the inflated root as the page key, so an identity check
            // matches a view to its page.
            return view == ((LinearLayout) o);
        }

        @Override public void destroyItem(ViewGroup container, int pos, Object object) {
            container.removeView((LinearLayout)object);
        }
        @Override public Object instantiateItem(ViewGroup collection, int pos) {
            // Inflated without attaching, so it is added to the container exactly once, by the
            // explicit addView below.
            View itemView = inflater.inflate(R.layout.viewpager_item, collection, false);
            ImageView imageView = (ImageView)itemView.findViewById(R.id.viewpager_image);
            TextView index = (TextView) itemView.findViewById(R.id.viewpager_txt_no);
            // A 1-based counter such as "3 / 6". In flattened mode it counts across all moments,
            // not within one.
            index.setText((pos+1) + " / " + mediaFiles.size());
            String url = App.baseUrl + mediaFiles.get(pos).getPath();
            // Picasso loads the image in the background and fills the view when it arrives.
            Picasso.with(context).load(url).into(imageView);
            collection.addView(itemView);
            return itemView;
        }
    }

}
