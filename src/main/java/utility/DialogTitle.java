/*
 * Maps each dialog title to a drawable resource id, which getTitleResId returns unchanged.
 */
package utility;

import com.dorlario.bidwhist.R;

public enum DialogTitle {
    CONGRATS(R.drawable.title_congrats),
    ALERT(R.drawable.title_alert),
    EXIT(R.drawable.title_exit),
    OUT_OF_COINS(R.drawable.title_outofcoins),
    ENJOY(R.drawable.title_enjoy),
    LEAVE(R.drawable.title_leave),
    INSTRUCTION(R.drawable.ivttile_instruction),
    PURCHASE(R.drawable.title_purchase),
    BUYORSELL(R.drawable.title_buyorsell),
    PURCHASEFAILED(R.drawable.title_purchasefailed);


    /**
     * Not final and package-private, so code in package utility could reassign it; getTitleResId
     * returns whatever it holds.
     */
    int titleResId;

    DialogTitle(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

}
