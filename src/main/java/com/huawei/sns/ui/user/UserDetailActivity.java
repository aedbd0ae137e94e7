/*
 * Shows a user's profile screen. The launching intent supplies a user id, taken either from a
 * contact-card data URI or from extras, along with source type, group and add type; these are
 * pushed into a UserDetailPresenter before a detail load goes out through the lazily created
 * MessageLoader. Results come back through the package-level callbacks such as onUserLoaded,
 * mergeUser, onFriendAdded and onRequestError, which update friendUser, the presenter and the
 * options menu. The loader, FriendAddRequest, the friend-table observer and the presenter all
 * share one handler. The USER_DETAIL push listener is registered in onCreate and removed, together
 * with the loader and observer, in onDestroy, while onNewIntent repeats the parse, setup and load
 * for each new intent.
 */
package com.huawei.sns.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.huawei.android.sns.R;
import com.huawei.common.util.LogUtil;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.contacts.ContactsHelper;
import com.huawei.sns.logic.contacts.ContactCard;
import com.huawei.sns.logic.group.request.FriendAddRequest;
import com.huawei.sns.logic.message.MessageLoader;
import com.huawei.sns.logic.notification.NotificationType;
import com.huawei.sns.logic.push.PushEventListener;
import com.huawei.sns.logic.push.PushManager;
import com.huawei.sns.logic.push.PushType;
import com.huawei.sns.model.user.FriendAddType;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.server.user.GetOtherUserInfoRequest;
import com.huawei.sns.storage.db.FriendContract;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.chat.TransmitActivity;
import com.huawei.sns.ui.common.SNSBaseActivity;
import com.huawei.sns.ui.user.detail.RelationType;
import com.huawei.sns.ui.user.detail.UserDetailPresenter;
import com.huawei.sns.ui.user.detail.UserDetailView;
import com.huawei.sns.util.DialogUtil;
import com.huawei.sns.util.DeviceUtil;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.ToastUtil;
import com.huawei.sns.util.log.SnsLog;

