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
}
