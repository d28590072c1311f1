package lighthouse.nz.com.lighthouseeducator.ImgSelect.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import lighthouse.nz.com.lighthouseeducator.R;

/**
 * Asks where a new picture comes from: the camera or the album. Each choice, and Cancel, goes to
 * the given listener.
 */
public class PickPhotoPopup extends PopupWindow {

    public PickPhotoPopup(Activity activity, View.OnClickListener listener) {
        // Focusable, so the back key and outside touches go to the popup.
        super(activity.getLayoutInflater().inflate(R.layout.item_popupwindows, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for outside touches and the back key to dismiss the
        // popup on older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View content = getContentView();
        // One listener serves all three choices and must tell them apart by view id. Nothing here
        // dismisses the popup on a choice.
        content.findViewById(R.id.item_popupwindows_camera).setOnClickListener(listener);
        content.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(listener);
        content.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(listener);
    }
}
