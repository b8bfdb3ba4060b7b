/*
 * Promotes one of three other card games in a transparent dialog and sends the player to the store
 * or into the game. The static selectedApp, set by pickRandomApp to a game that is not installed,
 * decides which package, icon and name show uses. The constructor reads the screenshot URLs for
 * whatever selectedApp holds at that moment, so pickRandomApp has to run before construction for
 * the screenshots to match. show builds and sizes the dialog, fills the screenshot strip through
 * ads.ImageLoader and wires the buttons, and every dismissal reaches the caller through
 * closeListener.onLoaded.
 */
package com.dorlario.bidwhist;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Random;

import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.ScreenshotLoader;

public class AdDialog {
    /**
     * Shared by every instance and by the static pickRandomApp; it stays CANASTA until
     * pickRandomApp finds at least one uninstalled game.
     */
    public static ScreenshotLoader.GameType selectedApp = ScreenshotLoader.GameType.CANASTA;

    private Activity activity;

    private LinearLayout screenshotContainer;

    private ads.ImageLoader imageLoader;

    private String[] screenshotUrls;

    public AdDialog() {
        // Fixed here, so a later change to selectedApp alters the icon, name and package used by
        // show but not the screenshots it adds.
        this.screenshotUrls = ScreenshotLoader.getScreenshotUrls(selectedApp);
    }

    /**
     * activity and imageLoader are stored on fields here because addScreenshots, openMarket and
     * launchApp read them, so none of those works before show runs.
     */
    public void show(final Activity activity, final callbacks.LoadCallback closeListener) {
        this.activity = activity;
        this.imageLoader = new ads.ImageLoader(activity);
        final Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_ads);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.SlideAds);
        this.screenshotContainer = (LinearLayout) dialog.findViewById(R.id.ll_ad);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.screenshotContainer.getLayoutParams();
        // Heights scale against screen width over a 360-unit base: with screenWidth 720 the strip
        // becomes 230 * 720 / 360 = 460 px.
        layoutParams.height = scaleHeight(230);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.llAdsData_container).getLayoutParams();
        layoutParams2.width = scaleWidth(500);
        layoutParams2.height = scaleHeight(110);
        // Needs screenshotContainer and imageLoader, both assigned above.
        addScreenshots();
        String packageName = null;
        // A GameType outside these three cases leaves packageName null and the icon unset, and the
        // install button then does nothing.
        switch (selectedApp) {
            case SPADES:
                packageName = ScreenshotLoader.spadesPackage;
                ((ImageView) dialog.findViewById(R.id.ivAppIcon)).setImageResource(ScreenshotLoader.spadesIconResId);
                break;
            case CANASTA:
                packageName = ScreenshotLoader.canastaPackage;
                ((ImageView) dialog.findViewById(R.id.ivAppIcon)).setImageResource(ScreenshotLoader.canastaIconResId);
                break;
            case RUMMY_GOLD:
                packageName = ScreenshotLoader.rummyGoldPackage;
                ((ImageView) dialog.findViewById(R.id.ivAppIcon)).setImageResource(ScreenshotLoader.rummyGoldIconResId);
                break;
        }
        final String appPackage = packageName;
        dialog.findViewById(R.id.btnInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (appPackage != null) {
                    // An uninstalled game opens its store page and an installed one is launched;
                    // either way the dialog closes, which triggers closeListener.
                    if (AdDialog.isNotInstalled(appPackage, activity)) {
                        AdDialog.this.openMarket(appPackage);
                        dialog.dismiss();
                    } else {
                        AdDialog.this.launchApp(appPackage);
                        dialog.dismiss();
                    }
                }
            }
        });
        ((ShimmerLayout) dialog.findViewById(R.id.smr_install)).startShimmerAnimation();
        ((TextView) dialog.findViewById(R.id.tvAppName)).setText(selectedApp.getDisplayName());
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Fires on install, close and back-button cancel alike, since the dialog is cancelable.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                closeListener.onLoaded();
            }
        });
        // When the activity is finishing the dialog is never shown, so closeListener is not called
        // for this show call.
        if (activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        // show without focus first so the dialog keeps the activity's system UI flags
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        // Cleared only after show and after the copied flags are in place, so the dialog can take
        // input focus again.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        activity.overridePendingTransition(R.anim.outfromleft, 0);
    }

    /**
     * Does nothing when the package has no launch intent; an ActivityNotFoundException from
     * startActivity is swallowed.
     */
    private void launchApp(String packageName) {
        Intent launchIntentForPackage = this.activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage != null) {
            try {
                this.activity.startActivity(launchIntentForPackage);
            } catch (ActivityNotFoundException unused) {
            }
        }
    }

    /**
     * Does nothing without a network. Tries the market: scheme first and, when no activity handles
     * it, the Play Store web page for the same package id.
     */
    private void openMarket(String packageName) {
        if (GamePreferences.isNetworkAvailable(this.activity.getApplicationContext())) {
            try {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException unused) {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    /**
     * Widths scale against NumberAbbreviator.screenHeight over a 640-unit base: with screenHeight
     * 1280, 500 becomes 500 * 1280 / 640 = 1000 px, with integer division truncating.
     */
    private static int scaleWidth(int i) {
        return (i * NumberAbbreviator.screenHeight) / 640;
    }

    private static int scaleHeight(int i) {
        return (i * NumberAbbreviator.screenWidth) / 360;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the PackageManager cannot find,
     * which is reported here as not installed.
     */
    private static boolean isNotInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return false;
        } catch (PackageManager.NameNotFoundException unused) {
            return true;
        }
    }

    /**
     * One ImageView per URL, all sharing one LayoutParams with a 5 px left margin; each view is
     * handed to imageLoader and then added in URL order, and an empty URL array leaves the strip
     * empty.
     */
    private void addScreenshots() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = 5;
        for (String url : this.screenshotUrls) {
            ImageView imageView = new ImageView(this.activity);
            imageView.setLayoutParams(layoutParams);
            this.imageLoader.loadImage(url, imageView);
            this.screenshotContainer.addView(imageView, layoutParams);
        }
    }

    /**
     * Collects the uninstalled games and picks one uniformly. With spades installed and the other
     * two not, the list is [CANASTA, RUMMY_GOLD] and nextInt(2) selects one. Returns false and
     * leaves selectedApp unchanged when all three are installed.
     */
    public static boolean pickRandomApp(Context context) {
        ArrayList arrayList = new ArrayList();
        if (isNotInstalled(ScreenshotLoader.spadesPackage, context)) {
            arrayList.add(ScreenshotLoader.GameType.SPADES);
        }
        if (isNotInstalled(ScreenshotLoader.canastaPackage, context)) {
            arrayList.add(ScreenshotLoader.GameType.CANASTA);
        }
        if (isNotInstalled(ScreenshotLoader.rummyGoldPackage, context)) {
            arrayList.add(ScreenshotLoader.GameType.RUMMY_GOLD);
        }
        if (arrayList.size() == 0) {
            return false;
        }
        selectedApp = (ScreenshotLoader.GameType) arrayList.get(new Random().nextInt(arrayList.size()));
        return true;
    }
}
