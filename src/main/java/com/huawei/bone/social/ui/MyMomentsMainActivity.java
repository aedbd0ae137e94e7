/*
 * Displays one user's moments as a list under a profile header, for the user whose id arrives as
 * the huid string extra. Moments are read first from the MY_MOMENTS content provider; when that
 * gives no rows, MomentDetailProvider fetches them from the server and the result arrives in
 * onMomentsLoaded, which merges, sorts and hands them to the wrapped adapter. Reaching the list
 * end calls onInfiniteScrolled, which tries the local moments database before the server. On the
 * signed-in user's own profile, a new background goes gallery or camera, then crop screen, then
 * onActivityResult, which shows, stores and uploads it.
 */
package com.huawei.bone.social.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.account.AccountHelper;
import com.huawei.bone.helper.BoneHelper;
import com.huawei.bone.social.R;
import com.huawei.bone.social.adapter.MomentsAdapter;
import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.db.ProfileDbHelper;
import com.huawei.bone.social.db.SocialUserProfileTable;
import com.huawei.bone.social.model.MyMoments;
import com.huawei.bone.social.provider.MomentDetailProvider;
import com.huawei.bone.social.provider.MomentsUri;
import com.huawei.bone.social.provider.ProviderHelper;
import com.huawei.bone.social.util.AccountManager;
import com.huawei.bone.social.util.AppUtils;
import com.huawei.bone.social.util.CustomNetworkImageView;
import com.huawei.bone.social.util.FileUtils;
import com.huawei.bone.social.util.Gender;
import com.huawei.bone.social.util.InfiniteScrollCallback;
import com.huawei.bone.social.util.MomentEventType;
import com.huawei.bone.social.util.MomentsAdapterWrapper;
import com.huawei.bone.social.util.MyProfileData;
import com.huawei.bone.social.util.PreferenceUtil;
import com.huawei.bone.social.util.UriPathResolver;
import com.huawei.bone.social.util.endlessscrolling.lib.EndlessScrollListener;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.sns.sdk.modelmsg.FriendInfo;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements both scroll callbacks itself: the adapter wrapper calls onInfiniteScrolled, and
 * onLoadMore and onScrollProgress come from the EndlessScrollListener interface.
 */
public class MyMomentsMainActivity extends BaseTitleActivity implements EndlessScrollListener,InfiniteScrollCallback{
    Context context;

    RelativeLayout emptyView;
    Uri imageUri;
    CustomNetworkImageView profileBackground = null;
    private long sinceId = 0;
    private long untilId = 0;
    private int pageSize = 30;
    boolean hasMore = true;
    /**
     * Set by onLoadMore; while true, later onLoadMore calls leave cursorId and loadType unchanged.
     */
    private boolean loadingMore = false;
    String backgroundPath = "";
    /**
     * Cursor passed to fetchMoments and to the cached-moment calls: 0 on a refresh, otherwise the
     * id of the last loaded moment.
     */
    private long cursorId = 0;
    /**
     * 1 for a fresh load, 0 for loading past cursorId; starts at 1 so the first server fetch, with
     * cursorId 0, is a fresh load.
     */
    private int loadType = 1;
    protected ListView listView;
    MomentsAdapterWrapper<MomentsAdapter> adapter;
    /**
     * Backs the adapter; onMomentsLoaded replaces it with a new sorted list and passes that list
     * on through setMoments.
     */
    ArrayList<MyMoments> moments;
    /**
     * When true, onInfiniteScrolled resets cursorId and loadType instead of loading more.
     */
    private boolean isRefreshing = false;
    ArrayList<MyMoments> lastResult = new ArrayList<MyMoments>();
    TextView header;
    MomentsDbHelper momentsDb;
    Picasso picasso = null;
    HashMap<Long, String> imageUrls = new HashMap<Long, String>();
    /**
     * Image rows gathered by loadMomentsFromCursor, keyed by activity id and matched to moments in
     * buildMomentsList.
     */
    ArrayList<MomentImage> momentImages = new ArrayList<MomentImage>();
    /**
     * True once onInfiniteScrolled has asked the local database; the next onMomentsLoaded then
     * deletes the cached moments for cursorId.
     */
    boolean isCached = false;
    TextView profileName;
    ImageView profileImage;
    ImageLoader imageLoader;
    ImageView genderIcon;
    long huid;
    private ProfileImageHelper profileHelper;
    private AccountManager profileManager;
    private SocialUserProfileTable profileTable;
    private ProfileDbHelper profileDbHelper;
    MyProfileData myProfile;

