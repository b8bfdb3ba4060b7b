/*
 * Shows a popup whose central image, when tapped, shares a bundled picture and text to WhatsApp.
 * The constructor stores the activity, then buildDialog sizes the views against a 640 by 360
 * reference and shows the dialog at once. A tap on the image runs shareToWhatsApp. It needs
 * storage permission on Android 6.0 and later, saves the picture to the MediaStore, and starts a
 * send intent aimed at the WhatsApp package. If permission is missing it is requested and the
 * share stops, so the user must tap again after granting.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dorlario.bidwhist.HomeScreen;
import com.dorlario.bidwhist.R;

import utility.NumberAbbreviator;
import utility.SoundManager;

public class SharePopup {

    private Context appContext;
    private Activity activity;
    private Dialog dialog;
    private String title;

    /**
     * title must be non-null, as toUpperCase is called on it. The dialog is built and shown before
     * the constructor returns.
     */
    public SharePopup(Context context, final Activity activity, String title) {
        appContext = activity.getApplicationContext();
        this.activity = activity;
        this.title = title.toUpperCase();
        buildDialog();
    }

    /**
     * Reads NumberAbbreviator's screenHeight on each call as the 640-unit reference; with 1280,
     * scaleWidth(410) is 820.
     */
    private int scaleWidth(int y) {
       return (y * NumberAbbreviator.getInstance().screenHeight / 640);
    }

    /**
     * Uses NumberAbbreviator's screenWidth as the 360-unit reference; with 720, scaleHeight(10) is
     * 20.
     */
    private int scaleHeight(int y) {
        return (y * NumberAbbreviator.getInstance().screenWidth / 360);
    }

    private void buildDialog() {

        final SoundManager soundManager = SoundManager.getInstance(appContext);

        Log.d("reward", "popup");

        // Uses the same transparent, untitled, cancelable setup with the slide animation.
        // requestWindowFeature must precede setContentView.
        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_whatsapppshare);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;


        int parentWidth = scaleWidth(435);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams();
        // Only the outer frame's width is set; its height stays as the layout defines it.
        layoutParams.width = parentWidth;

        // *****************************************
        // ----------------- FOR BKG-----------------
        // *****************************************
        parentWidth = scaleWidth(410);
        layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.imhbkg).getLayoutParams();
        layoutParams.width = parentWidth;
        // The background keeps 410:250; at 820 px wide that is 500 px tall, with a 20 px top
        // margin.
        layoutParams.height = (parentWidth * 250) / 410;
        layoutParams.topMargin = (parentWidth * 10) / 410;

        // *****************************************
        // ----------------- FOR MAIN------------------
        // *****************************************
        parentWidth = scaleWidth(410);
        layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmmain).getLayoutParams();
        layoutParams.width = parentWidth;
        layoutParams.height = (parentWidth * 270) / 410;

        // *****************************************
        // ----------------- FOR TITLE-----------------
        // *****************************************
        parentWidth = scaleWidth(289);
        layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.tvTitle).getLayoutParams();
        layoutParams.width = parentWidth;
        layoutParams.height = (parentWidth * 35) / 289;
        layoutParams.topMargin = (parentWidth * 3) / 289;

        // *****************************************
        // ----------------- FOR OVERLAY-----------------
        // *****************************************
        parentWidth = scaleWidth(380);
        layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.imgoverlay).getLayoutParams();
        layoutParams.width = parentWidth;
        layoutParams.height = (parentWidth * 220) / 380;
        layoutParams.topMargin = (parentWidth * 10) / 380;

        // *****************************************
        // ----------------- FOR CENTER IMAGE-----------------
        // *****************************************
        parentWidth = scaleWidth(351);
        layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.ivcenterWpImage).getLayoutParams();
        layoutParams.width = parentWidth;
        layoutParams.height = (parentWidth * 180) / 351;
        // Unlike the other margins, the center image's top margin scales on the vertical axis.
        layoutParams.topMargin = scaleHeight(10);

        // *****************************************
        // ----------------- FOR BUTTON-----------------
        // *****************************************

        parentWidth = scaleWidth(40);
        layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        layoutParams.height = parentWidth;
        layoutParams.width = parentWidth;

        // Closing only dismisses; nothing is posted anywhere.
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playSound(SoundManager.buttonClickSoundId);
                dialog.dismiss();

            }
        });

        // Tapping the center image is the only trigger for sharing.
        dialog.findViewById(R.id.ivcenterWpImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playSound(SoundManager.buttonClickSoundId);
                shareToWhatsApp(R.string.Share_text, R.string.shared_via);
            }
        });

        // Shown only while the activity is alive, with the same non-focusable step that copies the
        // activity's system UI flags before focus is allowed.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

    /**
     * The intent is created before the permission check, but nothing is sent unless
     * checkingPermission returns true.
     */
    private void shareToWhatsApp(int shareTextID, int sharedViaTextID) {
        // Creating intent with ACTION_SEND
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (!checkingPermission()) {
            return;
        } else {
            try {

                // Get access to the URI for the bitmap
                Uri bmpUri = null;
                try {
                    // insertImage saves the decoded drawable in the device's image store and
                    // returns its URI as a string. A NullPointerException along the way is caught
                    // and leaves bmpUri null, so the intent then carries a null stream.
                    bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_wpshare), null, null));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // The intent targets the WhatsApp package only when it is installed; otherwise a
                // toast asks the user to install it and the dialog stays open.
                if (isWhatsappInstalled("com.whatsapp", appContext)) {
                    shareIntent.setPackage("com.whatsapp");

                    // Assigning MIME type to our intent.
                    shareIntent.setType("*/*");
                    // Adding text to share

                    shareIntent.putExtra(Intent.EXTRA_TEXT, appContext
                            .getString(shareTextID) + "\n" + appContext.getString(sharedViaTextID));

                    // Add Image URI to intent as attachment.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    // Dispatching intent to WhatsApp for sharing, the second parameter
                    // of startActivityForResult() is the request code
                    activity.startActivityForResult(shareIntent, HomeScreen.STORAGE_PERMISSION_REQUEST);
                    // The dialog is dismissed only after the activity starts. If no activity
                    // matches, ActivityNotFoundException skips this line and shows a toast
                    // instead.
                    dialog.dismiss();


                } else {
                    Toast.makeText(activity, "Please install whatsapp first and Try again", Toast.LENGTH_LONG).show();
                }

            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, "no app found", Toast.LENGTH_LONG).show();
            }
        }

    }

    // Requesting Writing storage permisssion on Android 6.0+
    private boolean checkingPermission() {
        // Only ask for these permissions on runtime when running Android 6.0 or higher
        if (Build.VERSION.SDK_INT >= 23) {
            // Returns true when the permission is already granted. Otherwise it asks the system
            // with request code 1112 and returns false at once, because the answer arrives later
            // through the activity's permission callback.
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1112);
                return false;
            }
        } else {
            // Below API 23, permissions are granted at install time, so no runtime check is
            // needed.
            return true;
        }
    }

    /**
     * Checks whether the given package exists. getPackageInfo throws NameNotFoundException when it
     * does not, and that becomes false.
     */
    private boolean isWhatsappInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean isWhatsappInstalled;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isWhatsappInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isWhatsappInstalled = false;
        }
        return isWhatsappInstalled;
    }
}