import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends SNSBaseActivity implements PushEventListener, UserDetailView
{
  private static final String TAG = UserDetailActivity.class.getSimpleName();
  /**
   * Stays null until the first load or merge; the delete-menu, add, remark, merge and notify-note
   * paths each check it before use.
   */
  User friendUser;
  /**
   * -1 means no id was parsed; requestDetail still runs with that value.
   */
  long userId = -1L;
  private FriendObserver friendObserver;
  /**
   * -1 unless the intent supplies a source type; only the value 1 enables the notify-note and
   * friend-observer path.
   */
  private int srcType = -1;

  private long groupId = 0L;

  /**
   * Starts as SUGGEST and is also reset to SUGGEST when the intent passes DEFAULT.
   */
  private int friendAddType = FriendAddType.SUGGEST.ordinal();

  private MessageLoader requestSender = null;

  private boolean friendMenuVisible = false;

  private UserDetailPresenter presenter = null;

  /**
   * Keeps a repeated load after onNewIntent from registering a second observer.
   */
  private boolean observerRegistered = false;

  private boolean openedFromFriendDetail = false;

  private boolean openedFromNotification = false;

  private boolean needGoBackToHome = false;

  /**
   * One handler is given to the presenter, the loader, FriendAddRequest and the observer, so all
   * their results are dispatched through it.
   */
  private Handler handler = new UserDetailHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    LogUtil.log(true, TAG, new String[] { "Enter onCreate" });
    // When the account check fails, the activity finishes before any layout, intent parsing or
    // push registration happens.
    if (AccountManager.getInstance().checkAccountInvalid(this, getIntent())) {
      finish();
      return;
    }
    setContentView(R.layout.sns_user_detail_activity);
    handleIntent(getIntent());
    PushManager.getInstance().register(PushType.USER_DETAIL, this);
  }

  private void handleIntent(Intent intent)
  {
    // A parse failure is only logged; the presenter setup and the load still run with whatever
    // fields were set before the failure, or with their defaults.
    try
    {
      parseExtras(intent);
    } catch (Exception e) {
      SnsLog.logError(TAG, e.getMessage(), e, false);
    }
    setupPresenter();
    requestDetail();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  private void parseExtras(Intent intent)
  {
    if (intent != null) {
      parseNotificationFlag(intent);

      // A contact-card item intent resolves the id from its data URI and ignores every other
      // extra.
      if ("vnd.android.cursor.item/vnd.com.huawei.sns.card".equals(intent.getType()))
        this.userId = ContactsHelper.getUserIdFromUri(this, intent.getData());
      else {
        Bundle extras = intent.getExtras();
        if (extras != null) {
          if (extras.containsKey("bundleKeyUserId")) {
            this.userId = extras.getLong("bundleKeyUserId");
          }
          if (extras.containsKey("bundleKeysrcType"))
            this.srcType = extras.getInt("bundleKeysrcType");
          if (extras.containsKey("bundleKeyGroupId")) {
            this.groupId = extras.getLong("bundleKeyGroupId");
          }
          if (extras.containsKey("bundleKeyFriendAddType")) {
            this.friendAddType = extras.getInt("bundleKeyFriendAddType");
            if (this.friendAddType == FriendAddType.DEFAULT.ordinal()) {
              this.friendAddType = FriendAddType.SUGGEST.ordinal();
            }
          }
          if (extras.containsKey("bundleKeyIsNeedGobackToHomeActivity")) {
            this.needGoBackToHome = extras.getBoolean("bundleKeyIsNeedGobackToHomeActivity", false);
          }
          // openedFromFriendDetail makes the back key finish the screen and lets error 1005 close
          // it when no user has been loaded.
          if ("com.huawei.sns.sdk.FRIEND_DETAIL_VIEW".equals(getIntent().getAction())) {
            openedFromFriendDetail = true;
          }
          // Read last, so an SDK friend id overrides bundleKeyUserId when both are present.
          if (extras.containsKey("sns_sdk_key_friend_id"))
            this.userId = extras.getLong("sns_sdk_key_friend_id");
        }
      }
    }
  }

  private void parseNotificationFlag(Intent intent) {
    if (intent.hasExtra("activity_open_from_notification_flag"))
      openedFromNotification = intent.getBooleanExtra("activity_open_from_notification_flag", false);
  }

  private void setupPresenter()
  {
    // The presenter is created once; on a new intent only its user id, add type and source type
    // are replaced.
    if (this.presenter == null) {
      this.presenter = new UserDetailPresenter(this, this, this.handler);
    }
    this.presenter.setUserId(this.userId);
    this.presenter.setFriendAddType(this.friendAddType);
    this.presenter.setSrcType(this.srcType);
  }

  private void showMessage(int msgConst, String msgTxt) {
    // Blank text shows nothing.
    if (!StringUtil.isBlank(msgTxt))
      this.presenter.showMessage(msgConst, msgTxt);
  }

  private void requestDetail()
  {
    // The final flag is true only for srcType 1.
    getRequestSender().loadUserDetail(38, this.userId, this.groupId, this.srcType == 1);
  }

  /**
   * Runs when the detail load returns: binds the user, which may be null, sets menu visibility
   * from the presenter's relation type, copies a non-null user into the system contact, then
   * requests fresh server info and the extra data.
   */
  final void onUserLoaded(User user)
  {
    this.friendUser = user;
    this.presenter.bindUser(this.srcType, this.friendUser);

    updateFriendMenu();

    this.presenter.updateUserInfo(user);
    if (user != null) {
      SnsLog.logInfo("SysContactManager", "Update Friend Head-Photo.");
      ContactsHelper.getInstance().updateContact(this, ContactCard.fromUser(user));
    }

    // Runs after bindUser because it branches on the presenter's relation type, which is read only
    // after the user has been bound.
    loadUserInfo();
    loadExtraData();
  }

  private void updateFriendMenu() {
    if (this.presenter.getRelationType() == RelationType.FRIEND)
      setFriendMenu(true);
    else
      setFriendMenu(false);
  }

  private void loadUserInfo()
  {
    if (this.presenter.getRelationType() == RelationType.SLEF)
      requestSelfInfo();
    else
      requestOtherUserInfo();
  }

  final void onAddFailedCode(int errorCode)
  {
    this.presenter.showAddFailed(errorCode);
  }

  final void onPresenterAction(int action)
  {
    this.presenter.handleAction(action);
  }

  final void setNotifyNotes(List<UserNotifyNote> notifyNoteList) {
    // Notes are applied only in the same case in which loadExtraData loads them, srcType 1 with
    // relation not 1, so a result that arrives after the user has become a friend is dropped.
    boolean isFriend = (this.friendUser != null) && (this.friendUser.relation == 1);
    if ((this.srcType == 1) && (!isFriend))
      this.presenter.setNotifyNotes(notifyNoteList);
  }

  private void requestOtherUserInfo()
  {
    GetOtherUserInfoRequest request = new GetOtherUserInfoRequest();
    request.dstUserID_ = this.userId;
    // The source type is read back from the presenter rather than from the field, although
    // setupPresenter copies the field into it.
    request.srcType_ = this.presenter.getSrcType();
    request.grpID_ = this.groupId;
    getRequestSender().requestOtherUserInfo(37, this, request);
  }

  private void requestSelfInfo() {
    getRequestSender().requestSelfInfo(37, this);
  }

  private void loadExtraData() {
    boolean isFriend = (this.friendUser != null) && (this.friendUser.relation == 1);
    // The notify notes and the friend table observer apply only to srcType 1 users who are not friends.
    // registerObserver skips a second registration on a new intent.
    if ((this.srcType == 1) && (!isFriend)) {
      loadNotifyNotes();
      registerObserver();
    }
  }

  final void loadNotifyNotes() {
    getRequestSender().loadNotifyNotes(40, this.userId);
  }

  /**
   * Receives the server copy of the user; the field-by-field copy keeps fields it does not touch,
   * such as relation and alias, while with no loaded user the new object is taken whole.
   */
  final void mergeUser(User newUser) {
    if (this.friendUser != null) {
      this.friendUser.mobile = newUser.mobile;
      this.friendUser.avatarUrl = newUser.avatarUrl;
      this.friendUser.province = newUser.province;
      // Has to run before nickname is overwritten, because it compares the old value with the new
      // one.
      syncNickname(this.friendUser.nickname, newUser.nickname);
      this.friendUser.nickname = newUser.nickname;
      this.friendUser.level = newUser.level;
      this.friendUser.position = newUser.position;
      this.friendUser.company = newUser.company;
      this.friendUser.userType = newUser.userType;
      this.friendUser.birthday = newUser.birthday;
      this.friendUser.department = newUser.department;
    } else {
      this.friendUser = newUser;
    }
    this.presenter.updateUserInfo(this.friendUser);
  }

  private void syncNickname(String oldNickname, String newNickname) {
    // Only a changed nickname triggers updateFriendName for userId.
    if (!StringUtil.isEqual(oldNickname, newNickname))
      getRequestSender().updateFriendName(this.userId);
  }

  private void registerObserver()
  {
    if (!this.observerRegistered) {
      this.friendObserver = new FriendObserver(this.handler);
      getContentResolver().registerContentObserver(FriendContract.CONTENT_URI, true, this.friendObserver);
      this.observerRegistered = true;
    }
  }

  private void unregisterObserver()
  {
    if (this.observerRegistered)
      getContentResolver().unregisterContentObserver(this.friendObserver);
  }

  @Override
  protected void onDestroy()
  {
    // The field is checked directly instead of calling getRequestSender, so no loader is created
    // just to be released.
    if (this.requestSender != null) {
      this.requestSender.release();
    }
    unregisterObserver();

    PushManager.getInstance().unregister(PushType.USER_DETAIL);

    super.onDestroy();
  }

  /**
   * Without a loaded user the screen is left unchanged, but the remark is still saved for userId.
   */
  private void updateRemark(String remarkText)
  {
    if (this.friendUser != null) {
      this.friendUser.alias = remarkText;
      this.presenter.refreshUser(this.friendUser);
      this.presenter.refreshRemark();
    }

    getRequestSender().saveRemark(this.userId, remarkText);
  }

  final void onUserDeleted()
  {
    ToastUtil.show(this, R.string.sns_have_deleted);
    // When the caller asked to return home, HomeActivity is started with CLEAR_TOP before this
    // screen finishes.
    if (this.needGoBackToHome) {
      goHome();
    }
    finish();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The menu is rebuilt on every invalidation and stays empty while friendMenuVisible is false.
    menu.clear();
    if (this.friendMenuVisible) {
      // Delete stays hidden unless the loaded user has relation 1, even while the friend menu is
      // shown.
      boolean showDeleteMenu = (this.friendUser != null) && (this.friendUser.relation == 1);
      getMenuInflater().inflate(R.menu.sns_action_bar_friend_detail_menu, menu);
      int menuSize = menu.size();
      DeviceUtil.getInstance();
      for (int i = 0; i < menuSize; i++) {
        MenuItem item = menu.getItem(i);
        if (item.getItemId() == R.id.menu_delete)
          item.setVisible(showDeleteMenu);
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }

  private void setFriendMenu(boolean visible) {
    this.friendMenuVisible = visible;
    // Invalidating the options panel makes the framework call onPrepareOptionsMenu again with the
    // new flag.
    getWindow().invalidatePanelMenu(0);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.menu_delete)
      confirmDelete();
    else if (item.getItemId() == R.id.menu_send_card) {
      sendCard();
    }
    return super.onOptionsItemSelected(item);
  }

  private void sendCard() {
    Intent vCardIntent = new Intent();
    vCardIntent.setClass(this, TransmitActivity.class);
    Bundle data = new Bundle();
    // The user is passed as a Parcelable under the key vCardUser.
    data.putParcelable("vCardUser", this.friendUser);
    vCardIntent.putExtras(data);
    startActivity(vCardIntent);
  }

  private void confirmDelete() {
    DialogUtil.showConfirmDialog(this, "", getString(R.string.sns_delete_friend_notice, new Object[] { this.friendUser.getDisplayNameOrDefault(this) }), R.string.sns_cancel, R.string.sns_delete, new DeleteFriendListener(this));
  }

  final void onInvited()
  {
    ToastUtil.show(this, R.string.sns_have_invited);
    finish();
  }

  /**
   * Maps server error codes to toasts; 1004 and any unknown code are only logged.
   */
  final void onRequestError(int errorCode) {
    if (errorCode == 1008)
      ToastUtil.show(this, R.string.sns_group_not_exist);
    else if (errorCode == 227)
      ToastUtil.show(this, R.string.sns_invite_num_limite);
    else if (errorCode == 1005) {
      ToastUtil.show(this, R.string.sns_user_not_exist);
      // Closes only for the friend-detail action with no user loaded, since then there is nothing
      // left to show.
      if ((this.openedFromFriendDetail) && (this.friendUser == null)) {
        finish();
      }
    } else if (errorCode == 1012)
      ToastUtil.show(this, R.string.sns_two_dimcode_overdue);
    else if (errorCode == 1009)
      ToastUtil.show(this, R.string.sns_alread_group_member);
    else if (errorCode == 1004)
      SnsLog.logMessage("no authority", false);
    else
      SnsLog.logMessage("system exception.",false);
  }

  private void refreshFriendState()
  {
    this.presenter.showAsFriend();
    setFriendMenu(true);
  }

  /**
   * Created lazily on first use, and every request goes through this single instance bound to the
   * shared handler.
   */
  final MessageLoader getRequestSender() {
    if (this.requestSender == null)
      this.requestSender = new MessageLoader(this.handler);
    return this.requestSender;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 4 is KeyEvent.KEYCODE_BACK
    if ((this.openedFromFriendDetail) && (keyCode == 4)) {
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }
  @Override
  public void onAddFailed(int messageResId) {
    onFriendAdded();
    ToastUtil.show(this, messageResId);
  }

  /**
   * Sets relation 1 locally, saves the user, refreshes the presenter and the menu, then refetches
   * server info; without a loaded user nothing happens.
   */
  final void onFriendAdded() {
    if (this.friendUser != null) {
      this.friendUser.relation = 1;
      getRequestSender().saveUser(this.friendUser);
      this.presenter.refreshUser(this.friendUser);

      refreshFriendState();
      requestOtherUserInfo();
    }
  }

  @Override
  public void addFriend() {
    // Sends a one-user list with the current group id, and the result returns through the shared
    // handler.
    if (this.friendUser != null) {
      ArrayList<User> users = new ArrayList<User>();
      users.add(this.friendUser);

      FriendAddRequest requester = new FriendAddRequest(this.handler);
      requester.send(this, this.groupId, users);
    }
  }

  @Override
  public void onPushEvent(NotificationType type, Bundle data) {
    // Only UserNotify events for the displayed user with notify type 1 or 3 queue message 1200 on
    // the handler, so the work runs there instead of inside the push callback.
    if (type == NotificationType.UserNotify) {
      long friendId = PushManager.getInstance().getUserId(data);
      if (friendId != this.userId)
        return;
      int notifyType = PushManager.getInstance().getNotifyType(data);
      if ((notifyType == 1) || (notifyType == 3)) {
        Message msg = this.handler.obtainMessage();
        msg.what = 1200;
        this.handler.sendMessage(msg);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Coming from a notification, HomeActivity opens on its message tab with CLEAR_TOP before the
    // default back handling finishes this screen.
    if (openedFromNotification) {
      Intent intent = new Intent(this, HomeActivity.class);
      intent.putExtra("messageTab", true);
      // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP
      intent.setFlags(67108864);
      startActivity(intent);
    }
    super.onBackPressed();
  }

  private void goHome() {
    // Unlike the back path, no messageTab extra is set here.
    Intent intent = new Intent(this, HomeActivity.class);
    intent.setFlags(67108864);
    startActivity(intent);
  }
}
