package android.media.audiofx.dolbymobileaudioeffect;

import com.huawei.android.util.NoExtAPIException;

/**
 * The base of the Dolby Mobile audio effect, an extension of the phone's system that this device
 * does not have: building one throws NoExtAPIException, as DolbyMobileSystem does.
 */
public class DolbyMobile {

  public DolbyMobile(int priority) {
    throw new NoExtAPIException("method not supported.");
  }
}