    /**
     * Decided in fetchProfileInfo; chooses whether the header uses myProfile or friendInfo.
     */
    private boolean isOwnProfile = false;
    private long myHuid;
    private final int galleryRequestCode = 1001;
    private final int cameraRequestCode = 1002;
    TwoButtonDialog dialog;
    private FriendInfo friendInfo;
    Thread fetchThread = null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Application context, used for views, databases, preferences and intents throughout.
        context = getApplicationContext();
        // Restores the camera output URI so that a requestCode 1 result after recreation can still
        // read its path.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        // The launching intent must carry huid as a decimal string; a missing or non-numeric value
        // makes Long.parseLong throw NumberFormatException.
        huid = Long.parseLong(getIntent().getStringExtra("huid"));
        imageLoader = ProviderHelper.getInstance().getImageLoader(context);
        picasso = Picasso.with(context);
        moments = new ArrayList<MyMoments>();

        profileDbHelper = new ProfileDbHelper(context);
        // A profile not yet stored locally becomes an empty table object, so later getters run
        // without null checks.
        profileTable = profileDbHelper.queryProfile(String.valueOf(huid));
        if (profileTable == null) {
            profileTable = new SocialUserProfileTable();
        }

        profileHelper = AppUtils.getProfileImageHelper(context);
        // initViews runs first and may already load moments from the content provider; the
        // FetchThread is started only afterwards.
        initViews();
        fetchThread = new FetchThread(this);
        fetchThread.start();

