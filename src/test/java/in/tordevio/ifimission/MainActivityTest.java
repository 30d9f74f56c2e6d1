/*
 * Drives MainActivity under Robolectric the way a user would: it taps the action-bar menu button,
 * picks drawer items, fills the prayer form, folds text sections and presses back, then checks the
 * views, started intents, toasts and dialogs that follow. JUnit builds a new instance for each
 * test, so every test starts from a fresh activity. The Firestore "users" collection is a single
 * process-wide in-memory map, so the form tests compare against a snapshot taken before submitting
 * rather than expecting it to be empty. The helpers idle() and settleDrawer() drain the main
 * looper so that queued work and the drawer slide finish before any assertion.
 */
package in.tordevio.ifimission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Created, started and resumed once per test method, because JUnit makes a fresh object of
     * this class for each test.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private void idle() {
        // Runs the tasks already due on the main looper, such as committed fragment transactions
        // and Task listeners, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer's slide run to its end: it moves only as the window is drawn. */
    private void settleDrawer() {
        View decor = activity.getWindow().getDecorView();
        // Drawing needs a target, and the bitmap only gives the views something to render into.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Sixty rounds of 20 ms give the slide about 1.2 seconds of looper time, with a draw each
        // round so the drawer takes its next step.
        for (int i = 0; i < 60; i++) {
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private DrawerLayout openDrawer() {
        // Clicks the image inside the action bar's custom view, then waits for the slide so that
        // isDrawerOpen reports the final state rather than a partial one.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.menu).performClick();
        settleDrawer();
        return activity.findViewById(R.id.drawerLayout);
    }

    /** Opens the drawer and taps one of its items, as a user does. */
    private Fragment select(int itemId) {
        NavigationView navView = activity.findViewById(R.id.nav_view);
        DrawerLayout drawer = openDrawer();
        // Runs the item's action as if it were tapped, with flag 0 asking for no special
        // behaviour. Then idle() runs the screen swap and settleDrawer() lets the drawer close, so
        // the check below shows that choosing an item closes the drawer.
        navView.getMenu().performIdentifierAction(itemId, 0);
        idle();
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // R.id.frames is the screen container, so this returns whichever fragment is shown there
        // now.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frames);
    }

    @Test
    public void startsOnTheWebPageWithTheMenuButtonInTheActionBar() {
        assertTrue(activity.getSupportActionBar().getCustomView().findViewById(R.id.menu) instanceof ImageView);
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.frames);
        assertTrue(first instanceof WebFragment);
        WebView web = activity.findViewById(R.id.webView);
        // The shadow records the address given to loadUrl, so nothing is actually fetched.
        assertEquals("https://mission-site.example/app", shadowOf(web).getLastLoadedUrl());

        // A second web page must not change the address the first loads when its view is rebuilt.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frames, WebFragment.newInstance("https://mission-site.example/other")).commitNow();
        // Detaching and then re-attaching destroys and rebuilds the first fragment's view. The
        // check below fails if the address is kept in state shared across WebFragment instances
        // that the second newInstance call overwrote.
        activity.getSupportFragmentManager().beginTransaction().detach(first).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(first).commitNow();
        WebView rebuilt = first.getView().findViewById(R.id.webView);
        assertEquals("https://mission-site.example/app", shadowOf(rebuilt).getLastLoadedUrl());
    }

    @Test
    public void menuButtonOpensTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // Passing the NavigationView checks that this particular drawer view is open, not merely
        // some drawer.
        assertTrue(openDrawer().isDrawerOpen(activity.findViewById(R.id.nav_view)));
    }

    @Test
    public void drawerItemsSwapScreensAndReuseAllButTheWebPage() {
        Fragment firstWeb = activity.getSupportFragmentManager().findFragmentById(R.id.frames);
        Fragment request = select(R.id.request);
        assertTrue(request instanceof PrayerFragment);
        assertTrue(select(R.id.rosary) instanceof RosaryFragment);
        assertTrue(select(R.id.prayers) instanceof PrayFragment);
        Fragment web = select(R.id.home);
        assertTrue(web instanceof WebFragment);
        // Home builds a new web fragment instead of returning the first one, while the request
        // screen comes back as the same instance on the next line.
        assertNotSame(firstWeb, web);
        assertSame(request, select(R.id.request));
    }

    @Test
    public void siteLinkOpensABrowserOnlyWhenOneIsInstalled() {
        TextView site = activity.findViewById(R.id.nav_footer_site);
        site.performClick();
        // With no activity able to handle the view intent, the click must start nothing, so
        // getNextStartedActivity returns null.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registers a browser with the shadow package manager: a component plus a filter for
        // ACTION_VIEW on https. It carries the default category that implicit intents need in
        // order to match.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        site.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The opened address must equal the website_link string resource parsed as a Uri.
        assertEquals(Uri.parse(activity.getString(R.string.website_link)), started.getData());
    }

    @Test
    public void webPageRunsJavaScriptAndShowsProgressWhileLoading() {
        WebView web = activity.findViewById(R.id.webView);
        View progress = activity.findViewById(R.id.progressbar);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, progress.getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client callbacks are called directly because no page really loads under Robolectric.
        // Finishing hides the progress bar, and a new start shows it again.
        client.onPageFinished(web, "https://mission-site.example/app");
        assertEquals(View.GONE, progress.getVisibility());
        client.onPageStarted(web, "https://mission-site.example/next", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    private void fillAndSubmit(View form, String name, String phone, String request) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.phone)).setText(phone);
        ((EditText) form.findViewById(R.id.request)).setText(request);
        // Idling after the click lets the add Task and its listeners run, so the store, toast and
        // form reset are all visible to the caller.
        form.findViewById(R.id.submit).performClick();
        idle();
    }

    @Test
    public void prayerRequestsAreStoredAsNewDocuments() {
        View form = select(R.id.request).getView();
        // documents() returns a copy, so this snapshot keeps only the ids that existed before
        // these submissions.
        Map<String, Map<String, Object>> before = FirebaseFirestore.getInstance().collection("users").documents();
        fillAndSubmit(form, "Anna", "12345", "For my family");
        fillAndSubmit(form, "Anna", "", "For my family");

        // The LinkedHashMap keeps insertion order once the old ids are removed, so added.get(0) is
        // the first submission and added.get(1) the second. The empty phone is still accepted and
        // stored as "".
        Map<String, Map<String, Object>> after = new LinkedHashMap<>(FirebaseFirestore.getInstance().collection("users").documents());
        after.keySet().removeAll(before.keySet());
        List<Map<String, Object>> added = new ArrayList<>(after.values());
        assertEquals(2, added.size());
        assertEquals(Map.of("name", "Anna", "phone", "12345", "request", "For my family"), added.get(0));
        assertEquals(Map.of("name", "Anna", "phone", "", "request", "For my family"), added.get(1));
        assertEquals("Prayer Requested Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) form.findViewById(R.id.name)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.request)).getText().toString());
        // After a successful save, the name and request fields are cleared and the form's progress
        // bar is hidden again.
        assertEquals(View.GONE, form.findViewById(R.id.progressbar).getVisibility());

        // Leaving the form before the save completes still stores it and reports it.
        ((EditText) form.findViewById(R.id.name)).setText("Ben");
        ((EditText) form.findViewById(R.id.request)).setText("For my work");
        // Submits and then switches to the rosary screen before idling, so the save completes only
        // after the form has left the screen.
        form.findViewById(R.id.submit).performClick();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.rosary, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Counting toasts before idle() proves exactly one new toast comes from the pending save.
        int toasts = ShadowToast.shownToastCount();
        idle();
        // Plus three: the two earlier saves and this last one.
        assertEquals(before.size() + 3, FirebaseFirestore.getInstance().collection("users").documents().size());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Prayer Requested Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incompletePrayerRequestIsNotSent() {
        View form = select(R.id.request).getView();
        int before = FirebaseFirestore.getInstance().collection("users").documents().size();
        // A missing request is refused with a toast. The next call shows that a missing name is
        // refused too, leaving the count unchanged and the typed phone in place.
        fillAndSubmit(form, "Anna", "12345", "");
        assertEquals("Fill the Form", ShadowToast.getTextOfLatestToast());
        fillAndSubmit(form, "", "12345", "For my family");
        assertEquals(before, FirebaseFirestore.getInstance().collection("users").documents().size());
        assertEquals(View.GONE, form.findViewById(R.id.progressbar).getVisibility());
        assertEquals("12345", ((EditText) form.findViewById(R.id.phone)).getText().toString());
    }

    private void assertSection(View screen, int text, int arrow, boolean open) {
        // An open section shows its full text, reported as Integer.MAX_VALUE lines, while a folded
        // one shows a single line.
        assertEquals(open ? Integer.MAX_VALUE : 1, ((TextView) screen.findViewById(text)).getMaxLines());
        int expected = open ? R.drawable.ic_baseline_arrow_drop_up_24 : R.drawable.ic_baseline_arrow_drop_down_24;
        // getCreatedFromResId gives the drawable resource the arrow was loaded from: the up arrow
        // when open and the down arrow when folded.
        assertEquals(expected, shadowOf(((ImageView) screen.findViewById(arrow)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rosarySectionsUnfoldAndFoldIndependently() {
        View screen = select(R.id.rosary).getView();
        assertSection(screen, R.id.joyTxt, R.id.joyImg, false);
        screen.findViewById(R.id.joy).performClick();
        assertSection(screen, R.id.joyTxt, R.id.joyImg, true);
        // Opening the joy section leaves the rl section folded, so each section keeps its own
        // state.
        assertSection(screen, R.id.rlTxt, R.id.rlImg, false);
        screen.findViewById(R.id.joy).performClick();
        assertSection(screen, R.id.joyTxt, R.id.joyImg, false);
    }

    @Test
    public void prayerSectionsUnfoldAndFoldIndependently() {
        View screen = select(R.id.prayers).getView();
        screen.findViewById(R.id.sick_prayer).performClick();
        assertSection(screen, R.id.sick_prayerTxt, R.id.sick_prayerImg, true);
        // Opening the sick prayer leaves the home prayer folded.
        assertSection(screen, R.id.home_prayerTxt, R.id.home_prayerImg, false);
        screen.findViewById(R.id.sick_prayer).performClick();
        assertSection(screen, R.id.sick_prayerTxt, R.id.sick_prayerImg, false);
    }

    private void pressBack() {
        // Both the down and the up event are sent, because an activity acts on back only at
        // key-up, after tracking the key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void backAsksBeforeExiting() {
        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit application?", shadowOf(dialog).getMessage());
        // The negative button only dismisses the dialog, so the activity keeps running. The
        // positive button on the second attempt makes it finish.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        pressBack();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
