package promo.moregames;

import android.app.Activity;

/**
 * The "more games" cross-promotion shown from the lobby's button (fromButton true) or on back.
 */
public class MoreGamesAd {

    public MoreGamesAd(Activity activity, boolean fromButton) {
    }
}
