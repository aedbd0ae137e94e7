/*
 * Exposes Dolby Mobile preset operations that are unsupported here: every method and the
 * constructor throw NoExtAPIException, so no preset is applied, read or listed.
 */
package android.media.audiofx.dolbymobileaudioeffect;

import com.huawei.android.util.NoExtAPIException;

import java.lang.reflect.InvocationTargetException;

/**
 * This class retrieves Dolby Mobile system information.
 *
 */

public class DolbyMobileSystem extends DolbyMobile {

	public void applyPreset(DolbyMobilePreset preset) {

		throw new NoExtAPIException("method not supported.");
	}

	public DolbyMobilePreset getCurrentPreset() {

		throw new NoExtAPIException("method not supported.");
	}

	public DolbyMobilePreset[] getPresets(DolbyMobilePreset.Category category) {

		throw new NoExtAPIException("method not supported.");
	}

	public DolbyMobileSystem(int priority) throws InstantiationException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException, IllegalAccessException {
		super(priority);
		// Runs after super(priority), so any exception from the superclass constructor is thrown
		// before this one.
		throw new NoExtAPIException("method not supported.");

	}

}
