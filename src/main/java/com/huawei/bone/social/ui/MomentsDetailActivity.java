/*
 * Shows one moment post with its author, text, images, likers and comments, and lets the current
 * user like the post or comment on it. onCreate builds the list header and footer, reads the post
 * and poster ids from the intent and starts a DetailLoadTask. The package-private loading methods
 * all read the shared postId. loadMomentDetail reads the cursor field set by loadCommentsCursor,
 * so that call must come first and leave the cursor on a row. loadMomentDetail binds the header
 * and starts loader 0, which feeds the post's comments, oldest first, into CommentAdapter. Likes
 * are kept as a string of display names joined by ", ", and a per-post map keeps unsent comment
 * text while the keypad is hidden.
 */
package com.huawei.bone.social.ui;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.huawei.account.AccountHelper;
import com.huawei.bone.helper.BoneHelper;
import com.huawei.bone.social.R;
import com.huawei.bone.social.manager.MomentActionSender;
import com.huawei.bone.social.adapter.CommentAdapter;
import com.huawei.bone.social.adapter.CommentInputListener;
import com.huawei.bone.social.adapter.ImageGridAdapter;
import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.db.ProfileDbHelper;
import com.huawei.bone.social.db.SocialUserProfileTable;
import com.huawei.bone.social.provider.MomentDetailProvider;
import com.huawei.bone.social.provider.MomentsUri;
import com.huawei.bone.social.provider.ProviderHelper;
import com.huawei.bone.social.util.AccountManager;
import com.huawei.bone.social.util.AppUtils;
import com.huawei.bone.social.util.MyProfileData;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MomentsDetailActivity extends BaseTitleActivity implements LoaderManager.LoaderCallbacks,
        View.OnClickListener, CommentInputListener, KeyboardHideListener {

    /** Debug TAG **/
    String              TAG = MomentsDetailActivity.class.getName();

    /** Reference to Context **/
    Context             context;

    /*
     * UI components
     */
    private TextView           praiseView;

    private TextView           timeView;

    private TextView           profileNameView;

    TextView                   postTitleView;

    private ImageView          likeImage, commentImage;

    /**
     * Footer row holding the comment box and send button; it stays GONE except while a comment is
     * being typed.
     */
    RelativeLayout             keypadLayout;

    CommentDetailEditText      commentEditText;

    Button                     sendButton;

    private View               likeCommentDivider;

    /**
     * onClick swaps these two while switching the post text's max lines between 3 and unlimited,
     * so only one of them shows at a time.
     */
    TextView                   readMoreView, readLessView;

    /**
     * Used for the current user's own posts; other authors use the network image view below, and
     * bindAuthorProfile makes exactly one of the two visible.
     */
    private ImageView          profileIcon;

    private NetworkImageView   profileImage;

    private MomentsImageGridView       imageGrid;

    private RelativeLayout     whoLikedLayout;

    private ListView           commentListView;

    private View               emptyView;

    private ImageGridAdapter  imageGridAdapter;

    /** local access to db **/
    MomentsDbHelper            momentsDb;

    /** Id of the currently viewed post **/
    long               postId;

    /** Id of the current user **/
    private String             currentUserId;

    private String             currentUserName;

    private AccountManager     accountManager;

    private InputMethodManager inputMethodManager;

    /* Local cache to track draft comments added by user while navigating */
    private HashMap<Long, String> draftComments;

    /** Adapter showing the loaded comments **/
    private CommentAdapter     commentAdapter;

    /**
     * Post row set by loadCommentsCursor; loadMomentDetail reads it at its current position and
     * then closes it.
     */
    Cursor                     cursor;

    /*
     * Info about post
     */
    private String             likedUsers;

    /**
     * Whether the current user's display name is among likedUsers; loadMomentDetail sets it and
     * each tap on the like icon flips it.
     */
    private boolean            isLiked;

    /**
     * Poster id from the intent, sent with postId when asking the server for the post details.
     */
    private long               postedById;

    /**
     * Author id read from the post row and compared with currentUserId to decide which avatar view
     * and name source to use.
     */
    private long               postAuthorId;

    /**
     * Parsed profile of the signed-in user; a non-empty display name from it is preferred over
     * currentUserName throughout.
     */
    private MyProfileData      userInfo;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Loader 0 delivers the comments cursor here, and it replaces the adapter's cursor.
        setCommentCursor(loader, (Cursor) data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();
        draftComments = new HashMap<Long, String>();
        accountManager = AccountManager.getInstance();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        momentsDb = new MomentsDbHelper(context);
        // initViews runs before postId is read, so the draft removal it triggers acts on id 0
        // while the draft map is still empty.
        initViews();
        // A missing extra defaults to 0 for both ids; they have to be set before DetailLoadTask
        // starts, because the loading methods read them.
        postId = getIntent().getLongExtra("moment_post_id", 0);
        postedById = getIntent().getLongExtra("moment_posted_by_id", 0);
        new DetailLoadTask(this).execute();

    }

    final void fetchMomentDetailFromServer() {
        // Fetch the details of the post from the server
        LogUtil.debug(TAG, new String[] {"fetchMomentDetailFromServer: " + postedById});

        MomentDetailProvider momentDetailProvider = new MomentDetailProvider(context);
        // The server is asked for the post by both its id and its poster's id.
        momentDetailProvider.fetch(postId, postedById, new MomentDetailCallback(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume saves any typed comment as a draft, closes the keyboard and hides the action
        // icons.
        hideKeypad();
    }

    /** Initializes UI components **/
    private void initViews() {

        // Both views are inflated without a parent and attached as the list's header and footer,
        // so the post details and the comment box scroll with the comments.
        View header = getLayoutInflater().inflate(R.layout.moments_detail_layout, null);

        View footer = getLayoutInflater().inflate(R.layout.moment_details_keypad_layout, null);

        profileNameView = (TextView) header.findViewById(R.id.moment_profile_name);

        postTitleView = (TextView) header.findViewById(R.id.post_title_tv);
        profileImage = (RoundedNetworkImageView) header.findViewById(R.id.id_moment_profile_image);
        imageGrid = (MomentsImageGridView) header.findViewById(R.id.gridView1);
        timeView = (TextView) header.findViewById(R.id.time_textview);
        praiseView = (TextView) header.findViewById(R.id.moments_praise_tv);

        ImageView moreImage = (ImageView) header.findViewById(R.id.id_more_image);
        moreImage.setOnClickListener(this);

        likeImage = (ImageView) header.findViewById(R.id.id_like_image);
        likeImage.setOnClickListener(this);

        commentImage = (ImageView) header.findViewById(R.id.id_comment_image);
        likeCommentDivider = header.findViewById(R.id.like_comment_divider);
        commentImage.setOnClickListener(this);
        readMoreView = (TextView) header.findViewById(R.id.read_more_tv);
        readMoreView.setOnClickListener(this);
        readLessView = (TextView) header.findViewById(R.id.read_less_tv);
        readLessView.setOnClickListener(this);
        whoLikedLayout = (RelativeLayout) header.findViewById(R.id.who_liked_layout);
        emptyView = header.findViewById(R.id.momentPostEmptyView);
        imageGridAdapter = new ImageGridAdapter(context);
        imageGrid.setAdapter(imageGridAdapter);
        profileIcon = (ImageView) header.findViewById(R.id.id_moment_profile_iv);

        commentListView = (ListView) findViewById(R.id.comment_list_view);
        commentListView.setVisibility(View.VISIBLE);
        commentListView.addHeaderView(header);
        RelativeLayout detailsLayout = (RelativeLayout) header.findViewById(R.id.id_detail_layout);
        detailsLayout.setOnTouchListener(new DetailTouchListener(this));
        commentEditText = (CommentDetailEditText) footer.findViewById(R.id.comments_edit_text);
        // Comment length is capped at the comment_moment_text_length integer resource.
        commentEditText.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(getResources().getInteger(
                    R.integer.comment_moment_text_length))
        });
        sendButton = (Button) footer.findViewById(R.id.send_comment_btn);
        keypadLayout = (RelativeLayout)footer.findViewById(R.id.comments_key_board_layout);
        keypadLayout.setVisibility(View.GONE);
        commentListView.addFooterView(footer);
        commentEditText.setKeyboardHideListener(this);
        // With clearDraft true this empties the box and drops any draft for the post before the
        // screen first shows.
        hideCommentInput(commentEditText, true);
        commentEditText.addTextChangedListener(new CommentTextWatcher(this));
        sendButton.setOnClickListener(new SendCommentListener(this));
        // The like and comment icons start hidden; the more icon toggles them in onClick.
        likeImage.setVisibility(View.INVISIBLE);
        commentImage.setVisibility(View.INVISIBLE);
        likeCommentDivider.setVisibility(View.INVISIBLE);


        BoneHelper.prepare();
        currentUserId = AccountHelper.getCurrentUserId(context);

        BoneHelper.prepare();
        // The current user's profile JSON is parsed once here, and its display name later takes
        // precedence over the name from the profile database.
        userInfo = AppUtils.parseProfile(AccountHelper.getProfileJson(context, currentUserId));

        currentUserName = getUserName(currentUserId);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.moment_details_comment_layout;
    }

    /** Hides comment edit view displayed on bottom half of screen */
    public void hideKeypad() {
        // hideCommentInput is called with clearDraft false, so the text in the box is saved as a
        // draft before the keyboard closes.
        likeImage.setVisibility(View.INVISIBLE);
        commentImage.setVisibility(View.INVISIBLE);
        likeCommentDivider.setVisibility(View.INVISIBLE);
        keypadLayout.setVisibility(View.GONE);
        hideCommentInput(commentEditText, false);
    }

    private void bindAuthorProfile() {
        // The author is matched by the string form of the id; for example, author 42 matches user
        // id "42".
        if (currentUserId.equals(String.valueOf(postAuthorId))) {
            // Falls back to the profile-database name when the account profile's display name is
            // empty.
            String displayName  = !userInfo.displayName.equals("") && userInfo.displayName.length() > 0 ? userInfo.displayName : currentUserName;
            profileImage.setVisibility(View.INVISIBLE);
            profileIcon.setVisibility(View.VISIBLE);
            new AvatarLoader().loadAvatar(context, profileIcon, userInfo.avatarUrl, R.drawable.list_head_120dp);
            profileNameView.setText(displayName);
        } else {
            ProfileDbHelper dbHelper = new ProfileDbHelper(context);
            // Other authors are looked up in the local profile table, and the shown name and
            // avatar URL come from that row.
            SocialUserProfileTable table = dbHelper.findProfile(String.valueOf(postAuthorId));
            String displayName = table.getName();
            String imgUrl = table.getImgUrl();
            ImageLoader loader = ProviderHelper.getInstance().getImageLoader(context);
            profileImage.setVisibility(View.VISIBLE);
            profileIcon.setVisibility(View.INVISIBLE);
            profileNameView.setText(displayName);
            // The placeholder shows while the URL loads, and the error image is the same drawable,
            // so a failed load looks the same as no avatar.
            profileImage.setDefaultImageResId(R.drawable.list_head_120dp);
            profileImage.setImageUrl(imgUrl, loader);
            profileImage.setErrorImageResId(R.drawable.list_head_120dp);

        }
    }

    private void showImageGrid(ArrayList<String> imagesArray) {

        // Two or more images get a three-column grid; a single image gets one column with clicks
        // off and the selector highlight made fully transparent.
        if (imagesArray.size() > 1) {
            imageGrid.setNumColumns(3);
            imageGrid.setVisibility(View.VISIBLE);
            imageGridAdapter.setImages(imagesArray);
        } else {
            imageGrid.setNumColumns(1);
            imageGrid.setClickable(false);
            imageGrid.getSelector().setAlpha(0);
            imageGrid.setVisibility(View.VISIBLE);
            imageGridAdapter.setImages(imagesArray);
        }
    }

    private void setPostText(String text){
        // Null or whitespace-only text hides the text view and both read toggles and shows the
        // empty view; for example, "  " trims to empty.
        if (null != text) {
            text = text.trim();
            if (!text.isEmpty()) {
                postTitleView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                postTitleView.setText(text);
                // TextExpandRunnable runs later from the view's message queue rather than during
                // this call.
                postTitleView.post(new TextExpandRunnable(this));
            } else {
                postTitleView.setVisibility(View.GONE);
                readMoreView.setVisibility(View.GONE);
                readLessView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            postTitleView.setVisibility(View.GONE);
            readMoreView.setVisibility(View.GONE);
            readLessView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void loadMomentDetail() {
        // Reads whatever row the cursor is on, so it must already be positioned there; the cursor
        // is closed right after its three columns are read.
        postAuthorId = cursor.getLong(cursor.getColumnIndexOrThrow("postedby"));
        long postedOn = cursor.getLong(cursor.getColumnIndexOrThrow("postedon"));
        setPostText(cursor.getString(cursor.getColumnIndexOrThrow("value")));
        timeView.setText(AppUtils.formatTime(postedOn,context));
        cursor.close();
        ArrayList<String> imagesArray = new ArrayList<String>();
        bindAuthorProfile();
        // The post's image URLs come from the local db, one row per image in the value column.
        Cursor imageCursor = momentsDb.queryPostImages(postId);
        if (imageCursor != null && imageCursor.getCount() > 0) {

            while (imageCursor.moveToNext()) {
                imagesArray.add(imageCursor.getString(imageCursor.getColumnIndex("value")));
            }
            showImageGrid(imagesArray);
            imageCursor.close();
        } else {
            imageGrid.setVisibility(View.GONE);
        }
        // Likers come back from the content provider as one string of display names joined by ",
        // ", for example "Ann, Bob".
        likedUsers = getLikeNames(MomentsUri.likesUri.toString(),
                String.valueOf(postId), "likes");
        if (!TextUtils.isEmpty(likedUsers)) {
            whoLikedLayout.setVisibility(View.VISIBLE);
            praiseView.setText(likedUsers);

            String userName  = !userInfo.displayName.equals("") && userInfo.displayName.length() > 0 ? userInfo.displayName : currentUserName;
            // The like icon and isLiked are set from whether the user's name is one of the likers'
            // names.
            if (!userName.isEmpty() && Arrays.asList(likedUsers.split(", ")).contains(userName)) {
                likeImage.setImageResource(R.drawable.icon_liked);
                isLiked = true;
            } else {
                likeImage.setImageResource(R.drawable.icon_like);
                isLiked = false;
            }
        } else {
            whoLikedLayout.setVisibility(View.GONE);
        }

        // Set locally cached comments in the moment list
        commentAdapter = new CommentAdapter(context, null, this);
        // The adapter starts with no cursor; comments appear once loader 0 delivers them to
        // onLoadFinished.
        commentListView.setAdapter(commentAdapter);
        // Id 0 is the only loader used here; sendComment restarts the same id to refresh the list.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Handles clicks on the more, read more/less, like and comment views.
     */
    @Override
    public void onClick(View v) {
        // The more icon toggles the like icon, comment icon and divider together, using the like
        // icon's visibility as the current state.
        if (v.getId() == R.id.id_more_image) {
            if (likeImage.getVisibility() == View.VISIBLE) {
                likeImage.setVisibility(View.INVISIBLE);
                commentImage.setVisibility(View.INVISIBLE);
                likeCommentDivider.setVisibility(View.INVISIBLE);

            } else {
                likeImage.setVisibility(View.VISIBLE);
                commentImage.setVisibility(View.VISIBLE);
                likeCommentDivider.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.read_more_tv) {
            // Read more removes the line limit, and read less restores the 3-line limit.
            postTitleView.setMaxLines(Integer.MAX_VALUE);
            readMoreView.setVisibility(View.GONE);
            readLessView.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.read_less_tv) {
            postTitleView.setMaxLines(3);
            readMoreView.setVisibility(View.VISIBLE);
            readLessView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.id_like_image) {
            String userName  = !userInfo.displayName.equals("") && userInfo.displayName.length() > 0 ? userInfo.displayName : currentUserName;
            LogUtil.debug(TAG, new String[] {"===============isLiked:" + isLiked});
            if (true == isLiked) {
                // Removing the name together with its leading separator keeps the rest joined; for
                // example, "Ann, Bob" minus Bob gives "Ann".
                if (likedUsers.contains(", " + userName)) {
                    likedUsers = likedUsers.replace(", " + userName, "");
                } else if (likedUsers.contains(userName)) {
                    likedUsers = likedUsers.replace(userName, "");
                }
                // If the user was the only liker, the string is now empty and the likers row is
                // hidden.
                if (likedUsers.isEmpty()) {
                    whoLikedLayout.setVisibility(View.GONE);
                }
                praiseView.setText(likedUsers);
                praiseView.invalidate();
                likeImage.setImageResource(R.drawable.icon_like);
                isLiked = false;
                // The text and icon change locally before the unlike is sent, without waiting on
                // the server.
                sendLikeAction(postId, 0);
            } else {
                // For the first liker the string becomes just the user's name; otherwise the name
                // is appended after ", ".
                if (likedUsers == null || likedUsers.isEmpty()) {
                    likedUsers = userName;
                    String displayText = likedUsers.replace(",", ", ");
                    praiseView.setText(displayText);
                } else {
                    likedUsers += ", " + userName;
                    praiseView.setText(likedUsers);
                }
                praiseView.invalidate();
                whoLikedLayout.setVisibility(View.VISIBLE);
                likeImage.setImageResource(R.drawable.icon_liked);
                isLiked = true;
                sendLikeAction(postId, 1);
            }
            // Whichever way the like went, the action icons close again.
            likeImage.setVisibility(View.INVISIBLE);
            commentImage.setVisibility(View.INVISIBLE);
            likeCommentDivider.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.id_comment_image) {
            // Restores any draft saved for this post into the comment box before showing the
            // keyboard.
            showCommentInput(commentEditText);
            likeImage.setVisibility(View.INVISIBLE);
            commentImage.setVisibility(View.INVISIBLE);
            likeCommentDivider.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Sends a like (1) or unlike (0) action for the post.
     */
    private void sendLikeAction(long postId, int isLiked) {
        MomentActionSender actionSender = MomentActionSender.getInstance(context);
        // Likes and unlikes both go through the shared MomentActionSender for this context,
        // stamped with the current time.
        actionSender.sendLike(postId, isLiked, AppUtils.getCurrentTime(), 0, null);
    }


    final void sendComment() {

        MomentActionSender actionSender = MomentActionSender.getInstance(context);
        // The trimmed text is sent, and the loader restart below runs right away without waiting
        // for CommentCallback, so the list shows whatever the provider holds at that moment.
        actionSender.sendComment(postId, commentEditText.getText().toString().trim(), AppUtils.getCurrentTime(), 0,
                new CommentCallback(this));
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Comments for the post are picked by a post_id query parameter on the comments URI and
        // sorted by postedon ascending, so the newest comment comes last.
        Uri commentsUri = Uri.parse(MomentsUri.commentsUri
                .toString() + "?post_id=" + postId);
        return new CursorLoader(context, commentsUri, null, null, null, "postedon ASC");
    }

    public void setCommentCursor(Loader<Cursor> loader, Cursor data) {
        commentAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor when the loader is reset so the list stops reading it.
        commentAdapter.swapCursor(null);
    }

    private void showCommentInput(EditText commentEditText) {
        commentEditText.requestFocus();
        // A saved draft is restored with the caret placed at its end; otherwise the box is
        // emptied.
        if (draftComments.containsKey(postId) && draftComments.get(postId) != null) {
            final String draftComment = draftComments.get(postId);
            commentEditText.setText(draftComment);
            commentEditText.setSelection(draftComment.length());
        } else {
            commentEditText.setText("");
        }
        keypadLayout.setVisibility(View.VISIBLE);
        inputMethodManager.showSoftInput(commentEditText, 0);
    }

    /**
     * @param clearDraft   Set to true if draft wants to be cleared.
     */
    private void hideCommentInput(EditText commentEditText, boolean clearDraft) {
        // With clearDraft true the saved text is dropped and the box emptied; with false the
        // current text is stored under postId, even when it is empty.
        if (clearDraft) {
            draftComments.remove(postId);
            commentEditText.setText("");
        } else {
            draftComments.put(postId, commentEditText.getText().toString());
        }
        // hide the keypad
        inputMethodManager.hideSoftInputFromWindow(commentEditText.getApplicationWindowToken(), 0);
    }

    @Override
    public void onKeyboardHidden() {
        hideKeypad();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    private String getUserName(String id) {
        ProfileDbHelper profileDbHelper = new ProfileDbHelper(context);
        String userName = "";
        // Returns "" when the id is null, no profile row exists or the row has no name, so callers
        // can test with isEmpty.
        if (null != id) {
            SocialUserProfileTable table = profileDbHelper.queryProfile(id);
            if (null != table) {
                userName = table.getName() == null ? "" : table.getName();
            }
        }
        return userName;
    }


    private String getLikeNames(String uri, String id, String columnName) {
        StringBuilder likesBuilder = new StringBuilder();
        Uri queryUri = Uri.parse(uri + "?post_id=" + id);
        Cursor likeCursor = context.getContentResolver().query(queryUri,
                new String[] {
                    columnName
                }, null, null, null);
        if ((likeCursor != null) && likeCursor.moveToFirst()) {
            do {
                // Each liker's postedby id is turned into a display name through AccountManager.
                long authorId = likeCursor.getLong(likeCursor.getColumnIndexOrThrow("postedby"));
                likesBuilder.append(accountManager.getUser(authorId).displayName).append(", ");
            } while (likeCursor.moveToNext());
            likeCursor.close();
        }
        if (likesBuilder.length() > 0) {
            // Trims the trailing ", " left by the loop, so "Ann, Bob, " becomes "Ann, Bob"; with
            // no rows the result is "".
            likesBuilder.setLength(likesBuilder.length() - 2);
        }
        return likesBuilder.toString();
    }

    @Override
    public void onCommentsDismissed() {
       hideKeypad();
    }


    /** Asks the social server for the poster, likers and commenters of the moment that no profile here holds. */
    final void fetchPeople() {
        // Collects the poster of every row whose actId or actParentId is this post, which covers
        // the post itself and its child rows; ids are not deduplicated, so someone who commented
        // twice appears twice.
        ArrayList<Long> huids = new ArrayList<Long>();
        Cursor c = momentsDb.getReadableDatabase().query(MomentsDbHelper.TABLE_MOMENTS, new String[] {"postedby"},
                "actId = ? OR actParentId = ?", new String[] {String.valueOf(postId), String.valueOf(postId)},
                null, null, null);
        while (c.moveToNext()) {
            huids.add(c.getLong(0));
        }
        c.close();
        AccountManager.getInstance().fetchProfiles(getApplicationContext(), huids);
    }

    final Cursor loadCommentsCursor() {
        // Stores the post cursor in the shared field that loadMomentDetail later reads and closes.
        cursor = momentsDb.queryPost(String.valueOf(postId));
        return cursor;
    }

    @Override
    protected void onDestroy() {
        // References are nulled before super.onDestroy, and the edit text's keyboard-hide listener
        // is cleared so it no longer points to this activity.
        context = null;
        accountManager = null;
        momentsDb = null;
        commentListView = null;
        inputMethodManager = null;
        commentEditText.clearKeyboardHideListener();
        super.onDestroy();
    }

}
