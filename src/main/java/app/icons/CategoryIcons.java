/*
 * Maps an integer category id to a drawable resource id for three icon sets: the category icon,
 * its map marker and its favorite marker. Each method is a single switch with a default branch, so
 * no id, however out of range, fails; unknown ids get a fallback drawable. The methods share no
 * state and are reached through the static resolver instance. getCategoryIcon handles -1 and 0
 * specially, while both marker methods cover only ids 1 to 20.
 */
package app.icons;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.alrelor.myforest.R;

public abstract class CategoryIcons {
	@NonNull
	public final static CategoryIconResolver instance = new CategoryIconResolver();

	public final static class CategoryIconResolver {
		@DrawableRes
		public final int getCategoryIcon(final int iconId){
			switch(iconId){
				// -1 is the one negative id with its own icon, the cancel drawable.
				case -1:
					return R.drawable.ic_cancel;
				// 0 has its own accent-coloured variant here, though both marker methods send 0 to
				// their defaults.
				case 0:
					return R.drawable.ic_category_accent;
				case 2:
					return R.drawable.ic_category_2;
				case 3:
					return R.drawable.ic_category_3;
				case 4:
					return R.drawable.ic_category_4;
				case 5:
					return R.drawable.ic_category_5;
				case 6:
					return R.drawable.ic_category_6;
				case 7:
					return R.drawable.ic_category_7;
				case 8:
					return R.drawable.ic_category_8;
				case 9:
					return R.drawable.ic_category_9;
				case 10:
					return R.drawable.ic_category_10;
				case 11:
					return R.drawable.ic_category_11;
				case 12:
					return R.drawable.ic_category_12;
				case 13:
					return R.drawable.ic_category_13;
				case 14:
					return R.drawable.ic_category_14;
				case 15:
					return R.drawable.ic_category_15;
				case 16:
					return R.drawable.ic_category_16;
				case 17:
					return R.drawable.ic_category_17;
				case 18:
					return R.drawable.ic_category_18;
				case 19:
					return R.drawable.ic_category_19;
				case 20:
					return R.drawable.ic_category_20;
				// Covers id 1 and every unmatched id, so the numbered icon 1 is also the fallback.
				default:
					return R.drawable.ic_category_1;
			}
		}

		@DrawableRes
		public final int getMarkerIcon(final int iconId){
			switch(iconId){
				case 1:
					return R.drawable.ic_category_1_marker;
				case 2:
					return R.drawable.ic_category_2_marker;
				case 3:
					return R.drawable.ic_category_3_marker;
				case 4:
					return R.drawable.ic_category_4_marker;
				case 5:
					return R.drawable.ic_category_5_marker;
				case 6:
					return R.drawable.ic_category_6_marker;
				case 7:
					return R.drawable.ic_category_7_marker;
				case 8:
					return R.drawable.ic_category_8_marker;
				case 9:
					return R.drawable.ic_category_9_marker;
				case 10:
					return R.drawable.ic_category_10_marker;
				case 11:
					return R.drawable.ic_category_11_marker;
				case 12:
					return R.drawable.ic_category_12_marker;
				case 13:
					return R.drawable.ic_category_13_marker;
				case 14:
					return R.drawable.ic_category_14_marker;
				case 15:
					return R.drawable.ic_category_15_marker;
				case 16:
					return R.drawable.ic_category_16_marker;
				case 17:
					return R.drawable.ic_category_17_marker;
				case 18:
					return R.drawable.ic_category_18_marker;
				case 19:
					return R.drawable.ic_category_19_marker;
				case 20:
					return R.drawable.ic_category_20_marker;
				// Example: 0, -1 and 21 all give ic_default_marker.
				default:
					return R.drawable.ic_default_marker;
			}
		}

		@DrawableRes
		public final int getFavoriteMarkerIcon(final int iconId){
			switch(iconId){
				case 1:
					return R.drawable.ic_category_1_marker_favorite;
				case 2:
					return R.drawable.ic_category_2_marker_favorite;
				case 3:
					return R.drawable.ic_category_3_marker_favorite;
				case 4:
					return R.drawable.ic_category_4_marker_favorite;
				case 5:
					return R.drawable.ic_category_5_marker_favorite;
				case 6:
					return R.drawable.ic_category_6_marker_favorite;
				case 7:
					return R.drawable.ic_category_7_marker_favorite;
				case 8:
					return R.drawable.ic_category_8_marker_favorite;
				case 9:
					return R.drawable.ic_category_9_marker_favorite;
				case 10:
					return R.drawable.ic_category_10_marker_favorite;
				case 11:
					return R.drawable.ic_category_11_marker_favorite;
				case 12:
					return R.drawable.ic_category_12_marker_favorite;
				case 13:
					return R.drawable.ic_category_13_marker_favorite;
				case 14:
					return R.drawable.ic_category_14_marker_favorite;
				case 15:
					return R.drawable.ic_category_15_marker_favorite;
				case 16:
					return R.drawable.ic_category_16_marker_favorite;
				case 17:
					return R.drawable.ic_category_17_marker_favorite;
				case 18:
					return R.drawable.ic_category_18_marker_favorite;
				case 19:
					return R.drawable.ic_category_19_marker_favorite;
				case 20:
					return R.drawable.ic_category_20_marker_favorite;
				default:
					// Any id outside 1 to 20 gets the default favorite marker, matching
					// getMarkerIcon's fallback.
					return R.drawable.ic_default_marker_favorite;
			}
		}
	}
}