        // momentsDb is created only here, after initViews; onMomentsLoaded and onInfiniteScrolled
        // therefore create it themselves if they run while it is still null.
        if(momentsDb == null)
        {
            momentsDb = new MomentsDbHelper(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output URI across recreation; see the restore in onCreate.
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Bound to this activity; onDestroy clears all its pending messages and callbacks.
     */
    final Handler handler = new HandlerCallback(this);

    @Override
    protected int getLayoutId() {
        return R.layout.endless_act;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Refreshes friend info and the stored profile row, then compares huid with the signed-in user
     * id to set isOwnProfile; only the own profile parses myProfile. Touches no views.
     */
    final void fetchProfileInfo() {
        LogUtil.log("Testing", "START of fetchProfileInfo ");
        profileManager = AccountManager.getInstance();
        friendInfo = profileManager.getFriendInfo(huid);
        profileTable = profileDbHelper.queryProfile(String.valueOf(huid));
        if (profileTable == null) {
            profileTable = new SocialUserProfileTable();
        }

        BoneHelper.getInstance();
        // The signed-in user id is parsed the same way as huid, so it must also be a decimal
        // string.
        myHuid = Long.parseLong(AccountHelper.getUserId(context));
        if (huid == myHuid) {
            isOwnProfile = true;
            BoneHelper.getInstance();
            myProfile = AppUtils.parseProfileData(AccountHelper.getUserProfile(context, String.valueOf(myHuid)));
        }else{
            isOwnProfile = false;
        }
        LogUtil.log("Testing", "COMPLETION of fetchProfileInfo ");
    }

    /**
     * Depends on fetchProfileInfo having run: it reads isOwnProfile, myProfile for the own profile
     * and friendInfo otherwise.
     */
    final void updateUIProfileInformation()
    {
        LogUtil.log("Testing", "START of updateUIProfileInformation ");
        if (isOwnProfile) {
            setGenderIcon(myProfile.gender);
            profileName.setText(myProfile.displayName);
            new AvatarLoader().load(context, profileImage, myProfile.imagePath);
            header.setText(getResources().getString(R.string.IDS_social_my_moments_header));
            // Only the own profile's background gets a click listener here; other profiles'
            // backgrounds are left without one.
            profileBackground.setOnClickListener(new ProfileImageClickListener(this));
        }else{

            // Gender ordinals other than MALE and FEMALE leave the header text as it was in the
            // layout.
            if(profileTable.getGender() == Gender.MALE.ordinal())
            {
                header.setText(getResources().getString(R.string.IDS_social_his_moments_header));
            }
            else if(profileTable.getGender() == Gender.FEMALE.ordinal())
            {
                header.setText(getResources().getString(R.string.IDS_social_her_moments_header));
            }


            setGenderIcon(profileTable.getGender());
            new AvatarLoader().load(context, profileImage, friendInfo.imagePath);
            LogUtil.log("Testing", "Image :"+friendInfo.imagePath);
            profileName.setText(friendInfo.displayName);
        }
        LogUtil.log("Testing", "COMPLETION of updateProfileInformation ");
    }

    /**
     * Builds the list with a profile header row and a loading footer row, then loads moments from
     * the content provider.
     */
    public void initViews()
    {
        listView = (ListView) findViewById(R.id.list_view);
        header = (TextView) findViewById(R.id.header);

        // Inflated against listView for layout params but not attached; addHeaderView attaches it.
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.my_moments_background_layout, listView, false);
        // A 100-pixel-tall row with a centred spinner, handed to the adapter wrapper as its
        // loading indicator.
        RelativeLayout loading = new RelativeLayout(context);
        loading.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100));
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));

        // Added before setAdapter, which older Android versions require for header views; it
        // counts as list position 0 and cannot be selected.
        listView.addHeaderView(headerView, null, false);

        adapter = new MomentsAdapterWrapper<MomentsAdapter>(new MomentsAdapter(moments, context), loading);

        listView.setAdapter(adapter);

        emptyView = (RelativeLayout) findViewById(R.id.empty);


        LogUtil.log("TESTING", "*******INIT UI*******");


            // Runs before the callbacks are set and before the header child views are looked up
            // below.
            loadMomentsFromCursor();

        adapter.setCallback(this);
        listView.setOnScrollListener(new ScrollListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));


        profileName = (TextView) headerView.findViewById(R.id.profile_name);
        profileImage = (ImageView) headerView.findViewById(R.id.profile_image);
        genderIcon = (ImageView) headerView.findViewById(R.id.gender_icon);
        // Looked up in the whole activity, not in headerView.
        profileBackground = (CustomNetworkImageView) findViewById(R.id.profile_background);

    }

    /**
     * load background
     */
    public void loadBackground() {

        // The local cropped file is used only when both preference keys are non-empty and the
        // stored server URL equals the profile's bgImgUrl; otherwise the server image is loaded.
        if (PreferenceUtil.getString(context, "bg_wall_key", "").length() > 0
                && PreferenceUtil.getString(context, "bg_server_wall_key", "").length() > 0
                && PreferenceUtil.getString(context, "bg_server_wall_key", "").equals(
                        profileTable.getBgImgUrl()))
        {

            // If the local file cannot be decoded, the server thumbnail is used instead.
            Bitmap cropedBitmap = decodeRotatedBitmap(PreferenceUtil.getString(context, "bg_wall_key", ""));

            if (cropedBitmap != null)
            {
                profileBackground.setLocalImageBitmap(cropedBitmap);
            }
            else
            {
                // The query string asks the image server for its xl thumbnail, e.g. bgImgUrl +
                // "?nsp_fts=thumbnail/xl".
                profileBackground.setImageUrl(profileTable.getBgImgUrl() + "?nsp_fts=thumbnail/xl", imageLoader);
            }
        } else {
            profileBackground.setImageUrl(profileTable.getBgImgUrl() + "?nsp_fts=thumbnail/xl", imageLoader);
        }
        profileImage.setOnClickListener(new AvatarClickListener(this));
    }

    /**
     * Every value other than the FEMALE ordinal, including unknown ones, shows the male icon.
     */
    private void setGenderIcon(int gender)
    {
        if (gender == Gender.FEMALE.ordinal()) {
            genderIcon.setImageResource(R.drawable.img_female_gender);
        } else {
            //MALE
            genderIcon.setImageResource(R.drawable.img_male_gender);
        }
    }

    private void openUserProfile(long huid)
    {
        Intent i = new Intent(context, UserProfileActivity.class);
        i.putExtra("huid", String.valueOf(huid));
        // Built from the application context, with the target user's id passed as a string in the
        // same huid extra this activity reads.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onLoadMore()
    {
        // Only picks the cursor and loadType; no fetch starts here. An empty moments list makes
        // get(-1) throw.
        if (!loadingMore)
        {
            loadingMore = true;
            cursorId = moments.get(moments.size() - 1).getPostedBy();
            loadType = 0;
        }
    }

    /* (non-Javadoc)
     * @see com.huawei.bone.social.util.endlessscrolling.lib.EndlessScrollListener#onScrollProgress(int, int, int)
     */
    @Override
    public void onScrollProgress(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }



    /**
     * Gets the url for the image file, trying twice, and saves it as background.
     *
     * @param imgPath path of the image file
     * @return the url, or null or empty if none was got
     */
    private String resolveImagePath(String imgPath)
    {
        // Uploads the file, and if the returned URL is null or empty, uploads once more; the
        // background is saved only for a non-empty URL, and the second result is returned as is.
        File cameraImage = new File(imgPath);
        String url = FileUtils.uploadImage(cameraImage, String.valueOf(huid));
        if (url != null && url.length() > 0) {
            saveBackground(url);
        } else {
            url = FileUtils.uploadImage(cameraImage, String.valueOf(huid));
            if (url != null && url.length() > 0) {
                saveBackground(url);
            }
        }
        return url;
    }

    /**
     * save background
     *
     * @param url url of the background image
     */
    private void saveBackground(final String url) {
        // The url is also handed to ImageSaveCallback along with this activity.
        MomentDetailProvider getHomeWallProfile = new MomentDetailProvider(context);
        getHomeWallProfile.updateBackground(huid, url, new ImageSaveCallback(this, url));
    }

    /**
     * First pass over the user's moment rows: it only collects the image rows, then
     * buildMomentsList queries again to build the moments.
     */
    private void loadMomentsFromCursor() {

        String cursorId = String.valueOf(huid);

        // The huid string goes in the selection argument of the query.
        Cursor c = context.getContentResolver().query(MomentsUri.MY_MOMENTS, null, cursorId, null, null);

        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                long id = c.getLong(c.getColumnIndexOrThrow("actId"));
                long pid = c.getLong(c.getColumnIndexOrThrow("actParentId"));
                String eData = c.getString((c.getColumnIndexOrThrow("type")));
                String value = c.getString((c.getColumnIndexOrThrow("value")));
                // Only rows whose activity id equals their parent id are checked for images.
                if (id == pid) {
                    LogUtil.log("testing",
                            "id are same  act id :" + id + ", parent id :" + pid);

                    if (eData.equalsIgnoreCase(MomentEventType.MOMENT_IMAGE.toString())) {
                        MomentImage image = new MomentImage(this);
                        image.setId(id);
                        image.setPath(c.getString((c.getColumnIndexOrThrow("value"))));
                        momentImages.add(image);

                        LogUtil.log("Testing", "Added :" + image.toString());
                    }
                }

            }
            // With no rows, the server is asked instead and no list is built here.
            buildMomentsList();
        } else {
            fetchMomentsFromServer();
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * Second pass: each row becomes one MyMoments, given the paths of every collected image with
     * the same activity id.
     */
    private void buildMomentsList() {
        String cursorId = String.valueOf(huid);

        Cursor c = context.getContentResolver().query(MomentsUri.MY_MOMENTS, null, cursorId, null, null);

        if (c != null && c.getCount() > 0) {

            ArrayList<MyMoments> myMomentsList = new ArrayList<MyMoments>();
            while (c.moveToNext()) {

                ArrayList<String> imageToLoad = new ArrayList<String>();
                long id = c.getLong(c.getColumnIndexOrThrow("actId"));
                String eData = c.getString((c.getColumnIndexOrThrow("type")));

                MyMoments moment = new MyMoments();

                moment.setPostedBy(c.getLong((c.getColumnIndexOrThrow("postedby"))));
                moment.setPostedon(c.getString((c.getColumnIndexOrThrow("postedon"))));

                // Only POST_MOMENTS rows carry text; other types keep the moment text unset.
                if (eData.equalsIgnoreCase(MomentEventType.POST_MOMENTS.toString())) {
                    moment.setMomentText(c.getString((c.getColumnIndexOrThrow("value"))));
                }
                moment.setMomentId(c.getLong((c.getColumnIndexOrThrow("actId"))));
                moment.setIsContinuity(c.getInt((c.getColumnIndexOrThrow("isContinuity"))));

                // Scans all images for every row, so the cost grows as rows times images.
                for (MomentImage image : momentImages) {
                    if (image.getId().longValue() == id) {
                        imageToLoad.add(image.getPath());
                    }
                }

                moment.setList(imageToLoad);
                myMomentsList.add(moment);
            }
            // Local rows go through the same merge path as server results.
            onMomentsLoaded(myMomentsList);

        } else {
            fetchMomentsFromServer();
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * Uses the current cursorId and loadType; on the first load these are 0 and 1.
     */
    private void fetchMomentsFromServer() {
        MomentDetailProvider momentsService = new MomentDetailProvider(this);
        momentsService.fetchMoments(huid, new MomentsLoadCallback(this), cursorId, loadType);
    }

    /**
     * create image file
     *
     * @return a new temporary JPEG file in the public pictures directory
     * @throws IOException if the file could not be created
     */
    final File createImageFile() throws IOException
    {
        // The timestamp is formatted in the default locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a generated number between prefix and suffix, e.g.
        // JPEG_<timestamp>_<number>.jpg in the public Pictures directory.
        File imageFile = File.createTempFile(imageFileName, ".jpg", directory);
        return imageFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        String picturePath = null;
        // Code 0 is a gallery pick, 1 a camera capture, 2 the crop result. Code 0 ignores
        // resultCode but needs data.
        if (requestCode == 0 && data != null) {
            // Path resolution by SDK level: below 11 pre-Honeycomb; 11 to 17 and 18 pre-KitKat; 19
            // KitKat; 20 and above after-KitKat. From 18 on, a null data URI leaves the path null.
            if (Build.VERSION.SDK_INT < 11)
                picturePath = UriPathResolver.getPathBeforeHoneycomb(context, data.getData());
            else if (Build.VERSION.SDK_INT < 18)
                picturePath = UriPathResolver.getPathBeforeKitKat(context, data.getData());
            else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 18) {
                if (data.getData() != null) {
                    if (Build.VERSION.SDK_INT == 19)
                        picturePath = UriPathResolver.getPathKitKat(context, data.getData());
                    else
                        picturePath = UriPathResolver.getPathBeforeKitKat(context, data.getData());
                }
            } else {
                if (data.getData() != null) {
                    picturePath = UriPathResolver.getPathAfterKitKat(context, data.getData());
                }
            }

            // An empty or null path starts no crop.
            if (picturePath != null && picturePath.length() > 0) {
                startCrop(picturePath);
            }
        } else if (requestCode == 1) {
            // imageUri must already be set for a capture; it is kept across recreation by
            // onSaveInstanceState.
            picturePath = imageUri.getPath();
            if (picturePath != null && resultCode == RESULT_OK) {
                startCrop(picturePath);
            }
        } else if (requestCode == 2) {

            if (data != null) {
                // The crop screen returns the path of the cropped file in the bitmap extra.
                backgroundPath = data.getStringExtra("bitmap");

                // The image is shown only if it can be decoded, but the path is still stored and
                // BackgroundSaveTask is started with it either way.
                if (decodeRotatedBitmap(backgroundPath) != null) {
                    profileBackground.setLocalImageBitmap(decodeRotatedBitmap(backgroundPath));
                }

                PreferenceUtil.putString(context, "bg_wall_key", backgroundPath);
                new BackgroundSaveTask(this, backgroundPath).execute("");
            }
        }
    }

    /**
     * Decodes a file at reduced size, turns it upright from its EXIF orientation and returns a
     * mutable ARGB_8888 copy, or null if EXIF cannot be read.
     */
    private Bitmap decodeRotatedBitmap(String backgroundPath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 quarters each side, e.g. a 4000x3000 photo decodes to about 1000x750.
        options.inSampleSize = 4;
        Bitmap cropedBitmap = BitmapFactory.decodeFile(backgroundPath, options);
        Bitmap unRotatedBitmap = cropedBitmap;

        try
        {
            // Verify if the orientation of the Photo is properly specified in
            // EXIF attribute.
            ExifInterface ei = new ExifInterface(backgroundPath);
            // A missing tag reads as ORIENTATION_NORMAL, so no rotation happens.
            int orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            int rotate = 0;

            // Determine the appropriate angle for rotation based on the
            // orientation.
            switch (orientation)
            {
                // Only the three plain rotations are handled; flipped or transposed orientations
                // leave rotate at 0.
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

            if (rotate != 0) {

                int w = unRotatedBitmap.getWidth();
                int h = unRotatedBitmap.getHeight();

                Matrix mtx = new Matrix();
                // A 90 or 270 degree turn swaps the sides, e.g. 1000x750 becomes 750x1000.
                mtx.preRotate(rotate);
                unRotatedBitmap = Bitmap.createBitmap(unRotatedBitmap,
                        0, 0, w, h, mtx, false);
            }
            if (unRotatedBitmap != null) {
                // The copy makes the result mutable whether or not it was rotated.
                cropedBitmap = unRotatedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        }
        catch (IOException e)
        {
            // The EXIF data could not be read: no bitmap is returned.
            cropedBitmap = null;
        }
        // On an IOException, null is returned even when the file decoded.
        return cropedBitmap;
    }

    /**
     * Request code 2 routes the crop result back to onActivityResult.
     */
    private void startCrop(String picturePath) {
        Intent intent = new Intent(context, MomentsImageCropActivity.class);
        intent.putExtra("image_path", picturePath);
        startActivityForResult(intent, 2);
    }

    /**
     * show image source Dialog
     */
    final void showImageSourceDialog()
    {
        // The positive button chooses the gallery and the negative one the camera.
        DialogBuilder builder = new DialogBuilder(context, 1);
        builder.setTitle(R.string.IDS_social_gallery_dialog_header);
        builder.setPositiveButton(R.string.IDS_social_gallery_image_dialog, new GalleryPickListener(this));
        builder.setNegativeButton(R.string.IDS_social_camera_image_dialog, new CameraPickListener(this));
        dialog = builder.create();
        dialog.show();
    }

    public void onMomentsLoaded(ArrayList<MyMoments> result)
    {

        // The comparator sets both order and sameness; moments it treats as equal keep only one
        // entry, the first added.
        Set<MyMoments> uniqueSet = new TreeSet<MyMoments>(new MomentDateComparator(this));
        LogUtil.log("Testing", "Previous moment identity :" + cursorId);


        // Cached moments past cursorId are deleted once a load has come back after
        // onInfiniteScrolled used the cache.
        if (isCached) {
            if (momentsDb == null) {
                momentsDb = new MomentsDbHelper(context);
            }
            momentsDb.deleteCachedMoments(cursorId);
        }

        lastResult = result;

        // Existing moments are added to the set before new ones, so on equal keys the existing
        // entry is kept.
        if (result.size() > 0) {
            moments.addAll(result);
            uniqueSet.addAll(moments);
            moments = new ArrayList<MyMoments>(uniqueSet);
            adapter.getWrappedAdapter().setMoments(moments.size(), moments);
            adapter.onDataLoaded();
            if (moments.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setKeepLoading(false);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            // An empty result stops further loading and tells the wrapper no more data exists.
            adapter.setKeepLoading(false);
            adapter.onNoMoreData();

        }

        // A single-moment result also stops further loading, e.g. a page of 1 is taken as the last
        // one.
        if (result.size() == 1) {
            adapter.setKeepLoading(false);
        }

        // Both the wrapper and the wrapped adapter are notified, since each holds its own view
        // state.
        adapter.notifyDataSetChanged();
        adapter.getWrappedAdapter().notifyDataSetChanged();

    }

    /* (non-Javadoc)
     * @see com.huawei.bone.social.util.InfiniteScrollCallback#onInfiniteScrolled()
     */
    @Override
    public void onInfiniteScrolled() {

        // Resumes Picasso requests tagged IMAGE.
        picasso.resumeTag("IMAGE");

        // A refresh only resets the cursor and flags; no fetch starts in this branch.
        if (isRefreshing) {
            cursorId = 0;
            loadType = 1;
            isRefreshing = false;
            isCached = false;
        } else {
            int count = 0;
            if (moments != null && moments.size() != 0) {
                // The last moment's id becomes the cursor, e.g. if it is 8812, cached moments past
                // 8812 are loaded first.
                cursorId = moments.get(moments.size() - 1).getMomentId();
                if (momentsDb == null) {
                    momentsDb = new MomentsDbHelper(context);
                }
                count = momentsDb.loadCachedMoments(cursorId);
                loadType = 0;
                isCached = true;
            }

            // The server is asked only if the cache gave nothing, including when there were no
            // moments yet.
            if (count == 0) {
                fetchMomentsFromServer();
            }

        }
        LogUtil.log("TESTING", "=========onInfiniteScrolled=========");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and callback so none reaches this activity after it is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Only clears the field.
        if (fetchThread != null) {
            fetchThread = null;
        }

    }

}
