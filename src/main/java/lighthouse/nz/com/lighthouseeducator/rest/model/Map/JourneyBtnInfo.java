/*
 * Holds one point on the journey map: which child and journey it belongs to, its order in the
 * path, its x/y coordinates, its date, a visibility flag and the portfolio, moment and visit note
 * items attached to it. Setting the position also picks the button colour, which
 * JourneyImageButton later reads to choose its background. The colour goes grey when all three
 * item lists are empty at the moment the position is set, so the lists have to be filled before
 * setPostion is called. getJourneyDate does not return the stored text as is: it reformats it
 * through JourneyDate.
 */
package lighthouse.nz.com.lighthouseeducator.rest.model.Map;

import java.util.ArrayList;

import lighthouse.nz.com.lighthouseeducator.rest.model.Moments;
import lighthouse.nz.com.lighthouseeducator.rest.model.Portfolio;
import lighthouse.nz.com.lighthouseeducator.rest.model.VisitNote;

public class JourneyBtnInfo {

    /**
     * Starts false and changes only through setShow.
     */
    private boolean isShow = false;

    private int journeyId;
    private String childId;
    private int postion;        //position of point in list
    private int x_position;     //x of point
    private int y_position;     //y of point

    private String childName;
    private String birthday;
    private String journeyDate;
    /**
     * Stays null until setPostion is called, so getButtonType returns null for an entry whose
     * position was never set.
     */
    private JourneyImageButton.jButtonImageType buttonType;

    //list of Portfolio,Moments and VisitNotes
    public  ArrayList<Portfolio>  psList = new ArrayList<Portfolio>();
    /**
     * These lists are public and can be changed directly, but changes made after setPostion do not
     * recolour the button.
     */
    public  ArrayList<Moments>    mList = new ArrayList<Moments>();
    public  ArrayList<VisitNote>  nList = new ArrayList<VisitNote>();

    public JourneyImageButton.jButtonImageType getButtonType() {
        return buttonType;
    }




    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(int journeyId) {
        this.journeyId = journeyId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public int getPostion() {
        return postion;
    }

    /**
     * Storing the position also recomputes buttonType from the position and the current list
     * contents, so the lists must already hold their items.
     */
    public void setPostion(int postion) {
        this.postion = postion;
        setButtonType(postion);
    }

    public int getX_position() {
        return x_position;
    }

    public void setX_position(int x_position) {
        this.x_position = x_position;
    }

    public int getY_position() {
        return y_position;
    }

    public void setY_position(int y_position) {
        this.y_position = y_position;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getJourneyDate() {

       // The stored text is parsed as year-month-day and returned as day/month only. If it is null
       // or does not parse, JourneyDate returns an empty string.
       return JourneyDate.formattedDateFromString("yyyy-MM-dd", "dd/MM", journeyDate);
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    /**
     * Maps the position to a band of 20 with a strict less-than chain: 0–19 gives FirColor, 20–39
     * gives SecColor, and so on up to 220–239 for TweColor. For example, 45 fails the tests for 20
     * and 40, passes the test for 60, and gets ThrColor (blue). Negative positions fall into the
     * first band. Positions of 240 or more match no branch and keep the previous buttonType, which
     * is null on a first call. The empty-list check below runs after any band and overrides it.
     */
    private void setButtonType(int _postion){

        if( _postion < 20){
            buttonType = PortTemplatesDrawables.FirColor;
        }else if(  _postion < 40){
            buttonType = PortTemplatesDrawables.SecColor;

        }else if( _postion < 60){
            buttonType = PortTemplatesDrawables.ThrColor;

        }else if( _postion < 80){
            buttonType = PortTemplatesDrawables.FourColor;

        }else if( _postion < 100){
            buttonType = PortTemplatesDrawables.FifColor;

        }else if( _postion < 120) {

            buttonType = PortTemplatesDrawables.SixColor;

        }else if( _postion < 140){

            buttonType = PortTemplatesDrawables.SevColor;

        }else if( _postion < 160){

            buttonType = PortTemplatesDrawables.EigColor;

        }else if( _postion < 180){

            buttonType = PortTemplatesDrawables.NinColor;

        }else if( _postion < 200){

            buttonType = PortTemplatesDrawables.TenColor;

        }else if( _postion< 220){

            buttonType = PortTemplatesDrawables.EleColor;

        }else if( _postion < 240){

            buttonType = PortTemplatesDrawables.TweColor;

        }


        //if there are not any data about this point,the color of the button will be changed to grey
        if(mList.size() == 0 && psList.size() == 0 && nList.size() == 0){
            buttonType =  PortTemplatesDrawables.DisColor;
        }

    }
    /**
     * Constants declared in an interface are implicitly public, static and final. The twelve band
     * colours repeat every six bands (yellow, green, blue, pink, darkblue, red), so positions 120
     * apart share a colour. DisColor is the grey used for points with no items.
     */
    public  interface PortTemplatesDrawables {

        final JourneyImageButton.jButtonImageType FirColor  = JourneyImageButton.jButtonImageType.yellow;
        final JourneyImageButton.jButtonImageType SecColor  = JourneyImageButton.jButtonImageType.green;
        final JourneyImageButton.jButtonImageType ThrColor  = JourneyImageButton.jButtonImageType.blue;
        final JourneyImageButton.jButtonImageType FourColor = JourneyImageButton.jButtonImageType.pink;
        final JourneyImageButton.jButtonImageType FifColor  = JourneyImageButton.jButtonImageType.darkblue;
        final JourneyImageButton.jButtonImageType SixColor  = JourneyImageButton.jButtonImageType.red;
        final JourneyImageButton.jButtonImageType SevColor  = JourneyImageButton.jButtonImageType.yellow;
        final JourneyImageButton.jButtonImageType EigColor  = JourneyImageButton.jButtonImageType.green;
        final JourneyImageButton.jButtonImageType NinColor  = JourneyImageButton.jButtonImageType.blue;
        final JourneyImageButton.jButtonImageType TenColor  = JourneyImageButton.jButtonImageType.pink;
        final JourneyImageButton.jButtonImageType EleColor  = JourneyImageButton.jButtonImageType.darkblue;
        final JourneyImageButton.jButtonImageType TweColor  = JourneyImageButton.jButtonImageType.red;

        final JourneyImageButton.jButtonImageType DisColor  = JourneyImageButton.jButtonImageType.grey;


    }

}
