/*
 * Hosts one content area, R.id.frames, and switches what it shows from a side navigation drawer
 * opened by a menu icon in a custom action bar. At start and on the home item it loads a new
 * WebFragment for a fixed web address. The other three items swap in one of three fragment
 * instances held in fields for the life of the activity. A footer link in the drawer opens the
 * website in an external browser, and the back key always asks before closing the activity.
 */
package in.tordevio.ifimission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    private DrawerLayout drawerLayout;
    TextView site;
    /**
     * These three are built once per activity instance and reused on every drawer tap, so
     * replace() reattaches the same object each time; each fragment therefore resets its own state
     * when it rebuilds its views.
     */
    final Fragment prayerRequest = PrayerFragment.newInstance();
    final Fragment rosaryFragment= RosaryFragment.newInstance();
    final Fragment prayFragment= PrayFragment.newInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        init();
    }

    private void init() {
        // Throws at once if the theme supplies no action bar, so the unchecked
        // getSupportActionBar() calls below can rely on one existing.
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.acton_bar);
        View view =getSupportActionBar().getCustomView();
        ImageView menuButton = view.findViewById(R.id.menu);
        drawerLayout=findViewById(R.id.drawerLayout);
        NavigationView navView=findViewById(R.id.nav_view);
        site= findViewById(R.id.nav_footer_site);
        site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startWeb();
            }
        });
        navView.setNavigationItemSelectedListener(this);
        menuButton.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.LEFT));
        fragmentTrans("https://mission-site.example/app");

    }
    /**
     * Takes the address from a string resource; resolveActivity returns null when no app can
     * handle the link, and then the tap does nothing instead of throwing from startActivity.
     */
    void startWeb() {
        Uri webpage = Uri.parse(getString(R.string.website_link));
        Intent browser = new Intent(Intent.ACTION_VIEW, webpage);
        if (browser.resolveActivity(getPackageManager()) != null) {
            startActivity(browser);
        }
    }

    public boolean onNavigationItemSelected(MenuItem item) {
        // An id that matches no case changes nothing but still closes the drawer, and returning
        // true still marks the item as selected.
        switch(item.getItemId()){
            case R.id.home:
                // Unlike the other items, home builds a new WebFragment every time, so the page
                // loads from scratch.
                fragmentTrans("https://mission-site.example/app");
                break;
            case R.id.request:
               FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
               fragmentTransaction.replace(R.id.frames,prayerRequest);
               fragmentTransaction.commit();
                break;
            case R.id.rosary:
                FragmentTransaction rosaryFragmentTrans = getSupportFragmentManager().beginTransaction();
                rosaryFragmentTrans.replace(R.id.frames,rosaryFragment);
                rosaryFragmentTrans.commit();
                break;
            case R.id.prayers:
                FragmentTransaction prayFragmentTrans = getSupportFragmentManager().beginTransaction();
                prayFragmentTrans.replace(R.id.frames,prayFragment);
                prayFragmentTrans.commit();
                break;
        }
        drawerLayout.closeDrawer(Gravity.LEFT);
        return true;
    }

    /**
     * Replaces whatever fills R.id.frames with a new WebFragment for url. Neither this transaction
     * nor those in onNavigationItemSelected is added to the back stack, so back never returns to
     * an earlier screen.
     */
    private void fragmentTrans(String url) {
        WebFragment fragment_detail = WebFragment.newInstance(url);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frames,fragment_detail);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        exitByBackKey();
    }

    protected void exitByBackKey() {
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }



}
