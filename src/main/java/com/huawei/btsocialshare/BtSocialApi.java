package com.huawei.btsocialshare;

import android.content.Context;

import com.huawei.BtEntity.ISocialResponseCallback;

/**
 * Specification of the social share functions.
 */
public interface BtSocialApi {

  /**
   * Obtain the friend info list.
   *
   * @param context  application context.
   * @param friendHUID HUID.
   * @param callback result callback.
   */
  void getFrienInfoList(Context context, long friendHUID, ISocialResponseCallback callback);

  /**
   * Obtain the friend info by HUID.
   *
   * @param context  application context.
   * @param friendHUID HUID of the friend.
   * @param callback result callback.
   */
  void getFrienInfoByHuid(Context context,long friendHUID, ISocialResponseCallback callback);

  /**
   * Obtain the friends' ranking list.
   *
   * @param context  application context.
   * @param callback result callback.
   */
  void getFriendsRanking(Context context, ISocialResponseCallback callback);

  /**
   * Obtain the HUID of the current account.
   *
   * @param context application context.
   * @return account HUID.
   */
  String getMyHuid(Context context);

  /**
   * Get account profile photo.
   *
   * @param context    application context.
   * @param headImgURL head image url.
   * @param huidPath   head image path.
   * @param callback   result callback.
   */
  void getHeadImage(Context context, String headImgURL, String huidPath, ISocialResponseCallback callback);
}
