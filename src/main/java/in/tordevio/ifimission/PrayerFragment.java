/*
 * Collects a prayer request form of name, phone and request text and stores it as a new document
 * in a Firestore collection. Tapping submit copies the three fields into string fields, checks
 * that name and request are filled, shows a progress bar and calls sendRequest, which writes a map
 * of those strings. Firestore's success and failure callbacks hide the bar and show a toast; only
 * success clears the form.
 */
package in.tordevio.ifimission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class PrayerFragment extends Fragment {
    private EditText name,phone,request;
    private TextView submit;
    private ProgressBar progressbar;
    /**
     * Set in onCreateView before init runs, since init finds every widget through it.
     */
    View mainView;
    /**
     * Filled on each submit; sendRequest reads these fields rather than the EditTexts.
     */
    String nameStr="",phoneStr="",requestStr="";
    public static PrayerFragment newInstance() {
        PrayerFragment fragment = new PrayerFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView =  inflater.inflate(R.layout.fragment_prayer, container, false);
       init();

        return mainView;
    }

    private void init() {
        name=mainView.findViewById(R.id.name);
        phone=mainView.findViewById(R.id.phone);
        request=mainView.findViewById(R.id.request);
        submit=mainView.findViewById(R.id.submit);
        progressbar=mainView.findViewById(R.id.progressbar);
        // A blank phone still passes; only name and request are required. A name of only spaces is
        // not equal to the empty string, so it is accepted.
        submit.setOnClickListener(view -> {
            nameStr=name.getText().toString();
            phoneStr=phone.getText().toString();
            requestStr=request.getText().toString();
            if(!nameStr.equals("") && !requestStr.equals("")){
                progressbar.setVisibility(View.VISIBLE);
                sendRequest();
            }else{
                Toast.makeText(getActivity(),"Fill the Form",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void sendRequest() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The keys become the document's field names; phone is stored even when it is the empty
        // string.
        Map<String, Object> user = new HashMap<>();
        user.put("name", nameStr);
        user.put("phone", phoneStr);
        user.put("request", requestStr);
        // add() writes the map as a new document with a generated id, so each successful submit
        // creates a separate document.
        db.collection("users")
                .add(user)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        progressbar.setVisibility(View.GONE);
                        // The toast takes its context from the progress bar view rather than from
                        // the activity.
                        Toast.makeText(progressbar.getContext(),"Prayer Requested Successfully",Toast.LENGTH_LONG).show();
                        name.setText("");
                        phone.setText("");
                        request.setText("");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(progressbar.getContext(),"Prayer Requesting Failed ",Toast.LENGTH_LONG).show();
                    }
                });
    }

}
