/*
 * Full-screen zoomable image pager for an ImagesPage passed as the serializable "IMAGES" extra.
 * The header shows the page's title when it is non-empty and otherwise the moment label. The
 * adapter creates one PhotoView per item, loads that item's url into it with Picasso, and uses the
 * view itself as the page key.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.rest.model.ImagesPage;
import lighthouse.nz.com.lighthouseeducator.view.HackyViewPager;

import uk.co.senab.photoview.PhotoView;

public class ImagesActivity extends Activity {
    @BindView(R.id.view_pager) HackyViewPager mViewPager;
    @BindView(R.id.header_back) ImageView headerBack;
    @BindView(R.id.header_txt) TextView headerTxt;
    /**
     * Read from the intent before the adapter is attached, because getCount and createPhotoView
     * both index into its items.
     */
    private ImagesPage images;
    private String title;

    @OnClick(R.id.header_back)
    public void re_back(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        ButterKnife.bind(this);
        images = (ImagesPage) this.getIntent().getSerializableExtra("IMAGES");
        headerBack.setImageResource(R.drawable.back_arrow);
        headerTxt.setText(getString(R.string.main_item_moment));
        headerTxt.setVisibility(View.VISIBLE);
        headerBack.setVisibility(View.VISIBLE);
        title = images.title;
        if(title != null && title.length() > 0){
            headerTxt.setText(title);
        }
        mViewPager.setAdapter(new ImagesPagerAdapter(this));
    }

    class ImagesPagerAdapter extends PagerAdapter {
        private Context context;

        @Override public Object instantiateItem(ViewGroup collection, int pos) {
            return createPhotoView(collection, pos);
        }

        @Override public int getCount() {
            return images.items.size();
        }

        public ImagesPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * A new PhotoView is made for each page and added to fill the container. The returned view
         * is the key that isViewFromObject compares by identity and destroyItem removes.
         */
        public View createPhotoView (ViewGroup vg, int pos) {
            PhotoView photoView = new PhotoView(vg.getContext());
            String url = images.items.get(pos).url;
            Picasso.with(context).load(url).into(photoView);
            vg.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override public void destroyItem(ViewGroup container, int pos, Object object) {
            // Removes the view that createPhotoView added for this page.
            container.removeView((View)object);
        }

        @Override public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
