/*
 * Shows one visit note's four text sections, received as intent extras, and lets users whose
 * locale country is CN switch them between the original text and a translation fetched from the
 * server. onCreate stores the originals in fields and fills the views. The header action button
 * calls toggleTranslation, which either restores the originals or shows the translation, fetching
 * it through fetchTranslation on first use. isTranslated and translatedNote are the shared state:
 * the first tracks which text is on screen and drives the button label, and the second caches the
 * server's answer for later toggles.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.model.VisitNoteCN;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoteDetailActivity extends AppCompatActivity {
    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.header_action)
    TextView headerAction;
    @BindView(R.id.note_detail)
    TextView noteDetailTxt;
    @BindView(R.id.note_recognise)
    TextView noteRecogniseTxt;
    @BindView(R.id.note_pd)
    TextView notePDTxt;
    @BindView(R.id.note_nextstep)
    TextView noteNextstepTxt;
    /**
     * True while the four views hold translated text; toggleTranslation reads it to choose a
     * direction, and both display paths keep it in step with the button label.
     */
    public boolean isTranslated;
    /**
     * Stays null until a translation request succeeds, and is then reused so later toggles send no
     * further request.
     */
    public VisitNoteCN translatedNote;
    /**
     * Server id of the note, sent as text when requesting its translation; it is 0 when the intent
     * carries no NOTE_ID.
     */
    public int noteId;

    /**
     * Texts received from the intent, kept so the original view can be restored after a
     * translation has been shown.
     */
    public String originalDetail,originalRecognise,originalPd,originalNextStep;
    private ProgressDialog progressDialog;

    @OnClick(R.id.header_back)
    public void reback(){
        finish();
    }
    @OnClick(R.id.header_action)
    public void translate(){
        toggleTranslation();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        ButterKnife.bind(this);
        headerBack.setVisibility(View.VISIBLE);
        headerTxt.setVisibility(View.VISIBLE);
        headerBack.setImageResource(R.drawable.back_arrow);

        isTranslated=false;
        // The translate button stays hidden unless the default locale's country, lowercased,
        // equals "cn" (for example "CN"), so the translation path is reachable only there.
        if(Locale.getDefault().getCountry().toLowerCase().equals("cn")){
            headerAction.setVisibility(View.VISIBLE);
            headerAction.setText(getString(R.string.translate));
        }

        String noteTime=getIntent().getStringExtra("NOTE_TIME");
        originalDetail=getIntent().getStringExtra("NOTE_DETAIL");
        originalRecognise=getIntent().getStringExtra("NOTE_RECOGNISE");
        originalPd=getIntent().getStringExtra("NOTE_PD");
        originalNextStep=getIntent().getStringExtra("NOTE_NEXTSTEP");
        noteId=getIntent().getIntExtra("NOTE_ID",0);

        headerTxt.setText(noteTime);

        noteDetailTxt.setText(originalDetail);
        noteRecogniseTxt.setText(originalRecognise);
        notePDTxt.setText(originalPd);
        noteNextstepTxt.setText(originalNextStep);
    }

    private void toggleTranslation() {
        if(!isTranslated){
            // the translation is fetched once and cached afterwards
            if(translatedNote==null){
                fetchTranslation();
            }else{
                showTranslatedNote();
            }


        }else{
            // Switching back needs no request: the stored originals are written again and the
            // button returns to the translate prompt.
            noteDetailTxt.setText(originalDetail);
            noteRecogniseTxt.setText(originalRecognise);
            notePDTxt.setText(originalPd);
            noteNextstepTxt.setText(originalNextStep);
            isTranslated=false;
            headerAction.setText(getString(R.string.translate));
        }
        Log.d(" t","translateNote: ");
    }

    /**
     * Reads every field of translatedNote, so it must run only after that field is set; it marks
     * the screen as translated and relabels the button to offer the original.
     */
    private void showTranslatedNote() {
        noteDetailTxt.setText(translatedNote.getNotice());
        noteRecogniseTxt.setText(translatedNote.getRecognise());
        notePDTxt.setText(translatedNote.getPersonal_development());
        noteNextstepTxt.setText(translatedNote.getNext_step());
        isTranslated=true;
        headerAction.setText(getString(R.string.the_original));

    }

    /**
     * Creates a new progress dialog on each call; the answer or the failure cancels it.
     */
    private void fetchTranslation() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        App.getApiClient().getService().getNoteTranslate(String.valueOf(noteId)).enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // body() is read only for successful responses because && stops early; a
                // successful body carrying an Android version goes to App.checkVersion even when
                // its error code reports a failure.
                if(response.isSuccessful() && response.body().getVersion_android()!=null ){
                    float latestVersion=Float.parseFloat(response.body().getVersion_android());
                    float latestVersion_google=Float.parseFloat(response.body().getVersion_android_google());
                    App.checkVersion(progressDialog,NoteDetailActivity.this,latestVersion,latestVersion_google);
                }
                // Error code 0 on a successful response means the translation arrived; it is
                // cached and shown before the dialog closes. Any other outcome leaves
                // translatedNote null, so the next tap requests it again.
                if(response.isSuccessful() && response.body().getError_code()==0){
                    translatedNote=response.body().getData().getNote_cn();
                    showTranslatedNote();
                    progressDialog.cancel();
                }else{
                    progressDialog.cancel();
                    response.code();
                    Toast.makeText(NoteDetailActivity.this, getString(R.string.service_error)+","
                            +getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                progressDialog.cancel();
                Toast.makeText(NoteDetailActivity.this, getString(R.string.service_error)+","
                        +getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();

            }
        });

    }
}
