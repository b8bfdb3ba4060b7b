/*
 * Lets the player edit the stored user name and add an avatar image taken with the camera or
 * picked from the gallery. Layout sizes are scaled from the screen size once the layout is
 * inflated. For an avatar, a button asks for a permission, and the permission result opens either
 * the camera or the crop library's picker. The captured or picked image then goes to a square
 * crop, and the cropped file's path is appended to a stored list and set as the avatar. photoUri
 * is shared by openCamera, onActivityResult and the saved instance state, so a capture can still
 * be cropped after the screen is rebuilt.
 */
package com.dorlario.bidwhist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

public class EditProfile extends Activity implements View.OnClickListener {
    private final String avatarListKey = "cameraGalleryAvatar";
    /**
     * Stays null until hideKeyboard first runs, and the focus listener uses it only once it is
     * set.
     */
    private InputMethodManager inputMethodManager;
    /**
     * File the next camera capture is written to, chosen by createImageFile just before each
     * capture.
     */
    private File photoFile;
    /**
     * Content Uri handed to the camera as its output. It is restored in onCreate and read in
     * onActivityResult to start the crop.
     */
    private Uri photoUri;
    private EditText userNameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate and setContentView so the layout inflates
        // with it, and only API 26 gets it.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Transparen11, true);
        }
        super.onCreate(savedInstanceState);
        // Restores the capture Uri written by onSaveInstanceState, so a camera result that arrives
        // after the activity was recreated still finds the photo.
        if (savedInstanceState != null)
            this.photoUri = savedInstanceState.getParcelable("photoUri");
        setContentView(R.layout.layout_editprofile);
        enableImmersiveMode();
        // Must run after setContentView, since it looks up and resizes the inflated views.
        setupViews();
    }

    /**
     * Scales a size given against a 640-unit design by the screen height held in
     * NumberAbbreviator. With a screen height of 1280, scaleWidth(300) is 600, and the integer
     * division rounds down.
     */
    private int scaleWidth(int dimension) {
        return (NumberAbbreviator.screenHeight * dimension) / 640;
    }

    /**
     * Scales by the screen width over 360, so with a screen width of 720, scaleHeight(20) is 40.
     */
    private int scaleHeight(int dimension) {
        return (NumberAbbreviator.screenWidth * dimension) / 360;
    }

    @SuppressLint({"WrongViewCast", "CutPasteId"})
    private void setupViews() {
        this.userNameInput = (EditText) findViewById(R.id.etUserName);
        ((FrameLayout.LayoutParams) findViewById(R.id.frmmainouter).getLayoutParams()).width = scaleWidth(300);
        int bgWidth = scaleWidth(262);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.imgbkg).getLayoutParams();
        params.width = bgWidth;
        // Each block sets a width from scaleWidth and derives the height from it by a fixed ratio,
        // so the element keeps its shape on any screen. With a width of 524, the background's
        // height is 524 * 170 / 262 = 340.
        params.height = (bgWidth * 170) / 262;
        int layoutOuterWidth = scaleWidth(262);
        FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) findViewById(R.id.lloutermain).getLayoutParams();
        params4.width = layoutOuterWidth;
        params4.height = (layoutOuterWidth * 200) / 262;
        int layoutMainWidth = scaleWidth(240);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) findViewById(R.id.llmain).getLayoutParams();
        params5.width = layoutMainWidth;
        params5.height = (layoutMainWidth * 150) / 240;
        // The top margin follows the same width at 25/240 of it, so with a width of 480 it is 50.
        params5.topMargin = (25 * layoutMainWidth) / 240;
        int nameTextWidth = scaleWidth(210);
        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) findViewById(R.id.tvEditUserNameText).getLayoutParams();
        params6.height = (nameTextWidth * 18) / 210;
        params6.topMargin = scaleHeight(20);
        int editTextWidth = scaleWidth(220);
        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) this.userNameInput.getLayoutParams();
        params7.height = (editTextWidth * 30) / 220;
        params7.topMargin = scaleHeight(10);
        int selectAvatarTextWidth = scaleWidth(210);
        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) findViewById(R.id.tvSelectAvatarText).getLayoutParams();
        params8.height = (selectAvatarTextWidth * 18) / 210;
        params8.topMargin = scaleHeight(25);
        int scrollWidth = scaleWidth(210);
        FrameLayout.LayoutParams params9 = (FrameLayout.LayoutParams) findViewById(R.id.llbuttonlayer).getLayoutParams();
        params9.height = (scrollWidth * 35) / 210;
        params9.topMargin = scaleHeight(10);
        int tvTitleWidth = scaleWidth(170);
        FrameLayout.LayoutParams params10 = (FrameLayout.LayoutParams) findViewById(R.id.tvTitle).getLayoutParams();
        params10.width = tvTitleWidth;
        params10.height = (tvTitleWidth * 25) / 170;
        int closeButtonWidth = scaleWidth(35);
        FrameLayout.LayoutParams params11 = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        params11.height = closeButtonWidth;
        params11.width = closeButtonWidth;
        params11.rightMargin = scaleWidth(10);
        TextView tvEditUserNameText = (TextView) findViewById(R.id.tvEditUserNameText);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so text sizes are raw pixels taken from the same
        // scale as the layout.
        tvEditUserNameText.setTextSize(0, scaleWidth(16));
        tvEditUserNameText.setTypeface(GamePreferences.regularTypeface);
        this.userNameInput.setTextSize(0, scaleWidth(16));
        this.userNameInput.setTypeface(GamePreferences.regularTypeface);
        // Prefills the field with the stored name, so closing without typing saves that name
        // again.
        this.userNameInput.setText(GamePreferences.getUserName());
        TextView tvSelectAvatarText = (TextView) findViewById(R.id.tvSelectAvatarText);
        tvSelectAvatarText.setTextSize(0, scaleWidth(16));
        tvSelectAvatarText.setTypeface(GamePreferences.regularTypeface);
        // Both avatar buttons are handled by this activity's onClick.
        findViewById(R.id.btnCamera).setOnClickListener(this);
        findViewById(R.id.btnGallery).setOnClickListener(this);
        this.userNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Before hideKeyboard has run once the manager is null, so focusing the field does
                // not call showSoftInput here.
                if (EditProfile.this.inputMethodManager != null && hasFocus) {
                    EditProfile.this.inputMethodManager.showSoftInput(EditProfile.this.userNameInput, 0);
                }
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(EditProfile.this).playSound(SoundManager.buttonClickSoundId);
                String userName = EditProfile.this.userNameInput.getText().toString();
                // An empty name is not saved: the screen stays open and a toast asks for one. A
                // name of only spaces has a length above zero and is saved.
                if (userName.length() > 0) {
                    hideKeyboard();
                    GamePreferences.setUserName(userName);
                    EditProfile.this.finish();
                    // 0 gives no enter animation, and this screen leaves with intoright.
                    EditProfile.this.overridePendingTransition(0, R.anim.intoright);
                    return;
                }
                Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string._TextEnterName), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the same flags as enableImmersiveMode whenever the window regains focus, for
        // instance after another window that held focus closes.
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    // Keeps the system bars hidden (immersive sticky) and re-hides them whenever they reappear.
    private void enableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Only a change that cleared the fullscreen flag is undone, so the listener's
                    // own call, which sets that flag, does not trigger it again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    public void hideKeyboard() {
        // The manager is fetched on every call. The string is the input method service name.
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        this.inputMethodManager.hideSoftInputFromWindow(this.userNameInput.getWindowToken(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, not consumed by a view, close the keyboard.
        // Returning true consumes every such event.
        if (this.userNameInput.isFocusableInTouchMode()) {
            hideKeyboard();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance(this).playSound(SoundManager.buttonClickSoundId);
        // The avatar buttons ask their permission first; its result opens the camera or the gallery.
        if (v.getId() == R.id.btnCamera) {
            // 11111 and 1112 are the request codes matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 11111);
        } else if (v.getId() == R.id.btnGallery) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1112);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves with the same exit animation as the close button but does not save the typed
        // name.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.intoright);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 11111) {
            // Result 0 means granted, and both the first and, if present, second result must be 0.
            // A denial shows a toast and asks again while the system still shows the request; a
            // permanent denial is not asked again.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "Permission of camera is not granted", Toast.LENGTH_SHORT).show();
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA"))
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 11111);
            } else {
                openCamera();
            }
        } else if (requestCode == 1112) {
            // Storage needs only the first result to be granted. On grant, the crop library's
            // picker opens, and its result returns to onActivityResult.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission to write storage is not granted ", Toast.LENGTH_SHORT).show();
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1112);
                return;
            }
            Crop.pickImage(this);
        }
    }

    public void openCamera() {
        // createImageFile must run first so photoFile names this capture's file.
        createImageFile();
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            // Cleared first so that, when storage is not mounted, no Uri from an earlier capture
            // is left for onActivityResult to crop.
            this.photoUri = null;
            if ("mounted".equals(Environment.getExternalStorageState())) {
                // FileProvider turns the file into a content Uri the camera app can write to, with
                // an authority of the package name plus a fixed suffix. An authority no provider
                // serves throws, and the catch turns that into the same toast.
                this.photoUri = FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", this.photoFile);
            } else {
                Toast.makeText(this, getString(R.string._TextPhotonotupload), Toast.LENGTH_SHORT).show();
            }
            cameraIntent.putExtra("output", this.photoUri);
            cameraIntent.putExtra("return-data", true);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 2 is the request code onActivityResult checks for a finished capture.
            startActivityForResult(cameraIntent, 2);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string._TextPhotonotupload), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera result carries no Uri, so a screen rebuilt during the capture needs it back
        outState.putParcelable("photoUri", this.photoUri);
    }

    private void createImageFile() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // The millisecond time prefix gives each capture its own name. When external storage
            // is not mounted, the file goes to the app's private files directory.
            this.photoFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "IMG.jpg");
        } else {
            this.photoFile = new File(getFilesDir(), System.currentTimeMillis() + "IMG.jpg");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // -1 is RESULT_OK, so cancelled picks and captures are ignored; a crop result always goes
        // on, so its error (404) can show. 9162 and 6709 are the crop library's pick and crop
        // request codes.
        if (resultCode == RESULT_OK || requestCode == Crop.REQUEST_CROP) {
            if (requestCode == Crop.REQUEST_PICK) {
                startCrop(result.getData());
            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCropResult(resultCode, result);
            } else if (requestCode == 2 && this.photoUri != null) {
                // Without a photo Uri (storage not mounted) there is nothing to crop
                startCrop(this.photoUri);
            }
        }
    }

    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            String imagePath = Crop.getOutput(result).getPath();
            if (imagePath != null) {
                // The list is read, appended to and saved back, so each successful crop adds one
                // entry with no duplicate check.
                ArrayList<String> avatarList = GamePreferences.getStringList("cameraGalleryAvatar", this);
                avatarList.add(imagePath);
                GamePreferences.saveStringList(avatarList, "cameraGalleryAvatar", this);
                GamePreferences.setAvatarPath(imagePath, false);
                return;
            }
            return;
        }
        // A cancelled crop, neither OK nor an error, changes nothing.
        if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void startCrop(Uri uri) {
        // The crop is written to the cache directory under a name taken from the current list
        // size. Each successful crop grows the list by one, so each gets a new name: with three
        // saved avatars the next output is cropped3. asSquare fixes a 1:1 crop, and start returns
        // the result with Crop.REQUEST_CROP.
        Crop.of(uri, Uri.fromFile(new File(getCacheDir(), "cropped" + GamePreferences.getStringList("cameraGalleryAvatar", this).size()))).asSquare().start(this);
    }
}
