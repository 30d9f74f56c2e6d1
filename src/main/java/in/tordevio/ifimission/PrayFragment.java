/*
 * Shows four prayer sections that each expand or collapse when tapped. Each section has a row
 * layout, a text and an arrow image; its listener reads and flips one boolean field, then sets the
 * text's line limit and swaps the arrow icon to match. The four sections share no state, so
 * tapping one never changes another.
 */
package in.tordevio.ifimission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class PrayFragment extends Fragment {
    /**
     * Each flag is true only while its section's text is expanded; starting false means a
     * section's first tap takes the expand branch.
     */
    private boolean isHomeClicked=false, isBhadhanaClicked=false,isSickClicked=false,isJobClicked=false;
    /**
     * Sets no arguments; MainActivity keeps the returned instance in a field and shows that same
     * object on each visit.
     */
    public static PrayFragment newInstance() {
        PrayFragment fragment = new PrayFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        View view =  inflater.inflate(R.layout.fragment_pray, container, false);
        // A reused fragment gets fresh, collapsed views, so its flags start over with them.
        isHomeClicked=isBhadhanaClicked=isSickClicked=isJobClicked=false;
        // Each id below must exist in fragment_pray, or the setOnClickListener call for that row
        // throws on a null view.
        LinearLayout homeLayout=view.findViewById(R.id.home_prayer);
        TextView home_prayerTxt=view.findViewById(R.id.home_prayerTxt);
        ImageView home_prayerImg=view.findViewById(R.id.home_prayerImg);
        LinearLayout bhadhanaLayout=view.findViewById(R.id.bhadhana_prayer);
        TextView bhadhana_prayerTxt=view.findViewById(R.id.bhadhana_prayerTxt);
        ImageView bhadhana_prayerImg=view.findViewById(R.id.bhadhana_prayerImg);
        LinearLayout sickLayout=view.findViewById(R.id.sick_prayer);
        TextView sick_prayerTxt=view.findViewById(R.id.sick_prayerTxt);
        ImageView sick_prayerImg=view.findViewById(R.id.sick_prayerImg);
        LinearLayout jobLayout=view.findViewById(R.id.job_prayer);
        TextView job_prayerTxt=view.findViewById(R.id.job_prayerTxt);
        ImageView job_prayerImg=view.findViewById(R.id.job_prayerImg);

        // Trace for the home row: with the flag false, the first tap takes the else branch, shows
        // the up arrow, lifts the line limit to Integer.MAX_VALUE and sets the flag true; a second
        // tap clips the text back to one line, shows the down arrow and clears the flag.
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isHomeClicked){
                    home_prayerTxt.setMaxLines(1);
                    home_prayerImg.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                    isHomeClicked=false;
                }else{
                    home_prayerImg.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                    home_prayerTxt.setMaxLines(Integer.MAX_VALUE);
                    isHomeClicked=true;
                }
            }
        });
        // Driven only by isBhadhanaClicked and its own two views, so this row's state never
        // depends on the other rows.
        bhadhanaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isBhadhanaClicked){
                    bhadhana_prayerTxt.setMaxLines(1);
                    bhadhana_prayerImg.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                    isBhadhanaClicked=false;
                }else{
                    bhadhana_prayerImg.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                    bhadhana_prayerTxt.setMaxLines(Integer.MAX_VALUE);
                    isBhadhanaClicked=true;
                }
            }
        });
        // Integer.MAX_VALUE removes the line limit, so an expanded prayer shows however many lines
        // its text needs.
        sickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isSickClicked){
                    sick_prayerTxt.setMaxLines(1);
                    sick_prayerImg.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                    isSickClicked=false;
                }else{
                    sick_prayerImg.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                    sick_prayerTxt.setMaxLines(Integer.MAX_VALUE);
                    isSickClicked=true;
                }
            }
        });
        // The listener captures the job views of this inflation only; after a rebuild,
        // onCreateView wires new listeners to the new views.
        jobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isJobClicked){
                    job_prayerTxt.setMaxLines(1);
                    job_prayerImg.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                    isJobClicked=false;
                }else{
                    job_prayerImg.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                    job_prayerTxt.setMaxLines(Integer.MAX_VALUE);
                    isJobClicked=true;
                }
            }
        });
        return view;
    }
}
