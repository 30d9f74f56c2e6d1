/*
 * Shows six rosary sections that expand or collapse independently when tapped. onCreateView
 * inflates the layout, clears the six flags, looks up a row, a text and an arrow image for each
 * section, and gives each row a listener that flips its own flag, sets the text's line limit to
 * one or unlimited and swaps the arrow icon. The view is rebuilt each time the fragment is shown
 * again, and every flag then starts false.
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

public class RosaryFragment extends Fragment {
    /**
     * Holds the latest inflated root; each call to onCreateView replaces it before any lookup uses
     * it.
     */
    View mainView;
    /**
     * One flag per section, true while expanded. Each starts false, so the first tap expands. Apart
     * from the reset in onCreateView, a flag is read and written only by its own section's listener.
     */
    boolean isStartClicked =false, isJoyClicked =false,isLuminousClicked =false,isSorrowfulClicked=false,isGloriousClicked=false, isRlClicked=false;
    /**
     * Sets no arguments; MainActivity keeps the returned instance and passes that same object to
     * replace() on every rosary tap.
     */
    public static RosaryFragment newInstance() {
        RosaryFragment fragment = new RosaryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs again each time MainActivity reshows this instance, so every call builds a separate
        // view tree with no listeners yet.
        mainView =  inflater.inflate(R.layout.fragment_rosary, container, false);
        // A reused fragment gets fresh, collapsed views, so its flags start over with them.
        isStartClicked=isJoyClicked=isLuminousClicked=isSorrowfulClicked=isGloriousClicked=isRlClicked=false;
        // All six sections follow one pattern: a LinearLayout that takes the tap, a TextView whose
        // line limit changes and an ImageView that shows the arrow. Each id must exist in
        // fragment_rosary, or wiring its listener throws.
        LinearLayout startLayout=mainView.findViewById(R.id.start);
        TextView startTxt=mainView.findViewById(R.id.startTxt);
        ImageView startImg=mainView.findViewById(R.id.startImg);
        LinearLayout joyLayout=mainView.findViewById(R.id.joy);
        TextView joyTxt=mainView.findViewById(R.id.joyTxt);
        ImageView joyImg=mainView.findViewById(R.id.joyImg);
        LinearLayout luminousLayout=mainView.findViewById(R.id.luminous);
        TextView luminousTxt=mainView.findViewById(R.id.luminousTxt);
        ImageView luminousImg=mainView.findViewById(R.id.luminousImg);
        LinearLayout sorrowfulLayout=mainView.findViewById(R.id.sorrowful);
        TextView sorrowfulTxt=mainView.findViewById(R.id.sorrowfulTxt);
        ImageView sorrowfulImg=mainView.findViewById(R.id.sorrowfulImg);
        LinearLayout gloriousLayout=mainView.findViewById(R.id.glorious);
        TextView gloriousTxt=mainView.findViewById(R.id.gloriousTxt);
        ImageView gloriousImg=mainView.findViewById(R.id.gloriousImg);
        LinearLayout rlLayout=mainView.findViewById(R.id.rl);
        TextView rlTxt=mainView.findViewById(R.id.rlTxt);
        ImageView rlImg=mainView.findViewById(R.id.rlImg);


        // Worked trace: isStartClicked is false, so the first tap takes the else branch, shows the
        // up arrow, lifts the limit to Integer.MAX_VALUE and sets the flag true. The second tap
        // finds it true, clips startTxt to one line, shows the down arrow and sets it false, so
        // taps alternate.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isStartClicked){
                    startTxt.setMaxLines(1);
                    startImg.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                    isStartClicked=false;
                }else{
                    startImg.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                    startTxt.setMaxLines(Integer.MAX_VALUE);
                    isStartClicked=true;
                }
            }
        });
        // Tapping joy while start is expanded leaves start expanded; no listener touches another
        // section's views or flag.
        joyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isJoyClicked){
                    joyTxt.setMaxLines(1);
                    joyImg.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                    isJoyClicked=false;
                }else{
                    joyImg.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                    joyTxt.setMaxLines(Integer.MAX_VALUE);
                    isJoyClicked=true;
                }
            }
        });
        // A one-line limit clips the text rather than hiding it, so a collapsed section still
        // shows its first line beside the arrow.
        luminousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isLuminousClicked){
                    luminousTxt.setMaxLines(1);
                    luminousImg.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                    isLuminousClicked=false;
                }else{
                    luminousImg.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                    luminousTxt.setMaxLines(Integer.MAX_VALUE);
                    isLuminousClicked=true;
                }
            }
        });
        // Each branch leaves the arrow matching the flag value it sets: up with true, down with
        // false.
        sorrowfulLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isSorrowfulClicked){
                    sorrowfulTxt.setMaxLines(1);
                    sorrowfulImg.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                    isSorrowfulClicked=false;
                }else{
                    sorrowfulImg.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                    sorrowfulTxt.setMaxLines(Integer.MAX_VALUE);
                    isSorrowfulClicked=true;
                }
            }
        });
        // The listener holds the views captured in this call, so it acts only on the views of this
        // inflation.
        gloriousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isGloriousClicked){
                    gloriousTxt.setMaxLines(1);
                    gloriousImg.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                    isGloriousClicked=false;
                }else{
                    gloriousImg.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                    gloriousTxt.setMaxLines(Integer.MAX_VALUE);
                    isGloriousClicked=true;
                }
            }
        });
        // Handled exactly like the other five sections, through isRlClicked, rlTxt and rlImg.
        rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isRlClicked){
                    rlTxt.setMaxLines(1);
                    rlImg.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                    isRlClicked=false;
                }else{
                    rlImg.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                    rlTxt.setMaxLines(Integer.MAX_VALUE);
                    isRlClicked=true;
                }
            }
        });
        return mainView;
    }
}
