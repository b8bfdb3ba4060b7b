/*
 * Follows a player from the lobby to the profile screen and its editor. It checks that values
 * written to GamePreferences appear on the profile, that an edited name reaches both the profile
 * and the lobby, and that camera and gallery pictures pass through a permission request, a capture
 * and a crop before the lobby shows them. tapOpens is the shared step: it clears pending intents,
 * taps a view, and builds the activity from the exact intent that tap started, so extras travel as
 * they do in the app. Permission answers arrive either straight through onRequestPermissionsResult
 * (tapAndGrant) or as the result of the system's permission request activity (answer).
 * Started-for-result intents are read one at a time from a queue, so some tests drain it before
 * the tap whose request they inspect.
 */
package com.dorlario.bidwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.makeramen.roundedimageview.RoundedDrawable;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Application app;
    /**
     * Set by openLobby. Tests pause and resume it around other screens, and resuming it shows what
     * those screens saved.
     */
    private ActivityController<HomeScreen> lobby;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Start.host(app);
        // the photo provider keeps the folders it was first given; each test has its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    private static void idle() {
        // Runs two seconds of simulated main-thread time so that posted and delayed work finishes
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void openLobby() {
        lobby = Robolectric.buildActivity(HomeScreen.class).setup();
        idle();
    }

    /** Taps the view (a click, or down and up for the profile's touch buttons) and opens the screen it starts. */
    private <T extends Activity> ActivityController<T> tapOpens(View view, Class<T> type) {
        // Without this, getNextStartedActivity could return an intent left over from an earlier
        // tap.
        shadowOf(app).clearNextStartedActivities();
        // performClick returns false when the view has no click listener. Such views react to raw
        // touches instead, so a down and an up at (1, 1) are sent.
        if (!view.performClick()) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the started intent keeps its extras, as the real launch would.
        ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
        idle();
        return screen;
    }

    private ActivityController<UserProfile> openProfile() {
        return tapOpens(lobby.get().findViewById(R.id.ivuserProfile), UserProfile.class);
    }

    private static String text(Activity screen, int id) {
        // Searches from the decor view so that any view in the window is found.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsWhatTheGameAndStoresWrote() {
        GamePreferences.saveCoins(2_500_000);
        // The balance is saved twice, first 2.5M and then 1.2M. The header shows the current 1.2M
        // while a statistic below shows 2.5M, so that row does not mirror the current balance.
        GamePreferences.saveCoins(1_200_000);
        GamePreferences.savePlayerLevel(3.4f);
        HomeScreen.levelIncreased = false;
        GamePreferences.saveBiggestHandWon(75_000);
        GamePreferences.saveSoloGamesPlayed(4);
        GamePreferences.saveSoloGamesWon(3);
        GamePreferences.savePartnershipGamesPlayed(5);
        GamePreferences.savePartnershipGamesWon(2);
        openLobby();
        UserProfile profile = openProfile().get();

        assertEquals("Guest", text(profile, R.id.tvUsername));
        assertEquals("1.2M", text(profile, R.id.tvUserCoins));
        ViewGroup user = profile.findViewById(R.id.llStatisticsUser);
        // Expected rows in order: level 3.4 shown as its whole part 3, then 2.5M, then the biggest
        // hand of 75,000 shown as 75.0K.
        String[] userValues = {"3", "2.5M", "75.0K"};
        for (int i = 0; i < 3; i++) {
            assertEquals(userValues[i], text(user.getChildAt(i), R.id.tv_item_scrollUserScore_value));
        }
        ViewGroup games = profile.findViewById(R.id.llStatisticsGame);
        // Success rate is games won over games played as a whole percent: 3 of 4 is 75%, and 2 of
        // 5 is 40%.
        String[][] gameValues = {{"SOLO", "4", "3", "75%"}, {"PARTNERSHIP", "5", "2", "40%"}};
        int[] ids = {R.id.tv_item_scrollGame_title, R.id.tv_item_scrollGamePlayed_value,
                R.id.tv_item_scrollGameWon_value, R.id.tv_item_scrollGameSuccessRate_value};
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                assertEquals(gameValues[i][j], text(games.getChildAt(i), ids[j]));
            }
        }
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btnEditProfile).getVisibility());

        // a signed-in account supplies the profile, so it can't be edited
        cloud.CloudSaveManager.getInstance().setAccount(GoogleSignInAccount.localPlayer());
        // The account sits in a shared singleton, so only a profile built after setAccount sees
        // it; the screen opened earlier is not checked again.
        UserProfile signedIn = Robolectric.buildActivity(UserProfile.class).setup().get();
        assertEquals(View.GONE, signedIn.findViewById(R.id.btnEditProfile).getVisibility());
    }

    @Test
    public void editedNameShowsInTheLobbyAndProfile() {
        openLobby();
        ActivityController<UserProfile> profile = openProfile();
        EditProfile edit = tapOpens(profile.get().findViewById(R.id.btnEditProfile), EditProfile.class).get();
        // Both screens are paused now and resumed after the edit, as happens when the editor
        // covers them.
        profile.pause();
        lobby.pause();
        EditText name = edit.findViewById(R.id.etUserName);
        assertEquals("Guest", name.getText().toString());

        // An empty name brings the enter-name toast and keeps the editor open, so nothing is
        // saved.
        name.setText("");
        edit.findViewById(R.id.btnClose).performClick();
        assertEquals(edit.getString(R.string._TextEnterName), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        name.setText("Ace Runner");
        edit.findViewById(R.id.btnClose).performClick();
        assertTrue(edit.isFinishing());
        profile.resume();
        lobby.resume();
        // Once resumed, both the profile and the lobby show the new name.
        assertEquals("Ace Runner", text(profile.get(), R.id.tvUsername));
        assertEquals("Ace Runner", text(lobby.get(), R.id.tvUsername));
    }

    private EditProfile openEditor() {
        openLobby();
        return tapOpens(openProfile().get().findViewById(R.id.btnEditProfile), EditProfile.class).get();
    }

    /** Taps the button; the system asks for the permission, the user grants it, and the result comes back. */
    private void tapAndGrant(EditProfile edit, int button, String permission, int requestCode) {
        edit.findViewById(button).performClick();
        // The request code tells which button asked, and the first requested permission must be
        // the one that button needs.
        assertEquals(requestCode, shadowOf(edit).getLastRequestedPermission().requestCode);
        assertEquals(permission, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(permission);
        // Grants the permission first and then calls the result callback directly, which is how
        // the system reports a granted request.
        edit.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void cameraPictureIsCroppedAndShownOnTheLobby() throws Exception {
        // Mounted storage lets the editor create a photo file and give the camera a Uri; the last
        // test shows the unmounted case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditProfile edit = openEditor();
        lobby.pause();
        tapAndGrant(edit, R.id.btnCamera, Manifest.permission.CAMERA, 11111);

        IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri uses the app's FileProvider authority instead of a file path.
        assertEquals("com.dorlario.bidwhist.my.package.name.provider", photo.getAuthority());
        // the provider serves the photo file under that Uri
        try (Cursor file = app.getContentResolver().query(photo, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertTrue(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)).endsWith("IMG.jpg"));
        }
        // The camera answers with no data intent, so the editor must use the Uri it handed out.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);

        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        assertEquals(photo, crop.intent.getData());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a real 24 by 24 PNG where the crop was told to save, so the editor has an actual
        // image to load.
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        lobby.resume();
        RoundedDrawable shown = (RoundedDrawable) ((ImageView) lobby.get().findViewById(R.id.ivuserProfile)).getDrawable();
        // The lobby's picture is 24 pixels wide, so it was loaded from the cropped file written
        // above.
        assertEquals(24, shown.getSourceBitmap().getWidth());
    }

    /** The system's permission dialog answers the request on top, as Android hands its result back. */
    private static void answer(Activity screen, int result) {
        // Robolectric records the permission request as an activity started for result. This
        // helper takes that request and replies with the platform's names and results extras:
        // exactly one result, for the requested permissions.
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void aDeniedPermissionIsAskedAgainOnlyWhileTheSystemStillAsks() {
        EditProfile edit = openEditor();
        while (shadowOf(edit).getNextStartedActivityForResult() != null) ;
        edit.findViewById(R.id.btnCamera).performClick();
        // The system is not asking for a rationale, so this denial is final.
        answer(edit, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission of camera is not granted", ShadowToast.getTextOfLatestToast());
        // denied for good: no new request, so no loop of requests and toasts
        assertNull(shadowOf(edit).getNextStartedActivityForResult());

        // Once the system would ask again, a denial leads to a fresh camera request with code
        // 11111.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        edit.findViewById(R.id.btnCamera).performClick();
        answer(edit, PackageManager.PERMISSION_DENIED);
        assertEquals(11111, shadowOf(edit).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aCaptureCropsOnlyWithAPhotoUriWhichOutlivesARebuiltScreen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openLobby();
        ActivityController<EditProfile> editor = tapOpens(openProfile().get().findViewById(R.id.btnEditProfile), EditProfile.class);
        // The permission is granted up front, but the answer below still goes through the result
        // path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        editor.get().findViewById(R.id.btnCamera).performClick();
        answer(editor.get(), PackageManager.PERMISSION_GRANTED);
        // The photo Uri handed to the camera before the screen is rebuilt.
        Uri photo = shadowOf(editor.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the screen is rebuilt while the camera app runs, then the capture comes back
        Bundle state = new Bundle();
        // Saves state, then tears the editor down while the camera runs.
        editor.saveInstanceState(state).pause().stop().destroy();
        // Uses the same intent plus the saved bundle, the way a destroyed activity is recreated.
        EditProfile rebuilt = Robolectric.buildActivity(EditProfile.class, editor.getIntent()).setup(state).get();
        // Delivers a result under request code 2 with no data. The crop it starts must carry the
        // Uri from before the rebuild, so that Uri has to survive in saved state.
        rebuilt.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals(photo, shadowOf(rebuilt).getNextStartedActivityForResult().intent.getData());

        // with no storage mounted the camera gets no Uri, and its picture is not cropped
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        while (shadowOf(rebuilt).getNextStartedActivityForResult() != null) ;
        rebuilt.findViewById(R.id.btnCamera).performClick();
        answer(rebuilt, PackageManager.PERMISSION_GRANTED);
        // With storage unmounted, the not-uploaded toast appears, yet the camera still starts.
        assertEquals(rebuilt.getString(R.string._TextPhotonotupload), ShadowToast.getTextOfLatestToast());
        IntentForResult capture = shadowOf(rebuilt).getNextStartedActivityForResult();
        shadowOf(rebuilt).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Without a Uri, the capture's OK result starts no crop.
        assertNull(shadowOf(rebuilt).getNextStartedActivityForResult());
    }

    @Test
    public void galleryPictureWhoseCropFailsShowsTheError() {
        EditProfile edit = openEditor();
        tapAndGrant(edit, R.id.btnGallery, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1112);

        IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // A media content Uri of the kind a gallery returns.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());
        // Result code 404 with an "error" extra holding an exception; the editor shows that
        // exception's message as a toast.
        shadowOf(edit).receiveResult(crop.intent, 404, new Intent().putExtra("error", new RuntimeException("Bad image")));
        assertEquals("Bad image", ShadowToast.getTextOfLatestToast());
        // The profile still reports a local image after the failed crop.
        assertTrue(GamePreferences.hasLocalProfileImage());
    }
}
