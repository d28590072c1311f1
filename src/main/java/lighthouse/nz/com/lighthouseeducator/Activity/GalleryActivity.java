/*
 * Full-screen swipeable preview of the bitmaps in ImageSelectUtils.selectedImages, opened at the
 * page given by the "ID" extra. onCreate wraps each bitmap in a zoomable view, in selection order,
 * and hands that list to a ViewPagerAdapter. The page listener keeps currentPosition current, and
 * the delete handler removes that same index from both the shared selection and the views list, so
 * page i and selection entry i stay aligned. Removing the last image clears the selection, sends a
 * broadcast and closes.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.ImgSelect.adapter.ViewPagerAdapter;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.utils.ImageSelectUtils;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.view.ViewPagerFixed;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.view.ZoomableImageView;
import lighthouse.nz.com.lighthouseeducator.R;

/**
 * Full-screen preview of the images held in ImageSelectUtils; deleting here changes that shared
 * selection.
 */
public class GalleryActivity extends Activity {
	private ViewPagerFixed viewPager;
	private Context context;


	private Intent   intent;
	private Button deleteButton;
	private Button backButton;
	private Button sendButton;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> selectedPaths = new ArrayList<String>();
	public List<String> previewPaths = new ArrayList<>();
	private RelativeLayout bottomLayout;
	/**
	 * Index of the page on screen: it starts from the "ID" extra and is updated by pageListener.
	 * Deletion uses it as the index into both selectedImages and views.
	 */
	private int currentPosition = 0 ;
	private ViewPagerAdapter pagerAdapter;
	// Image views shown in the pager
	private ArrayList<View> views = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		context = this;

		backButton = (Button) findViewById(R.id.gallery_back);
		sendButton = (Button) findViewById(R.id.send_button);
		deleteButton = (Button) findViewById(R.id.gallery_del);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		backButton.setOnClickListener(new BackClickListener());
		sendButton.setOnClickListener(new SendClickListener());
		deleteButton.setOnClickListener(new DeleteClickListener());
		intent = getIntent();
		intent.getExtras();

		currentPosition = intent.getIntExtra("ID", 0);

		deleteButton.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);

		// The label shows the selection size out of six; an empty selection greys the button out
		// and makes it unclickable.
		updateSendButton();
		viewPager = (ViewPagerFixed) findViewById(R.id.gallery01);
		viewPager.setOnPageChangeListener(pageListener);
		// Built in the same order as selectedImages, so page i shows selection entry i.
		for (int i = 0; i < ImageSelectUtils.selectedImages.size(); i++) {
			addImageView(ImageSelectUtils.selectedImages.get(i).getBitmap());
		}
		pagerAdapter = new ViewPagerAdapter(views, this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ui_10_dip));
		int id = intent.getIntExtra("ID", 0);
		// Uses the same "ID" extra that seeded currentPosition, so the shown page and the tracked
		// index agree at start.
		viewPager.setCurrentItem(id);

	}

	// Adds a zoomable view showing the bitmap to the pager's views
	private void addImageView(Bitmap photo){
		// Created on the first add.
		if(views==null){
			views = new ArrayList();
		}
		ZoomableImageView iv  = new ZoomableImageView(this);
		iv.setBackgroundColor(Color.BLACK);
		iv.setImageBitmap(photo);

		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(params);
		views.add(iv);

	}
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int postion) {
			// Needed by the delete handler, which otherwise would not know which image is on
			// screen.
			currentPosition = postion;
		}
	};

	private class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * Sending only closes the screen; the selection stays in ImageSelectUtils.
	 */
	private class SendClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}
	private class DeleteClickListener implements View.OnClickListener {

		@Override public void onClick(View v) {
			// With one page left, the whole selection is cleared and the count zeroed, not one
			// index removed. It then broadcasts the "data.broadcast.action" action and closes,
			// since no page would remain.
			if (views.size() == 1) {
				ImageSelectUtils.selectedImages.clear();
				ImageSelectUtils.selectedCount = 0;
				sendButton.setText(getString(R.string.finished)+"(" + ImageSelectUtils.selectedImages.size()+"/6)");
				Intent intent = new Intent("data.broadcast.action");
				sendBroadcast(intent);
				finish();
			} else {
				// The same index leaves selectedImages and views, and selectedCount is decremented
				// to mirror the removal. The pager's children are removed before the adapter gets
				// the shortened list, so it rebuilds from that list. For example, deleting page 1
				// of three leaves two images and the label "(2/6)".
				ImageSelectUtils.selectedImages.remove(currentPosition);
				ImageSelectUtils.selectedCount--;
				viewPager.removeAllViews();
				views.remove(currentPosition);
				pagerAdapter.setViews(views);
				sendButton.setText(getString(R.string.finished)+"(" + ImageSelectUtils.selectedImages.size()+"/6)");
				pagerAdapter.refresh();
			}
		}
	}

	/**
	 * Only onCreate calls this; the delete handler rewrites the label text itself.
	 */
	public void updateSendButton(){

		if(ImageSelectUtils.selectedImages.size()>0){

                            sendButton.setText(getString(R.string.finished)+"(" + ImageSelectUtils.selectedImages.size()+"/6)");
			sendButton.setPressed(true);
			sendButton.setClickable(true);
			sendButton.setTextColor(Color.WHITE);

		}else {
                            sendButton.setPressed(false);
                            sendButton.setClickable(false);
                            sendButton.setTextColor(Color.parseColor("#E1E0DE"));
                        }
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen. True is returned for every key, so no key event is
		// passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();

		}

		return true;
	}


}
