/*
 * Shows a grid of nine gifts that the player can buy with stored coins, or sell back when owned.
 * Four parallel arrays hold each gift's preference key, label, price and icon at the same index,
 * and a grid position indexes all of them. Owned counts and the coin balance live in
 * GamePreferences. The grid labels read the counts, and tapping a cell opens a dialog whose
 * buttons update the count, the coins and that cell's label. All sizes scale from the screen
 * dimensions held in NumberAbbreviator.
 */
package com.dorlario.bidwhist;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.dialog.AlertPopup;
import utility.DialogTitle;
import utility.GamePreferences;
import utility.NumberAbbreviator;
import utility.SoundManager;

public class GiftStore extends Activity {
    /**
     * Preference keys for each gift's owned count, in the same order as itemLabels, itemPrices and
     * itemIcons.
     */
    public static String[] itemNames = new String[]{"itemWatch", "itemPendent", "itemLimo", "itemyacht", "itemMansion", "itemGolf", "itemJet", "itemisland", "itemShuttle"};
    /**
     * Each label starts with a space because it is appended straight after a count: 2 and " LIMO"
     * give "YOU OWN 2 LIMO".
     */
    public static String[] itemLabels = new String[]{" WATCH", " PENDANT", " LIMO", " YACHT", " MANSION", " GOLF COURSE", " PRIVATE JET", " ISLAND", " SHUTTLE"};
    /**
     * Prices in coins. Selling returns 90% of these.
     */
    long[] itemPrices = new long[]{200000L, 400000L, 500000L, 3000000L, 5000000L, 15000000L, 30000000L, 50000000L, 100000000L};
    int[] itemIcons = new int[]{R.drawable.icn_rolex, R.drawable.icn_pendant, R.drawable.icn_limo, R.drawable.icn_yacht, R.drawable.icn_mansion, R.drawable.icn_golfcourse, R.drawable.icn_privatejet, R.drawable.icn_island, R.drawable.icn_shuttle};

    /**
     * Holds one gift's price and icon resource for the grid adapter.
     */
    private class GiftItem {
        int iconRes;
        long price;

        public GiftItem(long price, int icon) {
            this.price = price;
            this.iconRes = icon;
        }

        public int getIconRes() {
            return this.iconRes;
        }
    }

    private class GiftAdapter extends BaseAdapter {
        ArrayList<GiftItem> items;

