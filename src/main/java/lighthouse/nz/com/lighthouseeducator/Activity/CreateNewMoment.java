/*
 * Gathers a new moment and returns it to the calling screen as result extras: a title, text,
 * photos, the children it concerns and whether to notify parents. Photos live in the static
 * ImageSelectUtils.selectedImages list, which the grid's click handler and the camera result read
 * and extend. onResume redraws the grid, and cancel clears that list together with
 * ImageAdapter.selectedPaths. Children come from the server in loadChildren, and the list adapter
 * records picks in selectedChildIds. sendmsg validates content, photos and children in that order
 * before finishing, and the photos themselves are not put in the result.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.ImgSelect.adapter.ImageAdapter;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.adapter.PublishedGridAdapter;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.model.ImageItem;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.widget.PickPhotoPopup;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.utils.BitmapUtils;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.utils.ImageSelectUtils;
import lighthouse.nz.com.lighthouseeducator.ImgSelect.utils.PhotoFileUtils;
import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.Children;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;
import lighthouse.nz.com.lighthouseeducator.view.NoScrollGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateNewMoment extends Activity {

    private String tempFilePath = null;
    /**
     * Where openCamera asks the camera app to write the photo. onActivityResult decodes from the
     * same path, so the value must still hold when the result returns.
     */
    private String cameraOutputPath;
    private PickPhotoPopup photoPopup;
    private String tempFileName = null;
    private PublishedGridAdapter photoAdapter;
    @BindView(R.id.moment_notify_parent) ImageButton momentNotifyParent;
    @BindView(R.id.notify_parent) TextView notifyParent;
    @BindView(R.id.llt_createnewmoment) LinearLayout lltCreatenewmoment;
    @BindView(R.id.add_pictures) NoScrollGridView addPictures;
    /**
     * Sent as notify_parent; it starts true in onCreate and is forced false for home-parent users.
     */
    private boolean notifyParentFlag;
    @BindView(R.id.send_msg_title) EditText sendMsgTitle;
    @BindView(R.id.send_msg_content) EditText sendMsgContent;
    @BindView(R.id.moment_assignchild_list) ListView momentAssignchildList;
    /**
     * Null until loadChildren succeeds. The list adapter is attached only then, so getCount never
     * sees it unset.
     */
    private List<Children> children;
    private final int noneIndex = 0;
    private final int firstIndex = 1;
    private final int fullCircleDegrees = 360;
    private final int threeQuarterDegrees = 270;
    private ArrayList<Object> pendingItems = new ArrayList<>();
    /**
     * Ids of ticked children, one entry per child: a row adds its id only while its toggle image
     * is unselected and removes it only while selected.
     */
    private ArrayList<Integer> selectedChildIds = new ArrayList<>();
    @BindView(R.id.creat_moment_cancel) TextView creatMomentCancel;

    /**
     * Builds a row for each child, reusing views through a ChildItemViewHolder kept in the view's
     * tag.
     */
    class ChildrenListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        ChildrenListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return children.size();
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
        public View getView(final int position, View convertView, ViewGroup parent){
            ChildItemViewHolder viewHolder;
            if (convertView == null){
                viewHolder = new ChildItemViewHolder();
                convertView = inflater.inflate(R.layout.children_moment_item, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.children_item_icon);
                viewHolder.name = (TextView) convertView.findViewById(R.id.children_item_name);
                viewHolder.detail = (TextView) convertView.findViewById(R.id.children_item_detail);
                viewHolder.calendar = (ImageView) convertView.findViewById(R.id.children_item_calendar);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ChildItemViewHolder) convertView.getTag();
            }

            String firstName = children.get(position).getPreferred_name();
            String lastName = children.get(position).getLast_name();
            String name = firstName + " " + lastName;
            int sex = children.get(position).getSex();
            final int childId = children.get(position).getId();
            viewHolder.name.setText(name);
            // Sex 0 shows the boy icon; any other value shows the girl icon.
            if (sex == 0){
                viewHolder.icon.setImageResource(R.drawable.boy);
            } else {
                viewHolder.icon.setImageResource(R.drawable.girl);
            }

            viewHolder.detail.setVisibility(View.GONE);
            // A recycled row is drawn from selectedChildIds, the record of which children are
            // chosen, so selection is not remembered on the view.
            viewHolder.calendar.setImageResource(R.drawable.unchoosed);
            viewHolder.calendar.setSelected(selectedChildIds.contains(childId));
            viewHolder.calendar.setBackgroundResource(selectedChildIds.contains(childId) ? R.drawable.choosed : R.drawable.unchoosed);
            viewHolder.calendar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The view's selected state mirrors whether selectedChildIds holds this child,
                    // so toggling it keeps the two in step.
                    if(!view.isSelected()){
                        view.setSelected(true);
                        view.setBackgroundResource(R.drawable.choosed);
                        selectedChildIds.add(childId);
                    }else{
                        view.setSelected(false);
                        view.setBackgroundResource(R.drawable.unchoosed);
                        // The cast to Integer makes remove drop the id by value; an int argument
                        // would call remove(int index) instead.
                        selectedChildIds.remove((Integer)childId);
                    }
                }
            });
            return convertView;
        }

        class ChildItemViewHolder {
            ImageView icon;
            TextView name;
            TextView detail;
            ImageView calendar;
        }
    }

    @OnClick(R.id.moment_notify_parent)
    public void notify_parent(){
        // Flips the button's selected state, its background and notifyParentFlag together, so the
        // flag matches what is shown.
        if(momentNotifyParent.isSelected()){
            momentNotifyParent.setSelected(false);
            momentNotifyParent.setBackgroundResource(R.drawable.unnotify);
            notifyParentFlag = false;
        }else{
            momentNotifyParent.setSelected(true);
            momentNotifyParent.setBackgroundResource(R.drawable.notify);
            notifyParentFlag = true;
        }

    }

    @OnClick(R.id.creat_moment_cancel)
    public void cancel(){

        // Asks before leaving. Only Yes clears the shared photo selections, so the next screen
        // starts empty; No just closes the dialog.
        new AlertDialog.Builder(CreateNewMoment.this)

                .setMessage(getString(R.string.cancel_without_save))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImageSelectUtils.selectedImages.clear();
                        ImageAdapter.selectedPaths.clear();
                        CreateNewMoment.this.finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @OnClick(R.id.create_moment_send_btn)
    public void sendmsg(){
        String msgContent = sendMsgContent.getText().toString();
        String msgTitle = sendMsgTitle.getText().toString();

        // The checks run in order: content text, then at least one photo in
        // ImageSelectUtils.selectedImages, then at least one child. The first that fails shows its
        // alert and nothing is returned. The title may be empty.
        if((msgContent == null) || msgContent.equals("")){
            new AlertDialog.Builder(this)
                    .setTitle(R.string.write_content)
                    .setPositiveButton("OK", null)
                    .show();
        }else if(ImageSelectUtils.selectedImages.size() < 1){
            new AlertDialog.Builder(this)
                    .setTitle(R.string.choose_at_least_one)
                    .setPositiveButton("OK", null)
                    .show();
        }
        else if(selectedChildIds.size() < 1){
            new AlertDialog.Builder(this)
                    .setTitle(R.string.pls_select_child)
                    .setPositiveButton("OK", null)
                    .show();
        }else{
            // The result extras carry only the text, the flag and the child ids; the photos are
            // left in the static list.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("msg_content", msgContent);
            returnIntent.putExtra("msg_title", msgTitle);
            returnIntent.putExtra("notify_parent", notifyParentFlag);
            returnIntent.putIntegerArrayListExtra("CHILD_IDs", selectedChildIds);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createnewmoment);
        ButterKnife.bind(this);
        // Notify starts on. setupPictureGrid runs after this and turns it off for home-parent
        // users, so this order must hold.
        momentNotifyParent.setSelected(true);
        notifyParentFlag = true;
        loadChildren();
        setupPictureGrid();
    }

    private void loadChildren() {
        // The request is asynchronous, and until it succeeds the child list has no adapter and
        // shows nothing. A failure only shows a toast with the HTTP code or the error message.
        Call<ResponseResult> call = App.getApiClient().getService().getChildrenList();
        call.enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                if (response.isSuccessful() && response.body().getError_code() == 0) {
                    children = response.body().getData().getChildren();
                    momentAssignchildList.setAdapter(new ChildrenListAdapter(CreateNewMoment.this));
                } else {
                    int statusCode = response.code();
                    Toast.makeText(CreateNewMoment.this, "Error code: " + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                Toast.makeText(CreateNewMoment.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupPictureGrid(){
        // A transparent selector hides the default press highlight on grid cells.
        addPictures.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new PublishedGridAdapter(this);
        addPictures.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //如果点击到最后一个格子(+button)，则弹出弹窗
                if(position == ImageSelectUtils.getSelectedImages().size()){
                    showPhotoPopup();
                }else{
                    // Any other cell opens GalleryActivity with the cell index as ID. With two
                    // photos, positions 0 and 1 open the gallery and position 2 opens the popup.
                    Intent intent = new Intent(CreateNewMoment.this, GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        addPictures.setAdapter(photoAdapter);


        // Home-parent users get no notify option: the toggle and its label are hidden and the flag
        // is cleared.
        if(UserSession.getInstance().getUserType().equals(getString(R.string.user_type_homeparent))){
            momentNotifyParent.setVisibility(View.GONE);
            notifyParent.setVisibility(View.GONE);
            notifyParentFlag = false;
        }
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed before either choice is acted on.
            photoPopup.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_camera:
                    openCamera();
                    break;
                case R.id.item_popupwindows_Photo:
                    Intent intent = new Intent(CreateNewMoment.this,AlbumActivity.class);
                    startActivity(intent);
                default:
                    break;
            }
        }
    };

    private void showPhotoPopup() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard so it does not cover the popup shown at the bottom of the root
        // layout.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        photoPopup = new PickPhotoPopup(this, popupClickListener);
        photoPopup.showAtLocation((View) findViewById(R.id.llt_createnewmoment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void openCamera(){
        // The file Uri in EXTRA_OUTPUT makes the camera app write the full photo to
        // cameraOutputPath. Request code 0 matches the case handled in onActivityResult.
        cameraOutputPath = PhotoFileUtils.createImagePath(CreateNewMoment.this);
        File tempFileForData = new File(cameraOutputPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(tempFileForData);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        ContentResolver cr = this.getContentResolver();

        switch (requestCode) {
            case 0:
                // A photo is added only when the camera returned RESULT_OK and fewer than six are
                // held, which caps the list at six. With five held, the new one becomes the sixth;
                // with six, it is dropped.
                if((ImageSelectUtils.selectedImages.size() < 6) && (resultCode == Activity.RESULT_OK)){
                    String name = String.valueOf(System.currentTimeMillis());
                    // The bitmap is rotation-corrected and saved under the current time in
                    // milliseconds as its name, but the item keeps cameraOutputPath as its path.
                    Bitmap bmp = BitmapUtils.decodeFile(this, cameraOutputPath);
                    bmp = PhotoFileUtils.correctRotation(cameraOutputPath, bmp);
                    PhotoFileUtils.saveBitmap(bmp, name);
                    ImageItem imageItem = new ImageItem();
                    imageItem.setBitmap(bmp);
                    imageItem.setPath(cameraOutputPath);
                    ImageSelectUtils.selectedImages.add(imageItem);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid from the shared photo list, which may have grown while this screen was
        // away. onActivityResult runs before onResume, so a new camera photo shows at once.
        photoAdapter.notifyDataSetChanged();
    }
}
