/*
 * Builds a horizontally paged picker of face images once the layout is inflated. The length of the
 * face-name array decides how many grid pages of 17 faces are made, and a transparent placeholder
 * page sits at each end. One dot indicator is added per page, with the placeholders' dots hidden.
 * The pages go to the ViewPager through FacePagerAdapter, starting on the first real page, and a
 * PageChangeListener is given this layout. Tapping a cell turns the page and cell into a face
 * index and reports an analytics event with that face name; cell 17, or a cell past the last face,
 * reports a different event.
 */
package com.huawei.sns.ui.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.report.event.AnalyticsReporter;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FacesLinerLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the placeholder and grid pages in pager order; indicator indexes match these indexes
     * because initIndicators makes one dot per entry.
     */
    public List<View> pages = new ArrayList<View>();

    private Context context;

    ViewPager facesViewPager;

    private LinearLayout imageContainer;

    ArrayList<ImageView> slideIndicators;

    /**
     * Page offset used by onItemClick to find the first face index of a page (page times 17); it
     * is set to 0 here when the pager starts.
     */
    int currentPage = 0;

    private int selectedIndex = 0;

    public GridView panelGridView;

    private List<FaceAdapter> mGridviewAdapterList;

    /**
     * Kept as a double so faceCount / 17 in initPages divides without truncation before Math.ceil
     * rounds up.
     */
    public double faceCount;

    public FacesLinerLayout(Context context) {
        super(context);
    }

    public FacesLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacesLinerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Pages and indicators are built with the application context from AppContext, not the
        // view's own context.
        this.context = AppContext.getInstance().getContext();
        // Runs only after inflation finishes, because initViews looks up child views by id.
        initViews();
    }

    private void initViews() {
        initPanelGridView();
        facesViewPager = (ViewPager) findViewById(R.id.faces_viewpager);
        imageContainer = (LinearLayout) findViewById(R.id.iv_image);
        // Pages must exist before initIndicators counts them and before initViewPager hands them
        // to the adapter.
        initPages();
        initIndicators();
        initViewPager();
    }

    private void initPanelGridView() {
        // Inflated with no parent, so the panel is not attached anywhere; only its grid view is
        // kept in panelGridView.
        View panelView = View.inflate(getContext(), R.layout.sns_face_gridview, null);
        panelGridView = (GridView) panelView.findViewById(R.id.panel_grid_view);
    }

    private void initIndicators() {
        slideIndicators = new ArrayList<ImageView>();

        for (int i = 0; i < pages.size(); i++) {
            ImageView slideIndicator = new ImageView(context);
            slideIndicator.setBackgroundResource(R.drawable.sns_ic_slide);
            LinearLayout.LayoutParams linearParams =
                    new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // These margins and the 8 by 8 size are pixel values, as LayoutParams take them.
            linearParams.leftMargin = 10;
            linearParams.rightMargin = 10;
            linearParams.width = 8;
            linearParams.height = 8;
            imageContainer.addView(slideIndicator, linearParams);

            // The first and last pages are empty placeholders without an indicator.
            if (i == 0 || i == pages.size() - 1) {
                slideIndicator.setVisibility(View.GONE);
            }

            // Index 1 is the first real page, where initViewPager starts, so its dot begins in the
            // pressed state.
            if (i == 1) {
                slideIndicator.setBackgroundResource(R.drawable.sns_ic_slide_press);
            }
            slideIndicators.add(slideIndicator);
        }
    }

    private void initPages() {
        pages = new ArrayList<View>();
        View leftHolderView = new View(context);
        leftHolderView.setBackgroundColor(Color.TRANSPARENT);
        pages.add(leftHolderView);

        mGridviewAdapterList = new ArrayList<FaceAdapter>();
        faceCount = context.getResources().getStringArray(R.array.huawei_face_image_name_array).length;
        // For example, 40 names give ceil(40 / 17.0) = 3 grid pages, so pages ends with 5 entries
        // and the indicator row with 5 dots, 3 of them visible.
        int pageSize = (int) Math.ceil(faceCount / 17);
        for (int i = 0; i < pageSize; i++) {
            GridView view = new GridView(context);
            // Page i gets its drawables from FaceManager, and its adapter is stored in
            // mGridviewAdapterList in the same page order.
            Drawable[] textures = FaceManager.getInstance(context).getPageFaces(i);
            FaceAdapter adapter = new FaceAdapter(context, textures);
            view.setAdapter(adapter);
            mGridviewAdapterList.add(adapter);
            // All grids share this layout as click listener, so onItemClick receives only a cell
            // position and must use currentPage to know the page.
            view.setOnItemClickListener(this);
            view.setNumColumns(6);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            view.setGravity(Gravity.CENTER);
            pages.add(view);
        }

        View rightHolderView = new View(context);
        rightHolderView.setBackgroundColor(Color.TRANSPARENT);
        pages.add(rightHolderView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.face_image == id) {
            // The tag must be an Integer pager position; any other tag, or none, throws here.
            int position = ((Integer) view.getTag()).intValue();
            if (selectedIndex != position) {
                facesViewPager.setCurrentItem(position);
            }
        }
    }

    private void initViewPager() {
        facesViewPager.setAdapter(new FacePagerAdapter(this, pages));
        // Item 0 is the left placeholder, so the pager opens on item 1, the first grid.
        facesViewPager.setCurrentItem(1);
        currentPage = 0;
        facesViewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    public void updateIndicators(int position) {
        // Starts at 1 because the left placeholder's dot is always hidden; position is a pager
        // index and matches indicator indexes.
        for (int index = 1; index < slideIndicators.size(); index++) {
            if (position == index) {
                slideIndicators.get(index).setBackgroundResource(R.drawable.sns_ic_slide_press);
            }
            else {
                slideIndicators.get(index).setBackgroundResource(R.drawable.sns_ic_slide);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.debug("onItemClick position = " + position, false);
        // For example, currentPage 1 and cell 3 give face index 20.
        int index = currentPage * 17 + position;
        getChildCount();
        // Position 17 and positions past the last face report the second event type.
        if (position == 17 || index >= faceCount) {
            AnalyticsReporter.report(3, 21);
        }
        else {
            AnalyticsReporter.reportWithValue(3, 20,
                    FaceManager.getInstance(context).getFaceNames()[index]);
        }
    }

}