        GiftAdapter(ArrayList<GiftItem> pList) {
            this.items = pList;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewgroup) {
            GiftItemViewHolder giftItemViewHolder;
            // Sizing is set only when a cell is inflated. A recycled cell gets its icon and
            // owned-count label rebound below.
            if (view == null) {
                view = GiftStore.this.getLayoutInflater().inflate(R.layout.item_gift, viewgroup, false);
                giftItemViewHolder = new GiftItemViewHolder();
                giftItemViewHolder.icon = (ImageView) view.findViewById(R.id.btnRoom);
                giftItemViewHolder.label = (TextView) view.findViewById(R.id.tvdisc);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) giftItemViewHolder.icon.getLayoutParams();
                params.width = GiftStore.this.scaleWidth(98);
                // The icon keeps a 98:92 shape, so with scaleWidth(98) at 196 pixels its height is
                // 184.
                params.height = (params.width * 92) / 98;
                ((TextView) view.findViewById(R.id.tvdisc)).setTextSize(0, GiftStore.this.scaleWidth(10));
                ((TextView) view.findViewById(R.id.tvdisc)).setTypeface(GamePreferences.boldTypeface);
                view.setTag(giftItemViewHolder);
            } else {
                giftItemViewHolder = (GiftItemViewHolder) view.getTag();
            }
            giftItemViewHolder.icon.setBackgroundResource(this.items.get(pos).getIconRes());
            // The count and label are read from the static arrays by position, so the adapter's
            // list must follow the array order, as onCreate builds it.
            giftItemViewHolder.label.setText("YOU OWN " + GamePreferences.getIntValue(itemNames[pos]) + itemLabels[pos]);
            return view;
        }
    }

    private class GiftItemViewHolder {
        ImageView icon;
        TextView label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Transparen11, true);
        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_store);
        ArrayList<GiftItem> pList = new ArrayList();
        // Built in array order, which keeps each list position equal to its array index.
        for (int i = 0; i < this.itemPrices.length; i++) {
            pList.add(new GiftItem(this.itemPrices[i], this.itemIcons[i]));
        }
        GiftAdapter adapter = new GiftAdapter(pList);
        ((GridView) findViewById(R.id.grid_gift)).setAdapter(adapter);
        ((GridView) findViewById(R.id.grid_gift)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SoundManager.getInstance(GiftStore.this.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                // An owned count above zero opens the sell-or-buy version of the dialog, and zero
                // opens the purchase version.
                GiftStore.this.showPurchaseDialog(view, position, GamePreferences.getIntValue(GiftStore.itemNames[position]) > 0);
            }
        });
        enableImmersiveMode();
        ((GridView) findViewById(R.id.grid_gift)).setPadding(0, scaleHeight(15), 0, scaleHeight(15));
        findViewById(R.id.btnGclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(GiftStore.this.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                GiftStore.this.finish();
                GiftStore.this.overridePendingTransition(0, R.anim.intoright);
            }
        });
    }

    /**
     * Scales by the screen height over 640 after calling NumberAbbreviator.getInstance. With a
     * height of 1280, scaleWidth(370) is 740.
     */
    public int scaleWidth(int dimension) {
        NumberAbbreviator.getInstance();
        return (NumberAbbreviator.screenHeight * dimension) / 640;
    }

    /**
     * Scales by the screen width over 360, so with a width of 720, scaleHeight(15) is 30.
     */
    public int scaleHeight(int dimension) {
        NumberAbbreviator.getInstance();
        return (NumberAbbreviator.screenWidth * dimension) / 360;
    }

    /**
     * Builds a new dialog on every tap. view is the tapped cell, whose label the buttons rewrite
     * after a sale or purchase, and isOwned picks the title, message, left button and close
     * button.
     */
    private void showPurchaseDialog(final View view, final int itemIndex, final boolean isOwned) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alertpopupnew);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        int partWidth = scaleWidth(370);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams();
        layoutParams.width = partWidth;
        // Keeps the outer frame at 370:230; each later block reuses partWidth for its own base
        // size.
        layoutParams.height = (partWidth * 230) / 370;
        partWidth = scaleWidth(334);
        FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmmain).getLayoutParams();
        params3.width = partWidth;
        params3.height = (partWidth * 185) / 334;
        if (isOwned) {
            ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(DialogTitle.BUYORSELL.getTitleResId());
        } else {
            ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(DialogTitle.PURCHASE.getTitleResId());
        }
        partWidth = scaleWidth(320);
        FrameLayout.LayoutParams params6 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmContent).getLayoutParams();
        params6.width = partWidth;
        params6.height = (partWidth * 130) / 320;
        params6.bottomMargin = scaleHeight(10);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.findViewById(R.id.llbottombutton).getLayoutParams();
        partWidth = scaleWidth(40);
        FrameLayout.LayoutParams params7 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        params7.height = partWidth;
        params7.width = partWidth;
        TextView textView = (TextView) dialog.findViewById(R.id.tvMessage);
        textView.setTextSize(0, scaleWidth(22));
        textView.setTypeface(GamePreferences.boldTypeface);
        textView.setPadding(scaleWidth(2), scaleHeight(2), scaleWidth(2), scaleHeight(2));
        // Owned gifts get an extra note at the content frame's bottom-left, created in code rather
        // than taken from the layout.
        if (isOwned) {
            textView.setText(" Would you like to sell " + itemLabels[itemIndex] + " or buy new one?");
            TextView feeNote = new TextView(this);
            FrameLayout.LayoutParams feeNoteParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            feeNoteParams.bottomMargin = scaleWidth(10);
            feeNoteParams.leftMargin = scaleWidth(10);
            ((FrameLayout) dialog.findViewById(R.id.frmContent)).addView(feeNote, feeNoteParams);
            feeNote.setText("*10% charge will be apply for selling any item.");
            feeNote.setTypeface(GamePreferences.boldTypeface);
            feeNote.setTextColor(getResources().getColor(R.color.Yellow_light));
            feeNote.setTextSize(0, scaleWidth(11));
        } else {
            textView.setText(" Are you sure you want to purchase a " + itemLabels[itemIndex] + "?");
        }
        textView.append(" Price: " + NumberAbbreviator.formatCompact(itemPrices[itemIndex]) + " coins");
        TextView leftButton = (TextView) dialog.findViewById(R.id.btnleft);
        leftButton.setTextSize(0, scaleWidth(25));
        leftButton.setTypeface(GamePreferences.boldTypeface);
        if (isOwned) {
            leftButton.setText("SELL");
            leftButton.setBackgroundResource(R.drawable.btn_green_round);
        } else {
            leftButton.setText("NO");
            // In the purchase version the close button is hidden, so NO, BUY or cancelling the
            // dialog are the ways out.
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // partWidth still holds this value when the BUY button is sized below, so both buttons
        // share the 112:47 size.
        partWidth = scaleWidth(112);
        LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
        params9.width = partWidth;
        params9.height = (partWidth * 47) / 112;
        params9.rightMargin = scaleWidth(10);
        dialog.findViewById(R.id.btnleft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(GiftStore.this.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                if (isOwned) {
                    // A sale pays 90% of the price, computed in float and cut to a whole number,
                    // so a 200,000 watch returns 180,000 coins. The count then drops by one, and
                    // this mode is only offered when the count was above zero at the tap.
                    long inc = (long) (((float) itemPrices[itemIndex]) * 0.9f);
                    GamePreferences.saveCoins(GamePreferences.getCoins() + inc);
                    GamePreferences.setIntValue(itemNames[itemIndex], GamePreferences.getIntValue(itemNames[itemIndex]) - 1);
                    ((TextView) view.findViewById(R.id.tvdisc)).setText("YOU OWN " + GamePreferences.getIntValue(itemNames[itemIndex]) + itemLabels[itemIndex]);
                    new AlertPopup(GiftStore.this, DialogTitle.CONGRATS, "Congratulations! " + NumberAbbreviator.formatCompact(inc) + " Coins added in your account", NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);
                }
                // Dismissed in both versions, so in the purchase version NO only closes the
                // dialog.
                dialog.dismiss();
            }
        });
        TextView buyButton = (TextView) dialog.findViewById(R.id.btnRight);
        buyButton.setTextSize(0, scaleWidth(25));
        buyButton.setTypeface(GamePreferences.boldTypeface);
        buyButton.setText("BUY");
        LinearLayout.LayoutParams params12 = (LinearLayout.LayoutParams) buyButton.getLayoutParams();
        params12.width = partWidth;
        params12.height = (partWidth * 47) / 112;
        dialog.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(GiftStore.this.getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
                // A price equal to the balance is allowed. The count rises and the label updates
                // before the coins are taken, so with 250,000 coins a 200,000 watch leaves 50,000.
                if (itemPrices[itemIndex] <= GamePreferences.getCoins()) {
                    GamePreferences.setIntValue(itemNames[itemIndex], GamePreferences.getIntValue(itemNames[itemIndex]) + 1);
                    ((TextView) view.findViewById(R.id.tvdisc)).setText("YOU OWN " + GamePreferences.getIntValue(itemNames[itemIndex]) + itemLabels[itemIndex]);
                    new AlertPopup(GiftStore.this, DialogTitle.CONGRATS, "Congratulations! You have just purchased a " + itemLabels[itemIndex], NumberAbbreviator.appContext.getString(R.string._TextOK), "", 1);
                    GamePreferences.saveCoins(GamePreferences.getCoins() - itemPrices[itemIndex]);
                } else {
                    // Too few coins leaves the count and balance unchanged and shows a failure
                    // popup that offers to buy coins.
                    new AlertPopup(GiftStore.this, DialogTitle.PURCHASEFAILED, "You do not have enough coins to purchase a " + itemLabels[itemIndex], "Cancel ", "Buy coins", 10);
                }
                dialog.dismiss();
            }
        });
        // A newly built dialog is not yet showing, so this check mainly skips showing it on a
        // finishing activity.
        if (!(isFinishing() || dialog.isShowing())) {
            // The dialog is shown while it cannot take focus, given the activity's system UI
            // flags, and only then made focusable, so opening it does not bring the hidden system
            // bars back.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags whenever the window regains focus, for instance after a
        // dialog closes.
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
                    // own call does not trigger it again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }
}
