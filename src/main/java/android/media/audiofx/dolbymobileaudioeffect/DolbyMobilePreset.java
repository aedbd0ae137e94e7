package android.media.audiofx.dolbymobileaudioeffect;

import com.huawei.android.util.NoExtAPIException;

/**
 * This class contains a Dolby Mobile preset definition.
 *
 */

public class DolbyMobilePreset {

	/**
	 * Always throws NoExtAPIException; no display name is ever returned.
	 */
	public String getDisplayName() {
		throw new NoExtAPIException("method not supported.");
	}

	/**
	 * This class is used to define preset categories.
	 */
	public enum Category {
		/**
		 * Music preset category
		 */
		MUSIC(0),

		/**
		 * Movie preset category
		 */
		MOVIE(1),

		/**
		 * Game preset category
		 */
		GAME(2),

		/**
		 * Voice preset category
		 */
		VOICE(3);

		/**
		 * COUNT must equal the number of constants and the lengths of NAME and CATEGORY.
		 */
		public static final int COUNT = 4;
		private static final String[] NAME = {"Music", "Movie", "Game", "Voice"};
		/**
		 * Index equals each constant's value, MUSIC at 0 through VOICE at 3; NAME follows the same
		 * order.
		 */
		private static final Category[] CATEGORY =  { MUSIC, MOVIE, GAME, VOICE };

		private int _value;

		/**
		 * Gets category from integer value.
		 * @param value is the integer for which category is fetched
		 * @return category from integer value
		 */
		public static Category FromInt(int value) {

			// Always throws, for values in 0 to 3 and outside it.
			throw new NoExtAPIException("method not supported.");

		}

		/**
		 * Category constructor.
		 * @param value is the Category representation
		 */
		Category(int value) {
			throw new NoExtAPIException("method not supported.");
		}

		/**
		 * Gets category as integer.
		 * @return integer from category
		 */
		public int toInt() {

			throw new NoExtAPIException("method not supported.");
		}

		/**
		 * Gets string from category.
		 */
		@Override
		public String toString() {

			throw new NoExtAPIException("method not supported.");
		}
	}
}
