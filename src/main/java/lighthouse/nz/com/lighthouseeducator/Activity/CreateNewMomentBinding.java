/*
 * Binds the new moment form to the activity: the title and content inputs, picture grid, child
 * list, notify controls and container are stored in its fields. Three clickable views call cancel,
 * notify_parent and sendmsg. Only two of those three views are also stored in the activity; the
 * send button is reached through this binding alone. unbind nulls the eight fields, detaches the
 * three listeners and may run once.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.view.NoScrollGridView;

public class CreateNewMomentBinding<T extends CreateNewMoment> implements Unbinder {
  protected T target;

  private View creatMomentCancelView;
  private View momentNotifyParentView;
  private View sendBtnView;

  public CreateNewMomentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.creat_moment_cancel, "field 'creatMomentCancel' and method 'cancel'");
    target.creatMomentCancel = finder.castView(view, R.id.creat_moment_cancel, "field 'creatMomentCancel'", TextView.class);
    creatMomentCancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    target.sendMsgTitle = finder.findRequiredViewAsType(source, R.id.send_msg_title, "field 'sendMsgTitle'", EditText.class);
    target.sendMsgContent = finder.findRequiredViewAsType(source, R.id.send_msg_content, "field 'sendMsgContent'", EditText.class);
    // addPictures must be a NoScrollGridView or a subclass of it. Otherwise the cast check throws.
    target.addPictures = finder.findRequiredViewAsType(source, R.id.add_pictures, "field 'addPictures'", NoScrollGridView.class);
    target.momentAssignchildList = finder.findRequiredViewAsType(source, R.id.moment_assignchild_list, "field 'momentAssignchildList'", ListView.class);
    // notifyParent is a TextView with no handler. momentNotifyParent below is the ImageButton that
    // calls notify_parent.
    target.notifyParent = finder.findRequiredViewAsType(source, R.id.notify_parent, "field 'notifyParent'", TextView.class);
    view = finder.findRequiredView(source, R.id.moment_notify_parent, "field 'momentNotifyParent' and method 'notify_parent'");
    target.momentNotifyParent = finder.castView(view, R.id.moment_notify_parent, "field 'momentNotifyParent'", ImageButton.class);
    momentNotifyParentView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notify_parent();
      }
    });
    target.lltCreatenewmoment = finder.findRequiredViewAsType(source, R.id.llt_createnewmoment, "field 'lltCreatenewmoment'", LinearLayout.class);
    // The description names only a method, since the send button has no activity field. The view
    // is kept here just so unbind can remove its listener.
    view = finder.findRequiredView(source, R.id.create_moment_send_btn, "method 'sendmsg'");
    sendBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendmsg();
      }
    });
  }

  @Override
  public void unbind() {
    // Called twice, this throws instead of failing on the nulled view fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.creatMomentCancel = null;
    target.sendMsgTitle = null;
    target.sendMsgContent = null;
    target.addPictures = null;
    target.momentAssignchildList = null;
    target.notifyParent = null;
    target.momentNotifyParent = null;
    target.lltCreatenewmoment = null;
    creatMomentCancelView.setOnClickListener(null);
    creatMomentCancelView = null;
    momentNotifyParentView.setOnClickListener(null);
    momentNotifyParentView = null;
    // sendBtnView is this binding's only link to the send button, so its listener must be cleared
    // before the reference is set to null.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;

    this.target = null;
  }
}
