/*
 * ImageView used for a point on the journey map. At construction, init picks its background
 * drawable either from a JourneyBtnInfo's button colour or from an event's tag id. The
 * JourneyBtnInfo is checked first, and only one of the two is set by any constructor. The plain
 * context constructor sets no background. Two methods play bounce animations loaded from resources
 * on demand.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model.Map;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import lighthouse.nz.com.lighthouseeducator.R;

public class JourneyImageButton extends ImageView {
    /**
     * Kept so the animation methods can load their resources after construction.
     */
    private Context mContext;

    /**
     * Package-private, so only code in this package can name the constants. init maps every
     * constant, including purple, lightyellow and darkgreen, which PortTemplatesDrawables never
     * assigns.
     */
    enum jButtonImageType {
        green, yellow, blue, red, darkblue, purple, lightyellow, darkgreen, pink, grey
    }
    private JourneyBtnInfo journeyButtonInfo;
    private MapGroups.GroupsBean.EventsBean event;

    public JourneyImageButton(Context context) {
        super(context);
        mContext = context;
        init();
    }
    /**
     * init reads the info's button type right away, so setPostion must already have been called on
     * buttonInfo. Switching on a null enum throws NullPointerException.
     */
    public JourneyImageButton(Context context, JourneyBtnInfo buttonInfo) {
        super(context);
        this.journeyButtonInfo = buttonInfo;
        mContext = context;
        init();
    }
    public JourneyImageButton(Context context, MapGroups.GroupsBean.EventsBean event_) {
        super(context);
        mContext = context;
        event = event_;
        init();
    }

    private void init() {

        if(journeyButtonInfo != null){

            // Each enum constant has its own selector drawable, so the chosen colour decides which
            // pressed and normal images the button shows.
            switch (journeyButtonInfo.getButtonType()){
                case green:
                    setBackgroundResource(R.drawable.button_green_selector);
                    break;
                case yellow:
                    setBackgroundResource(R.drawable.button_yellow_selector);
                    break;
                case blue:
                    setBackgroundResource(R.drawable.button_blue_selector);
                    break;
                case red:
                    setBackgroundResource(R.drawable.button_red_selector);
                    break;
                case darkblue:
                    setBackgroundResource(R.drawable.button_darkblue_selector);
                    break;
                case purple:
                    setBackgroundResource(R.drawable.button_purple_selector);
                    break;
                case lightyellow:
                    setBackgroundResource(R.drawable.button_lightyellow_selector);
                    break;
                case darkgreen:
                    setBackgroundResource(R.drawable.button_darkgreen_selector);
                    break;
                case pink:
                    setBackgroundResource(R.drawable.button_pink_selector);
                    break;
                case grey:
                    setBackgroundResource(R.drawable.button_grey_selector);
                    break;

            }
        }else if(event != null){


            // Reads the tag id from the wrapped ActivityEvent, so event.event must be non-null.
            // Ids -1, 1, 2, 3, 4 and 20 have dedicated drawables. Any other id, including 0, falls
            // back to a_event.
            if(event.event.m_event_tag_id == -1){
                setBackgroundResource(R.drawable.a_welcome);
            }else if(event.event.m_event_tag_id == 1){
                setBackgroundResource(R.drawable.a_christmas);
            }else if(event.event.m_event_tag_id == 2){
                setBackgroundResource(R.drawable.a_easter);
            }else if(event.event.m_event_tag_id == 3){
                setBackgroundResource(R.drawable.a_new_year);
            }else if(event.event.m_event_tag_id == 4){
                setBackgroundResource(R.drawable.a_chinese_new_year);
            }else if(event.event.m_event_tag_id == 20){
                setBackgroundResource(R.drawable.a_birthday);
            }else{
                setBackgroundResource(R.drawable.a_event);
            }

        }

        // The listener does nothing, but registering one makes the view clickable, so the selector
        // backgrounds can show their pressed state.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    public void showAnimation(){
        // The animation is loaded fresh on every call, so each call restarts it from the
        // beginning.
        Animation buttonBouceAnim = AnimationUtils.loadAnimation(mContext, R.anim.button_scale_anim);
        startAnimation(buttonBouceAnim);
    }
    public void showAnimationForActivity(){
        Animation buttonBouceAnim = AnimationUtils.loadAnimation(mContext, R.anim.activity_button_anim);
        startAnimation(buttonBouceAnim);
    }

}
