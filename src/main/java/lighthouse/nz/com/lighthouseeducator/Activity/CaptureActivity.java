/*
 * Scans a paper timesheet with the camera in one of two ways: the decode handler reads the sheet's
 * four QR codes, or the user takes a plain photo with a button that appears after a 15-second
 * countdown (after one second in manual mode). The decode path calls showScanResults and
 * handleDecodedCodes. These rotate the image so the anchor code sits first, crop it, cut it into
 * four strips cached by code, check the sheet's date and user against the intent extras, and
 * finish with a result or an error dialog. The camera opens only once the preview surface exists,
 * through surfaceCreated or onResume, and onPause tears down the decode handler and the camera.
 * Results leave through the static capturedImage, the shared bitmap cache in DateFormatter and the
 * result intent.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.camera.CameraManager;
import lighthouse.nz.com.lighthouseeducator.decoding.CaptureActivityHandler;
import lighthouse.nz.com.lighthouseeducator.decoding.IdleTimer;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;
import lighthouse.nz.com.lighthouseeducator.view.DrawScanView;
import lighthouse.nz.com.lighthouseeducator.view.ViewfinderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback
{

    /**
     * Created only after the camera opens in initCamera and set back to null in onPause, so
     * getCaptureHandler returns null whenever no camera is open.
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * Set once the preview surface exists, so onResume can open the camera directly instead of
     * waiting for surfaceCreated.
     */
    private boolean surfaceReady;
    /**
     * Reset to null on each resume and passed as-is to the decode handler, together with
     * characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private MediaPlayer beepPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private String sheetDate;
    private int userNumber;
    /**
     * Static, so the picture outlives this activity; the decode path and the manual photo path
     * each set it just before finishing with RESULT_OK.
     */
    public static Bitmap capturedImage;
    private  static int scanCount = 0;
    /**
     * The four decoded QR texts, one per corner. After handleDecodedCodes reorders them, slot 0
     * holds the anchor code, slots 1 and 2 each carry two six-character strip keys, and slot 3
     * carries the sheet date as yyMMdd followed by the six-digit user number.
     */
    private  static String[] codes = new  String[4];
    /**
     * One view per corner position, indexed 0 to 3 like the codes.
     */
    DrawScanView[] scanViews;
    /**
     * Becomes the same map object as DateFormatter.bitmapCache in handleDecodedCodes, so puts and
     * the clear on error are also seen through that static field.
     */
    private Map<String , Bitmap> pageBitmaps;
    private IdleTimer idleTimer;
    private String timeSheetDate;
    private String requestedDate;
    private String todayDate;

    private  FrameLayout scanLayout;
    /**
     * Seconds left before manual capture is offered; shown on screen and decremented by the
     * handler built in onCreate.
     */
    private  static int countdown;
    private Timer countdownTimer ;
    private TimerTask countdownTask;
    private ProgressDialog progressDialog;
    /**
     * Rewinds the beep after each play so the one prepared player can be started again on the next
     * scan.
     */
    private final MediaPlayer.OnCompletionListener onBeepComplete = new MediaPlayer.OnCompletionListener()
    {
        public void onCompletion(MediaPlayer player)
        {
            player.seekTo(0);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // Created before the version check because that check's callbacks use it.
            progressDialog = new ProgressDialog(this);
            // The check runs asynchronously; anything thrown while starting it, such as a version
            // name that is not a number, is only printed, so the screen still opens.
            checkVersion();

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        boolean isManue = getIntent().getBooleanExtra("IS_MANUE", false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_capture);
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        scanLayout = (FrameLayout) findViewById(R.id.timesheet_capture_ly);
        surfaceReady = false;
        idleTimer = new IdleTimer(this);
        TextView timesheetDate = (TextView) findViewById(R.id.timesheet_time);
        requestedDate = getIntent().getStringExtra("TIMESHEET_DATE");
        todayDate = getIntent().getStringExtra("TODAY");
        this.timeSheetDate = requestedDate;
        this.capturedImage = null;
        if(!requestedDate.equals("")) {

            // Turns yyyy-MM-dd into yyMMdd by dropping the dashes and the two century digits. This
            // is the same form as the date in the fourth code, so the two can be compared as
            // strings.
            this.sheetDate = requestedDate.replaceAll("-", "").substring(2);
            String displayDate = DateFormatter.convertDateFormat("yyyy-MM-dd","dd/MM/yy", requestedDate);
            timesheetDate.setText(this.getString(R.string.tableTime) + "  " + displayDate);
        }else {
            // An empty requested date turns off the date match in handleDecodedCodes and lets a
            // staff educator skip the user match.
            this.sheetDate = "";
            this.timeSheetDate = "";
        }
        this.scanViews = new DrawScanView[4];
        // The session user id must be numeric; it is compared with the user number read from the
        // fourth code.
        this.userNumber =  Integer.parseInt(UserSession.getInstance().getUserId());
        // Locks the screen in whatever orientation it had on entry, so turning the device does not
        // change it during the scan.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        TextView cancelTx = (TextView)findViewById(R.id.cancel_txt);
        cancelTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.this.finish();
            }
        });

        final ImageButton captureButton = (ImageButton)findViewById(R.id.capture_btn);
        captureButton.setEnabled(false);
        captureButton.setVisibility(View.INVISIBLE);
        final TextView captureShowText = (TextView)findViewById(R.id.capture_show_tx);
        final TextView centreText = (TextView) findViewById(R.id.centre_txt);
        // In manual mode the count starts at 0, so the first tick, one second in, already drops it
        // below 1 and shows the capture button.
        countdown = 15;
        if(isManue){
            countdown = 0;
            captureShowText.setVisibility(View.GONE);
        }
        captureShowText.setText(this.getString(R.string.scanning_auto) + " "+countdown + " " + this.getString(R.string.scd));
        // Created on the main thread, so the timer's messages are handled there, where views may
        // be changed.
        final Handler handler = new Handler()
        {
            public void handleMessage (Message msg ) {
                switch (msg.what )
                {
                    // 102 is the tick message that countdownTask sends once a second.
                    case 102 :
                        countdown --;
                        captureShowText.setText(CaptureActivity.this.getString(R.string.scanning_auto) + " " +countdown + " " + CaptureActivity.this.getString(R.string.scd));
                        if(countdown < 1){
                            // auto scan timed out: offer manual capture instead
                            captureShowText.setText("");
                            centreText.setText(CaptureActivity.this.getString(R.string.scanning_auto_failed_message));
                            captureButton.setEnabled(true);
                            captureButton.setVisibility(View.VISIBLE);
                            captureButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // One picture at a time; a picture that fails enables the
                                    // button again.
                                    captureButton.setEnabled(false);
                                    CameraManager.get().getCamera().takePicture(null,null,pictureCallback);
                                }
                            });
                            // Stops further ticks so the button and message are set up only once.
                            countdownTimer.cancel();
                            countdownTask.cancel();

                        }
                        break;
                    default :
                        break ;
                }
            }
        };

        // Runs on the Timer's own thread, so it only posts a message and leaves the view work to
        // the handler.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 102;
                message.obj = System.currentTimeMillis();
                handler.sendMessage(message);
            }
        };
        countdownTimer = new Timer();
        // First tick after one second, then one per second until cancelled.
        countdownTimer.schedule(countdownTask ,1000,1000);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
        // it once the surface exists.
        if (surfaceReady)
        {
            initCamera(surfaceHolder);
        }
        else
        {

            surfaceHolder.addCallback(this);
            // Legacy surface type that older camera previews need; newer platform versions ignore
            // it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off; vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
        {
            playBeep = false;
        }
        initBeepPlayer();
        vibrate = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Stops the countdown so no ticks arrive while the screen is hidden.
        countdownTimer.cancel();
        countdownTask.cancel();

        if (captureHandler != null)
        {
            // Stops decoding before the camera is closed below; the null makes initCamera build a
            // fresh handler on the next resume.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();

    }

    @Override
    protected  void onDestroy(){
        // Stops the idle timer started in onCreate.
        idleTimer.shutdown();
        countdownTimer.cancel();
        countdownTask.cancel();
        // Releases the player's native resources; the null keeps beepAndVibrate from touching a
        // released player.
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder)
    {
        Log.d(" Camera","initCamera: " );
        try
        {
            // An IOException only logs and leaves the preview blank. A RuntimeException, such as
            // one thrown when camera access is refused, shows a dialog whose button closes the
            // screen.
            CameraManager.get().openDriver(surfaceHolder);
        }
        catch (IOException ioe)
        {
            Log.d(" Camera","initCamera error: " + ioe.getMessage());
            return;
        }
        catch (RuntimeException e)
        {
            Log.d(" Camera","initCamera: error" + e.getMessage());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.camera_access_message).setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int i)
                {
                    CaptureActivity.this.finish();
                }
            }).show();
            Log.d(" camera", "open: 3");
            return;
        }
        // The decode handler is built only after the camera has opened, and is reused while it
        // stays non-null.
        if (captureHandler == null)
        {
            captureHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        // Opens the camera only on the first creation after the surface was gone; surfaceDestroyed
        // clears the flag.
        if (!surfaceReady)
        {
            surfaceReady = true;
            initCamera(holder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        surfaceReady = false;
    }

    public ViewfinderView getViewfinderView()
    {
        return viewfinderView;
    }

    public android.os.Handler getCaptureHandler()
    {
        return captureHandler;
    }

    public void drawViewfinder()
    {
        viewfinderView.drawViewfinder();
    }

    /**
     * Cuts the cropped page into four horizontal strips and caches each one under a six-character
     * key taken from codes[1] and codes[2], stopping at the first key equal to "000000". Each
     * strip is a quarter of the height plus 10 percent, so neighbours overlap. For a height of
     * 1000 the strips are 275 high and start at 0, 250, 500 and 725; the last is pinned to the
     * bottom edge so it stays inside the image. Codes shorter than 12 characters throw here, and
     * the caller's catch absorbs that.
     */
    private void cacheSegments(Bitmap timesheetImage){

        int segmentHeight = timesheetImage.getHeight() / 4;
        String code = codes[1].substring(0,6).toString();
        if(!code.equals("000000")){
            Bitmap  tm = Bitmap.createBitmap(timesheetImage, 0, 0, timesheetImage.getWidth(), (int)(segmentHeight*1.1));
            this.pageBitmaps.put(code, tm);
            code = codes[1].substring(6,12).toString();
            if(!code.equals("000000")){
                tm = Bitmap.createBitmap(timesheetImage, 0, segmentHeight, timesheetImage.getWidth(), (int)(segmentHeight*1.1));
                this.pageBitmaps.put(code, tm);
                code = codes[2].substring(0,6).toString();
                if(!code.equals("000000")){
                    tm = Bitmap.createBitmap(timesheetImage, 0, segmentHeight*2, timesheetImage.getWidth(), (int)(segmentHeight*1.1));
                    this.pageBitmaps.put(code, tm);
                    code = codes[2].substring(6,12).toString();
                    if(!code.equals("000000")){
                        tm = Bitmap.createBitmap(timesheetImage, 0, timesheetImage.getHeight()-(int)(segmentHeight*1.1), timesheetImage.getWidth(), (int)(segmentHeight*1.1));
                        this.pageBitmaps.put(code, tm);
                    }
                }
            }
        }
    }

    /**
     * Removes the corner views from index i through 3 from the layout. The array still holds them,
     * and drawScanViews removes each one again before replacing it.
     */
    public  void  removeScanViews(int i) {

        for (int j = i ; j < 4 ; j++) {
            if(scanViews[j] != null) {
                scanLayout.removeView(scanViews[j]);
            }
        }
    }

    // marks each found qrcode, or shows its thumbnail where none was found
    private void drawScanViews(ArrayList<Result> qrCodes,  ArrayList<Bitmap> thumbs ){

        // qrCodes must hold four entries, with null where a code was not found. Thumbnails are
        // shown only when exactly four were supplied, so a null or short list leaves the unfound
        // corners empty.
        for (int i = 0; i < 4 ; i++){
            if(scanViews[i] != null) {
                scanLayout.removeView(scanViews[i]);
            }

            if (qrCodes.get(i)!= null) {
                scanViews[i] = new DrawScanView(this, null);
                scanViews[i].setPostition(i);
                scanViews[i].invalidate();
                scanLayout.addView(scanViews[i]);

            }else if (thumbs != null && thumbs.size() == 4){
                Bitmap thum =  thumbs.get(i);
                scanViews[i] = new DrawScanView(this, thum);
                scanViews[i].setPostition(i);
                scanViews[i].invalidate();
                scanLayout.addView(scanViews[i]);
            }
        }
    }

    /**
     * Casts each parcelable to Bitmap, so the list must hold only bitmaps; a null list draws the
     * found-code markers without thumbnails.
     */
    public void showScanResults(ArrayList<Result> qrcodes, ArrayList<? extends Parcelable> qrThums ){

        ArrayList<Bitmap> thums = null;
        if(qrThums != null){
            thums = new ArrayList<Bitmap>();
            for (Parcelable pc : qrThums ){
                Bitmap bitmap = (Bitmap) pc;
                thums.add(bitmap);
            }
        }

        drawScanViews(qrcodes, thums);
    }

    /**
     * Expects all four codes: a null entry or a short code throws, and the final catch only logs,
     * so the screen then stays open. The order of steps matters: the codes are reordered to the
     * anchor first, then the strips are cropped and cached, then the date, user and submit-date
     * checks read codes[3], which the reordering must already have placed.
     */
    public void handleDecodedCodes(ArrayList<Result> qrCodes, Bitmap bitmap, Bitmap thumbImage)  {

        drawScanViews(qrCodes, null);
        try{
            codes[0] = qrCodes.get(0).getText();
            codes[1] = qrCodes.get(1).getText();
            codes[2] = qrCodes.get(2).getText();
            codes[3] = qrCodes.get(3).getText();
            // Feedback plays before the checks, so it also plays for a sheet that is later
            // rejected.
            beepAndVibrate();
            CaptureActivity.capturedImage  = bitmap;
            idleTimer.onActivity();
            // A fresh map for each scan, so strips from an earlier scan never mix with these.
            DateFormatter.bitmapCache = new HashMap<String , Bitmap>();
            pageBitmaps = DateFormatter.bitmapCache;
            // The pixel height used for the crop margin below.
            int qrcodeHeight = (int)DateFormatter.scale;

            Bitmap testImage ;
            String errMsg = "";
            // rotate the image so the anchor code is first, reordering the codes to match
            if(codes[0].equals(App.anchorCode)){
                testImage = bitmap;

            }else if(codes[1].equals(App.anchorCode)) {
                Matrix matrix = new Matrix();
                matrix.postScale(1, 1);
                matrix.postRotate(-90);
                testImage= Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                String temp = codes[0];
                codes[0] = codes[1];
                codes[1] = codes[3];
                codes[3] = codes[2];
                codes[2] = temp;

            }
            else if(codes[2].equals(App.anchorCode)) {
                Matrix matrix = new Matrix();
                matrix.postScale(1, 1);
                matrix.postRotate(90);
                testImage= Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                String temp = codes[0];
                codes[0] = codes[2];
                codes[2] = codes[3];
                codes[3] = codes[1];
                codes[1] = temp;

            }
            else if(codes[3].equals(App.anchorCode)) {
                Matrix matrix = new Matrix();
                matrix.postScale(1, 1);
                matrix.postRotate(180);
                testImage= Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                String temp = codes[0];
                codes[0] = codes[3];
                codes[3] = temp;
                temp = codes[1];
                codes[1] = codes[2];
                codes[2] = temp;

            } else
            {
                // With no anchor the image is left as it is and this message is appended; the
                // checks below may still replace it.
                errMsg+= this.getString(R.string.timesheet_qrcode_wrong);
                testImage = bitmap;

            }
            Log.d("hs----QR_heigh:",""+qrcodeHeight);
            Log.d("hs----width:",""+bitmap.getWidth());
            Log.d("hs----hight:",""+bitmap.getHeight());
            // Trims half a QR height from the top and the bottom; with qrcodeHeight 80 and an
            // image 1000 pixels high, 40 rows go from each end and 920 remain.
            int offSet = (int)(qrcodeHeight*0.5);
            Bitmap timesheetImage = Bitmap.createBitmap(testImage,0, offSet,  testImage.getWidth(), testImage.getHeight()-2*offSet);
            this.cacheSegments(timesheetImage);

            boolean isSmallDate =  true;
            // With no requested date, any sheet date passes.
            if(!this.sheetDate.equals("")){
                String sd = codes[3].substring(0, 6).toString();
                isSmallDate =  sd.equals(sheetDate);
            }

            // Parsed before any check, so a non-numeric user part throws and skips all of them.
            int editUserNumber = Integer.parseInt(codes[3].substring(6,12).toString());

            boolean isSubmitDateOk = true;

            // A sheet dated after today fails. If either date cannot be parsed, the check keeps
            // passing.
            if (todayDate != null && todayDate.length() > 0 ){
                SimpleDateFormat today = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
                try {
                    Date toDay = today.parse(todayDate);
                    Date sheetDay = formatter.parse(codes[3].substring(0,6));
                    if(toDay.before(sheetDay)) {
                        isSubmitDateOk = false;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }

            boolean isSelfTime = true;
            // A staff educator scanning with no requested date may submit any user's sheet, and
            // the sheet's user part is stored in DateFormatter.lastValue instead of being matched.
            if(sheetDate.equals("") && UserSession.getInstance().isStaffEducator()){
                DateFormatter.lastValue = codes[3].substring(6, 12).toString();
            } else
            {
                isSelfTime =  editUserNumber == userNumber;
            }

            // These checks overwrite the message rather than append to it, so only the last
            // failure shows. An early submit wins over a wrong user, which wins over a wrong date,
            // which wins over a missing anchor.
            if(!isSmallDate){
               errMsg = this.getString(R.string.timesheet_wrong);
            }

            if(!isSelfTime){
                errMsg = this.getString(R.string.timesheet_wrong_user).replace("username", UserSession.getInstance().getUserName());
            }

            if(!isSubmitDateOk){
                errMsg = CaptureActivity.this.getString(R.string.submit_early_message);
            }

            if(errMsg.length() > 0){

                // The screen closes only from the dialog's button, so it stays open until the
                // message is read; the cached strips are dropped at once.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(errMsg).setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int i)
                    {


                        CaptureActivity.this.finish();
                    }
                }).show();
                pageBitmaps.clear();
            }
            else {

                // The whole rotated, uncropped image is cached next to the strips under this fixed
                // key.
                pageBitmaps.put("ORIGINAL", testImage);
                Intent intent = new Intent();
                // Converts the sheet's yyMMdd date to dd/MM/yy; IS_MANUE false marks a result that
                // came from decoded codes.
                String timeSheetDate = DateFormatter.convertDateFormat("yyMMdd","dd/MM/yy", codes[3].substring(0,6).toString());
                intent.putExtra("IS_MANUE",false);
                intent.putExtra("SHEET_TIME", timeSheetDate);
                intent.putExtra("TIME_SHEET_DATE", requestedDate);

                setResult(RESULT_OK, intent);
                this.finish();
                Log.d(" CaptureActivity", "handleDecodeAll: 11111");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("hs------d--",e.getMessage().toString());
        }
    }

    private void initBeepPlayer()
    {
        // The player is built at most once and only while beeping is allowed. A later resume with
        // the ringer silenced keeps any existing player, but playBeep then stops it being started.
        if (playBeep && (beepPlayer == null))
        {
            // Lets the volume keys on this screen adjust the stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(onBeepComplete);

            AssetFileDescriptor file = getResources().openRawResourceFd( R.raw.beep );
            try
            {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has returned.
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            }
            catch (IOException ioe)
            {
                // Without a prepared player, beepAndVibrate skips the sound but still vibrates.
                beepPlayer = null;
            }
        }
    }

    private void beepAndVibrate()
    {
        if (playBeep && beepPlayer != null)
        {
            beepPlayer.start();
        }
        if (vibrate)
        {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200);
        }
    }

    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            CameraManager.get().getCamera().stopPreview();

            beepAndVibrate();
        }
    };

    /**
     * Receives the JPEG taken by the manual capture button.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            camera.stopPreview();

            Log.d("JPEG", "begin");
            // Null bytes re-enable the button and restart the preview so the user can try again.
            if(bytes != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads the size without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes , 0, bytes .length,options);
                int nw=options.outWidth;
                int nh=options.outHeight;
                // scale down so the height is at most 1000 pixels
                float scale=1;
                // A photo 3000 pixels high gives a scale of 1000/3000, about 0.333, so a 4000x3000
                // photo becomes 1333x1000 before rotation; photos 1000 pixels high or less keep a
                // scale of 1.
                if (nh > 1000){
                    scale = 1000.0f/nh;
                }

                // w1 and h1 are only logged; the matrix below does the real scaling on the full
                // decode.
                int w1=(int) (nw*scale);
                int h1=(int) (nh*scale);
                Log.d("JPEG","Request w: "+w1+" h:"+h1);
                Bitmap decoded =BitmapFactory.decodeByteArray(bytes ,0,bytes .length);
                Log.d("JPEG","w: "+decoded.getWidth()+" h:"+decoded.getHeight());
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.postScale(scale,scale);
                // Scales and turns the picture 90 degrees clockwise in one pass, so the 1333x1000
                // result from the example above becomes 1000x1333.
                matrix.postRotate(90);
                Bitmap firstMp =Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded
                        .getHeight(), matrix, true);
                Bitmap mp =Bitmap.createBitmap(firstMp, 0, 0, firstMp.getWidth(), firstMp
                        .getHeight());
                CaptureActivity.capturedImage  = mp;
                Intent intent = new Intent();
                // Sends the requested date, which is empty when none was given, and IS_MANUE true
                // to mark a photo with no decoded codes.
                intent.putExtra("TIME_SHEET_DATE", timeSheetDate);
                intent.putExtra("IS_MANUE",true);
                setResult(RESULT_OK, intent);
                CaptureActivity.this.finish();

            } else {
                findViewById(R.id.capture_btn).setEnabled(true);
                camera.startPreview();
            }

        }
    };

    /**
     * Stores the installed version in App.appVersion and asks the server for the latest version
     * for this build's platform; the boolean resource picks between the two platform names.
     * Retrofit delivers the reply later, on the main thread.
     */
    private void checkVersion() throws PackageManager.NameNotFoundException {


        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
        // versionName must parse as a float; otherwise NumberFormatException propagates to the
        // catch in onCreate.
        final float appVersion = App.appVersion = Float.parseFloat(info.versionName);

        Map<String, String> params = new HashMap<>();
        if(getResources().getBoolean(R.bool.google_paly)){
            params.put("platform", "Android.G");
        }else{
            params.put("platform", "Android");
        }

        App.getApiClient().getService().getSoftVersion(params).enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // Versions are compared as floats, and an equal or older server version does
                // nothing. An unsuccessful reply or a non-zero error code shows a toast and logs
                // the user out, as does a network failure below.
                if (response.isSuccessful() && (response.body().getError_code() == 0)) {
                    String newVersionString = response.body().getData().getVersion();
                    App.upgradeUrl = response.body().getData().getUpgrade_url();
                    final float newVersion = Float.parseFloat(newVersionString);
                    if (appVersion >= newVersion) {

                    }else {
                        App.showUpgradeDialog(progressDialog,CaptureActivity.this,newVersion, newVersion);
                    }
                }else {

                    response.code();
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    Toast.makeText(CaptureActivity.this, getString(R.string.service_error)+","+getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                    App.logout();


                }

            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                Toast.makeText(CaptureActivity.this, getString(R.string.service_error)+","+getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();

                App.logout();

            }
        });

    }

}
