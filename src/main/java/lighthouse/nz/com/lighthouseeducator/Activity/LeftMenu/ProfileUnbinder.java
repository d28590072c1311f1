/*
 * Binds the profile screen's views into a ProfileActivity. These are the header arrow and title,
 * the text rows for names, date of birth, contact details, bank account and compliance dates, and
 * the row containers and name titles the activity hides or relabels by user type. Only the back
 * arrow receives a listener, a debounced click that calls re_back. Every lookup is required, so
 * the layout must hold each id or construction throws. unbind reverses the work: it nulls every
 * field, removes the click listener and releases the activity, and a second call throws.
 */
package lighthouse.nz.com.lighthouseeducator.Activity.LeftMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import lighthouse.nz.com.lighthouseeducator.R;

public class ProfileUnbinder<T extends ProfileActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can reach the back arrow and clear its listener after target.headerBack has
   * already been nulled.
   */
  private View headerBackView;

  public ProfileUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the headerBack field and the re_back click, so the view is cast
    // rather than found twice.
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 're_back'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    headerBackView = view;
    // Debouncing drops a quick second tap, so a fast double tap calls re_back, and so finish, only
    // once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.re_back();
      }
    });
    target.headerTxt = finder.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", TextView.class);
    target.profilePreferredName = finder.findRequiredViewAsType(source, R.id.profile_preferred_name, "field 'profilePreferredName'", TextView.class);
    target.profileLegalName = finder.findRequiredViewAsType(source, R.id.profile_legal_name, "field 'profileLegalName'", TextView.class);
    target.profileDob = finder.findRequiredViewAsType(source, R.id.profile_dob, "field 'profileDob'", TextView.class);
    target.profileEmail = finder.findRequiredViewAsType(source, R.id.profile_email, "field 'profileEmail'", TextView.class);
    target.profilePhone = finder.findRequiredViewAsType(source, R.id.profile_phone, "field 'profilePhone'", TextView.class);
    target.profileAddress = finder.findRequiredViewAsType(source, R.id.profile_address, "field 'profileAddress'", TextView.class);
    target.profileBankAccount = finder.findRequiredViewAsType(source, R.id.profile_bank_account, "field 'profileBankAccount'", TextView.class);
    target.profileFirstAid = finder.findRequiredViewAsType(source, R.id.profile_first_aid, "field 'profileFirstAid'", TextView.class);
    target.profileVisaStatus = finder.findRequiredViewAsType(source, R.id.profile_visa_status, "field 'profileVisaStatus'", TextView.class);
    target.profileSaftChecking = finder.findRequiredViewAsType(source, R.id.profile_saft_checking, "field 'profileSaftChecking'", TextView.class);
    target.profileInductionTraning = finder.findRequiredViewAsType(source, R.id.profile_induction_traning, "field 'profileInductionTraning'", TextView.class);
    target.name3Item = finder.findRequiredViewAsType(source, R.id.name3_Item, "field 'name3Item'", LinearLayout.class);
    target.bankAccountItem = finder.findRequiredViewAsType(source, R.id.bankAccount_Item, "field 'bankAccountItem'", LinearLayout.class);
    // The field keeps its spelling complianceTtems. The id compliance_Items is what the layout
    // must provide.
    target.complianceTtems = finder.findRequiredViewAsType(source, R.id.compliance_Items, "field 'complianceTtems'", LinearLayout.class);
    target.nameTitle1 = finder.findRequiredViewAsType(source, R.id.name_title_1, "field 'nameTitle1'", TextView.class);
    target.nameTitle2 = finder.findRequiredViewAsType(source, R.id.name_title_2, "field 'nameTitle2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBack = null;
    target.headerTxt = null;
    target.profilePreferredName = null;
    target.profileLegalName = null;
    target.profileDob = null;
    target.profileEmail = null;
    target.profilePhone = null;
    target.profileAddress = null;
    target.profileBankAccount = null;
    target.profileFirstAid = null;
    target.profileVisaStatus = null;
    target.profileSaftChecking = null;
    target.profileInductionTraning = null;
    target.name3Item = null;
    target.bankAccountItem = null;
    target.complianceTtems = null;
    target.nameTitle1 = null;
    target.nameTitle2 = null;
    // Clearing the listener means a late click cannot call re_back on an activity whose views were
    // just nulled.
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
