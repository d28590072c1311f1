package lighthouse.nz.com.lighthouseeducator.ImgSelect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import lighthouse.nz.com.lighthouseeducator.ImgSelect.utils.ImageSelectUtils;

/**
 * The pictures of a new moment, followed by a "+" cell while fewer than six are chosen.
 */
public class PublishedGridAdapter extends BaseAdapter {

    private static final int MAX_PICTURES = 6;

    private final Context context;

    public PublishedGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // There is one cell more than the pictures, for the "+", capped at six. For example, 3
        // pictures give 4 cells, while 6 give 6 cells and no "+".
        return Math.min(ImageSelectUtils.selectedImages.size() + 1, MAX_PICTURES);
    }

    @Override
    public Object getItem(int position) {
        // The item is its position; callers index selectedImages themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell may have been either kind, so scale type and image are set again every
        // time.
        ImageView cell = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // Cells are 80dp square; at density 2.0 that is 160 px.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        if (position < ImageSelectUtils.selectedImages.size()) {
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setImageBitmap(ImageSelectUtils.selectedImages.get(position).getBitmap());
        } else {
            cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            cell.setImageResource(android.R.drawable.ic_input_add);
        }
        return cell;
    }
}
