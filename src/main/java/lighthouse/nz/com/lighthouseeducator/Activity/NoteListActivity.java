/*
 * Lists a child's visit notes from the server and opens the chosen one in NoteDetailActivity.
 * onCreate shows a progress dialog and calls loadNotes with the CHILD_ID extra. The callback sorts
 * the returned notes by visit date, stores them in the notes field, and installs the adapter and
 * click listener, which both read that field by row position. Each row shows a localised
 * month-and-year title, and a click builds the detail title again and passes it on together with
 * the note's texts and id. A 401 reply sends the user to the login screen instead.
 */
package lighthouse.nz.com.lighthouseeducator.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;
import lighthouse.nz.com.lighthouseeducator.rest.model.VisitNote;
import lighthouse.nz.com.lighthouseeducator.util.DateFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoteListActivity extends AppCompatActivity {

    /**
     * Assigned only by a successful load, before the adapter and click listener are attached, so
     * both index the same sorted list by row position.
     */
    private List<VisitNote> notes;
    private ProgressDialog progressDialog;
    // indexed by month number; index 0 is only padding
    private    int[] monthStringIds={R.string.m01,
            R.string.m01,
            R.string.m02,
            R.string.m03,
            R.string.m04,
            R.string.m05,
            R.string.m06,
            R.string.m07,
            R.string.m08,
            R.string.m09,
            R.string.m10,
            R.string.m11,
            R.string.m12,
    };

    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_txt)
    TextView headerTxt;
    @BindView(R.id.note_list_activity)
    ListView noteListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        ButterKnife.bind(this);
        headerBack.setVisibility(View.VISIBLE);
        headerTxt.setVisibility(View.VISIBLE);
        headerTxt.setText(getString(R.string.main_item_children));
        headerBack.setImageResource(R.drawable.back_arrow);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        // A missing CHILD_ID extra defaults to 0, and that value is still sent as the child id.
        int childId=getIntent().getIntExtra("CHILD_ID",0);
        getIntent().getStringExtra("CHILD_NAME");


        getIntent().getStringExtra("LID");
        loadNotes(childId);
    }
    private void loadNotes(int childId) {
        App.getApiClient().getService().getNotes(String.valueOf(childId)).enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // body() is read only after isSuccessful, because && short-circuits; a successful
                // body with an Android version is passed to App.checkVersion before the status
                // code is examined.
                if(response.isSuccessful() && response.body().getVersion_android()!=null ){
                    float latestVersion=Float.parseFloat(response.body().getVersion_android());
                    float latestVersion_google=Float.parseFloat(response.body().getVersion_android_google());
                    App.checkVersion(progressDialog,NoteListActivity.this,latestVersion,latestVersion_google);
                }
                // A 401 clears the session and returns to login with CLEAR_TOP.
                if(response.code()==401){
                    progressDialog.cancel();
                    App.logout();
                    Intent intent= new Intent(getApplicationContext(),LoginActivity.class);
                    intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else if(response.isSuccessful() && response.body().getError_code()==0){
                    notes= response.body().getData().getNotes();


                    // Sorts in ascending order of getVisit_date through its compareTo; with the
                    // yyyy-MM-dd text the adapter parses, text order matches date order, so the
                    // earliest visit is listed first.
                    Collections.sort(notes, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareByVisitDate((VisitNote)o1, (VisitNote)o2);
                        }

                        public int compareByVisitDate(VisitNote d1, VisitNote d2) {
                            return d1.getVisit_date().compareTo(d2.getVisit_date());
                        }
                    });

                    noteListActivity.setAdapter(new NoteListAdapter(NoteListActivity.this));
                    noteListActivity.setOnItemClickListener(new NoteItemClickListener());
                    progressDialog.cancel();
                }else{
                    progressDialog.cancel();
                    response.code();
                    Toast.makeText(NoteListActivity.this, getString(R.string.service_error)+","
                            +getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                progressDialog.cancel();
                Toast.makeText(NoteListActivity.this, getString(R.string.service_error)+","
                        +getString(R.string.pls_check_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    class NoteListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        NoteListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return notes.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            NoteListViewHolder holder;
            // Recycled rows carry their holder as the view tag, so only a newly inflated row looks
            // up its TextView.
            if (view == null) {
                holder = new NoteListViewHolder();
                view = inflater.inflate(R.layout.note_list_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.note_item_name);
                view.setTag(holder);
            } else {
                holder = (NoteListViewHolder) view.getTag();
            }
            VisitNote note = notes.get(i);

            // The two-digit month becomes the array index: a month part of "03" parses to 3 and
            // selects R.string.m03, so months 1 to 12 map straight across with no offset.
            String visitMonth=DateFormatter.convertDateFormat("yyyy-MM-dd","MM",note.getVisit_date());
            String enDateStr=getString(monthStringIds[Integer.parseInt(visitMonth)]);
            String zhDateStr=DateFormatter.convertDateFormat("yyyy-MM-dd","yyyy",note.getVisit_date())+" "+enDateStr+" "+getString(R.string.study_plan);
            String enDateStr2=enDateStr+" "+DateFormatter.convertDateFormat("yyyy-MM-dd","yy",note.getVisit_date())+" "+getString(R.string.study_plan);
            // CN-country locales get the four-digit year, the month name and the study-plan label;
            // other locales get the month name, the two-digit year and then the label.
            String displayDate=Locale.getDefault().getCountry().toLowerCase().equals("cn") ? zhDateStr:enDateStr2;
            holder.nameView.setText(displayDate);
            return view;
        }


        class NoteListViewHolder {
            TextView nameView;
        }
    }
    class NoteItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> AdapterView, View view, int i, long l) {
            VisitNote note = notes.get(i);

            String visitMonth= DateFormatter.convertDateFormat("yyyy-MM-dd","MM",note.getVisit_date());
            String enDateStr=getString(monthStringIds[Integer.parseInt(visitMonth)]);
            String zhDateStr=DateFormatter.convertDateFormat("yyyy-MM-dd","yyyy",note.getVisit_date())+" "+enDateStr+" "+getString(R.string.study_plan);
            // Unlike the list row, the non-CN detail title uses the numeric MM/yy form instead of
            // the month name; the CN form matches the row.
            String enDateStr2=DateFormatter.convertDateFormat("yyyy-MM-dd","MM/yy",note.getVisit_date())+" "+getString(R.string.study_plan);
            String displayDate=Locale.getDefault().getCountry().toLowerCase().equals("cn") ? zhDateStr:enDateStr2;

            // NoteDetailActivity builds its screen from these extra keys and requests a
            // translation using NOTE_ID.
            Intent intent=new Intent(NoteListActivity.this,NoteDetailActivity.class);
            intent.putExtra("NOTE_TIME",displayDate);
            intent.putExtra("NOTE_DETAIL",note.getNotice());
            intent.putExtra("NOTE_RECOGNISE",note.getRecognise());
            intent.putExtra("NOTE_PD",note.getPersonal_development());
            intent.putExtra("NOTE_NEXTSTEP",note.getNext_step());
            intent.putExtra("NOTE_ID",note.getId());

            startActivity(intent);


        }
    }


    @OnClick(R.id.header_back)
    public void reback(){
        finish();
    }
}
